/*
 * Loads the current driver's documents through ProfileRepository and passes them to the view.
 * initWorker must run first to capture the activity and current driver. loadWorkerPhotos then
 * shows a progress indicator around the request and forwards results to showDocuments. Both
 * repositories are set by field injection after the constructor.
 */
package com.dorlato.driver.screen.workscreen.profile.documents;

import android.app.Activity;

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.screen.base.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DocumentsPresenter extends BasePresenter implements DocumentsContract.IPresenter {

    private final DocumentsContract.IView view;
    /**
     * Null until initWorker runs, as is activity.
     */
    private CurrentDriver currentDriver;
    private Activity activity;
    private Profile profile;

    @Inject
    public ProfileRepository profileRepository;

    @Inject
    public CurrentDriverRepository currentDriverRepository;

    @Inject
    public DocumentsPresenter(DocumentsContract.IView view) {
        this.view = view;
    }

    @Override
    public void initWorker(Activity activity) {
        this.currentDriver = currentDriverRepository.getCurrentDriver();
        this.activity = activity;
    }

    @Override
    public void loadWorkerPhotos() {
        profileRepository.getWorkerDocuments(activity, currentDriver, new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable disposable) {
                // The indicator is shown when the request starts and hidden in onPostExecute, not
                // in onSuccess.
                view.showProgressDialog(true);
            }

            @Override
            public void onPostExecute() {
                view.showProgressDialog(false);
            }

            @Override
            public void onSuccess(List<Object> object) {
                // The result list is forwarded unchanged to showDocuments, which does its own
                // filtering.
                ArrayList workerDocuments = (ArrayList) object;
                view.showDocuments(workerDocuments);
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }
}
