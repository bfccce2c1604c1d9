/*
 * Splits the card-binding screen into a view that shows the page and results, and a presenter that
 * calls the server.
 */
package com.dorlato.driver.screen.income.cardscreen.webview;

public interface WebViewContract {

    interface IView {

        void showWebView(String url, boolean isCorrect);

        void checkedBankCard(boolean isCorrect);

        void showProgressDialog(boolean value);

    }

    interface IPresenter {

        void createBankCard();

        void checkBankCard();

    }

}
