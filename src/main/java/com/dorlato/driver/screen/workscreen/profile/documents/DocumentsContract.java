/*
 * Pairs the documents view, which shows a list and a progress indicator, with its presenter; in
 * DocumentsPresenter, initWorker has to run before loadWorkerPhotos.
 */
package com.dorlato.driver.screen.workscreen.profile.documents;

import android.app.Activity;

import com.dorlato.driver.data.entity.profile.WorkerDocument;

import java.util.List;

public interface DocumentsContract {

    interface IView {

        void showDocuments(List<WorkerDocument> workerDocuments);

        void showProgressDialog(boolean show);
    }

    interface IPresenter {

        void loadWorkerPhotos();

        void initWorker(Activity activity);
    }
}
