/*
 * Loads the driver's bank cards through ProfileRepository, keeps the selected card on the
 * CurrentDriver record, and removes cards on request. getBankCards reads the current driver into a
 * field that saveCard and deleteCard later use, so it must run first; the fragment does this in
 * onResume. Each request shows a progress dialog in onPreExecute and hides it in onPostExecute.
 */
package com.dorlato.driver.screen.income.cardscreen.cardlist;

import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.base.BaseResponse;
import com.dorlato.driver.data.entity.cards.CardListResponse;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.network.interceptor.NoConnectivityException;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.screen.base.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

import javax.inject.Inject;

import timber.log.Timber;

public class CardListPresenter extends BasePresenter implements CardListContract.IPresenter {

    private final CardListContract.IView view;

    @Inject CurrentDriverRepository currentDriverRepository;
    @Inject ProfileRepository profileRepository;

    /**
     * Set only by getBankCards. saveCard and deleteCard dereference it, so calling either one
     * before any load fails.
     */
    private CurrentDriver currentDriver;

    @Inject
    public CardListPresenter(CardListContract.IView view) {
        this.view = view;
    }

    @Override
    public void getBankCards() {

        // Re-read on each load so that a card saved earlier is seen.
        currentDriver = currentDriverRepository.getCurrentDriver();

        profileRepository.getBankCards(currentDriver, new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable subscription) {
                view.showProgressDialog(true);
            }

            @Override
            public void onPostExecute() {
                view.showProgressDialog(false);
            }

            @Override
            public void onError(Throwable e) {
                // Network failures during a load are only logged, and the view shows no message
                // for them.
                if (e instanceof UnknownHostException || e instanceof NoConnectivityException) {
                    Timber.e("Unable to resolve host of URL: %s on getBankCards",
                            "https://api.example:8088/v3/api/");
                } else {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                CardListResponse response = (CardListResponse) baseResponse;
                // If the saved card is no longer in the result, the first card is selected.
                // Example: the saved card is A and the server returns [B, C]; B is saved and
                // refresh runs, and then showBankCards rebuilds the list with the updated driver.
                if (response.getResult() != null && !response.getResult().isEmpty() && !response.getResult().contains(currentDriver.getCard())) {
                    saveCard(response.getResult().get(0));
                }
                // Also called with a null or empty result, which makes the view leave the screen.
                view.showBankCards(response.getResult(), currentDriver);

            }
        });

    }

    @Override
    public void saveCard(String s) {
        // Persists the choice on the driver record before asking the view to redraw.
        currentDriver.setCard(s);
        currentDriver.save();
        view.refresh();
    }

    @Override
    public void deleteCard(String pan) {
        profileRepository.deleteBankCard(currentDriver, pan, new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable subscription) {
                view.showProgressDialog(true);
            }

            @Override
            public void onPostExecute() {
                view.showProgressDialog(false);
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException || e instanceof NoConnectivityException) {
                    Timber.e("Unable to resolve host of URL: %s on deleteBankCard",
                            "https://api.example:8088/v3/api/");
                } else {
                    e.printStackTrace();
                }
                // Every failed delete, whether a network error or not, shows the generic error
                // after it is logged.
                view.showSnackbar(R.string.status_error);
            }

            @Override
            public void onSuccess(boolean isSuccess) {
                if (!isSuccess) {
                    view.showSnackbar(R.string.status_error);
                } else {
                    // Reloading also re-checks the selection. Deleting the selected card makes the
                    // first remaining card selected, and deleting the last card yields an empty
                    // list, so the view closes.
                    getBankCards();
                }
            }
        });
    }

}
