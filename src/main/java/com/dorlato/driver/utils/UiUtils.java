/*
 * Static helpers for the driver screens, with no shared state: hiding the keyboard, a double-press
 * back-to-exit, picker, network and loading dialogs, and turning order data into display text
 * (times, distances, addresses, payment types, currencies, menu icons and labels). The three
 * distance methods each repeat the same haversine formula and differ only in scaling and rounding.
 * Parking zones work as a pair: getParkingDopCost reads every stored Parking row and returns the
 * zone that contains a point, and addParkingCost then applies that zone's surcharge to a fare.
 */
package com.dorlato.driver.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.activeandroid.query.Select;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.dorlato.driver.AppConstants;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.app.MenuItem;
import com.dorlato.driver.data.entity.order.Point;
import com.dorlato.driver.data.entity.order.list.OrderFrom;
import com.dorlato.driver.data.entity.workshift.Parking;
import com.dorlato.driver.screen.dialogs.RadioButtonPickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Содержит методы для работы с UI
 */
public class UiUtils {

    /**
     * Метод закрывает клавиатуру (указанный фокус)
     *
     * @param context - контекст
     */
    public static void hideKeyboard(Context context) {
        // Acts only for an Activity context, because the window token comes from the Activity's
        // currently focused view; with any other context, or with nothing focused, the call does
        // nothing.
        if (context instanceof Activity) {
            View view = ((Activity) context).getCurrentFocus();
            if (view != null) {
                InputMethodManager inputMethodManager = (InputMethodManager)
                        context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null)
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Метод закрывает клавиатуру
     *
     * @param context - Контекст
     * @param v       - View, на котором находится фокус
     */
    public static void hideKeyboard(Context context, @Nullable View v) {
        // Unlike the one-argument overload, the caller supplies the focused view, so this works
        // with any context; a null view makes the call a no-op.
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Focus is cleared after hiding so the field does not keep a cursor that could
                // bring the keyboard back.
                v.clearFocus();
            }
        }
    }

    /**
     * Метод обрабатывает нажатие кнопки "Назад": повторное нажатие в течение двух секунд
     * сворачивает приложение
     *
     * @param context   - контекст
     * @param backPress - время предыдущего нажатия кнопки "Назад"
     * @return - время текущего нажатия кнопки "Назад"
     */
    public static long pressBackToExit(Context context, long backPress) {
        // The caller must keep the returned timestamp and pass it in on the next press. Example:
        // previous press at 10000 ms and now 11500 ms gives 12000 > 11500, so the home screen
        // opens; a first call with 0 only shows the toast.
        if (backPress + 2000L > System.currentTimeMillis()) {
            // Starting the launcher's HOME intent moves the app to the background rather than
            // finishing any activity.
            Intent a = new Intent(Intent.ACTION_MAIN);
            a.addCategory(Intent.CATEGORY_HOME);
            a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(a);
        } else {
            Toast.makeText(context, context.getString(R.string.entrance_exit_confirm), Toast.LENGTH_SHORT).show();
        }

        // The current time is returned on both branches, so a third quick press after going home
        // starts a fresh two-second window.
        return System.currentTimeMillis();
    }

    /**
     * Метод показывает диалог с со списоком пунктов.
     * Пункты состоят из заголовка и radio button'a
     * <br>
     * Список в методе имеет тип <T>, но должен быть наследником Object
     *
     * @param fragmentManager - FragmentManager
     * @param items           - Список пунктов диалога
     * @param title           - Заголовок диалога
     * @param defPos          - Номер значения по умолчанию
     * @param listener        - Ссылка на метод обработки кликов
     */
    public static <T> void showRadioButtonPickerDialog(FragmentManager fragmentManager, List<T> items,
                                                       String title, int defPos, RadioButtonPickerDialog.PickerListener listener) {

        RadioButtonPickerDialog dialog = new RadioButtonPickerDialog<>();
        dialog.setItems(items);
        dialog.setTitle(title);

        // -1 is treated as "no selection" and mapped to the first item, so the dialog always opens
        // with a checked radio button.
        if (defPos == -1)
            defPos = 0;

        dialog.setDefItemNum(defPos);
        dialog.setListener(listener);
        // The dialog's simple class name is used as the fragment tag.
        dialog.show(fragmentManager, dialog.getClass().getSimpleName());
    }

