/*
 * List adapter that shows a driver's saved card numbers, one row per string, with a type icon, a
 * masked label, a selection mark and a delete button. Row and mark taps go to the CardListener
 * with the row position, while delete taps are posted as a DeleteCardEvent on the default EventBus
 * for another component to handle. The selected card is the one equal to the current driver's
 * card.
 */
package com.dorlato.driver.screen.income.cardscreen.cardlist.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.events.DeleteCardEvent;
import com.dorlato.driver.utils.Tools;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CardAdapter extends BaseAdapter {

    /**
     * The caller's list is stored as given, not copied, so changes the caller makes show up after
     * notifyDataSetChanged; the position doubles as the item id.
     */
    private final List<String> element;
    private final Context ctx;
    private final CurrentDriver currentDriver;
    private final CardListener listener;

    public CardAdapter(Context context, List<String> cards, CurrentDriver currentDriver, CardListener listener) {

        this.currentDriver = currentDriver;

        this.ctx = context;

        this.element = cards;

        this.listener = listener;

    }

    @Override
    public int getCount() {
        return element.size();
    }

    @Override
    public Object getItem(int pos) {
        return element.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        //for every item in the array we repeat layout
        v = LayoutInflater.from(ctx).inflate(R.layout.item_cardlist, null);

        ImageView ivType = v.findViewById(R.id.ivType);
        ivType.setImageResource(getCardType(element.get(position)));

        ImageView ivDelete = v.findViewById(R.id.ivDelete);
        ivDelete.setOnClickListener(b -> EventBus.getDefault().post(new DeleteCardEvent(element.get(position))));


        // Empty strings keep whatever label text the row layout already has.
        if (element.get(position).length() > 0) {
            TextView tvNumberCard = v.findViewById(R.id.tv_card_number);
            tvNumberCard.setText(String.format("%s *%s", Tools.getCardType(element.get(position)), Tools.getLastDigitsOfCardNumber(element.get(position))));
        }

        // One image is chosen per row: the checked drawable when this number equals the driver's
        // current card, otherwise the unchecked one.
        if (currentDriver.getCard().equals(element.get(position))) {
            ImageView ivSelect = v.findViewById(R.id.ivSelect);
            ivSelect.setImageResource(R.drawable.ok_ok);

        } else {
            ImageView ivSelect = v.findViewById(R.id.ivSelect);
            ivSelect.setImageResource(R.drawable.ok_neok_day);
        }

        v.findViewById(R.id.ivSelect).setOnClickListener(b -> listener.onSelect(position));


        v.setOnClickListener(C -> listener.onSelect(position));


        return v;
    }

    /**
     * Maps a card number to an icon resource by its leading digits, or 0 when no rule matches; a
     * leading 4 is checked first, then the two-digit prefix with a comma appended is looked up in
     * each list. For example "5312..." gives prefix "53,", which occurs in the second list.
     */
    private int getCardType(String numberCard) {
        // two-digit prefixes are compared against the first two digits of the number
        String prefix = numberCard.substring(0, Math.min(2, numberCard.length())) + ",";
        if (numberCard.startsWith("4")) return R.drawable.ic_visa;
        else if ("51,52,53,54,55,".contains(prefix)) return R.drawable.ic_mastercard;
        else if ("34,37,".contains(prefix)) return R.drawable.ic_amex;
        else if ("6011".contains(numberCard.substring(0, 3))) return R.drawable.ic_discover;
        return 0;
    }

    public interface CardListener {
        void onSelect(int number);
    }
}
