/*
 * Lets the driver pick a notification sound for each event, toggle two push preferences and choose
 * a voice language. onCreateDialog inflates and binds the views, restores the switches from
 * AppPreferences and highlights the saved voice. onActivityCreated then builds one row per Sound
 * from PreferencesRepository: as notification channels on Android 8 and above, as plain rows below
 * that. Editing a row stores its channel id and desc in fields and launches a picker.
 * onActivityResult hands the picked URI to setSound, which saves the Sound, replaces the channel
 * on 8 and above, and previews the sound.
 */
package com.dorlato.driver.screen.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlato.driver.R;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.profile.Sound;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;

import java.io.File;
import java.util.List;

public class NotificationManagerDialog extends DialogFragment {
    /**
     * Request code that ties the picker started in getSoundPath to the result handled in
     * onActivityResult.
     */
    private static final int REQ_PICK_AUDIO = 10001;

    /**
     * Set by the one-argument constructor, or to the host activity in onCreateDialog when missing.
     * Picking, previewing and the toasts all need it.
     */
    private Activity context;
    /**
     * Fetched in onCreateDialog only when still null, and used for every channel lookup, creation
     * and deletion on Android 8 and above.
     */
    private NotificationManager notificationManager;
    /**
     * Sounds shown as rows. setSound finds a sound's row in llChannels by its tag, the Sound's
     * desc.
     */
    private List<Sound> list;
    /**
     * Set by getSoundPath and read back in onActivityResult on Android 8 and above as the id of
     * the channel to replace, so it carries the edited row across the picker round trip.
     */
    private String channelId;
    /**
     * Desc of the row being edited or reset. setSound loads the Sound by it and setResetVisibility
     * finds the row by it, so each row listener sets it before calling either one.
     */
    private String description;

