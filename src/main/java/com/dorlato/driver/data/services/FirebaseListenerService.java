/*
 * Receives Firebase Cloud Messaging pushes, routes each one by its "command" data key, and turns
 * it into event-bus posts, local record changes and system notifications. onMessageReceived first
 * injects the repositories, then reloads the appPreferences and currentDriver fields that the
 * helper methods read, so the helpers may only run after that step. Most notifying commands go
 * through sendNotification, sendNotificationUpdate or sendNotificationSos, which choose a sound
 * and a tap intent. Bulk and booking pushes call showNotification directly, and every path ends
 * there, where the notification is built and posted under one of four fixed ids. onNewToken
 * separately stores each refreshed registration token in shared preferences.
 */
package com.dorlato.driver.data.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.data.entity.DarkwingDuck;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.profile.Sound;
import com.dorlato.driver.data.events.WorkerDataUpdateEvent;
import com.dorlato.driver.data.events.maps.SosMapEvent;
import com.dorlato.driver.data.events.orderlists.UpdateOrderListEvent;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;
import com.dorlato.driver.data.services.components.DaggerFirebaseListenerServiceComponent;
import com.dorlato.driver.screen.splashscreen.SplashActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.utils.FileUtils;
import com.dorlato.driver.utils.NotificationUtils;
import com.dorlato.driver.utils.Tools;

import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/** Сервис для работы с push-уведомлениями от Firebase */
public class FirebaseListenerService extends FirebaseMessagingService {

  /**
   * Looked up on the first message and reused for later ones.
   */
  NotificationManager notificationManager;

  /**
   * Posting with an id that is already shown replaces that notification. Every sendNotification
   * call and every trip_client_booking push share id 20, so only the newest of them stays visible,
   * while bulk, list-update and SOS alerts each keep their own slot.
   */
  public static final int NOTIFICATION_ID_NOTIFY = 20;
  public static final int NOTIFICATION_ID_BULK = 30;
  public static final int NOTIFICATION_ID_UPDATE = 40;
  public static final int NOTIFICATION_ID_SOS = 50;

  /**
   * Filled by injectServiceComponent at the start of each onMessageReceived, so they are null
   * until the first message arrives.
   */
  @Inject WorkShiftRepository workShiftRepository;
  @Inject PreferencesRepository preferencesRepository;
  @Inject CurrentDriverRepository currentDriverRepository;

  /**
   * Both are reassigned for each message in onMessageReceived and read by getLocale and
   * getIntentWorkShift, so those helpers depend on that refresh having run.
   */
  AppPreferences appPreferences;
  CurrentDriver currentDriver;

  @Override
  public void onNewToken(@NonNull String s) {
    super.onNewToken(s);

    // The token is stored under "device_token" in the private "AppPreferences" file; apply updates
    // memory at once and writes to disk in the background.
    SharedPreferences sp = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
    sp.edit().putString("device_token", s).apply();
  }

