/*
 * Loads the photo types the current driver must photograph and passes the outcome to the view.
 * initProfile must run first, because it caches currentDriver, which getPhotoTypes sends with the
 * request. The callback shows the view's progress before the request and hides it afterwards, and
 * sends the list to initPassButton on success. On failure it posts a snackbar event, and closes
 * the view when the error info is PHOTOCONTROL_IS_NOT_NEEDED.
 */
package com.dorlato.driver.screen.workshiftscreen.photocontrol;

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.photocontrol.PhotoType;
import com.dorlato.driver.data.events.ShowSnackbarEvent;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.network.ResponseError;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.screen.base.BasePresenter;
import com.dorlato.driver.utils.ErrorUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class PhotocontrolInfoPresenter extends BasePresenter implements PhotocontrolInfoContract.IPresenter {

    private CurrentDriver currentDriver;

    @Inject
    CurrentDriverRepository currentDriverRepository;

    @Inject
    ProfileRepository profileRepository;

    private final PhotocontrolInfoContract.IView view;

    @Inject
    public PhotocontrolInfoPresenter(PhotocontrolInfoContract.IView view) {
        this.view = view;
    }

    @Override
    public void initProfile() {
        // Caching here ties every later getPhotoTypes call to the driver read at this moment.
        currentDriver = currentDriverRepository.getCurrentDriver();
        getPhotoTypes();
    }

    @Override
    public void getPhotoTypes() {
        profileRepository.getPhotoTypes(currentDriver, new RequestCallbackListener() {

            @Override
            public void onPreExecute(Disposable disposable) {
                view.showProgressDialog(true);
            }

            @Override
            public void onPostExecute() {
                view.showProgressDialog(false);
            }

            @Override
            public void onError(Throwable cause) {
                if(cause instanceof ResponseError) {
                    ResponseError e = ((ResponseError) cause);
                    // The snackbar is posted before the close check, so its description also shows
                    // when the screen closes.
                    EventBus.getDefault().post(new ShowSnackbarEvent(ErrorUtils.getErrorDescription(e.getInfo()) ));
                    if (e.getInfo().equals("PHOTOCONTROL_IS_NOT_NEEDED")) {
                        view.close();
                    }
                } else {
                    // Failures that are not a ResponseError get a description built without any
                    // error info.
                    EventBus.getDefault().post(new ShowSnackbarEvent(ErrorUtils.getErrorDescription("") ));
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(List<Object> result) {
                // The list is cast through List<?> because the callback delivers List<Object>. No
                // element is checked, so an element of another type fails only when it is read as
                // a PhotoType.
                ArrayList<PhotoType> body = (ArrayList<PhotoType>) (List<?>) result;
                // Only the first photo type's isNew flag decides which layout the view shows.
                view.initPassButton(body, body.get(0).isNew());
            }
        });
    }
}
