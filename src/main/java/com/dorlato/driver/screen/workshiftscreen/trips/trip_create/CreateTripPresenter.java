/*
 * Runs the trip-creation screen: it turns the form's data into a trip request and reports the
 * result back to the view. initCurrentDriver must run before getCurrency, addPoint or createTrip,
 * because those read currentDriver, which stays null until then. The address and point conversions
 * hand each item to OrderRepository. createTrip passes the form values to TripRepository with a
 * callback. The callback shows and hides the view's progress dialog, then either tells the view
 * the trip was created or posts a snackbar event with an error description.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_create;

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.order.Point;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.entity.trip.Segment;
import com.dorlato.driver.data.entity.trip.TripAddress;
import com.dorlato.driver.data.events.ShowSnackbarEvent;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.trip.TripRepository;
import com.dorlato.driver.screen.base.BasePresenter;
import com.dorlato.driver.utils.ErrorUtils;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class CreateTripPresenter extends BasePresenter implements CreateTripContract.IPresenter {

    /**
     * The view is fixed at construction. The four repositories below are set by field injection
     * after the constructor returns, so they are still null inside the constructor.
     */
    private final CreateTripContract.IView view;
    @Inject
    protected TripRepository tripRepository;
    @Inject
    protected OrderRepository orderRepository;
    @Inject
    protected ProfileRepository profileRepository;
    @Inject
    protected CurrentDriverRepository currentDriverRepository;

    /**
     * Set only by initCurrentDriver; until that call, any method that reads it throws a
     * NullPointerException.
     */
    private CurrentDriver currentDriver;
    private Profile profile;

    @Inject
    public CreateTripPresenter(CreateTripContract.IView view) {
        this.view = view;
    }

    @Override
    public void initCurrentDriver() {
        // The driver is fetched first because the profile lookup takes it as its argument.
        currentDriver = currentDriverRepository.getCurrentDriver();
        profile = profileRepository.getProfile(currentDriver);
    }

    /**
     * Builds a new list with one point per address, in input order. An empty list gives an empty
     * result, and a null list throws at the for-each.
     */
    public ArrayList<Point> transformAddressToPointList(final List<TripAddress> addressList) {
        ArrayList<Point> pointList = new ArrayList<>();
        for (TripAddress address : addressList) {
            pointList.add(orderRepository.transformAddressToPoint(address));
        }
        return pointList;
    }

    /**
     * Mirror of transformAddressToPointList: one address per point, order kept, empty in gives
     * empty out.
     */
    public ArrayList<TripAddress> transformPointToAddressList(final List<Point> pointList) {
        ArrayList<TripAddress> addressList = new ArrayList<>();
        for (Point point : pointList) {
            addressList.add(orderRepository.transformPointToAddress(point));
        }
        return addressList;
    }

    public Point transformAddressToPoint(final TripAddress address) {
        return orderRepository.transformAddressToPoint(address);
    }

    public TripAddress transformPointToAddress(final Point point) {
        return orderRepository.transformPointToAddress(point);
    }

    @Override
    public String getCurrency() {
        // Reads from the driver loaded by initCurrentDriver rather than from the profile.
        return currentDriver.getCurrency();
    }

    @Override
    public void addPoint() {
        // The dialog gets the current driver so it can look up addresses for that driver.
        view.showAutocompleteDialog(currentDriver);
    }

    @Override
    public void createTrip(int seatsCount, String comment, long departureTime,
                           List<Segment> segmentList, List<TripAddress> addressList) {

        // The argument order differs from this method's parameter order: addressList comes before
        // segmentList, and departureTime follows them. Check the order when changing either
        // signature.
        tripRepository.createTripRequest(currentDriver, seatsCount, addressList, segmentList,
                departureTime, comment, new RequestCallbackListener() {

                    @Override
                    public void onPreExecute(final Disposable disposable) {
                        // The progress dialog appears as soon as the request is subscribed. The
                        // disposable is not kept, so the request cannot be cancelled from here.
                        view.showProgressDialog(true);
                    }

                    @Override
                    public void onPostExecute() {

                    }

                    @Override
                    public void onError(final Throwable e) {
                        // The dialog is hidden before the error is reported. The message goes out
                        // through the default EventBus as a snackbar event rather than through the
                        // view.
                        view.showProgressDialog(false);
                        Timber.e(e, "Trip creation failed");
                        EventBus.getDefault().post(new ShowSnackbarEvent(ErrorUtils.getErrorDescription(e)));
                    }

                    @Override
                    public void onSuccess(final int id) {
                        // The dialog is hidden before the view is told the trip exists. The new
                        // trip id is only logged.
                        view.showProgressDialog(false);
                        view.onTripCreated();
                        Timber.d("Result: " + id);
                    }


                });

    }


}
