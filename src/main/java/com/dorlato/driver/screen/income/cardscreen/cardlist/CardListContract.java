/*
 * Pairs the card list presenter with its view. The presenter loads, selects and deletes bank
 * cards, and the view draws them, shows progress and messages, and redraws after a selection.
 */
package com.dorlato.driver.screen.income.cardscreen.cardlist;

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;

import java.util.List;

public interface CardListContract {

    interface IPresenter {
        void getBankCards();
        void saveCard(String s);
        void deleteCard(String pan);
    }

    interface IView {
        void showBankCards(List<String> list, CurrentDriver currentDriver);
        void showSnackbar(int id);
        void refresh();
        void showProgressDialog(boolean show);
    }

}
