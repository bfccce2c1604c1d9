/*
 * Prepares the work screen and registers its notification sounds. initWorker resolves the voice
 * language, caches the current driver, passes the stored profile to the view and then builds or
 * refreshes seven Sound records. Each Sound is saved and, on Android 8.0 and later, turned into a
 * notification channel that the view registers. The cached driver and locale are shared state that
 * updateSound and loadBalance rely on, so initWorker has to run before either of them. loadBalance
 * fetches the balance asynchronously and writes the result back onto the cached driver.
 */
package com.dorlato.driver.screen.workscreen;

import android.app.NotificationChannel;
import android.content.Context;
import android.os.Build;

import com.dorlato.driver.R;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.data.entity.base.BaseResponse;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.entity.profile.Sound;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.network.response.BalanceResponse;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.screen.base.BasePresenter;
import com.dorlato.driver.utils.NotificationUtils;
import com.dorlato.driver.utils.Tools;

import io.reactivex.disposables.Disposable;

import java.util.Locale;

import javax.inject.Inject;

public class WorkPresenter extends BasePresenter implements WorkContract.IPresenter {

    @Inject
    public ProfileRepository profileRepository;

    @Inject
    public PreferencesRepository preferencesRepository;
    @Inject
    public CurrentDriverRepository currentDriverRepository;

    /**
     * Voice language code used to pick localized sound files; set only by initWorker.
     */
    String locale;
    /**
     * Cached by initWorker and reused by updateSound, loadBalance and getProfile, so these see the
     * driver as it was at init time.
     */
    private CurrentDriver currentDriver;
    private final WorkContract.IView view;

    @Inject
    WorkPresenter(WorkContract.IView view) {
        this.view = view;
    }

    @Override
    public void initWorker(Context context) {
        AppPreferences pref = new AppPreferences(context);
        // An empty stored "voice_lang" falls back to the device language, so the locale is the
        // device's "en" until the driver picks a voice language.
        locale = pref.getText("voice_lang").isEmpty() ? Locale.getDefault().getLanguage() : pref.getText("voice_lang");
        currentDriver = currentDriverRepository.getCurrentDriver();

        // The profile is fetched a second time for initParams; when no profile exists the view is
        // not initialised from it at all.
        if (profileRepository.getProfile(currentDriver) != null) {
            view.initParams(profileRepository.getProfile(currentDriver));
        }

        // Runs last because every Sound built here needs both locale and currentDriver.
        updateSound(context);
    }