    @BindView(R.id.ll_channels)
    LinearLayout llChannels;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.country_container)
    LinearLayout llCountryContainer;

    @BindView(R.id.voice_ru)
    ImageView voiceRu;

    @BindView(R.id.voice_de)
    ImageView voiceDe;

    @BindView(R.id.voice_en)
    ImageView voiceEn;

    @BindView(R.id.ll_push_free_out)
    LinearLayout llPushFreeOut;

    @BindView(R.id.ll_push_pre_out)
    LinearLayout llPushPreOut;

    @BindView(R.id.sw_push_free)
    Switch swPushFree;

    @BindView(R.id.sw_push_pre)
    Switch swPushPre;

    /**
     * These three are created in onCreateDialog. showChannels and showNotifications run later from
     * onActivityCreated and depend on them being set.
     */
    private AppPreferences appPreferences;

    private CurrentDriver currentDriver;
    private PreferencesRepository preferencesRepository;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the AlertDialog built below supplies the window.
        @SuppressLint("InflateParams") View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_notification_manager, null);
        ButterKnife.bind(this, view);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogStyle);
        builder.setView(view);

        if (notificationManager == null) {
            notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (context == null) {
            context = getActivity();
        }

        appPreferences = new AppPreferences(getActivity());
        currentDriver = new CurrentDriverRepository().getCurrentDriver();
        preferencesRepository = new PreferencesRepository();

        // The title wording depends on whether the rows will be system notification channels,
        // which exist only on Android 8 and above.
        tvTitle.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? R.string.notification_manager_channels_title : R.string.notification_manager_default_title);

        // Closes the dialog when a press lands on the title's right compound drawable (index 2 of
        // left, top, right, bottom). For example, with a 600 px title and a 48 px icon, a press at
        // x ≥ 552 dismisses, and returning true consumes the touch.
        tvTitle.setOnTouchListener((v, event) -> {
            int DRAWABLE_RIGHT = 2;

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (event.getX() >= (tvTitle.getWidth() - tvTitle.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                    dismiss();
                    return true;
                }
            }
            return false;
        });

        // Only the stored value "1" checks the switch; an empty or any other value leaves it
        // unchecked.
        if (appPreferences.getText("pref_push_out_free").equals("1")) {
            swPushFree.setChecked(true);
        }

        if (appPreferences.getText("pref_push_out_pre").equals("1")) {
            swPushPre.setChecked(true);
        }

        // Cycles the stored flag: an empty value or "0" becomes "1" and checks the switch, and "1"
        // becomes "0" and unchecks it. The preference is the source of truth, and the switch only
        // mirrors it.
        llPushFreeOut.setOnClickListener(v -> {
            if (appPreferences.getText("pref_push_out_free").isEmpty()) {
                appPreferences.saveText("pref_push_out_free", "1");
                swPushFree.setChecked(true);
            } else {
                if (appPreferences.getText("pref_push_out_free").equals("0")) {
                    appPreferences.saveText("pref_push_out_free", "1");
                    swPushFree.setChecked(true);
                } else {
                    appPreferences.saveText("pref_push_out_free", "0");
                    swPushFree.setChecked(false);
                }
            }
        });

        llPushPreOut.setOnClickListener(v -> {
            if (appPreferences.getText("pref_push_out_pre").isEmpty()) {
                appPreferences.saveText("pref_push_out_pre", "1");
                swPushPre.setChecked(true);
            } else {
                if (appPreferences.getText("pref_push_out_pre").equals("0")) {
                    appPreferences.saveText("pref_push_out_pre", "1");
                    swPushPre.setChecked(true);
                } else {
                    appPreferences.saveText("pref_push_out_pre", "0");
                    swPushPre.setChecked(false);
                }
            }
        });


        // Highlights the saved language before the flag listeners are attached, so the dialog
        // opens showing the current choice.
        checkVoiceLang();

        voiceRu.setOnClickListener(this::onVoiceClick);
        voiceEn.setOnClickListener(this::onVoiceClick);
        voiceDe.setOnClickListener(this::onVoiceClick);

        return builder.create();
    }

    private void onVoiceClick(View view) {
        // The clicked view's tag is stored as the language code, and checkVoiceLang then compares
        // the container children's tags against that value.
        appPreferences.saveText("voice_lang", view.getTag().toString());
        checkVoiceLang();
    }

    private void checkVoiceLang() {
        // Every child of the container needs a tag, because getTag().toString() is called on each
        // one. Only the child whose tag equals the saved voice_lang gets the highlight drawable;
        // all others turn transparent.
        for (int i = 0; i < llCountryContainer.getChildCount(); i++) {
            String lang = appPreferences.getText("voice_lang");
            if (!llCountryContainer.getChildAt(i).getTag().toString().equals(lang)) {
                llCountryContainer.getChildAt(i).setBackgroundColor(requireActivity().getResources().getColor(android.R.color.transparent));
            } else {
                llCountryContainer.getChildAt(i).setBackground(requireActivity().getResources().getDrawable(R.drawable.background_push_event));
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Channel rows need the NotificationChannel API, which only exists from Android 8.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            showChannels();
        else
            showNotifications();
    }

    /**
     * A public no-argument constructor lets the framework recreate the fragment; context is then
     * filled in by onCreateDialog.
     */
    public NotificationManagerDialog() {
    }

    public NotificationManagerDialog(Activity context) {
        this.context = context;
    }

    @SuppressLint("InflateParams")
    private void showNotifications() {
        list = preferencesRepository.getSounds(currentDriver.getDriverSign());

        for (final Sound sound : list) {
            final View view = getLayoutInflater().inflate(R.layout.item_notification_channel, null, false);

            TextView channelName = view.findViewById(R.id.channel_name);
            channelName.setText(String.format("%s %s", getString(R.string.notification_event_name), sound.getName()));
            // The desc tag is what setResetVisibility uses to find this row later.
            view.setTag(sound.getDesc());
            channelName.setTextSize(18);

            // The reset button shows only when a custom path is stored; an empty path means the
            // default sound.
            if (sound.getCustomPath().length() > 0) {
                view.findViewById(R.id.btn_reset_sound).setVisibility(View.VISIBLE);
            }
            view.findViewById(R.id.btn_edit_channel).setVisibility(View.GONE);
            view.findViewById(R.id.btn_reset_sound).setOnClickListener(view1 -> {
                description = sound.getDesc();
                // A null URI makes setSound store an empty custom path and mark the Sound as
                // default.
                setSound(sound.getChannelId(), null);
            });

            view.findViewById(R.id.btn_edit_sound).setOnClickListener(view2 -> {
                description = sound.getDesc();
                getSoundPath(sound.getChannelId());
            });

            view.findViewById(R.id.btn_edit_sound).setOnLongClickListener(v13 -> {
                // Long press previews the Sound's current path without changing anything.
                previewSound(Uri.parse(sound.getPath()), sound.isDefault());
                return true;
            });

            llChannels.addView(view);
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    @SuppressLint("InflateParams")
    private void showChannels() {
        // Cleared first because this method runs again after every reset and every pick, so each
        // rebuild would otherwise duplicate the rows.
        llChannels.removeAllViews();

        list = preferencesRepository.getSounds(currentDriver.getDriverSign());

        for (final Sound sound : list) {
            // Creates a missing channel from the Sound's id, name and path, so the lookups below
            // return a channel.
            if (notificationManager.getNotificationChannel(sound.getChannelId()) == null) {
                createNotificationChannel(sound.getChannelId(), sound.getName(), sound.getPath());
            }
            final View view = getLayoutInflater().inflate(R.layout.item_notification_channel, null, false);

            TextView channelName = view.findViewById(R.id.channel_name);

            // The label uses the name stored in the system channel, not the Sound's name.
            channelName.setText(String.format("%s %s", getString(R.string.notification_event_name), notificationManager.getNotificationChannel(sound.getChannelId()).getName()));
            view.setTag(sound.getDesc());
            channelName.setTextSize(18);

            if (sound.getCustomPath().length() > 0) {
                view.findViewById(R.id.btn_reset_sound).setVisibility(View.VISIBLE);
            }
            view.findViewById(R.id.btn_edit_channel).setOnClickListener(view12 -> openChannelSettings(sound.getChannelId()));

            view.findViewById(R.id.btn_reset_sound).setOnClickListener(view13 -> {
                description = sound.getDesc();
                setSound(sound.getChannelId(), null);
                // Rebuilt so that each row's listeners pick up the new channel id that setSound
                // just saved.
                showChannels();
            });

            view.findViewById(R.id.btn_edit_sound).setOnClickListener(view1 -> {
                description = sound.getDesc();
                getSoundPath(sound.getChannelId());
            });

            view.findViewById(R.id.btn_edit_sound).setOnLongClickListener(view14 -> {
                previewSound(Uri.parse(sound.getPath()), sound.isDefault());
                return true;
            });

            // The channel with id "1" is still created above, but it gets no row.
            if (!notificationManager.getNotificationChannel(sound.getChannelId()).getId().equals("1")) {

                llChannels.addView(view);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(String id, String name, String path) {
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        channel.setSound(Uri.parse(path), attributes);
        notificationManager.createNotificationChannel(channel);
    }

    private void getSoundPath(String channelId) {
        // Saved for onActivityResult, which receives only the picked URI.
        this.channelId = channelId;

        Intent intent;
        //  Разрешаем только аудио файлы
        intent = new Intent();
        intent.setType("audio/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        // Availability is checked with the audio GET_CONTENT intent even when the ringtone picker
        // is launched instead; with no matching app, only a toast is shown.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // для версии 8 и выше используем intent.ACTION_GET_CONTENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startActivityForResult(Intent.createChooser(intent, context.getString(R.string.notification_manager_choose_audio)), REQ_PICK_AUDIO);
            }
            // для версий ниже 8 используем "android.intent.action.RINGTONE_PICKER"
            else {
                intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, context.getString(R.string.notification_manager_choose_audio));
                // A null existing URI starts the picker with nothing preselected.
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
                startActivityForResult(intent, REQ_PICK_AUDIO);
            }
        } else {
            Toast.makeText(context, context.getString(R.string.activeorder_has_no_app_sound_picker), Toast.LENGTH_LONG).show();
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private void openChannelSettings(String channelId) {
        // Opens the system settings page for one channel of this app, where the user can change
        // its sound and other options.
        Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName())
                .putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
        startActivity(intent);
    }

    private void setSound(String id, Uri uri) {
        // On Android 8 and above it saves the Sound with a new channel id, deletes the old channel
        // and creates a replacement with the chosen or default sound, then opens that channel's
        // settings. Below 8 it only updates the stored Sound and the reset button. Both branches
        // end with a preview of the given URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = notificationManager.getNotificationChannel(id);
            // A channel's sound can't be changed after creation, so it is recreated under a new id
            float soundId = Float.parseFloat(id) + 1;
            // Found by driver sign and description, so the caller must have set description first.
            Sound sound = preferencesRepository.getSound(currentDriver.getDriverSign(), description);

            sound.setChannelId(String.valueOf(soundId));
            sound.setCustomPath(uri != null ? uri.getPath() : "");
            sound.setDefault(uri == null);
            sound.save();

            setResetVisibility(View.VISIBLE);

            // The old channel is deleted before the replacement is created, so only one channel
            // exists per Sound.
            notificationManager.deleteNotificationChannel(channel.getId());

            NotificationChannel newChannel = new NotificationChannel(String.valueOf(soundId), channel.getName(), NotificationManager.IMPORTANCE_HIGH);

            newChannel.setLockscreenVisibility(channel.getLockscreenVisibility());
            // With a null URI (a reset), the replacement channel falls back to the Sound's own
            // path.
            newChannel.setSound(uri != null ? uri : Uri.parse(sound.getPath()), new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            newChannel.setBypassDnd(true);
            newChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            newChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(newChannel);
            Toast.makeText(context, context.getString(R.string.notification_should_setup_channel), Toast.LENGTH_LONG).show();
            if(getActivity() != null) {
                // Sends the user to the new channel's settings, since the recreated channel starts
                // from the values set here.
                getActivity().runOnUiThread(() -> openChannelSettings(sound.getChannelId()));
            }
        } else {
            Sound sound = preferencesRepository.getSound(currentDriver.getDriverSign(), description);
            sound.setCustomPath(uri != null ? "content://media" + uri.getPath() : "");
            sound.setDefault(uri == null ? true : false);
            sound.save();

            //  Проверяем изменился ли звук
            //  Если да, то кнопка сброса отображается, иначе она прячется
            //  Если звук был сброшен, то запускаем стандартный звук для канала
            if (uri != null) {
                setResetVisibility(View.VISIBLE);
            } else {
                previewSound(Uri.parse(sound.getPath()), sound.isDefault());
                setResetVisibility(View.GONE);
            }
        }
        // On a reset this is null, and previewSound then does nothing.
        previewSound(uri, false);
    }

    private void setResetVisibility(int visibility) {
        // Finds the edited row by its desc tag; if no row carries that tag, nothing changes.
        View row = llChannels.findViewWithTag(description);
        if (row != null) {
            row.findViewById(R.id.btn_reset_sound).setVisibility(visibility);
        }
    }

    /**
     * Holds only the most recent preview. Each preview releases and replaces the previous one, and
     * onDestroy stops and releases this one.
     */
    private MediaPlayer player;

    /**
     * A null uri is ignored. Non-default sounds without a scheme are treated as file paths and
     * wrapped in a file URI; the others are used as given. Playback starts once async prepare
     * completes, and errors are only printed.
     */
    private void previewSound(Uri uri, boolean isDefault) {
        if (uri != null) {
            try {
                if (player != null) {
                    player.release();
                }
                player = new MediaPlayer();
                player.setDataSource(context, !isDefault && uri.getScheme() == null ? Uri.fromFile(new File(uri.getPath())) : uri);
                player.setLooping(false);
                player.setOnPreparedListener(mp -> mp.start());
                player.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the audio picker's request code, and only a successful result that carries
        // data; a cancel leaves everything unchanged.
        if (requestCode == REQ_PICK_AUDIO) {
            if (data != null && resultCode == Activity.RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // GET_CONTENT returns the chosen audio as the intent's data URI. The rows are
                    // then rebuilt so that they hold the new channel ids.
                    setSound(this.channelId, data.getData());
                    showChannels();
                } else {
                    // The ringtone picker returns its choice in an extra. The id argument is not
                    // read on this branch, and a null extra is handled by setSound as a reset.
                    setSound("", data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops only a player that is playing, then releases any player so that the preview does
        // not outlive the dialog.
        if (player != null && player.isPlaying())
            player.stop();
        if (player != null)
            player.release();
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismisses the dialog itself before the fragment's own dismiss handling runs.
        dialog.dismiss();
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment only when it is not already added, which prevents a second copy.
        // commitAllowingStateLoss keeps the call from throwing after the host has saved its state.
        if (!this.isAdded()) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        }
    }
}
