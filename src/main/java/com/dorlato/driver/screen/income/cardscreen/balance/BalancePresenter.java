/*
 * Loads the current driver's balance and bank cards and submits balance refills through the
 * profile repository, reporting each step to the view. initCurrentDriver must be called before the
 * other methods, because each of them passes or changes currentDriver. Successful balance and
 * refill responses are written to the driver, saved, shown, and posted on the default EventBus as
 * a WorkerDataUpdateEvent. Card loading keeps the driver's stored card if the server still lists
 * it, and otherwise picks the first card.
 */
package com.dorlato.driver.screen.income.cardscreen.balance;

import com.dorlato.driver.data.entity.Balance;
import com.dorlato.driver.data.entity.base.BaseResponse;
import com.dorlato.driver.data.entity.cards.CardListResponse;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.events.WorkerDataUpdateEvent;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.network.interceptor.NoConnectivityException;
import com.dorlato.driver.data.network.response.BalanceResponse;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.screen.base.BasePresenter;
import com.dorlato.driver.utils.ErrorUtils;

import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class BalancePresenter extends BasePresenter
        implements BalanceContract.IPresenter {

    @Inject
    ProfileRepository profileRepository;
    @Inject
    CurrentDriverRepository currentDriverRepository;

    /**
     * The screen this presenter drives, fixed at construction.
     */
    private final BalanceContract.IView view;
    /**
     * Loaded by initCurrentDriver and then changed in place by saveCard and by every success
     * callback.
     */
    private CurrentDriver currentDriver;

    @Inject
    BalancePresenter(BalanceContract.IView view) {
        this.view = view;
    }

    @Override
    public void initCurrentDriver() {
        currentDriver = currentDriverRepository.getCurrentDriver();
    }

    @Override
    public void getBalance() {
        // onPreExecute and onPostExecute show and hide the view's loading overlay around the
        // request.
        profileRepository.loadBalance(currentDriver, currentDriver.getCityId(), new RequestCallbackListener() {

            @Override
            public void onPreExecute(Disposable disposable) {
                view.showProgressDialog(true);
            }

            @Override
            public void onPostExecute() {
                view.showProgressDialog(false);
            }

            @Override
            public void onError(Throwable e) {

                // A lost connection or unresolved host is only logged, with no message to the
                // driver; any other error is mapped to a string resource and shown.
                if (e instanceof UnknownHostException
                        || e instanceof NoConnectivityException) {
                    Timber.e("Unable to resolve host of URL: %s on loading balance",
                            "https://api.example:8088/v3/api/");
                } else {
                    e.printStackTrace();
                    view.showError(ErrorUtils.getErrorDescription(e));
                }
            }

            @Override
            public void onSuccess(BaseResponse response) {

                Balance balance = ((BalanceResponse) response).getResult();

                // The driver record is updated and saved before the view and other subscribers are
                // told.
                currentDriver.setBalance(balance.getValue());
                currentDriver.setCurrency(balance.getCurrency());
                currentDriver.save();

                view.showBalance(String.valueOf(balance.getValue()), balance.getCurrency());
                // Subscribers receive the balance as a double, together with its currency.
                EventBus.getDefault().post(new WorkerDataUpdateEvent(balance.getValue().doubleValue(), balance.getCurrency()));
            }
        });
    }

    @Override
    public void getBankCards() {
        profileRepository.getBankCards(currentDriver, new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable disposable) {
                view.showProgressDialog(true);
            }

            @Override
            public void onPostExecute() {
                view.showProgressDialog(false);
            }

            @Override
            public void onError(Throwable e) {
                // Any failure is shown as having no cards.
                view.checkCards(false, null);
            }

            @Override
            public void onSuccess(BaseResponse response) {

                CardListResponse cardListResponse = (CardListResponse) response;

                // For example, with result [A, B, C] and stored card B, B is kept; with stored
                // card D it falls back to A, and that choice is saved.
                if (cardListResponse.getResult().size() > 0) {

                    String bankCard = cardListResponse.getResult().get(0);

                    for (String card : cardListResponse.getResult()) {
                        if (card.equals(currentDriver.getCard())) {
                            bankCard = card;
                        }
                    }

                    currentDriver.setCard(bankCard);
                    currentDriver.save();

                    view.checkCards(true, bankCard);
                } else {
                    view.checkCards(false, null);
                }
            }
        });
    }

    @Override
    public void saveCard(String pan) {
        // Only updates and saves the driver locally; no request is sent.
        currentDriver.setCard(pan);
        currentDriver.save();
    }

    @Override
    public void addCash(int cash) {
        // The amount is sent as a decimal string. The view swaps its refill button for a spinner
        // while the call runs.
        profileRepository.refillAccount(currentDriver, String.valueOf(cash), new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable disposable) {
                view.showRefillButton(false);
            }

            // Left empty because onSuccess and onError each restore the refill button themselves.
            @Override
            public void onPostExecute() {
            }

            @Override
            public void onError(Throwable e) {
                view.showError(ErrorUtils.getErrorDescription(e));
                view.showRefillButton(true);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                Balance balance = ((BalanceResponse) response).getResult();

                currentDriver.setBalance(balance.getValue());
                currentDriver.setCurrency(balance.getCurrency());
                currentDriver.save();

                // showBalance also updates the currency the view uses as the amount field's
                // suffix.
                view.showBalance(String.valueOf(balance.getValue()), balance.getCurrency());
                view.showRefillButton(true);
                EventBus.getDefault().post(new WorkerDataUpdateEvent(balance.getValue().doubleValue(), balance.getCurrency()));
            }
        });
    }
}
