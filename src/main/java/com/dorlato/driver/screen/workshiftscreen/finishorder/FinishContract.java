package com.dorlato.driver.screen.workshiftscreen.finishorder;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.order.Order;
import com.dorlato.driver.data.entity.order.Point;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.events.calculation_events.ShowOrderDataEvent;

import java.util.List;

/**
 * Contract between the order-finishing screen and its presenter.
 */
public interface FinishContract {

    interface IView {

        /**
         * Закрыть фрагмент
         *
         * @param cmd - команда клавиатуре
         */
        void closeFinishFragment(String cmd);

        /**
         * Изменить состояние клавиатуры
         *
         * @param keyState - состояние клавиатуры
         */
        void modifyKeyState(int keyState);

        /**
         * Показать назначенный водителю заказ
         *
         * @param order - заказ
         */
        void showAssignedOrder(String order);

        /**
         * Takes the order as a String, like showAssignedOrder.
         */
        void showOwnOrderList(String order);

        /**
         * Запускает службу отправки маршрута на сервер
         *
         * @param networkCommand - команда сетевой службе
         */
        void startSendRouteService(String networkCommand);

        /**
         * Открыть таксометр
         */
        void showTaximeter();

        /**
         * resId is an Android resource id, not message text.
         */
        void showSnackbar(int resId);

        void showProgressDialog(boolean isShow);

        /**
         * networkCommand is an int here, unlike the String command in startSendRouteService.
         */
        void showNetworkError(int networkCommand, String message);

        void showOrderInfo(int order, String saleAmount);

        void showFailedAmountDialog(String amount);

        void showFeedbackDialog(String orderId);

        void showCashlessPaymentFail();
    }

    /**
     * Payment, result check and init take a Context per call; the presenter is not given one in
     * its constructor.
     */
    interface IPresenter {

        /**
         * Must run before calls that depend on the Context it receives.
         */
        void init(Context context);

        void closeOrder();

        CurrentDriver getCurrentDriver();

        Order getOrder();

        Profile getProfile();

        /**
         * Обновляет данные заказа
         *
         * @param order - заказ
         */
        void updatePresenter(ShowOrderDataEvent order);

        /**
         * Проверяет, произошла ли ошибка при отправке заявки на подтверждение
         *
         * @param point - пункт заказа
         * @return - true, если попытка была, неудачной, и наоборот
         */
        boolean checkConfirmationPoint(Point point);

        /**
         * Получить список всех пунктов заказа
         *
         * @return - список пунктов заказа
         */
        List<Point> getAddresses();

        /**
         * Получить cоответствующий плюрал для единицы времени
         *
         * @param order     - заказ
         * @param duration  - продолжительность заказа
         * @param timeUnits - единица измерения времени
         * @return - пара строк, соответствующая времени и единицы измерения
         */
        Pair<String, String> getTimeUnitParams(ShowOrderDataEvent order, Long duration, String timeUnits);

        /**
         * Выполняет платеж
         *
         * @param totalCost     - сумма заказа
         * @param currency      - валюта
         * @param payCartUid    - уид карты для платежа
         * @param driverCartUid - уид карты водителя
         */
        void payment(Context context, String totalCost, String currency, String payCartUid, @Nullable String driverCartUid);

        /**
         * Проверить статус безналичной оплаты
         *
         * @param uid - уид
         */
        void requestResult(Context context, String uid);

        /**
         * Вернуть заказ
         *
         * @param orderId - id возвращаемого заказа
         */
        void backToOrder(String orderId);

        /**
         * Редактировать заказ
         *
         * @param cmd - команда на редактирование заказа
         */
        void editOrder(String cmd);

        /**
         * Проверка на скидку и доплату
         *
         * @return - результат проверки
         */
        boolean checkAdditionalData();

        /**
         * Отправить отзыв о заказе
         */
        void setFeedbackReview(String orderId, int rate, String review);

        /**
         * Returns nothing; any result has to reach the screen through IView.
         */
        void getOrderInfo();
    }
}
