/*
 * Declares the two sides of the info screen: the presenter fetches page content and the view shows
 * progress and renders it.
 */
package com.dorlato.driver.screen.workscreen.browser;

import android.content.Context;

public interface InfoContract {

    interface IView {

        void showProgressDialog(boolean show);

        void showPage(String url);

    }

    interface IPresenter {

        void getConfidentialPageUrl();

        void getTransportContractUrl(String orderId);

        void initCurrentDriver(Context context);
    }

}