  /** При получении пуш-сообщения */
  @Override
  public void onMessageReceived(@NonNull RemoteMessage message) {
    super.onMessageReceived(message);
    // Injection must come before the repository calls below, and a new component is built for each
    // message.
    injectServiceComponent();
    if (notificationManager == null) {
      notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }
    String command = message.getData().get("command");
    // Logging is wrapped so that a failure while formatting the payload cannot stop the message
    // from being handled.
    try {
      Timber.d("Data: %s", message.getData().toString());
      Timber.d("From: %s", message.getFrom());
      Timber.d("Sound: %s", message.getData().get("sound"));
      Timber.d("Notification Body: %s", message.getData().get("body"));
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Settings and the driver are reloaded for each push, so the handlers see them as they are
    // when the message arrives.
    appPreferences = new AppPreferences(this);
    currentDriver = currentDriverRepository.getCurrentDriver();

    // Only messages that carry a command and whose sender equals this fixed value are handled; all
    // others are only logged.
    if (message.getFrom().equals("151800112420") && command != null) {
      try {
        // The parameters are parsed before the switch, so a push whose command_params is not a
        // valid JSON object is dropped by the catch below for every command, including those that
        // never read it.
        JSONObject jsonObject = new JSONObject(message.getData().get("command_params"));

        switch (command) {
          case "update_free_orders":
            //Free order
            EventBus.getDefault().post(new UpdateOrderListEvent(1));
            // The list-refresh event is posted for every such push. A notification appears only
            // when the sound is "new_free.aiff" and either "on_shift" is "1" or the free-order
            // push preference is "1"; for example, off shift with that preference at "0" gives a
            // silent refresh.
            if (message.getData().get("sound") != null
                && message.getData().get("sound").equals("new_free.aiff")) {
              if (appPreferences.getText("on_shift").equals("1")
                  || appPreferences.getText("pref_push_out_free").equals("1")) {
                sendNotificationUpdate(
                    command,
                    message.getData().get("body")); // Вывод пуш окна с уведомлением
              }
            }
            break;
          case "update_pre_orders":
            //PreOrder
            EventBus.getDefault().post(new UpdateOrderListEvent(2));
            // Same rule as for free orders, but with list code 2 and the "pref_push_out_pre"
            // preference.
            if (message.getData().get("sound") != null
                && message.getData().get("sound").equals("new_free.aiff")) {
              if (appPreferences.getText("on_shift").equals("1")
                  || appPreferences.getText("pref_push_out_pre").equals("1")) {
                // Вывод пуш окна с уведомлением
                sendNotificationUpdate(command, message.getData().get("body"));
              }
            }
            break;
          case "sos":
            // Handled only when a current driver exists. Coordinates are parsed from strings
            // before save, so a non-numeric lat or lon throws and nothing is saved or posted.
            if (currentDriver != null) {
              DarkwingDuck darkwingDuck = new DarkwingDuck();
              darkwingDuck.setAddress(jsonObject.getString("address"));
              darkwingDuck.setCarData(jsonObject.getString("car_data"));
              darkwingDuck.setDriverCallsign(jsonObject.get("worker_callsign").toString());
              darkwingDuck.setLat(Float.parseFloat(jsonObject.getString("lat")));
              darkwingDuck.setLon(Float.parseFloat(jsonObject.getString("lon")));

              // The current time in epoch milliseconds, stored with the record.
              java.util.Calendar cal = java.util.Calendar.getInstance();
              Date date = cal.getTime();
              darkwingDuck.setTimerHelp(date.getTime());
              darkwingDuck.save();
              // true marks the SOS as active on the map; the unsos branch posts false for the same
              // callsign.
              EventBus.getDefault().post(new SosMapEvent(darkwingDuck.getDriverCallsign(),
                  darkwingDuck.getLat(), darkwingDuck.getLon(), darkwingDuck.getCarData(), true));
              // The driver whose callsign matches the sender still gets the map marker but no
              // notification; only drivers whose driverSign differs are alerted.
              if (!currentDriver.driverSign.equals(jsonObject.get("worker_callsign").toString())) {
                sendNotificationSos(
                    message.getData().get("title"),
                    message.getData().get("body"),
                    jsonObject); // sos
              }
            }
            break;
          case "unsos":
            if (currentDriver != null) {
              // The record is found by callsign. If none exists, nothing is deleted and no map
              // event is posted, but other drivers are still notified.
              DarkwingDuck darkwingDuck =
                  workShiftRepository.getDarkwingDuck(jsonObject.get("worker_callsign").toString());
              if (darkwingDuck != null) {
                darkwingDuck.delete();
                EventBus.getDefault().post(new SosMapEvent(darkwingDuck.getDriverCallsign(),
                    darkwingDuck.getLat(), darkwingDuck.getLon(), darkwingDuck.getCarData(), false));
              }
              if (!currentDriver.driverSign.equals(jsonObject.get("worker_callsign").toString())) {
                sendNotification(
                    message.getData().get("title"),
                    message.getData().get("body"),
                    command);
              }
            }
            break;
          case "bulk_notify":
            // Bulk pushes bypass sendNotification: they use a fixed chord sound, have no tap
            // action and get their own id, so order notifications do not replace them.
            showNotification(
                getSound("ringtone_mirimba_chord"),
                message.getData().get("title"),
                message.getData().get("body"),
                null,
                NOTIFICATION_ID_BULK);
            break;
          case "remind_pre_order":
            sendNotification(
                message.getData().get("title"),
                message.getData().get("body"),
                command);
            break;
          case "assign_at_order":
          case "assign_at_pre_order":
          case "order_is_updated":
            // When title and body are identical, a localized title replaces the title. A missing
            // title throws, and the catch below drops the message.
            if (message.getData().get("title")
                .equals(message.getData().get("body"))) {
              sendNotification(
                  getString(R.string.update_order_title),
                  message.getData().get("body"),
                  command);
            } else {
              sendNotification(
                  message.getData().get("title"),
                  message.getData().get("body"),
                  command);
            }
            break;
          case "new_balance":
            // The stored balance is updated only on shift, after reloading the driver. If no
            // driver is returned, the exception ends handling before the event and the
            // notification.
            if (appPreferences.getText("on_shift").equals("1")) {
              currentDriver = currentDriverRepository.getCurrentDriver();
              currentDriver.setBalance(Double.parseDouble(jsonObject.getString("balance")));
              currentDriver.save();
            }
            // Posted whether or not the driver is on shift, parsing the balance a second time.
            EventBus.getDefault()
                .post(new WorkerDataUpdateEvent(Double.parseDouble(jsonObject.getString("balance"))));
            sendNotification(
                getString(R.string.second_menu_balance),
                message.getData().get("body"),
                command);
            break;

          case "trip_client_booking":
            // Uses the app name as title and id 20 with no tap action, so it and sendNotification
            // results replace each other.
            showNotification(
                getSound("ringtone_mirimba_chord"),
                getString(R.string.app_name),
                message.getData().get("body"),
                null,
                NOTIFICATION_ID_NOTIFY);
            break;
          case "order_is_rejected":
          case "remove_from_reserved_pre_order":
          case "remove_from_reserved_order":
            if (message.getData().get("title")
                .equals(message.getData().get("body"))) {
              sendNotification(
                  getString(R.string.notification_name_rejected),
                  message.getData().get("body"),
                  command);
            } else {
              sendNotification(
                  message.getData().get("title"),
                  message.getData().get("body"),
                  command);
            }
            break;

          case "new_message":
            sendNotification(
                message.getData().get("title"),
                message.getData().get("body"),
                command);
            break;
        }

      } catch (Exception e) {
        // Any failure in parsing or handling, including JSON and number-format errors, is printed
        // and the message ends without a notification.
        e.printStackTrace();
      }
    }
  }

  /** Вывод уведомления */
  private void sendNotification(String title, String text, String command) {
    Intent intent = getIntentWorkShift();
    Sound sound;
    Timber.d("command: %s", command);
    // Each command picks a sound key and, for most commands, an extra telling the target screen
    // what to open. For example, "order_is_rejected" gives orders_intent 0 with
    // "ringtone_rejected", while remind_pre_order and the default case add no extra.
    switch (command) {
      case "update_pre_orders":
        intent.putExtra("orders_intent", 2);
        sound = getSound("ringtone_remind_preorder");
        break;
      case "update_free_orders":
        intent.putExtra("orders_intent", 1);
        sound = getSound("ringtone_free_order");
        break;
      case "assign_at_order":
      case "assign_at_pre_order":
        intent.putExtra("orders_intent", 0);
        sound = getSound("ringtone_own");
        break;
      case "order_is_rejected":
      case "remove_from_reserved_pre_order":
      case "remove_from_reserved_order":
        intent.putExtra("orders_intent", 0);
        sound = getSound("ringtone_rejected");
        break;
      case "order_is_updated":
        intent.putExtra("orders_intent", 0);
        sound = getSound("ringtone_mirimba_chord");
        break;
      case "new_balance":
        intent.putExtra("balance_intent", 1);
        sound = getSound("ringtone_mirimba_chord");
        break;
      case "remind_pre_order":
        sound = getSound("ringtone_remind_preorder");
        break;
      default:
        sound = getSound("ringtone_mirimba_chord");
        break;
    }

    // Request code 0 with FLAG_UPDATE_CURRENT means that, for the same target activity, the newest
    // extras overwrite those of any notification still on screen that uses request code 0.
    showNotification(
        sound,
        title,
        text,
        PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT),
        NOTIFICATION_ID_NOTIFY);
  }

