/*
 * Holds a text span that applies a given Typeface both when text is measured and when it is drawn.
 * The span fakes bold or italic when the paint asked for a style the new face lacks. Unrelated
 * static helpers map an index to a letter and append currency labels to amounts.
 */
package com.dorlato.driver.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.View;

import com.activeandroid.query.Select;
import com.dorlato.driver.R;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class TypefaceSpanEx extends MetricAffectingSpan {
    private final Typeface mTypeface;

    public TypefaceSpanEx(Typeface mTypeface) {
        this.mTypeface = mTypeface;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        apply(textPaint, mTypeface);
    }

    @Override
    public void updateMeasureState(@NotNull TextPaint textPaint) {
        apply(textPaint, mTypeface);
    }

    /**
     * Valid for pos 0 to 25 only, with 0 giving "A". Other values throw
     * ArrayIndexOutOfBoundsException.
     */
    public static String getAlphabetChar(int pos) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        return String.valueOf(alphabet.toCharArray()[pos]);
    }

    private static void apply(Paint paint, Typeface tf) {
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();
        // fake holds the style bits the old paint had but the new face does not. For example, old
        // BOLD_ITALIC (3) with a NORMAL face (0) gives fake 3, so both fake bold and a -0.25 skew
        // are applied.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }

    public static String getCurrencyStr(Context context, View view, String value) {
        AppPreferences appPreferences = new AppPreferences(context);
        // Farsi and Arabic default locales put the currency before the value. The stored RUB code
        // is shown as "P".
        if (Locale.getDefault().getLanguage().equals("fa") || Locale.getDefault().getLanguage().equals("ar")) {
            if (appPreferences.getText("currency").equals("RUB")) {
                return "P " + value;
            }
            return appPreferences.getText("currency") + " " + value;
        } else {
            if (appPreferences.getText("currency").equals("RUB")) {
                return value + " P";
            } else {
                return value + " " + appPreferences.getText("currency");
            }
        }
    }

    public static String getCostWithCurrency(Context context, String amount) {
        String currencyAlphabetic = context.getString(R.string.text_currency_rubble);

        try {
            // The default ruble string stays in place when the query fails, when no active driver
            // is found (caught exception) or when the driver's currency is null.
            CurrentDriver currentDriver = new Select().from(CurrentDriver.class).where("active = ?", true).executeSingle();
            String currency = currentDriver.getCurrency();
            if (currency != null)
                currencyAlphabetic = UiUtils.getCurrency(context, currency);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return String.format("%s %s", amount, currencyAlphabetic);
    }
}