    /**
     * Handles seven keys in turn with the same pattern: a missing record is created with a fresh
     * channel id, and an existing one has its file path re-resolved for the current locale. Each
     * one is then saved and given a channel.
     */
    private void updateSound(Context context) {
        Sound locFreeSound = preferencesRepository.getSound("ringtone_free_order");
        if (locFreeSound == null) {
            String name = "ringtone_free_order";
            String title = context.getString(R.string.notification_name_upd_free);
            // The channel id is a random double turned into text, such as "0.4821...", so a newly
            // created record never reuses an older channel id; the else branch leaves the stored
            // id untouched.
            String channelId = String.valueOf(Math.random());
            locFreeSound = new Sound(currentDriver.getDriverSign(), name, title, Tools.getResourcePath(context,"free_order" ,locale), channelId, true, "free_order");
        }else{
            // The record is read a second time rather than reusing the first result, and only its
            // path and resource name are updated.
            locFreeSound= preferencesRepository.getSound("ringtone_free_order");
            // Re-resolving the path on every start makes the sound follow a change of voice
            // language.
            locFreeSound.setPath(Tools.getResourcePath(context,"free_order" ,locale));
            locFreeSound.setResourceName("free_order");
        }
        handleSound(context, locFreeSound);
        Sound locPreOrderSound = preferencesRepository.getSound("ringtone_preorder");
        if (locPreOrderSound == null) {
            String name = "ringtone_preorder";
            String title = context.getString(R.string.notification_name_upd_pre);
            String channelId = String.valueOf(Math.random());
            locPreOrderSound = new Sound(currentDriver.getDriverSign(), name, title, Tools.getResourcePath(context, "pre_order",locale), channelId, true, "pre_order");
        }else{
            locPreOrderSound= preferencesRepository.getSound("ringtone_preorder");
            locPreOrderSound.setPath(Tools.getResourcePath(context, "pre_order",locale));
            locPreOrderSound.setResourceName("pre_order");
        }
        handleSound(context, locPreOrderSound);

        Sound locAssignFreeSound = preferencesRepository.getSound("ringtone_own");
        if (locAssignFreeSound == null) {
            String name = "ringtone_own";
            String title = context.getString(R.string.notification_name_assign_free);
            String channelId = String.valueOf(Math.random());
            locAssignFreeSound = new Sound(currentDriver.getDriverSign(), name, title, Tools.getResourcePath(context, "own",locale), channelId, true, "own");
        }else{
            locAssignFreeSound= preferencesRepository.getSound("ringtone_own");
            locAssignFreeSound.setPath(Tools.getResourcePath(context, "own",locale));
            locAssignFreeSound.setResourceName("own");
        }
        handleSound(context, locAssignFreeSound);

        Sound locRemovePreSound = preferencesRepository.getSound("ringtone_rejected");
        if (locRemovePreSound == null) {
            String name = "ringtone_rejected";
            String title = context.getString(R.string.notification_name_rem_reserver_free);
            String channelId = String.valueOf(Math.random());
            locRemovePreSound = new Sound(currentDriver.getDriverSign(), name, title, Tools.getResourcePath(context,"rejected",locale), channelId, true, "rejected");
        }else {
            locRemovePreSound = preferencesRepository.getSound("ringtone_rejected");
            locRemovePreSound.setPath(Tools.getResourcePath(context,"rejected",locale));
            locRemovePreSound.setResourceName("rejected");
        }
        handleSound(context, locRemovePreSound);

        Sound locRemindPreSound = preferencesRepository.getSound("ringtone_remind_preorder");
        if (locRemindPreSound == null) {
            String name = "ringtone_remind_preorder";
            String title = context.getString(R.string.notification_name_remind_pre);
            String channelId = String.valueOf(Math.random());
            locRemindPreSound = new Sound(currentDriver.getDriverSign(), name, title, Tools.getResourcePath(context,"remind_preorder",locale), channelId, true, "remind_preorder");
        }else {
            locRemindPreSound = preferencesRepository.getSound("ringtone_remind_preorder");
            locRemindPreSound.setPath(Tools.getResourcePath(context,"remind_preorder",locale));
            locRemindPreSound.setResourceName("remind_preorder");
        }
        handleSound(context, locRemindPreSound);

        Sound locMirimbaSound = preferencesRepository.getSound("ringtone_mirimba_chord");
        if (locMirimbaSound == null) {
            String name = "ringtone_mirimba_chord";
            String title = context.getString(R.string.notification_name_mirimba);
            // Unlike the other sounds this one points at a raw resource by its numeric id and does
            // not depend on locale.
            String uri = "android.resource://"
                    + context.getPackageName() + "/"
                    + R.raw.mirimba_chord;
            String channelId = String.valueOf(Math.random());
            locMirimbaSound = new Sound(currentDriver.getDriverSign(), name, title, uri, channelId, true, "mirimba_chord");
        }else{
            // An existing record keeps its stored path, so a changed raw resource id would not be
            // picked up here.
            locMirimbaSound= preferencesRepository.getSound("ringtone_mirimba_chord");
        }
        // Set in both branches, so new and stored records end up with the same resource name.
        locMirimbaSound.setResourceName("mirimba_chord");
        handleSound(context, locMirimbaSound);

        Sound locSos = preferencesRepository.getSound("ringtone_sos");
        if (locSos == null) {
            String name = "ringtone_sos";
            String title = context.getString(R.string.notification_name_sos);
            String channelId = String.valueOf(Math.random());
            locSos = new Sound(currentDriver.getDriverSign(), name, title, Tools.getResourcePath(context,"sos",locale), channelId, true, "sos");
        }else{
            locSos= preferencesRepository.getSound("ringtone_sos");
            locSos.setPath(Tools.getResourcePath(context,"sos",locale));
            locSos.setResourceName("sos");
        }
        handleSound(context, locSos);

    }

    /**
     * Calls save on the sound before building the channel, so the record is stored even on
     * versions without channels.
     */
    private void handleSound(Context context, Sound sound) {
        sound.save();
        // NotificationChannel exists only from API 26, so older devices only store the sound and
        // create no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationUtils.INSTANCE.prepareNotificationChannel(context, sound.getChannelId(), sound,locale);
            view.createNotificationChannel(sound, channel);
        }
    }

    /**
     * Reads the current driver from the repository rather than the cached field, so this works
     * even before initWorker.
     */
    @Override
    public boolean checkTripAvailable() {
        Profile profile = profileRepository.getProfile(currentDriverRepository.getCurrentDriver());
        // False when no profile exists; any nonzero showTrip value, including negatives, counts as
        // available.
        return profile != null && profile.getShowTrip() != 0 ;
    }

    /**
     * Must run after initWorker, because it dereferences the cached currentDriver for the driver
     * and its city id.
     */
    @Override
    public void loadBalance() {
        profileRepository.loadBalance(currentDriver,currentDriver.getCityId() , new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable disposable) {

            }

            @Override
            public void onSuccess(BaseResponse response) {
                // A failed cast or a missing result is caught here, so the driver keeps its old
                // balance and currency and is not saved.
                try{
                    BalanceResponse balanceResponse = (BalanceResponse) response;
                    currentDriver.setBalance(balanceResponse.getResult().getValue());
                    currentDriver.setCurrency(balanceResponse.getResult().getCurrency());
                    currentDriver.save();
                }catch (Exception exception){
                    exception.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network error is only printed; the view is not told.
                e.printStackTrace();
            }

            @Override
            public void onPostExecute() {

            }
        });
    }

    public Profile getProfile() {
        return profileRepository.getProfile(currentDriver);
    }

    public CurrentDriver getCurrentDriver() {
        return currentDriver;
    }

    /**
     * Clears profile repository state when the view is torn down.
     */
    @Override
    public void onDestroyView() {
        profileRepository.clear();
    }

}
