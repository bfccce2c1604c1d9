/*
 * Drives the driver settings screen: it loads or creates the driver's stored preferences, mirrors
 * them into the view's switches, and writes each toggle or selection straight back to storage.
 * initCurrentDriver must run first, because it sets context, appPreferences, currentDriver,
 * preferences and profile, which the other methods read without checks. Besides settings, it
 * builds a bug-report email with zipped logs, reads and sets the order payment type through the
 * profile repository, and lists orders whose routes can be uploaded. Each route is written to a
 * JSON file and sent, and its local points are deleted only after the server accepts it. The
 * repositories arrive by field injection after construction.
 */
package com.dorlato.driver.screen.workscreen.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.activeandroid.ActiveAndroid;
import com.dorlato.driver.R;
import com.dorlato.driver.data.AppParams;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.data.entity.Preferences;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.order.Order;
import com.dorlato.driver.data.entity.order.Route;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.entity.profile.Sound;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.screen.base.BasePresenter;
import com.dorlato.driver.utils.FileUtils;
import com.dorlato.driver.utils.ext.ViewExtKt;
import com.dorlato.driver.utils.media.MediaTools;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class PreferencesPresenter extends BasePresenter implements PreferencesContract.IPresenter {

  /**
   * View contract that receives every result, including results from the anonymous network
   * callbacks after their requests finish.
   */
  private final PreferencesContract.IView view;
  @Inject ProfileRepository profileRepository;
  @Inject PreferencesRepository preferencesRepository;
  @Inject CurrentDriverRepository currentDriverRepository;
  @Inject OrderRepository orderRepository;


  /**
   * Stored settings record for the current driver; null until initCurrentDriver, and each setter
   * below saves it immediately.
   */
  private Preferences preferences;
  private Activity context;
  private CurrentDriver currentDriver;
  private Profile profile;

  /**
   * Text key-value store holding forced volume and favorite language, which live outside the
   * Preferences record.
   */
  private AppPreferences appPreferences;

  @Inject
  public PreferencesPresenter(PreferencesContract.IView view) {

    this.view = view;
  }

  @Override public void initCurrentDriver(final Activity context) {
    this.context = context;

    appPreferences = new AppPreferences(context);

    // The driver sign from this record keys both the preferences lookup and the sound list, so a
    // null driver makes init throw.
    currentDriver = currentDriverRepository.getCurrentDriver();

    preferences = preferencesRepository.getPreferences(currentDriver.getDriverSign());

    // The default record is saved and assigned to the field.
    if (preferences == null && preferencesRepository.getPreferences(currentDriver.getDriverSign()) == null) {
      // Default navigator: index of map type 6 in AppParams.MAPS
      int index = 0;
      // The loop keeps the last match and leaves 0 when there is none; for example MAPS = {2, 6,
      // 9} gives index 1.
      for (int i = 0; i < AppParams.MAPS.length; i++) if (6 == AppParams.MAPS[i]) index = i;
      // Theme starts as 1 when the system dark theme is on and 0 otherwise, so the first stored
      // value matches the device.
      int theme = ViewExtKt.isDarkThemeOn(context) ? 1 : 0;
      preferences = new Preferences(currentDriver.getDriverSign(), theme, checkLang(), index, false);
      preferences.save();
    }

    profile = profileRepository.getProfile(currentDriver);

    // Both profile flags are strings compared with "1"; any other value, or a missing profile,
    // hides the section.
    view.showPaymentSetting(profile != null && profile.getAllowChoosePaymentTypes().equals("1"));

    view.showPolicy(profile != null && profile.getShowPrivacyPolicy().equals("1"));

    try {
      // Shows as on for any stored value except "0". If preferences is null, the line below throws
      // and only start-navi is reset.
      view.checkedForcedVolume(!appPreferences.getText("settings_forced_volume").equals("0"));
      view.checkedStartNavi(preferences.getStartNavi());
    } catch (NullPointerException e) {
      view.checkedStartNavi(false);
    }
  }

  @Override
  public void changeStartNavi() {
    // The switch is set from the value just saved, so the screen shows what was stored.
    preferences.setStartNavi(!preferences.getStartNavi());
    preferences.save();
    view.checkedStartNavi(preferences.getStartNavi());
  }

  @Override
  public void changeForcedVolume() {
    // Anything but "0" counts as on here, as in initCurrentDriver.
    if (!appPreferences.getText("settings_forced_volume").equals("0")) {
      // The stored text and the switch are always updated together, so both agree after each
      // toggle.
      appPreferences.saveText("settings_forced_volume", "0");
      view.checkedForcedVolume(false);
    } else {
      appPreferences.saveText("settings_forced_volume", "1");
      view.checkedForcedVolume(true);
    }
  }

  @Override
  public void changeFloatingWindow() {
    // Only the stored flag flips here; no view update is sent, and the switch keeps the state the
    // user gave it.
    preferences.setShowFloatWindow(!preferences.getShowFloatWindow());
    preferences.save();
  }


  @Override public void updateSounds() {
    // Re-initialises the profile repository with the activity saved by initCurrentDriver.
    profileRepository.init(context);
  }

  public List<Sound> getSoundList() {
    return preferencesRepository.getSounds(currentDriver.getDriverSign());
  }

  @Override
  @SuppressWarnings("ConstantConditions")
  public void prepareReport(Context context) {

    // Zips the single log file into logs/logs.zip under app-specific storage; the existence check
    // below treats a null or absent archive as no report.
    File log = FileUtils.zip(new String[]{FileUtils.getLogFile(context).getPath()},
      FileUtils.getAppSpecificFilePath(context, "logs", "logs.zip"));

    String deviceInfo = "cant_get_device_info";

    try {
      PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      // getLongVersionCode exists from API 28; casting to int keeps the low 32 bits, which hold
      // versionCode.
      String version =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? String.valueOf((int) pInfo.getLongVersionCode())
          : String.valueOf(pInfo.versionCode);
      // Produces text such as "Version: 120 (android 11; Maker Model)".
      deviceInfo = "Version: " + version + " (android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " " +
        Build.MODEL + ")";
    } catch (PackageManager.NameNotFoundException | NullPointerException e) {
      //ignore
    }
    if (log != null && log.exists()) {
      // Body lines are the tenant label, the driver sign with the profile name, the local time as
      // day, short month, hours and minutes, then device info; profile must be non-null here.
      String body =
        context.getString(R.string.bug_report_tenant) + ": " + "sampletenant" + "\n" +
          context.getString(R.string.chat_driver) + ": " + currentDriver.getDriverSign() + ", "
          + profile.getWorkerFio() + "\n" +
          context.getString(R.string.bug_report_date)
          + ": " + new SimpleDateFormat("dd MMM HH:mm", Locale.getDefault()).format((new Date())) + "\n" +
          deviceInfo;

      // The mailto selector limits the chooser to email apps, while the ACTION_SEND intent still
      // carries subject, body and attachment.
      Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
      selectorIntent.setData(Uri.parse("mailto:"));

      final Intent emailIntent = new Intent(Intent.ACTION_SEND);
      emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
      emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.bug_report));
      emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
      // Read permission lets the receiving email app open the content URI of the zip.
      emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      emailIntent.setSelector(selectorIntent);
      // The authority must match a FileProvider declared for the app, and the zip must lie under a
      // path that provider shares, or getUriForFile throws IllegalArgumentException.
      emailIntent.putExtra(Intent.EXTRA_STREAM,
        FileProvider.getUriForFile(context, "com.dorlato.driver.fileprovider", log));

      view.sendReport(emailIntent);
    } else {
      // Null tells the view that no log archive was available.
      view.sendReport(null);
    }
  }

  @Override
  public int getNavi() {
    // Any exception, such as preferences still being null, yields 0 as the selected navigator.
    try {
      return preferences.getNavi();
    } catch (Exception e) {
      e.printStackTrace();
      return 0;
    }
  }

  @Override
  public int getTheme() {
    try {
      // Falls back to 0 on any exception, without logging it.
      return preferences.getTheme();
    } catch (Exception e) {
      return 0;
    }
  }

  @Override
  public int getLanguage() {
    try {
      return preferences.getLanguage();
    } catch (Exception e) {
      e.printStackTrace();
      return 0;
    }
  }

  @Override
  public void onSelectedNavi(int position) {
    // The position is stored as given, with no range check.
    preferences.setNavi(position);
    preferences.save();
  }

  @Override
  public void onSelectedLanguage(int position) {
    preferences.setLanguage(position);
    preferences.save();
  }

  @Override
  public void onSelectedTheme(int position) {
    preferences.setTheme(position);
    preferences.save();
  }


  // Проверить доступность языков
  private int checkLang() {

    // Replaces appPreferences with a fresh store bound to the saved context.
    appPreferences = new AppPreferences(context);

    // Only when the favorite language text is non-empty is the device locale looked up; otherwise,
    // or when nothing in AppParams.LANGUAGES matches, 0 is returned. Example: LANGUAGES = {"en",
    // "ru"} with locale "ru" returns 1.
    if (!appPreferences.getText("favorite_lang").equals("")) {

      String lang = Locale.getDefault().getLanguage();
      int index = 0;
      for (String language : AppParams.LANGUAGES) {
        if (language.equals(lang)) {
          return index;
        }
        index++;
      }
    }
    return 0;
  }

  @Override
  public void getPaymentType() {
    // The progress dialog brackets the request through onPreExecute and onPostExecute; errors
    // produce no message.
    profileRepository.getOrderPaymentType(currentDriver, new RequestCallbackListener() {
      @Override
      public void onPreExecute(Disposable disposable) {
        view.showProgressDialog(true);
      }

      @Override
      public void onPostExecute() {
        view.showProgressDialog(false);
      }

      @Override
      public void onSuccess(String responce) {

        // The response string goes to the view unchanged.
        view.showPaymentType(responce);
      }

      @Override
      public void onError(Throwable t) {

      }
    });
  }

  @Override
  public void setPaymentType(String paymentType, Activity context) {
    profileRepository.setOrderPaymentType(currentDriver, paymentType, new RequestCallbackListener() {
      @Override
      public void onPreExecute(Disposable disposable) {
        view.showProgressDialog(true);
      }

      @Override
      public void onPostExecute() {
        view.showProgressDialog(false);
      }

      @Override
      public void onSuccess(String s) {
        // The activity is used only to read the message string; a null activity skips the
        // snackbar.
        if (context != null)
          view.showSnackbar(context.getString(R.string.workshift_countorder));
      }

      @Override
      public void onError(Throwable t) {

      }
    });
  }

  @Override
  public ArrayList<Order> getOrders() {
    ArrayList<Order> orders = new ArrayList<>();

    for (Order order : orderRepository.getAllOrders()) {
      // Only orders that pass isRouteUploaded and have stage 5 are listed, and each gets its
      // addresses attached before it is returned.
      if (orderRepository.isRouteUploaded(order) && order.getStage() == 5) {
        order.setAddress(orderRepository.getAddresses(order));
        orders.add(order);
      }
    }

    return orders;
  }

  @Override
  public void uploadRoute(Activity activity, Order order) {
    JSONObject jsonRoute = new JSONObject();

    JSONArray routes = new JSONArray();

    List<Route> route_list = orderRepository.getRoutes(order);

    // Each point becomes an object with lat, lon, speed and time as strings and parking and
    // status_id as stored; a point whose put throws is left out while the rest are kept.
    for (Route route : route_list) {
      try {
        JSONObject item = new JSONObject();
        item.put("lat", String.valueOf(route.getLat()));
        item.put("lon", String.valueOf(route.getLon()));
        item.put("parking", route.getParking());
        item.put("speed", String.valueOf(route.getSpeed()));
        item.put("status_id", route.getStatusId());
        item.put("time", String.valueOf(route.getDatetime()));
        routes.put(item);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    try {
      jsonRoute.put("order_route", routes);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // Writes {"order_route": [...]} to routes/route_<orderId>.json; a null file means nothing is
    // sent and an error snackbar is shown.
    File file = MediaTools.writeFile(context, "routes", "route" + "_" + order.getOrderId() + ".json", jsonRoute.toString());

    if (file != null) {
      orderRepository.setRouteFile(currentDriver, order, file, new RequestCallbackListener() {
        @Override
        public void onPreExecute(Disposable d) {
          view.showProgressDialog(true);
        }

        @Override
        public void onPostExecute() {
          view.showProgressDialog(false);
        }

        @Override
        public void onError(Throwable t) {
          t.printStackTrace();
        }

        // Route points and intervals are deleted in one transaction; endTransaction in finally
        // commits only when setTransactionSuccessful was reached, so a failure partway rolls back
        // both.
        @Override
        public void onSuccess() {
          try {
            ActiveAndroid.beginTransaction();
            // route_list is the list read before the upload, so only the points that were sent are
            // deleted.
            for (Route r : route_list) {
              r.delete();
            }
            Timber.d("Deleting Intervals");
            orderRepository.deleteIntervals(order);
            Timber.d("Delete completed");
            ActiveAndroid.setTransactionSuccessful();
            if (activity != null)
              view.showSnackbar(activity.getString(R.string.setting_alert_upload_completed));
            view.refreshRouteList();
          } finally {
            ActiveAndroid.endTransaction();
          }
        }
      });
    } else {
      // Uses the context saved by initCurrentDriver, not the activity passed in.
      view.showSnackbar(context.getString(R.string.error_route_not_upload));
    }
  }
}
