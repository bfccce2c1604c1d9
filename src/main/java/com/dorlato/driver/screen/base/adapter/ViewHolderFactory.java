/*
 * Maps list items to RecyclerView view types and view types to new holders, so BaseItemsAdapter
 * can show several kinds of rows in one list. getItemType classifies an item by its class.
 * createViewHolder inflates the matching row layout without attaching it, since RecyclerView
 * attaches the row itself. Footer and LoaderViewHolder make up the loading row that the adapter
 * adds and removes.
 */
package com.dorlato.driver.screen.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.adapteritems.SocketPushEvent;
import com.dorlato.driver.data.entity.base.IHasId;
import com.dorlato.driver.data.entity.order.border.BorderOption;
import com.dorlato.driver.data.entity.order.tariff.ItemOrderParam;
import com.dorlato.driver.data.entity.workshift.Parking;
import com.dorlato.driver.screen.base.list.BaseViewHolder;
import com.dorlato.driver.screen.base.list.OnItemClickListener;
import com.dorlato.driver.screen.communication.events.list.PushEventsViewHolder;
import com.dorlato.driver.screen.orderofferscreen.adapters.OrderParamsViewHolder;
import com.dorlato.driver.screen.workshiftscreen.orders.border.list.OptionsViewHolder;
import com.dorlato.driver.screen.workshiftscreen.parking.list.ParkingViewHolder;

public class ViewHolderFactory {

    /**
     * Each code that getItemType can return, other than 0, has a matching case in
     * createViewHolder.
     */
    public static final int ORDER_PARAM = 101;
    public static final int SOCKET_EVENT = 103;
    public static final int PARKING_ITEM = 104;
    public static final int BORDER_OPTION = 105;
    public static final int FOOTER_LOADER = 202;

    public static BaseViewHolder createViewHolder(int type, LayoutInflater inflater, ViewGroup parent) {
        switch (type) {
            case ORDER_PARAM:
                return new OrderParamsViewHolder(inflater.inflate(R.layout.item_tariff, parent, false));
            case SOCKET_EVENT:
                return new PushEventsViewHolder(inflater.inflate(R.layout.item_push_event, parent, false));
            case PARKING_ITEM:
                return new ParkingViewHolder(inflater.inflate(R.layout.item_parking, parent, false));
            case BORDER_OPTION:
                return new OptionsViewHolder(inflater.inflate(R.layout.item_options_list, parent, false));
            case FOOTER_LOADER:
                return new LoaderViewHolder(inflater.inflate(R.layout.item_footer_progress, parent, false));
            default:
                return null;
        }

    }


    public static int getItemType(Object object) {
        // Objects of none of the listed classes get type 0; the checks run in order, and the first
        // match wins.
        int result = 0;
        if (object instanceof SocketPushEvent) result = SOCKET_EVENT;
        else if (object instanceof ItemOrderParam) result = ORDER_PARAM;
        else if (object instanceof Parking) result = PARKING_ITEM;
        else if (object instanceof BorderOption) result = BORDER_OPTION;
        else if (object instanceof Footer) result = FOOTER_LOADER;
        return result;
    }

    /**
     * Holder for the loading row; it only shows its layout, so binding an item or a listener does
     * nothing.
     */
    public static class LoaderViewHolder extends BaseViewHolder<Object> {

        LoaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Object item) {

        }

        @Override
        public void bindClickListener(OnItemClickListener<Object> clickListener) {

        }
    }


    /**
     * Marker item for the loading row; every instance has the same id and equals any other Footer,
     * so the adapter can find and remove it using a fresh instance.
     */
    public static class Footer implements IHasId {
        static final String FOOTER_LOADER_ID = "Footer_loader";

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Footer)) {
                return false;
            }
            Footer item = (Footer) obj;
            return getId().equals(item.getId()) && getId().equals(item.getId());
        }

        @Override
        public String getId() {
            return FOOTER_LOADER_ID;
        }
    }
}