    /**
     * Диалог отсутствия связи с интернетом
     *
     * @param context - контекст
     */
    public static void networkDialog(Context context) {
        AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(context, R.style.DialogStyle).create();

        alertDialog.setTitle(context.getString(R.string.entrance_exit_title));
        alertDialog.setMessage(context.getString(R.string.error_network));

        // The empty listener still lets the button close the dialog, since AlertDialog buttons
        // dismiss by default; any retry is left to the caller.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.network_dialog_repeat),
                (dialog, which) -> {
                });

        // The context is cast to Activity here, so this dialog needs an Activity context for the
        // exit button to work.
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.network_dialog_exit),
                (dialog, which) -> ((Activity) context).finish());

        // Button colours are set in the show listener because AlertDialog.getButton returns null
        // until the dialog has been shown.
        alertDialog.setOnShowListener(dialog -> {
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorAccent));
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(context.getResources().getColor(R.color.colorAccent));
        });

        alertDialog.show();
    }

    /**
     * Форматирует строку в набор минут и секунд
     *
     * @param seconds - количество минут
     * @return строка минут и секунд
     */
    public static String getMinutesFromSeconds(Double seconds, Context context) {
        // The argument is treated as minutes and multiplied by 60 to get whole seconds, with the
        // fraction truncated. Example: 2.5 gives 150 s, shown as " 2 min 30 sec"; the % 3600 step
        // keeps only the part below one hour, so 75.0 gives 4500 s and shows 15 min.
        long s = (long) (seconds * 60);
        return " " + s % 3600 / 60 + " " + context.getString(R.string.text_time_min_small) + " "
                + s % 60 + " " + context.getString(R.string.text_time_sec_small);
    }

    /**
     * Время, оставшееся до начала заказа (или прошедшее после него)
     *
     * @param date    - дата в формате "dd.MM.yyyy HH:mm"
     * @param context - контекст
     * @return - разница во времени в виде строки
     */
    public static String getTimeToStartOrder(String date, Context context) {
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());

        StringBuilder builder = new StringBuilder();
        long current = new Date().getTime();
        Date d = null;
        try {
            // A date that does not match the pattern, or a null date, is logged and yields an
            // empty string instead of an exception.
            d = format.parse(date);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return "";
        }
        long t = d.getTime();
        // The difference is taken as an absolute value; the sign is added separately, so an order
        // time equal to or before now gets a leading "-".
        long diff = t > current ? (t - current) : (current - t);
        String h;
        String sign = t > current ? "" : "-";

        Long hours = diff / 3600000L;
        // Up to 24 hours the raw hour count is shown. Above that only the hours left over after
        // whole days are shown, because the day count is printed in front of them.
        h = hours <= 24 ? String.valueOf(hours) : String.valueOf(hours % 24);

        // Example: a gap of 26 h 30 min gives hours = 26, so the text is "1<day>. 2 <hour> 30
        // <min>". Exactly 24 hours adds no day part and shows "24 <hour> 0 <min>".
        if (hours > 24) {
            builder.append(diff / 86400000L);
            builder.append(context.getString(R.string.text_time_day));
            builder.append(".");
        }
        builder.append(" ");
        builder.append(h);
        builder.append(" ");
        builder.append(context.getString(R.string.text_time_hour));
        builder.append(" ");
        // Minutes are the remainder within the current hour, so they always fall between 0 and 59.
        builder.append((diff % 3600000L) / 60000L);
        builder.append(" ");
        builder.append(context.getString(R.string.text_time_min_small));

        return sign + builder.toString();
    }

    /**
     * Расчет расстояния между двумя точками
     *
     * @param aLat - Широта места
     * @param aLng - Долгота места
     * @param bLat - Широта назначения
     * @param bLng - Долгота назначения
     * @return - расстояние
     */
    public static double getDistance(double aLat, double aLng, double bLat, double bLng) {
        // Haversine great-circle distance. Both differences are converted to radians before
        // halving, and the latitude cosines use the original latitudes converted to radians.
        double dLat = Math.toRadians(bLat - aLat);
        double dLng = Math.toRadians(bLng - aLng);
        double sindLat = Math.sin(dLat / 2);
        double sindLng = Math.sin(dLng / 2);
        double va1 = Math.pow(sindLat, 2) + Math.pow(sindLng, 2)
                * Math.cos(Math.toRadians(aLat)) * Math.cos(Math.toRadians(bLat));
        // atan2 of sqrt(a) and sqrt(1-a) gives the central angle. The result is in the same unit
        // as AppConstants.EARTH_RADIUS.
        double va2 = 2 * Math.atan2(Math.sqrt(va1), Math.sqrt(1 - va1));

        return AppConstants.EARTH_RADIUS * va2;
    }

    /**
     * Same haversine calculation as getDistance, then rounded to one decimal place.
     */
    public static double getDistanceRound(double aLat, double aLng, double bLat, double bLng) {
        double dLat = Math.toRadians(bLat - aLat);
        double dLng = Math.toRadians(bLng - aLng);
        double sindLat = Math.sin(dLat / 2);
        double sindLng = Math.sin(dLng / 2);
        double va1 = Math.pow(sindLat, 2) + Math.pow(sindLng, 2)
                * Math.cos(Math.toRadians(aLat)) * Math.cos(Math.toRadians(bLat));
        double va2 = 2 * Math.atan2(Math.sqrt(va1), Math.sqrt(1 - va1));
        double r = AppConstants.EARTH_RADIUS * va2;
        // Example: r = 3.456 becomes 34.56, rounds to 35 and divides to 3.5. Math.round on a
        // double returns a long, so the division by 10.0 restores the fraction.
        return Math.round(r * 10.0) / 10.0;
    }

    /**
     * Convenience overload that reads the destination from a LatLng and delegates to the
     * four-argument version.
     */
    public static double getDistanceRound(double aLat, double aLng, LatLng latLng) {
        return getDistanceRound(aLat, aLng, latLng.latitude, latLng.longitude);
    }

    /**
     * Same haversine calculation, with the result scaled by 1000 and rounded to one decimal place.
     */
    public static double getDistanceMeter(double aLat, double aLng, double bLat, double bLng) {
        double dLat = Math.toRadians(bLat - aLat);
        double dLng = Math.toRadians(bLng - aLng);
        double sindLat = Math.sin(dLat / 2);
        double sindLng = Math.sin(dLng / 2);
        double va1 = Math.pow(sindLat, 2) + Math.pow(sindLng, 2)
                * Math.cos(Math.toRadians(aLat)) * Math.cos(Math.toRadians(bLat));
        double va2 = 2 * Math.atan2(Math.sqrt(va1), Math.sqrt(1 - va1));
        double r = AppConstants.EARTH_RADIUS * va2;
        // Example: r = 0.12345 becomes 123.45 after scaling, then 1234.5 rounds to 1235 and
        // divides to 123.5.
        r = Math.round(r * 1000.0 * 10.0) / 10.0;
        return r;

    }

    /**
     * Convenience overload that takes the destination as a LatLng.
     */
    public static double getDistanceMeter(double aLat, double aLng, LatLng latLng) {
        return getDistanceMeter(aLat, aLng, latLng.latitude, latLng.longitude);
    }

    /**
     * Возвращает рисунок для поля App menu
     *
     * @param item - объект поля меню
     * @return - рисунок поля меню
     */
    public static int getAppMenuIcon(Context context, MenuItem item) {
        // Stays 0 when the item matches none of the cases, so callers get 0 instead of a drawable
        // id; a null item throws in the switch.
        int resId = 0;

        // Most icons come from theme attributes so they follow the active theme; TRIPS and SOS use
        // fixed drawables on every theme.
        switch (item) {
            case PROFILE:
                resId = getThemeResourceId(context, R.attr.profile);
                break;

            case ORDER_LIST:
                resId = getThemeResourceId(context, R.attr.orders);
                break;

            case EARNINGS:
                resId = getThemeResourceId(context, R.attr.purse);
                break;

            case TRIPS:
                resId = R.drawable.trip;
                break;

            case INFO:
                resId = getThemeResourceId(context, R.attr.info);
                break;

            case SOS:
                resId = R.drawable.sos;
                break;

            case SETTINGS:
                resId = getThemeResourceId(context, R.attr.settings);
                break;

            case END_WORKSHIFT:
                resId = getThemeResourceId(context, R.attr.exit);
                break;
        }

        return resId;
    }

    /**
     * Resolves a theme attribute to the resource it points to. Returns -1 when the current theme
     * does not define the attribute.
     */
    private static int getThemeResourceId(Context context, int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        int resId = a.getResourceId(0, -1);
        // The TypedArray must be recycled after reading, because obtainStyledAttributes hands out
        // pooled arrays.
        a.recycle();
        return resId;
    }

    /**
     * создает текстовое описание для кнопки меню
     *
     * @param item - объект поля меню
     * @return - текст поля меню
     */
    public static int getAppMenuText(MenuItem item) {
        // Returns 0 for an item with no matching case, the same fallback as getAppMenuIcon.
        int resId = 0;
        switch (item) {
            case PROFILE:
                resId = R.string.workscreen_menu_btn_profile;
                break;

            case ORDER_LIST:
                resId = R.string.workscreen_menu_btn_orders_online;
                break;

            case EARNINGS:
                resId = R.string.workscreen_menu_btn_income;
                break;

            case TRIPS:
                resId = R.string.second_menu_trips;
                break;

            case INFO:
                resId = R.string.second_menu_help;
                break;

            case SOS:
                resId = R.string.second_menu_sos;
                break;

            case SETTINGS:
                resId = R.string.workscreen_menu_btn_settings;
                break;

            case END_WORKSHIFT:
                resId = R.string.workscreen_menu_btn_exit_online;
                break;
        }
        return resId;
    }

    /**
     * Получение строки для оплаты
     *
     * @param paymentType - тип оплаты
     * @return - тип оплаты по Id
     */
    public static int getPaymentDescription(String paymentType) {
        // Matching is exact and case-sensitive. Any other code, including one with different
        // casing, falls through to the "unknown" label, while a null type throws in the string
        // switch.
        switch (paymentType) {
            case "CASH":
                return R.string.pay_type_cash;
            case "CARD":
            // Card and this payment-gateway code share a single label.
            case "PAYGATE_MONETA":
                return R.string.pay_type_card;
            case "PERSONAL_ACCOUNT":
                return R.string.pay_type_personal_account;
            case "NOCASH":
                return R.string.pay_type_nocash;
            case "BONUS":
                return R.string.income_transactions_bonus_payment;
            case "CORP_BALANCE":
                return R.string.pay_type_corp_balance;
            case "WITHDRAWAL":
                return R.string.income_transactions_withdrawal;
            case "TERMINAL_PAYNET":
                return R.string.income_transactions_terminal_paynet_payment;
            case "TERMINAL_QIWI":
                return R.string.income_transactions_terminal_qiwi_payment;
            case "TERMINAL_ELECSNET":
                return R.string.income_transactions_terminal_elecsnet_payment;
            case "TERMINAL_MILLION":
                return R.string.income_transactions_terminal_million_payment;
            default:
                return R.string.pay_type_unknown;
        }
    }

    /**
     * The amount text is used as given and is not formatted here; the currency text goes after it,
     * separated by one space.
     */
    public static String getCostWithCurrency(Context context, String cost, String currency) {
        String currencyStr = getCurrency(context, currency);
        return String.format("%s %s", cost, currencyStr);
    }

    public static String getCurrency(Context context, String currency) {
        String currencyStr;
        // Only RUB, USD and EUR are mapped to localized strings; any other code is returned
        // unchanged, so it is still shown to the user.
        switch (currency) {
            case "RUB":
                currencyStr = context.getString(R.string.text_currency_rubble);
                break;
            case "USD":
                currencyStr = context.getString(R.string.text_currency_dollar);
                break;
            case "EUR":
                currencyStr = context.getString(R.string.text_currency_eur);
                break;
            default:
                currencyStr = currency;
                break;
        }
        return currencyStr;
    }

    /**
     * Форматирует строку в полный адреса
     *
     * @param point - точка
     * @return строка адреса
     */
    public static String parseAddress(Context context, Point point) {
        StringBuilder builder = new StringBuilder();
        try {
            // The city is shown only if it is non-null, non-empty and not the literal text "null".
            if (point.getCity() != null && (point.getCity().length() > 0) && !point.getCity().equals("null")) {
                // If the street text already contains the city name, the city is not prefixed, so
                // it does not appear twice.
                if (point.getStreet().contains(point.getCity())) {
                    // The marker street value "border_order" is shown as a localized label instead
                    // of the raw text on every branch.
                    builder.append(point.getStreet().equals("border_order") ? context.getString(R.string.orders_border) : point.getStreet());
                } else {
                    builder.append(point.getCity()).append(", ").append(point.getStreet().equals("border_order") ? context.getString(R.string.orders_border) : point.getStreet());
                }
            } else {
                builder.append(point.getStreet().equals("border_order") ? context.getString(R.string.orders_border) : point.getStreet());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each optional part is added only when non-null and non-empty, with its localized prefix
        // and a ", " separator.
        if (point.getHouse() != null && point.getHouse().length() > 0) {
            builder.append(", ").append(context.getString(R.string.text_address_house))
                    .append(point.getHouse());
        }

        if (point.getHousing() != null && point.getHousing().length() > 0) {
            builder.append(", ").append(context.getString(R.string.text_address_housing))
                    .append(point.getHousing());
        }

        if (point.getPorch() != null && point.getPorch().length() > 0) {
            builder.append(", ").append(context.getString(R.string.text_address_porch))
                    .append(point.getPorch());
        }

        if (point.getApt() != null && point.getApt().length() > 0) {
            builder.append(", ").append(context.getString(R.string.text_address_apt))
                    .append(point.getApt());
        }

        if (point.getFloor() != null && point.getFloor().length() > 0) {
            builder.append(", ").append(context.getString(R.string.text_address_floor))
                    .append(point.getFloor());
        }

        if (point.getIntercom() != null && point.getIntercom().length() > 0) {
            // Only the value "1" counts as having an intercom; any other non-empty value shows the
            // "no intercom" text.
            builder.append(", ").append(point.getIntercom().equals("1") ?
                    context.getString(R.string.text_address_intercom_true) : context.getString(R.string.text_address_intercom_false));
        }


        return builder.toString();
    }

    /**
     * Собирает строку адреса заказа
     *
     * @param point - точка
     * @return - строка адреса заказа
     */
    public static String parseAddressOrderFrom(Context context, OrderFrom point) {
        StringBuilder builder = new StringBuilder();
        try {
            // A null city throws here and is caught, so the address simply starts with the street;
            // there is no "null" check or duplicate-city check as in parseAddress.
            if (point.getCity().length() > 0) {
                builder.append(point.getCity()).append(", ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The street is appended as it is, with no "border_order" substitution.
        builder.append(point.getStreet());

        if (point.getHouse() != null && point.getHouse().length() > 0) {
            builder.append(", ").append(context.getString(R.string.text_address_house))
                    .append(point.getHouse());
        }

        if (point.getHousing() != null && point.getHousing().length() > 0) {
            builder.append(", ").append(context.getString(R.string.text_address_housing))
                    .append(point.getHousing());
        }

        if (point.getPorch() != null && point.getPorch().length() > 0) {
            builder.append(", ").append(context.getString(R.string.text_address_porch))
                    .append(point.getPorch());
        }

        if (point.getApt() != null && point.getApt().length() > 0) {
            builder.append(", ").append(context.getString(R.string.text_address_apt))
                    .append(point.getApt());
        }

        return builder.toString();
    }

    /**
     * Builds the same street, house, housing, porch and apartment text as parseAddress but never
     * shows the city, the floor or the intercom.
     */
    public static String parseAddressWithoutCity(Context context, Point point) {
        StringBuilder builder = new StringBuilder();

        // The street is appended raw, with no "border_order" substitution or exception guard.
        builder.append(point.getStreet());

        if (point.getHouse() != null && point.getHouse().length() > 0) {
            builder.append(", ").append(context.getString(R.string.text_address_house))
                    .append(point.getHouse());
        }

        if (point.getHousing() != null && point.getHousing().length() > 0) {
            builder.append(", ").append(context.getString(R.string.text_address_housing))
                    .append(point.getHousing());
        }

        if (point.getPorch() != null && point.getPorch().length() > 0) {
            builder.append(", ").append(context.getString(R.string.text_address_porch))
                    .append(point.getPorch());
        }

        if (point.getApt() != null && point.getApt().length() > 0) {
            builder.append(", ").append(context.getString(R.string.text_address_apt))
                    .append(point.getApt());
        }

        return builder.toString();
    }

    /**
     * Returns the first stored parking zone (by query order) that contains the point and whose
     * type is not "basePolygon", or null if none matches.
     */
    public static Parking getParkingDopCost(double lat, double lng) {

        LatLng latLng = new LatLng(lat, lng);

        // Every call reads all Parking rows from the database and parses every polygon again;
        // nothing is cached between calls.
        List<Parking> parkings = new Select().from(Parking.class).execute();

        for (Parking parking : parkings) {
            JSONArray polyArray;
            List<LatLng> poly = new ArrayList<>();

            try {
                JSONObject obj = new JSONObject(parking.getPolygon());
                // The polygon is read as a JSON object whose "coordinates" array holds rings, and
                // only the first, outer ring is used, so any holes are ignored.
                polyArray = obj.getJSONArray("coordinates").getJSONArray(0);
                for (int i = 0; i < polyArray.length(); i++) {
                    JSONArray coordArray = polyArray.getJSONArray(i);
                    // Each coordinate pair is stored as [longitude, latitude], so index 1 becomes
                    // the latitude of the LatLng.
                    LatLng coord = new LatLng(coordArray.getDouble(1), coordArray.getDouble(0));
                    poly.add(coord);
                }
                // With geodesic set to false, the polygon edges are treated as rhumb lines rather
                // than great-circle arcs.
                boolean result = PolyUtil.containsLocation(latLng, poly, false);
                if (result) {
                    // A containing zone of type "basePolygon" is skipped, so the loop goes on to
                    // look for another zone that also contains the point.
                    if (!parking.getParkingType().equals("basePolygon")) {
                        return parking;
                    }
                }
            } catch (JSONException e) {
                // A zone with malformed polygon JSON is logged and skipped; the remaining zones
                // are still checked.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Полноэкранный диалог загрузки
     *
     * @param state   - состояние блокировщика
     * @param errCode - код сообщения
     */
    public static void changeFullscreenDialogState(View v, String state, String errCode, String errDesc) {
        // The view must contain layout_warning, progress_dialog, tv_warning and tv_warning_sub.
        // Missing views throw and are caught and logged, and an unknown state changes nothing.
        try {
            switch (state) {
                case "LOADING":
                    v.findViewById(R.id.layout_warning).setVisibility(View.GONE);
                    v.findViewById(R.id.progress_dialog).setVisibility(View.VISIBLE);
                    v.setVisibility(View.VISIBLE);
                    break;

                case "WARNING":
                    v.findViewById(R.id.layout_warning).setVisibility(View.VISIBLE);
                    TextView twArrCode = v.findViewById(R.id.layout_warning).findViewById(R.id.tv_warning);
                    // A null code or description hides its text view instead of showing an empty
                    // line.
                    if (errCode != null) {
                        twArrCode.setText(errCode);
                        v.findViewById(R.id.layout_warning).findViewById(R.id.tv_warning).setVisibility(View.VISIBLE);
                    } else {
                        v.findViewById(R.id.layout_warning).findViewById(R.id.tv_warning).setVisibility(View.GONE);
                    }

                    TextView twArrDesc = v.findViewById(R.id.layout_warning).findViewById(R.id.tv_warning_sub);
                    if (errDesc != null) {
                        twArrDesc.setText(errDesc);
                        v.findViewById(R.id.layout_warning).findViewById(R.id.tv_warning_sub).setVisibility(View.VISIBLE);
                    } else {
                        v.findViewById(R.id.layout_warning).findViewById(R.id.tv_warning_sub).setVisibility(View.GONE);
                    }

                    v.findViewById(R.id.progress_dialog).setVisibility(View.GONE);
                    v.setVisibility(View.VISIBLE);
                    break;

                case "HIDDEN":
                    // Hiding also resets the inner views to the loading layout, so the next show
                    // starts with the progress indicator and no stale warning.
                    v.findViewById(R.id.layout_warning).setVisibility(View.GONE);
                    v.findViewById(R.id.progress_dialog).setVisibility(View.VISIBLE);
                    v.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a null parking, the base cost is returned unchanged.
     */
    public static Double addParkingCost(@Nullable Parking parking, double baseCost, int i) {
        double cost = baseCost;

        try {
            if (parking != null) {
                // The out-of-district surcharge applies only when i is 0 and its type is set. If i
                // is 0 and that type is the text "null", control falls to the in-district branch.
                if (i == 0 && !parking.getOutDistrCoefficientType().equals("null")) {
                    switch (parking.getOutDistrCoefficientType()) {
                        case "PERCENT":
                            // PERCENT adds a share of the current cost. Example: base 200 with
                            // value 10 gives 200 + 10 / 100 * 200 = 220.
                            cost = cost + ((Double.parseDouble(parking.getOutDistrict())) / 100 * cost);
                            break;
                        case "MONEY":
                            // MONEY adds a flat amount. Example: base 200 with value 50 gives 250.
                            // Any other type leaves the cost unchanged.
                            cost = cost + Double.parseDouble(parking.getOutDistrict());
                            break;
                    }
                } else if (!parking.getInDistrCoefficientType().equals("null")) {
                    switch (parking.getInDistrCoefficientType()) {
                        case "PERCENT":
                            cost = cost + ((Double.parseDouble(parking.getInDistrict())) / 100 * cost);
                            break;
                        case "MONEY":
                            cost = cost + Double.parseDouble(parking.getInDistrict());
                            break;
                    }
                }
            } else {
                Timber.e("Parking is null");
            }
        } catch (Exception e) {
            // A non-numeric surcharge value throws before cost is reassigned, so the base cost is
            // returned unchanged.
            e.printStackTrace();
        }
        return cost;
    }
}
