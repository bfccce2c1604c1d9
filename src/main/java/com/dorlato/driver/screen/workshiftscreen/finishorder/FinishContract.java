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
         * @param orderId - id of the finished order, passed to the feedback dialog
         */
        void closeFinishFragment(String orderId);

        /**
         * Изменить состояние клавиатуры
         *
         * @param keyState - состояние клавиатуры
         */
        void modifyKeyState(int keyState);

        /**
         * Показать назначенный водителю заказ
         *
         * @param orderId - id of the assigned order
         */
        void showAssignedOrder(String orderId);

        /**
         * Takes the order id as a String, like showAssignedOrder.
         */
        void showOwnOrderList(String orderId);

        /**
         * Запускает службу отправки маршрута на сервер
         *
         * @param orderId - id of the order whose route is sent
         */
        void startSendRouteService(String orderId);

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
         * messageRes is an Android string resource id, not message text.
         */
        void showNetworkError(int messageRes, String message);

        void showOrderInfo(int stage, String orderId);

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
         * @param statusCode  - order status code to send, e.g. "37" or "38"
         * @param paymentType - payment type, sent only with status "37"
         * @param uuid        - request id of this status change
         * @param cardType    - card type, may be null
         */
        void payment(Context context, String statusCode, String paymentType, String uuid, @Nullable String cardType);

        /**
         * Проверить статус безналичной оплаты
         *
         * @param uuid - уид
         */
        void requestResult(Context context, String uuid);

        /**
         * Вернуть заказ
         *
         * @param uuid - request id of the status change that returns the order
         */
        void backToOrder(String uuid);

        /**
         * Редактировать заказ
         *
         * @param payType - new payment type; only "CASH" is handled
         */
        void editOrder(String payType);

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
