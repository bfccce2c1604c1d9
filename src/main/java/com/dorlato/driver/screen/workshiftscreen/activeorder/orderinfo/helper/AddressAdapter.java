/*
 * Fills an autocomplete list with address suggestions from the geo repository. The constructor
 * injects the repository through DaggerAddressAdapterComponent and then starts a lookup at once.
 * The asynchronous success callback turns each result into a string map and swaps the whole list
 * before notifying the view. getView renders each map as a new row, stores the address fields as
 * view tags and shows "city, label" text. The filter never changes the list, so new data arrives
 * only through updateAddresses.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.geo.GeocodingResults;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.repositories.geo.GeoRepository;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class AddressAdapter extends BaseAdapter implements Filterable {

    private final LayoutInflater lInflater;
    private final CurrentDriver currentDriver;
    /**
     * Replaced as a whole and never changed in place. It starts empty, so getCount is 0 until the
     * first response yields at least one address.
     */
    private List<HashMap<String,String>> result;

    @Inject
    GeoRepository geoRepository;

    public AddressAdapter(Activity activity, CurrentDriver  currentDriver, Boolean isDestination, String cellId) {
        // Injection must come first, because updateAddresses below reads geoRepository.
        DaggerAddressAdapterComponent.builder()
                .networkGeoComponent(((App) activity.getApplication()).getNetworkGeoComponent())
                .build().inject(this);

        this.result = new ArrayList<>();
        this.currentDriver = currentDriver;
        lInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        updateAddresses(isDestination, cellId);
    }

    public void updateAddresses(Boolean isDestination, String cellId) {

        // Results arrive asynchronously through this callback, and the shown list stays as it was
        // until onSuccess replaces it.
        geoRepository.autocompleteAddress(currentDriver, isDestination, cellId, new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable disposable) {

            }

            @Override
            public void onSuccess(List<Object> data) {
                // The data must be an ArrayList or this cast throws. Elements are only checked as
                // GeocodingResults when read inside the try below.
                ArrayList<GeocodingResults> geocodingFeaturesList = (ArrayList<GeocodingResults>) (ArrayList) data;
                List<HashMap<String,String>> listAddresses = new ArrayList<>();
                // An empty response leaves result and the view untouched and sends no
                // notification.
                if (geocodingFeaturesList.size() > 0) {
                        for (int i = 0; i < geocodingFeaturesList.size(); i++) {
                            try {
                                final GeocodingResults geocodingItem = geocodingFeaturesList.get(i);
                                // The keys put here are the ones getView reads back. city_id comes
                                // from the driver, not from the geocoding result.
                                HashMap<String, String> mapAddresses = new HashMap<String, String>() {{
                                    put("city_id", currentDriver.getCityId());
                                    put("city", geocodingItem.getAddress().getCity());
                                    put("street", geocodingItem.getAddress().getStreet());
                                    put("house", geocodingItem.getAddress().getHouse());
                                    put("label", geocodingItem.getAddress().getLabel());
                                    put("lat", geocodingItem.getAddress().getLat());
                                    put("lon", geocodingItem.getAddress().getLon());
                                }};
                                listAddresses.add(mapAddresses);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (listAddresses.size() > 0) {
                            // The new list replaces the old one and the view redraws. If every
                            // item failed, the old result is kept and the view is told its data is
                            // invalid.
                            result = listAddresses;
                            notifyDataSetChanged();
                        } else {
                            notifyDataSetInvalidated();
                        }
                }

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged, and the current suggestions remain.
                e.printStackTrace();
            }

            @Override
            public void onPostExecute() {

            }
        });
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        return result.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id points to a different address after the list is
        // swapped.
        return position;
    }

    @Override
    public Filter getFilter() {
        // performFiltering reports zero matches with null values and publishResults does nothing,
        // so filtering never changes result.
        return new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence charSequence) {
                Filter.FilterResults filterResults = new Filter.FilterResults();
                filterResults.values = null;
                filterResults.count = 0;
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
            }
        };
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; each call inflates a new row.
        View view = lInflater.inflate(R.layout.item_autocomplete, parent, false);
        // The address fields are stored as tags on the row so code handling a click can read them
        // from the view.
        view.setTag(R.id.tag_city, result.get(position).get("city"));
        view.setTag(R.id.tag_cityid, result.get(position).get("city_id"));
        view.setTag(R.id.tag_label, result.get(position).get("label"));
        view.setTag(R.id.tag_lat, result.get(position).get("lat"));
        view.setTag(R.id.tag_lon, result.get(position).get("lon"));
        view.setTag(R.id.tag_house, result.get(position).get("house"));
        view.setTag(R.id.tag_housing, result.get(position).get("housing"));
        view.setTag(R.id.tag_street_name, result.get(position).get("street"));
        view.setTag(R.id.tag_porch, result.get(position).get("porch"));
        StringBuilder rusAddress = new StringBuilder();

        // The city prefix is added only when the city is present and non-empty. City "Springfield"
        // with label "Main St 5" shows "Springfield, Main St 5", and an empty city shows only
        // "Main St 5".
        if  ((result.get(position).get("city") != null) && (result.get(position).get("city").length() > 0)) {
            rusAddress.append(result.get(position).get("city"));
            rusAddress.append(", ");
        }
        rusAddress.append(result.get(position).get("label"));

        TextView textItem = view.findViewById(R.id.autoCompleteTextView);
        textItem.setText(rusAddress.toString());

        return view;
    }
}