  /** Вывод уведомления об обновлении списка свободных заказов или предзаказов */
  private void sendNotificationUpdate(String command, String text) {
    String title;
    Intent intent = getIntentWorkShift();
    Sound sound;
    // Any command other than "update_free_orders" is treated as a preorder update;
    // onMessageReceived calls this only with the two update commands.
    if (command.equals("update_free_orders")) {
      title = getString(R.string.notification_name_upd_free);
      intent.putExtra("orders_intent", 1);
      sound = getSound("ringtone_free_order");
    } else {
      title = getString(R.string.notification_name_upd_pre);
      intent.putExtra("orders_intent", 2);
      sound = getSound("ringtone_preorder");
    }
    showNotification(
        sound,
        title,
        text,
        PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT),
        NOTIFICATION_ID_UPDATE);
  }

  /** Вывод SOS-уведомления с координатами и данными автомобиля */
  private void sendNotificationSos(String title, String text, JSONObject jsonObject) {
    // Stays null if a JSON field is missing, and the alert is then still shown but opens nothing
    // when tapped.
    PendingIntent pendingIntent = null;

    try {
      Intent intent =
          new Intent(this, WorkShiftActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      intent.putExtra("called_from", "fb_sos");
      intent.putExtra("sos_intent", 1);
      intent.putExtra("lat", Float.valueOf(jsonObject.getString("lat")));
      intent.putExtra("lon", Float.valueOf(jsonObject.getString("lon")));
      intent.putExtra("car_data", jsonObject.getString("car_data"));
      // Request code 50 keeps this PendingIntent apart from the ones with request code 0, so order
      // notifications do not overwrite the SOS coordinates; a later SOS updates the extras of this
      // same intent.
      pendingIntent =
          PendingIntent.getActivity(
              this, NOTIFICATION_ID_SOS, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    showNotification(
        getSound("ringtone_sos"), title, text, pendingIntent, NOTIFICATION_ID_SOS);
  }

  private Sound getSound(String soundName) {
    // showNotification dereferences the result, so each key passed here must resolve to a non-null
    // Sound.
    return preferencesRepository.getSound(soundName);
  }

  /** Показать новое уведомление */
  private void showNotification(
      Sound sound, String title, String text, PendingIntent pendingIntent, int id) {
    NotificationCompat.Builder builder =
        new NotificationCompat.Builder(this, sound.getChannelId());
    Notification notification;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // On Android 8 and later the channel, not the builder, controls sound and importance. The
      // channel is therefore created once per channel id with the chosen sound, and an existing
      // channel keeps the sound it was created with.
      if (notificationManager.getNotificationChannel(sound.getChannelId()) == null) {
        notificationManager.createNotificationChannel(
            NotificationUtils.INSTANCE.prepareNotificationChannel(
                this, sound.getChannelId(), sound, getLocale()));
      }

      builder.setChannelId(sound.getChannelId());
      builder.setDefaults(Notification.DEFAULT_ALL);
    }

    // Auto-cancel removes the notification when it is tapped; priority and the builder sound take
    // effect only below Android 8, where channels do not exist.
    builder
        .setVibrate(null)
        .setTicker(title)
        .setContentTitle(title)
        .setSmallIcon(R.drawable.push)
        .setContentText(text)
        .setPriority(Notification.PRIORITY_MAX)
        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        .setCategory(Notification.CATEGORY_ALARM)
        .setAutoCancel(true);

    // Default sounds are bundled raw resources chosen per voice language through
    // Tools.getVoiceResourceName. Any sound that has no resource name or is not marked default is
    // played from its stored path, which must parse as a URI.
    if (sound.getResourceName() != null && sound.isDefault()) {
      Uri alarmSound =
          FileUtils.resourceUri(
              this,
              FileUtils.getResourceIdFromStr(
                  this, "raw", Tools.getVoiceResourceName(sound.getResourceName(), getLocale())));
      builder.setSound(alarmSound);
    } else {
      Uri uri = Uri.parse(sound.getPath());
      builder.setSound(uri, AudioManager.STREAM_NOTIFICATION);
    }

    // Without a PendingIntent (bulk, booking, or SOS with bad extras), tapping only dismisses the
    // notification.
    if (pendingIntent != null) {
      builder.setContentIntent(pendingIntent);
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      builder.setStyle(new NotificationCompat.BigTextStyle());
    }

    // The screen is woken before the notification is posted.
    Tools.wakeScreen(this);
    notification = builder.build();
    notificationManager.notify(id, notification);
  }

  private String getLocale() {
    // An empty "voice_lang" falls back to the device language; for example, an empty value on a
    // device set to Russian yields "ru".
    String language =
        appPreferences.getText("voice_lang").isEmpty()
            ? Locale.getDefault().getLanguage()
            : appPreferences.getText("voice_lang");

    return language;
  }

  /**
   * Возвращает интент на экран смены, если водитель на смене, иначе на экран заставки
   */
  private Intent getIntentWorkShift() {
    Intent intent;
    // The shift screen is targeted only when "on_shift" is "1" and a current driver was loaded;
    // otherwise the splash screen receives the extras.
    if (appPreferences.getText("on_shift").equals("1")
        && currentDriver != null) {
      intent = new Intent(this, WorkShiftActivity.class);
    } else {
      intent = new Intent(this, SplashActivity.class);
    }
    intent.putExtra("called_from", "fb_get_intent_workshift");
    // SINGLE_TOP reuses the target activity when it is already on top and delivers the extras
    // through onNewIntent.
    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    return intent;
  }

  private void injectServiceComponent() {
    // The application's network component is passed in as a dependency, so the application object
    // must be an App; inject fills the three @Inject fields.
    DaggerFirebaseListenerServiceComponent.builder()
        .networkComponent(((App) getApplication()).getNetworkComponent())
        .build()
        .inject(this);
  }
}
