/*
 * Build-time settings for the driver app: feature switches, server endpoints, locale defaults and
 * the lists of navigators, themes and languages a user can pick from. Callers read the static
 * fields directly. getLanguageNames is the one method, and it turns the LANGUAGES codes into
 * display names taken from string resources. The static final primitives and strings are
 * compile-time constants copied into the classes that use them, so changing one needs those
 * classes recompiled. LANGUAGES and LANG_SOUND are not final and can be reassigned at run time.
 */
package com.dorlato.driver.data;

import android.content.Context;

import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.dorlato.driver.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AppParams {

    //Tenant
    @RawRes
    public static final int MAP_COVER = 0;
    public static final int VERSION_APP = 168;
    public static final String TENANT = "demotenant";
    public final static boolean ALLOW_ROOT = true;
    public final static boolean SHOW_BORDER_HOT_KEY = false;
    public final static int TYPE_APP = 2;
    @StyleRes
    public final static int THEME_DEFAULT = R.style.AppThemeLight;
    public final static boolean ENABLE_SOS = true;
    public final static boolean ENABLE_CUSTOM_ARRIVAL_TIME = false;
    public final static boolean ENABLE_FAQ = true;
    public static final String FAQ_URL = "https://www.vendor.example/ru/drivers-faq";
    public final static boolean SHOW_RATE_REQUEST_AFTER_ORDER = true;
    public static final boolean SHOW_PARKING_BOTTOM_MENU = true;

    public static final String SENDER_ID = "YOUR_SENDER_ID";
    public static final String SUPPORT_EMAIL = "support@vendor.example";

    public static final boolean FUSED_LOCATION_PROVIDER = true;

    //logs
    public static final boolean IS_LOGS_ENABLED = true;
    public static final boolean IS_ENABLED_REPORT_SEND = false;

    public final static String YANDEX_KEY = "YOUR_YANDEX_KEY";

    public static final String URL = "https://da2.vendor.example:8088/v3/api/";
    public static final String SOCKET = "https://ch2.vendor.example:3003";

    public static final boolean USE_INTERVALS = false;
    public static final int USE_INTERVALS_TYPE = 0;

    public static final boolean USE_SMS_AUTH = false;
    public static final String URL_GEOCODE = "https://geo.vendor.example/v1/autocomplete/";

    public static final String AUTOCOMPLETE_RADIUS_ORDERS = "500";
    public static final String AUTOCOMPLETE_RADIUS_TRIPS = "10000";

    //Worker register
    public static final boolean USE_WORKER_REG = false;
    public static final String WORKER_REG_URL = "https://www.vendor.example";
    public static final String WORKER_REG_DESCRIPTION =
            "Если у вас нет аккаунта, зарегистрируйтесь водителем";
    public static final String WORKER_REG_BUTTON = "Стать водителем";

    //locale
    public static final String DEFAULT_LANGUAGE = "ru";
    public static final String DEFAULT_COUNTRY = "RU";


    /**
     * Holds the positions 0 to 6, one for each of the seven string resources in ALL_MAPS.
     */
    public final static int[] MAPS = {
            0, 1, 2, 3, 4, 5, 6
    };

    @StringRes
    public final static int[] ALL_MAPS = {
            R.string.navi_yandex_maps, R.string.navi_yandex, R.string.navi_waze, R.string.navi_mapsme, R.string.navi_two_gis, R.string.navi_google, R.string.navi_interactive
    };

    @StyleRes
    public final static int[] THEMES = {
            R.style.AppThemeLight, R.style.AppThemeDark
    };

    /**
     * Its order sets the order of the names getLanguageNames returns. All twelve codes here have
     * an entry in that method's map, so all twelve names come back.
     */
    public static String[] LANGUAGES = {"az", "en"
            , "bg", "el", "kk", "ky", "de", "ru", "sr", "uz", "uk", "fr"};

    /**
     * Its two codes also appear in LANGUAGES.
     */
    public static String[] LANG_SOUND = {"ru", "de"};

    /**
     * As a position in MAPS and ALL_MAPS, 6 selects the last entry, navi_interactive.
     */
    public static final int DEFAULT_MAP = 6;

    /**
     * Reads every name through ctx on each call, so the names follow whatever locale resources the
     * context resolves at that moment.
     */
    public static ArrayList<String> getLanguageNames(Context ctx) {
        ArrayList<String> langs = new ArrayList<>();
        HashMap<String, String> langname = new HashMap<>();

        langname.put("ru", ctx.getString(R.string.language_russian));
        langname.put("en", ctx.getString(R.string.language_english));
        langname.put("de", ctx.getString(R.string.language_deutsch));
        langname.put("fr", ctx.getString(R.string.language_french));
        langname.put("el", ctx.getString(R.string.language_greek));
        langname.put("kk", ctx.getString(R.string.language_kazakh));
        langname.put("uk", ctx.getString(R.string.language_ukrainian));
        langname.put("az", ctx.getString(R.string.language_azerbaijani));
        langname.put("ky", ctx.getString(R.string.language_kyrgyz));
        langname.put("bg", ctx.getString(R.string.language_bulgarian));
        langname.put("sr", ctx.getString(R.string.language_serbian));
        langname.put("uz", ctx.getString(R.string.language_uzbek));

        // An empty LANGUAGES yields a single default entry. A non-empty array made only of unknown
        // codes yields an empty list, not the default.
        if (LANGUAGES.length > 0) {
            for (String lang :
                    LANGUAGES) {
                // Unknown codes are skipped without error, so for {"ru", "xx"} the result holds
                // only the Russian name.
                if (langname.containsKey(lang))
                    langs.add(langname.get(lang));
            }
        } else {
            langs.add(ctx.getString(R.string.language_default));
        }

        return langs;
    }


}
