/*
 * Declares the two sides of the balance screen: the view shows progress, balance, card state, the
 * refill controls and errors, while the presenter loads the driver, balance and cards and submits
 * refills.
 */
package com.dorlato.driver.screen.income.cardscreen.balance;

public interface BalanceContract {

    interface IView {

        void showProgressDialog(boolean visible);

        void showBalance(String value, String currency);

        void checkCards(boolean isCards, String card);

        void showRefillButton(boolean visible);

        void showError(int id);
    }

    interface IPresenter {

        void initCurrentDriver();

        void getBalance();

        void getBankCards();

        void saveCard(String pan);

        void addCash(int cash);
    }
}
