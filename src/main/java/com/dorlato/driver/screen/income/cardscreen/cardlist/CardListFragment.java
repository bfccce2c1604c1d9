/*
 * Shows the driver's bank cards and lets the driver pick, add or delete one. On each resume the
 * fragment asks the presenter for the cards, and the presenter answers through showBankCards,
 * refresh, showProgressDialog and showSnackbar. Adding a card opens WebViewActivity and reloads
 * the list on a success result. Deletion arrives as a DeleteCardEvent on the default EventBus,
 * which is registered in initViews and dropped in onDestroy.
 */
package com.dorlato.driver.screen.income.cardscreen.cardlist;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.events.DeleteCardEvent;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.income.cardscreen.cardlist.di.CardListModule;
import com.dorlato.driver.screen.income.cardscreen.cardlist.di.DaggerCardListComponent;
import com.dorlato.driver.screen.income.cardscreen.cardlist.list.CardAdapter;
import com.dorlato.driver.screen.income.cardscreen.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CardListFragment extends BaseFragment implements CardListContract.IView {

    @BindView(R.id.lv_cards)
    ListView listView;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.fab_add)
    FloatingActionButton fab;

    @Inject CardListPresenter presenter;

    /**
     * Replaced by the presenter's list on each load, so it refers to the same list the adapter was
     * built with.
     */
    private List<String> cards = new ArrayList<>();
    /**
     * Stays null until the first non-empty list arrives.
     */
    private CardAdapter cardAdapter;

    @Override
    protected void initializeDaggerComponent() {
        // The App must already hold a network component, and the module receives this fragment as
        // the view.
        DaggerCardListComponent
                .builder()
                .networkComponent(((App) getActivity().getApplication()).getNetworkComponent())
                .cardListModule(new CardListModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initViews() {
        // Paired with unregister in onDestroy; without this call, delete events never reach this
        // fragment.
        EventBus.getDefault().register(this);
        ivBack.setOnClickListener(view -> getActivity().onBackPressed());
        // This request code must match the one checked in onActivityResult, or a finished add is
        // never noticed.
        fab.setOnClickListener(view ->
                startActivityForResult(new Intent(getActivity(), WebViewActivity.class), 6643)
        );
    }

    @Override
    public void showBankCards(final List<String> cList, final CurrentDriver currentDriver) {
        try {
            cards.clear();
            // An empty or null list, such as after the last card is deleted, closes the screen
            // through a back press.
            if (cList == null || cList.size() == 0) {
                getActivity().onBackPressed();
            } else {
                cards = cList;
                cardAdapter = new CardAdapter(getActivity(), cards, currentDriver,
                    position -> {
                        // The tapped row becomes the driver's selected card, and saveCard then
                        // calls refresh to redraw the list.
                        presenter.saveCard(cList.get(position));
                    }
                );
                listView.setAdapter(cardAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the foreground, so a card added or removed
        // meanwhile shows up.
        presenter.getBankCards();
    }

    @Override
    public void refresh() {
        // The adapter is created only once the first card list arrives
        if (cardAdapter != null) {
            cardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6643 && resultCode == Activity.RESULT_OK) {
            // Only a result carrying the card success marker reloads the list and shows the
            // confirmation. Any other type, or none, does nothing.
            String type = data.getStringExtra("card_activity.result_success_type");
            if (type != null) {
                if (type.equals("card_activity.result_success_card")) {
                    presenter.getBankCards();
                    showSnackbar(R.string.add_card_success);
                }
            }
        } else {
            showSnackbar(R.string.add_card_error);
        }
    }

    @Subscribe
    public void onEvent(DeleteCardEvent deleteCardEvent) {
        // Forwards the event's pan to the presenter, which reloads the list if the delete
        // succeeds.
        presenter.deleteCard(deleteCardEvent.getPan());
    }

    @Override public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_card_list;
    }
}
