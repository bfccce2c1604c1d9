/*
 * Static helpers that turn prices, distances and durations into display strings or trimmed
 * doubles. Each formatter builds a fresh English-locale DecimalFormat per call, so the decimal
 * separator is a dot, and then applies its own pattern. roundCost instead takes the default
 * locale's symbols and forces the separator to a dot. getCostInteger and
 * getCostWithRoundingByCurrency build on roundCost, and no state is kept between calls.
 */
package com.dorlato.driver.utils;

import com.dorlato.driver.data.entity.Balance;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import kotlin.Triple;

public class Round {

    /**
     * Rounds a to a multiple of step b by FLOOR, CEIL, or Math.round for any other mode: a 1234, b
     * 50 with CEIL gives 24.68, then 25, then "1250".
     */
    public static String roundFormatFinal(double a, double b, String roundingMode) {

        DecimalFormat f = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);

        // шаг не меньше единицы
        if (b >= 1) {

            f.applyPattern("###.##");

            a = a / b;

            switch (roundingMode) {
                case "FLOOR":
                    a = Math.floor(a);
                    break;
                case "CEIL":
                    a = Math.ceil(a);
                    break;
                default:
                    a = Math.round(a);
                    break;
            }

            a = a * b;
            // The product is rounded to a whole number as well, so this branch always yields an
            // integer.
            a = Math.round(a);

        } else { // шаг меньше единицы

            f.applyPattern("##0.00");

            // Quotient at DECIMAL128 precision, rounded toward ceiling
            BigDecimal d = new BigDecimal(a).divide(new BigDecimal(b),
                    new MathContext(MathContext.DECIMAL128.getPrecision(), RoundingMode.CEILING));

            // FLOOR and CEIL round the BigDecimal quotient d, while the default mode rounds the
            // double quotient a / b: a 12.34, b 0.05 with CEIL gives 246.8, then 247, then
            // "12.35".
            switch (roundingMode) {
                case "FLOOR":
                    a = Math.floor(d.doubleValue());
                    break;
                case "CEIL":
                    a = Math.ceil(d.doubleValue());
                    break;
                default:
                    a = Math.round(a / b);
                    break;
            }

            a = a * b;
        }

        String s = f.format(a).replace(",", ".");

        // Pattern ##0.00 formats zero as "0.00".
        if (s.equals("0.00"))
            s = "0";

        return s;
    }

    public static String roundFormat(double a, double b) {
        DecimalFormat f = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        // A step with a fractional part prints two fixed decimals, otherwise none: 3.456 prints as
        // "3.46" for step 0.5 and as "3" for step 1.
        if (b % 1 != 0) {
            f.applyPattern("##0.00");
        } else {
            f.applyPattern("###");
        }

        return f.format(a).replace(",", ".");
    }

    public static double roundFormatDis(double a) {
        DecimalFormat f = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        // Formatting then reparsing keeps at most three decimals: 1.23456 becomes 1.235.
        f.applyPattern("###.###");

        String s = f.format(a).replace(",", ".");

        return Double.parseDouble(s);
    }

    public static double roundFormatCost(double a) {
        DecimalFormat f = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        // The same trim is done to two decimals: 12.3456 becomes 12.35 and 9.999 becomes 10.0.
        f.applyPattern("##0.##");

        String s = f.format(a).replace(",", ".");

        return Double.parseDouble(s);
    }

    public static String roundFormat10(double a) {
        DecimalFormat f = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        f.applyPattern("##0.00");

        String s = "";
        // Zero and negative amounts print as "0" instead of being formatted.
        if (a > 0)
            s = f.format(a).replace(",", ".");
        else
            s = "0";

        return s;
    }

    public static String roundFormatInt(double a) {
        DecimalFormat f = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        // A pattern with no fraction uses DecimalFormat's default half-even rounding, so 2.5
        // prints as "2".
        f.applyPattern("##");

        String s = f.format(a);

        return s;
    }

    public static String roundLocale(double a, String currency) {
        DecimalFormat f = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);

        String s;
        // BYR goes to the nearest thousand (12600 gives "13000"), RUB prints whole units, and
        // other currencies keep up to two decimals.
        switch (currency) {
            case "BYR":
                f.applyPattern("###");
                s = f.format((double) Math.round(Math.round((a / 1000)) * 1000L));
                break;

            case "RUB":
                f.applyPattern("###");
                s = f.format(a);
                break;

            default:
                f.applyPattern("###.##");
                s = f.format(a).replace(",", ".");
                break;
        }

        return s;
    }

    /**
     * Single-digit parts get a leading zero: 3723000 ms gives "01", "02", "03". Hours are not
     * wrapped at 24, and values above 99 stay unpadded.
     */
    public static Triple<String, String, String> parseTimeFromMillis(long timeMillis) {
        // извлекаем часы
        long hoursLong = timeMillis / 3600000;
        String hours = String.valueOf(hoursLong);
        if (hours.replace("-", "").length() <= 1)
            hours = "0" + hoursLong;

        // извлекаем минуты
        timeMillis = timeMillis % 3600000;
        long minutesLong = timeMillis / 60000;
        String minutes = String.valueOf(minutesLong);
        if (minutes.replace("-", "").length() <= 1)
            minutes = "0" + minutesLong;

        // извлекаем секунды
        timeMillis = timeMillis % 60000;
        long secondsLong = timeMillis / 1000;
        String seconds = String.valueOf(secondsLong);
        if (seconds.replace("-", "").length() <= 1)
            seconds = "0" + secondsLong;

        return new Triple<>(hours, minutes, seconds);
    }


        // Округление для стоимости
    public static String roundCost(Double mCost){
        // The pattern keeps at least one integer digit and always two decimals, so 0.5 gives
        // "0.50" and 3 gives "3.00".
        DecimalFormat df = new DecimalFormat("#0.00");
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        return df.format(mCost);
    }

    // Убираем .00
    public static String getCostInteger(Double cost) {
        String result = roundCost(cost);
        // The fraction is cut only when ".00" appears, so "12.00" becomes "12" while "12.50"
        // stays.
        if (result.contains(".00")){
            return result.substring(0, result.indexOf(".00"));
        }
        return result;
    }

    // Стоимость с учетом нужного округления
    public static String getCostWithRoundingByCurrency(Balance balance, String societyCurrency) {
        String result;
        String currency = balance.getCurrency();

        // BYN keeps two decimals, so 12.5 gives "12.50 BYN"; other currencies drop a zero
        // fraction, giving for example "12 RUB".
        if ("BYN".equals(currency)) {
            result = roundCost(balance.getValue());
        } else {
            result = getCostInteger(balance.getValue());
        }

        return String.format("%s %s", result, currency);
    }
}
