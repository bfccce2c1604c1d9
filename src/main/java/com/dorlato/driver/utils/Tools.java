/*
 * Static helpers for a driver app that pick locale-specific raw sound resources and check or
 * request location, overlay, battery-optimization and autostart permissions. They also copy and
 * open media, format currency words and card numbers, and map order type codes to labels. The
 * permission request path runs from requestPermissionProcedure through showPermissionsDialog to
 * requestPermission. That path shares state with the battery dialog only through AppPreferences
 * text flags, where "1" means set. The battery dialog and isBatteryOptimizationAvailable both rely
 * on getResolvableComponentName. That method walks the ordered getComponentNames list and returns
 * the first entry the device can open.
 */
package com.dorlato.driver.utils;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorlato.driver.R;
import com.dorlato.driver.data.AppParams;
import com.dorlato.driver.data.AppPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;

import timber.log.Timber;

public class Tools {

    public static String generateUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Suffixes the key with the language only when that language is listed in
     * AppParams.LANG_SOUND. For example, with key "arrive" and a listed language "xx", the lookup
     * is raw/arrive_xx. getIdentifier returns 0 when no such raw resource exists.
     */
    public static int getResourceId(Context context, String key, String language) {
        if (Arrays.asList(AppParams.LANG_SOUND).contains(language)) {
            return context.getResources().getIdentifier(key + "_" + language, "raw", context.getPackageName());
        }
        return context.getResources().getIdentifier(key, "raw", context.getPackageName());
    }


    /**
     * Returns the locale unchanged when it is one of AppParams.LANG_SOUND, otherwise "en". A null
     * locale never equals any entry, so it also yields "en".
     */
    public static String setVoiceLanguage(String locale) {
        for (String str : AppParams.LANG_SOUND) {
            if (str.equals(locale)) {
                return str;
            }
        }
        return "en";
    }

    /**
     * Метод проверки, запущен ли сервис на переднем плане
     */
    public static boolean isServiceRunningInForeground(Context context, Class<?> serviceClass) {
        // A match needs both the same fully qualified class name and the foreground flag. A
        // started but non-foreground instance of the class gives false.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                if (service.foreground) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Получаем название текущего приложения
     */
    public static String getApplicationName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException ignored) {
        }
        // Falls back to the literal "(unknown)" when the package lookup fails.
        return (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");
    }


