/*
 * Uploads the recorded route of one order and then clears that order's local tracking data. The
 * order is looked up by the intent's "order_id" extra, its route points are turned into a JSON
 * object under "order_route", and that object is URL-encoded and passed to the order repository
 * with the current driver and the order id. Local rows are deleted only in the success callback,
 * so a failed upload leaves them in place. The repositories are injected in onCreate, which must
 * run before any intent is handled. Any exception while building the request is printed and
 * dropped.
 */
package com.dorlato.driver.data.services;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.activeandroid.ActiveAndroid;
import com.dorlato.driver.App;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.order.Order;
import com.dorlato.driver.data.entity.order.Route;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.services.components.DaggerSendRouteServiceComponent;

import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class SendRouteService extends IntentService {

    /**
     * Filled by the send-route component in onCreate and null before that.
     */
    @Inject
    OrderRepository orderRepository;

    @Inject
    CurrentDriverRepository currentDriverRepository;


    public SendRouteService() {
        // IntentService uses this name for its worker thread, and each intent is handled there one
        // at a time.
        super("SendRouteService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This builds on the application's network component, so the application object must be an
        // App. Injection has to come after super.onCreate and before onHandleIntent reads either
        // repository.
        DaggerSendRouteServiceComponent.builder()
                .networkComponent(((App) getApplication()).getNetworkComponent())
                .build().inject(this);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        try {
            CurrentDriver currentDriver = currentDriverRepository.getCurrentDriver();
            Order order = orderRepository.getOrderFromDB(intent.getStringExtra("order_id"));
            // These Route rows are captured as a final list, so the success callback later deletes
            // exactly the rows that were serialised, with no second query.
            final List<Route> routeList = orderRepository.getRoutes(order);
            JSONObject obj = new JSONObject();
            JSONArray arr = new JSONArray();
            // Routes of this size or more are not sent
            if (routeList.size() < 15000) {
                for (Route route : routeList) {
                    try {
                        JSONObject data = new JSONObject();
                        data.put("lat", route.getLat());
                        data.put("lon", route.getLon());
                        data.put("parking", route.getParking());
                        data.put("stop_id", route.getStopId());
                        data.put("speed", route.getSpeed());
                        data.put("status_id", route.getStatusId());
                        // The time is sent as the string form of the stored datetime, not as a
                        // number.
                        data.put("time", String.valueOf(route.getDatetime()));
                        // The "accuracy" key carries the point's HDOP value.
                        data.put("accuracy", route.getHdop());
                        arr.put(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                obj.put("order_route", arr);
                // URLEncoder writes spaces as '+' and a literal '+' as "%2B", so this replace only
                // changes spaces. For example, "a b+c" becomes "a+b%2Bc" and then "a%20b%2Bc".
                final String orderRoute = URLEncoder.encode(obj.toString(), "UTF-8").replace("+", "%20");
                orderRepository.setOrderRoute(currentDriver, orderRoute, order.getOrderId(), new RequestCallbackListener() {

                    @Override
                    public void onPreExecute(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess() {
                        Timber.d("Deleting Routes");
                        try {
                            // The route, interval and point deletions share one transaction, so
                            // they commit together or not at all.
                            ActiveAndroid.beginTransaction();
                            for (Route route : routeList)
                                route.delete();

                            Timber.d("Deleting Intervals");
                            orderRepository.deleteIntervals(order);
                            Timber.d("Deleting points");
                            orderRepository.deletePoints(order);
                            Timber.d("Deleting order");
                            Timber.d("Delete completed");
                            // This runs only after every delete has succeeded. If a delete throws,
                            // it is skipped, and endTransaction then rolls the whole transaction
                            // back.
                            ActiveAndroid.setTransactionSuccessful();
                            Timber.d("setTransactionSuccessful");
                        } finally {
                            // This is in a finally block so the transaction is closed even when a
                            // delete throws.
                            ActiveAndroid.endTransaction();
                            Timber.d("endTransaction");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Nothing is deleted on error, so the route stays stored locally.
                        e.printStackTrace();
                    }

                    @Override
                    public void onPostExecute() {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
