/*
 * Defines the two sides of the withdraw screen. The presenter loads the balance, submits
 * withdrawals and fetches past requests. It answers through view callbacks for the balance,
 * errors, success or limit failure, progress, and the request list.
 */
package com.dorlato.driver.screen.income.withdraw;

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.workshift.Withdraw;
import com.dorlato.driver.data.entity.workshift.WithdrawLimit;

import java.util.List;

public interface WithdrawContract {

    interface IView {
        void showBalance(Double balance, String currency);

        void showError(int errorCode);

        void showSuccessWithdraw(boolean success, WithdrawLimit limit);

        void showProgressDialog(boolean show);

        void showWithdrawList(List<Withdraw> list);

    }

    interface IPresenter {
        void loadBalance();

        void withdraw(String amount);

        CurrentDriver initCurrentDriver();

        void getWithdrawList();

    }

}