    /**
     * Метод для получения версии приложения
     */
    public static String getApplicationVersion(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Produces "versionName (versionCode)", e.g. "1.2 (34)". On lookup failure the method
            // returns an empty string.
            return pInfo.versionName + " (" + pInfo.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Метод для проверки разрешений на локацию
     */
    public static boolean isLocationPermissionsGranted(Context context) {
        int fineLocation = ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION);
        return fineLocation == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissionProcedure(Activity activity, String permission, int id) {
        AppPreferences preferences = new AppPreferences(activity);
        // Does nothing when the permission is already granted.
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            // When the system says a rationale is due, the dialog is shown first and the notified
            // flag is stored as "1". Otherwise the request goes straight to requestPermission.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                preferences.saveText("pref_is_user_was_notified_about_location_permissions", "1");
                // From API 29 the dialog text gets an extra background-location paragraph. Below
                // that it gets an empty addition.
                if (Build.VERSION.SDK_INT >= 29) {
                    String description2 = activity.getString(R.string.permission_request_background_location_additional);
                    showPermissionsDialog(activity, permission, id, description2);
                } else {
                    showPermissionsDialog(activity, permission, id, "");
                }
            } else {
                requestPermission(activity, permission, id);
            }
        }
    }

    private static void requestPermission(Activity activity, String permission, int id) {
        AppPreferences preferences = new AppPreferences(activity);
        // When the stored cancel flag is "1", the app's system details settings screen is opened
        // instead of the runtime permission prompt. The result for id is then not delivered
        // through the permission callback.
        if (preferences.getText("pref_is_user_cancelled_location_permissions_request").equals("1")) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            intent.setData(uri);
            activity.startActivity(intent);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, id);
        }
    }

    private static void showPermissionsDialog(Activity activity, String permission, int id, String additional) {
        // Cancel only closes the dialog and records nothing. OK hands over to requestPermission,
        // which may still route to the settings screen.
        DialogInterface.OnClickListener listenerCancel = (dialog, which) -> dialog.dismiss();

        DialogInterface.OnClickListener listenerOK = (dialog, which) -> {
            requestPermission(activity, permission, id);
        };

        AlertDialog permissionDialog = new AlertDialog.Builder(activity, R.style.DialogStyle)
                .setTitle(activity.getString(R.string.entrance_exit_title))
                .setMessage(getPermissionDescription(activity, permission) + " " + additional)
                .setNegativeButton(activity.getString(R.string.permission_dialog_cancel), listenerCancel)
                .setPositiveButton(activity.getString(R.string.permission_dialog_ok), listenerOK)
                .create();
        // Button colors are set in the show listener because AlertDialog.getButton returns null
        // until the dialog has been shown.
        DialogInterface.OnShowListener listener = dialog -> {
            Button posButton = permissionDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            posButton.setTextColor(activity.getResources().getColor(R.color.colorAccent));
            Button negButton = permissionDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negButton.setTextColor(activity.getResources().getColor(R.color.colorAccent));
        };
        permissionDialog.setOnShowListener(listener);
        permissionDialog.show();
    }

    /**
     * Any permission other than fine or background location gets the generic description.
     */
    public static String getPermissionDescription(Activity activity, String permission) {
        switch (permission) {
            case ACCESS_FINE_LOCATION:
                return activity.getString(R.string.permission_request_location);
            case ACCESS_BACKGROUND_LOCATION:
                return activity.getString(R.string.permission_request_background_location);
            default:
                return activity.getString(R.string.permission_request_base);
        }
    }

    /**
     * Метод проверки доступа на отображение оверлеев
     */
    public static boolean canDrawOverlays(Context context) {
        // The Settings check is only trusted above API 23 (strictly greater than M). A false
        // result there does not return; it falls through to the AppOps check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Settings.canDrawOverlays(context)) {
            return true;
        }
        // On API 23 and up, the AppOps mode decides the result whenever the service exists and
        // checkOp does not throw. Only MODE_ALLOWED counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsMgr != null) {
                try {
                    int mode = appOpsMgr.checkOp("android:system_alert_window", Binder.getCallingUid(), context.getPackageName());
                    return mode == AppOpsManager.MODE_ALLOWED;
                } catch (Exception ignored) {
                }
            }
        }
        // Fallback: try to actually add an overlay view
        try {
            // Reached below API 23, or when AppOps is missing or throws. The method then tries to
            // add a real overlay window.
            WindowManager mgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (mgr == null) {
                return false;
            }
            View viewToAdd = new View(context);
            // A 0x0 transparent view that takes no focus or touch is used, so a successful add is
            // not visible and is removed at once. The window type follows the API level, because
            // the overlay type only exists from API 26.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSPARENT);
            viewToAdd.setLayoutParams(params);
            mgr.addView(viewToAdd, params);
            mgr.removeView(viewToAdd);
            return true;
        } catch (Exception e) {
            // Any failure in adding the window, such as a permission denial, is read as no overlay
            // access.
            return false;
        }
    }

    /**
     * Heuristic check that returns true when either of the last two listed packages is a system
     * app. It also returns true when both of the first two are system apps. One of the first pair
     * alone gives false.
     */
    public static boolean isAndroidGoEdition(Context context) {
        boolean isGmailGoPreInstalled = isPreInstalledApp(context, "com.google.android.gm.lite");
        boolean isYoutubeGoPreInstalled = isPreInstalledApp(context, "com.google.android.apps.youtube.mango");
        boolean isGoogleGoPreInstalled = isPreInstalledApp(context, "com.google.android.apps.searchlite");
        boolean isAssistantGoPreInstalled = isPreInstalledApp(context, "com.google.android.apps.assistant");
        if (isGoogleGoPreInstalled | isAssistantGoPreInstalled) {
            Timber.w("isGoogleGoPreInstalled | isAssistantGoPreInstalled !");
            return true;
        } else if (isGmailGoPreInstalled && isYoutubeGoPreInstalled) {
            Timber.w("isGmailGoPreInstalled!");
            return true;
        }
        return false;
    }

    /**
     * True only when the package exists and carries the system or updated-system flag. A missing
     * package is caught and gives false, as does a user-installed one.
     */
    private static boolean isPreInstalledApp(Context context, String packageName) {
        try {
            PackageInfo packageInf = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (packageInf != null) {
                if ((packageInf.applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    /**
     * Метод, который копирует картинку по URI в кэш приложения
     */
    public static void saveImageToExternal(Context ctx, Uri uri) {

        // The descriptor is opened read-only, and a missing source ends the method with nothing
        // written.
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = ctx.getContentResolver().openFileDescriptor(uri, "r", null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        FileInputStream fis = new FileInputStream(parcelFileDescriptor.getFileDescriptor());

        // The cache file is named by the current time in milliseconds, so each call writes a new
        // file.
        File file = new File(ctx.getCacheDir(), String.valueOf(System.currentTimeMillis()));

        FileOutputStream output = null;
        try {
            output = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The input side must be closed here because the finally block below is not reached on
            // this path.
            IOUtils.closeQuietly(fis);
            IOUtils.closeQuietly(parcelFileDescriptor);
            return;
        }
        try {
            IOUtils.copy(fis, output);
        } catch (IOException e) {
            e.printStackTrace();
            IOUtils.closeQuietly(output);
            // A copy failure deletes the partly written cache file. The finally block then closes
            // everything again, which closeQuietly tolerates.
            file.delete();
        } finally {
            IOUtils.closeQuietly(output);
            IOUtils.closeQuietly(fis);
            IOUtils.closeQuietly(parcelFileDescriptor);
        }
    }

    /**
     * startActivity throws ActivityNotFoundException when no installed app handles the parsed
     * link.
     */
    public static void openInBrowser(Context ctx, String link) {
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ctx.startActivity(browse);
    }

    public static void viewImage(Context ctx, String path) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The image MIME wildcard lets any image viewer handle the path parsed as a URI.
        intent.setDataAndType(Uri.parse(path), "image/*");
        ctx.startActivity(intent);
    }

    public static String getResourcePath(Context context, String soundName, String sendedLocale) {
        String voiceSound = getVoiceResourceName(soundName, sendedLocale);

        //Создаем и возвращаем URI нашего ресурса
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getApplicationContext().getPackageName() + "/raw/" + voiceSound;
    }

    public static String getVoiceResourceName(String soundName, String sendedLocale) {
        String voiceSound;
        // The three chime names are never language-suffixed, so "pop" with a listed locale stays
        // "pop". Other names get "_locale" only when the locale is in AppParams.LANG_SOUND.
        if (Arrays.asList(AppParams.LANG_SOUND).contains(sendedLocale) && !soundName.equals("mirimba_chord") && !soundName.equals("pop") && !soundName.equals("cute_bells") ) {
            voiceSound = soundName + "_" + sendedLocale;
        } else {
            voiceSound = soundName;
        }
        return voiceSound;
    }

    /**
     * Метод проверки разрешений на определенном контексте
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // A null context, a null array or an empty array all give true. Otherwise the first denied
        // permission gives false.
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Метод создания падежей валюты (рубли, сомони)
     */
    public static String getCurrencyEnding(String num, int section, String currency) {

        //TAJ
        if (currency.equals("TJS")) {
            // For TJS the first section returns the same word for any non-empty number. An empty
            // number, or a section other than 1 or 2, falls through to "".
            if (section == 1 && num.length() > 0) {
                switch (num.substring(num.length() - 1)) {
                    default:
                        return " сомонИ";
                }
            }
            // Only the last character decides the word form. For example "23" ends in "3" and
            // takes the second form, and a non-digit ending returns "".
            if (section == 2 && num.length() > 0) {
                switch (num.substring(num.length() - 1)) {
                    case "0":
                    case "1":
                    case "5":
                    case "6":
                    case "7":
                    case "8":
                    case "9":
                        return " дирАм";
                    case "2":
                    case "3":
                    case "4":
                        return " дирАма";
                    default:
                        return "";
                }
            }
            //RUB
        } else {
            // Russian plural forms are chosen from the last digit. For example "21" gives "
            // рубль", "23" gives " рубля" and "25" gives " рублей".
            if (section == 1 && num.length() > 0) {
                switch (num.substring(num.length() - 1)) {
                    case "0":
                    case "5":
                    case "6":
                    case "7":
                    case "8":
                    case "9":
                        return " рублей";
                    case "1":
                        return " рубль";
                    case "2":
                    case "3":
                    case "4":
                        return " рубля";
                    default:
                        return "";
                }
            }
            // Section 2 applies the same last-digit rule to the fractional unit, e.g. "2" gives "
            // копейки".
            if (section == 2 && num.length() > 0) {
                switch (num.substring(num.length() - 1)) {
                    case "1":
                        return " копейка";
                    case "2":
                    case "3":
                    case "4":
                        return " копейки";
                    case "5":
                    case "6":
                    case "7":
                    case "8":
                    case "9":
                    case "0":
                        return " копеек";
                    default:
                        return "";
                }
            }
        }
        return "";
    }

    public static String getCardType(String cardNumber) {
        // Needs at least three characters unless the number starts with "4", because of the
        // substring calls below.
        if (cardNumber.startsWith("4")) {
            return "VISA";
        } else if ("51,52,53,54,55,".contains(cardNumber.substring(0, 2) + ",")) {
            return "MASTERCARD";
        } else if ("34,37,".contains(cardNumber.substring(0, 2) + ",")) {
            return "AMEX";
        } else if ("6011".contains(cardNumber.substring(0, 3))) {
            return "DISCOVER";
        }
        return "";
    }

    public static String parseCardNumber(String cardStr) {
        StringBuilder prityCardBuilder = new StringBuilder();
        try {
            // The regex splits at the first run of two or more asterisks, keeping at most two
            // parts.
            String[] cardStrArr = cardStr.split("\\*\\**\\*", 2);
            String subStr = cardStrArr[0];
            String subStr2 = cardStrArr[1];
            prityCardBuilder.append(subStr);
            // Pads the leading digits to four with "x". For example "12****3456" becomes "12xx
            // xxxx xxxx 3456".
            for (int i = subStr.length(); i < 4; i++) {
                prityCardBuilder.append("x");
            }
            return prityCardBuilder.toString() + " xxxx xxxx " + subStr2;
        } catch (Exception e) {
            e.printStackTrace();
            // Input without a run of two or more asterisks has no second part. The index error is
            // caught and the original string is returned.
            return cardStr;
        }
    }

    public static String getLastDigitsOfCardNumber(String cardStr) {
        try {
            String[] cardStrArr = cardStr.split("\\*\\**\\*", 2);
            String subStr2 = cardStrArr[1];
            // For example "12****3456" gives "****3456". Masked input without two or more
            // asterisks is returned unchanged via the catch.
            return "****" + subStr2;
        } catch (Exception e) {
            e.printStackTrace();
            return cardStr;
        }
    }

    public static void wakeScreen(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire time. The timed acquire releases
        // the lock by itself after 10 seconds, so nothing releases it here.
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "com.dorlato.driver:taximeter");
        wakeLock.acquire(10000L);
    }

    /**
     * Builds an ordered list of vendor settings activities. The order matters because
     * getResolvableComponentName returns the first one that resolves on the device.
     */
    public static List<ComponentName> getComponentNames() {
        List<ComponentName> componentNames = new ArrayList<>();
        componentNames.add(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"));
        componentNames.add(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
        componentNames.add(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
        componentNames.add(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
        componentNames.add(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        componentNames.add(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"));
        componentNames.add(new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"));
        componentNames.add(new ComponentName("com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity"));
        componentNames.add(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
        componentNames.add(new ComponentName("com.htc.pitroad", "com.htc.pitroad.landingpage.activity.LandingPageActivity"));
        componentNames.add(new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"));
        componentNames.add(new ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"));
        componentNames.add(new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"));
        componentNames.add(new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.MainActivity"));
        return componentNames;
    }

    public static void showBatteryOptimizationDialog(Context context) {
        AppPreferences preferences = new AppPreferences(context);
        ComponentName componentName = getResolvableComponentName(context);
        // The dialog appears only while the shown flag is not "1" and some listed settings
        // activity resolves. The context must be able to host a dialog window, such as an
        // Activity.
        if (!preferences.getText("permission_battery_isshown").equals("1") && componentName != null) {
            DialogInterface.OnClickListener listenerCancel = (dialog, which) -> {
                // Cancel stores "0", so the dialog is offered again on the next call.
                preferences.saveText("permission_battery_isshown", "0");
                dialog.dismiss();
            };

            DialogInterface.OnClickListener listenerOK = (dialog, which) -> {
                // OK stores "1" before launching, so the dialog is not offered again even if the
                // launch then fails.
                preferences.saveText("permission_battery_isshown", "1");
                try {
                    Intent intent = new Intent();
                    intent.setComponent(componentName);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            };

            AlertDialog permissionDialog = new AlertDialog.Builder(context, R.style.DialogStyle)
                    .setTitle(context.getString(R.string.entrance_exit_title))
                    .setMessage(context.getString(R.string.permission_autostart))
                    .setNegativeButton(context.getString(R.string.permission_dialog_cancel), listenerCancel)
                    .setPositiveButton(context.getString(R.string.permission_dialog_ok), listenerOK)
                    .create();
            DialogInterface.OnShowListener listener = dialog -> {
                Button posButton = permissionDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                posButton.setTextColor(context.getResources().getColor(R.color.colorAccent));
                Button negButton = permissionDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                negButton.setTextColor(context.getResources().getColor(R.color.colorAccent));
            };
            permissionDialog.setOnShowListener(listener);
            permissionDialog.show();
        } else {
            Timber.e("BatteryOptimization component is null: " + componentName);
        }
    }

    public static boolean isMIUIorEMUI(Context context) {
        return isMIUI(context) || isEMUI(context);
    }

    public static boolean isEMUI(Context context) {
        // True when AndroidUtilities.getSystemProperty gives a non-empty value. TextUtils.isEmpty
        // also treats null as empty.
        String emuiVersion = AndroidUtilities.getSystemProperty("ro.build.version.emui");
        Timber.d("EMUI version: %s", emuiVersion);
        return !TextUtils.isEmpty(emuiVersion);
    }

    public static boolean isMIUI(Context context) {
        String miuiVersion = AndroidUtilities.getSystemProperty("ro.miui.ui.version.name");
        Timber.d("MIUI version: %s", miuiVersion);
        return !TextUtils.isEmpty(miuiVersion);
    }

    /**
     * Returns an explicit intent without checking that it resolves. The target is chosen by
     * isMIUI, and otherwise by whether the API level is at least 29.
     */
    public static Intent getAutoStartSettingsIntent(Context context) {
        Intent intent = new Intent();
        if (isMIUI(context)) {
            intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
            } else {
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"));
            }
        }
        return intent;
    }

    private static boolean isIntentResolved(Context context, Intent intent) {
        // A null intent gives false, as does one that no activity resolves with
        // MATCH_DEFAULT_ONLY.
        return (intent != null) && (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void openPowerSettings(Context context) {
        try {
            Intent intent = new Intent();
            String packageName = context.getPackageName();
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // When the app is already exempt, the intent keeps no action or data before
            // startActivity is called.
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // ActivityNotFoundException is swallowed silently, and other exceptions are only
            // printed.
            if (!(e instanceof ActivityNotFoundException)) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isBatteryOptimizationAvailable(Context context) {
        Timber.d("isBatteryOptimizationAvailable: %s", getResolvableComponentName(context) != null);
        // Resolves the component list a second time. The logged value and the returned value come
        // from separate lookups.
        return getResolvableComponentName(context) != null;
    }

    @Nullable
    public static ComponentName getResolvableComponentName(Context context) {
        // A fresh explicit intent is built for each candidate, and the first one with a resolvable
        // activity wins.
        for (ComponentName componentName : getComponentNames()) {
            Intent intent = new Intent();
            intent.setComponent(componentName);
            if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                return componentName;
            }
        }
        return null;
    }

    public static boolean isPhoneNumberCorrect(String phoneNumber) {
        // The optional prefix is "+" with 3 to 4 digits from 1 to 9, "0" with four such digits, or
        // "00" with three. It may be followed by "-", and 8 to 20 digits must follow.
        // "+998-901234567" matches, as does the bare "12345678".
        String regex = "((\\+[1-9]{3,4}|0[1-9]{4}|00[1-9]{3})\\-?)?\\d{8,20}";
        Pattern patter = Pattern.compile(regex);
        Matcher matcher = patter.matcher(phoneNumber);
        return matcher.matches();
    }

    public static String getOrderType(int type) {
        // Maps codes 1 to 7 to their names, and any other code yields an empty string.
        switch (type) {
            case 1:
                return "NO_FIX";
            case 2:
                return "NO_FIX_WITH_INTERVAL";
            case 3:
                return "NO_FIX_WITH_MIN_PRICE";
            case 4:
                return "FIXED_BY_TARIFF";
            case 5:
                return "FIXED_BY_INTERVAL";
            case 6:
                return "FIXED_BY_INTERVAL_WITH_MIN_PRICE";
            case 7:
                return "FIXED_BY_DISPATCHER";
        }
        return "";
    }

}
