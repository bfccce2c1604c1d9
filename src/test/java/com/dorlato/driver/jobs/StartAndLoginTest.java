/*
 * Covers start-up routing and the login flows under Robolectric, against Host's stub server.
 * SplashActivity is set up again and again with different stored state (no push token, a stored
 * account, an open shift), and each test reads from the shadow application which activity or
 * service was started; Host.startNext is then given the class expected next. Login tests fill in
 * RegistrationActivity, EntranceActivity and EntranceEditActivity and compare stub-server request
 * counts taken before and after each tap, so they hold however many requests earlier steps made.
 * The ActiveAndroid tables CurrentDriver and ServiceInfo are read to confirm what was stored, and
 * helpers wait for a new profile load to know the work screen is ready.
 */
package com.dorlato.driver.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;

import com.activeandroid.query.Select;
import com.dorlato.driver.Host;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.ServiceInfo;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.services.FirebaseListenerService;
import com.dorlato.driver.data.services.MainService;
import com.dorlato.driver.screen.base.views.Pinview;
import com.dorlato.driver.screen.entrancescreen.EntranceActivity;
import com.dorlato.driver.screen.entrancescreen.RegistrationActivity;
import com.dorlato.driver.screen.entrancescreen.entranceedit.EntranceEditActivity;
import com.dorlato.driver.screen.entrancescreen.registration_sms.RegistrationSmsFragment;
import com.dorlato.driver.screen.entrancescreen.registration_with_domain.RegistrationDomainFragment;
import com.dorlato.driver.screen.splashscreen.SplashActivity;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start-up routing and logging in. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    /** The device has Google Play services (Robolectric has none, and the check wants Google's signature). */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    /**
     * Runs once after the last test of the class, so the stub server is shared by its tests.
     */
    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    /** No push token → Repeat/Close dialog; then registration, work screen, account list, shift. */
    @Test
    @Config(shadows = PlayServicesPresent.class, instrumentedPackages = "com.google.android.gms.common")
    public void startRoutesByStoredState() {
        Application app = RuntimeEnvironment.getApplication();
        // The return value is dropped; the call only makes sure the stub server exists before the
        // splash screen runs.
        Host.server();
        // What the startup provider of the manifest does before the app runs.
        AppInitializer.getInstance(app).initializeComponent(WorkManagerInitializer.class);
        // Location is granted up front, as firstStart also does, so routing does not stop at a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        Robolectric.buildActivity(SplashActivity.class).setup();
        // A condition that is never true runs the main thread for the whole second; the 3 s
        // advance then takes the start screen past its wait.
        Host.waitUntil(() -> false, 1000);
        Host.advance(3000);
        // With no push token stored, the start screen shows this dialog and starts nothing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.error_connecting_to_google),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(app).peekNextStartedActivity());
        // The push service hands the token over; the driver taps Repeat.
        Robolectric.setupService(FirebaseListenerService.class).onNewToken("token-of-this-device");
        // Repeat is this dialog's negative button; with the token now handed over, the retry leads
        // to registration.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.advance(3000);
        Host.startNext(RegistrationActivity.class);

        // The profile-load count is taken after this login, so awaitWorkScreen below waits for the
        // load made by the new work screen.
        WorkActivity work = loggedIn("101", "1234");
        int loads = profileLoads();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Host.startNext(WorkActivity.class);
        awaitWorkScreen(loads);
        // A stored account with no open shift goes to the work screen without starting any
        // service.
        assertNull(shadowOf(app).getNextStartedService());

        // rl_second_menu_7 opens the account list.
        work.findViewById(R.id.rl_second_menu_7).performClick();
        Host.startNext(EntranceActivity.class);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Host.advance(3000);
        // The account list opens once, though both of the start screen's 3 s waits end together.
        assertEquals(EntranceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).peekNextStartedActivity());

        // A shift open for the stored driver (what starting a shift stores).
        CurrentDriver driver = new Select().from(CurrentDriver.class).where("driverSign = ?", "101").executeSingle();
        driver.setActive(true);
        driver.setWorkerShiftId("1");
        driver.save();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Checked right after setup, with no time advanced: with an open shift the start screen
        // starts MainService and the shift screen at once.
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent shift = shadowOf(app).getNextStartedActivity();
        assertEquals(WorkShiftActivity.class.getName(), shift.getComponent().getClassName());
        // The shift screen is told it was opened from the start screen through the "called_from"
        // extra.
        assertEquals("splash_act", shift.getStringExtra("called_from"));
    }

    /** An empty field and the same account twice send nothing; the login stores the account. */
    @Test
    public void loginStoresAccountAndRefusesEmptyFieldOrSameAccount() {
        Application app = RuntimeEnvironment.getApplication();
        // Baselines for logins and requests are taken first so the checks hold whatever earlier
        // steps sent.
        int logins = Host.server().state().driver("101").logins;
        RegistrationActivity registration = firstStart();
        int requests = Host.server().requests("auth_worker").size();
        ((EditText) registration.findViewById(R.id.et_sign)).setText("101");
        // With the password left empty, the error is set on the password field and no auth_worker
        // request goes out.
        registration.findViewById(R.id.btn_save).performClick();
        Host.waitUntil(() -> false, 300);
        assertEquals(app.getString(R.string.error_edittext_empty),
                String.valueOf(((EditText) registration.findViewById(R.id.et_password)).getError()));
        assertEquals(requests, Host.server().requests("auth_worker").size());

        ((EditText) registration.findViewById(R.id.et_password)).setText("1234");
        int loads = profileLoads();
        registration.findViewById(R.id.btn_save).performClick();
        // The login reply is asynchronous, so the test waits up to 10 s for the next activity to
        // be started.
        assertTrue(Host.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        WorkActivity work = Host.startNext(WorkActivity.class);
        awaitWorkScreen(loads);
        // Exactly one more login must be counted for driver 101 on the stub server.
        assertEquals(logins + 1, Host.server().state().driver("101").logins);
        // The first ServiceInfo row must belong to driver 101.
        assertEquals("101", new Select().from(ServiceInfo.class).<ServiceInfo>executeSingle().getDriverSign());

        work.findViewById(R.id.rl_second_menu_7).performClick();
        EntranceActivity entrance = Host.startNext(EntranceActivity.class);
        // The fab leads back to the registration screen to add a further account.
        entrance.findViewById(R.id.fab).performClick();
        registration = Host.startNext(RegistrationActivity.class);
        ((EditText) registration.findViewById(R.id.et_sign)).setText("101");
        ((EditText) registration.findViewById(R.id.et_password)).setText("1234");
        registration.findViewById(R.id.btn_save).performClick();
        Host.waitUntil(() -> false, 300);
        // The duplicate is refused with the already-exists message among the visible texts.
        assertTrue(texts(registration).contains(app.getString(R.string.error_driver_exist)));
        // requests + 1 counts only the earlier successful login, so the duplicate attempt sent no
        // auth_worker request.
        assertEquals(requests + 1, Host.server().requests("auth_worker").size());
    }

    /** Driver 102's profile asks for the password: a wrong one is refused, the right one opens work. */
    @Test
    public void storedAccountAsksForPasswordWhenProfileSaysSo() {
        Application app = RuntimeEnvironment.getApplication();
        WorkActivity work = loggedIn("102", "5678");
        work.findViewById(R.id.rl_second_menu_7).performClick();
        EntranceActivity entrance = Host.startNext(EntranceActivity.class);
        assertTrue(texts(entrance).contains("102, Smirnova Anna Olegovna"));

        // Tapping the stored account opens the password dialog, because driver 102's profile asks
        // for it.
        entrance.findViewById(R.id.fl_next).performClick();
        enterPassword("0000");
        // A wrong password gives a toast and no screen is started.
        assertEquals(app.getString(R.string.error_incorrect_password), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).peekNextStartedActivity());

        entrance.findViewById(R.id.fl_next).performClick();
        int loads = profileLoads();
        enterPassword("5678");
        Host.advance(300);
        Host.startNext(WorkActivity.class);
        awaitWorkScreen(loads);
        // After the right password, driver 102's stored row is marked active.
        assertTrue(new Select().from(CurrentDriver.class).where("driverSign = ?", "102").<CurrentDriver>executeSingle().getActive());
    }

    /** An empty password is refused, a new one is stored, and deleting the account asks the server. */
    @Test
    public void storedAccountPasswordEditAndDelete() {
        Application app = RuntimeEnvironment.getApplication();
        loggedIn("101", "1234").findViewById(R.id.rl_second_menu_7).performClick();
        EntranceActivity entrance = Host.startNext(EntranceActivity.class);
        entrance.findViewById(R.id.fl_edit).performClick();
        EntranceEditActivity edit = Host.startNext(EntranceEditActivity.class);
        // The edit screen opens with the stored callsign filled in.
        assertEquals("101", ((EditText) edit.findViewById(R.id.edittext_nickname)).getText().toString());
        // Saving with the password field empty sets the empty-field error and starts nothing.
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals(app.getString(R.string.error_edittext_empty),
                String.valueOf(((EditText) edit.findViewById(R.id.et_password)).getError()));
        assertNull(shadowOf(app).peekNextStartedActivity());

        // Mistake: a callsign with no stored account; nothing is saved and the buttons work again.
        ((EditText) edit.findViewById(R.id.edittext_nickname)).setText("999");
        ((EditText) edit.findViewById(R.id.et_password)).setText("4321");
        edit.findViewById(R.id.btn_save).performClick();
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertTrue(edit.findViewById(R.id.btn_save).isEnabled());
        // The first stored CurrentDriver row keeps its old password after the refused save.
        assertEquals("1234", new Select().from(CurrentDriver.class).<CurrentDriver>executeSingle().getPassword());

        ((EditText) edit.findViewById(R.id.edittext_nickname)).setText("101");
        // With the stored callsign back, the new password is saved and the account list returns.
        edit.findViewById(R.id.btn_save).performClick();
        entrance = Host.startNext(EntranceActivity.class);
        assertEquals("4321", new Select().from(CurrentDriver.class).<CurrentDriver>executeSingle().getPassword());

        entrance.findViewById(R.id.fl_edit).performClick();
        edit = Host.startNext(EntranceEditActivity.class);
        int deletes = Host.server().requests("clear_information_after_worker_delete").size();
        // Deleting sends one clear request, empties both tables and returns to registration.
        edit.findViewById(R.id.btn_delete).performClick();
        assertTrue(Host.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        Host.startNext(RegistrationActivity.class);
        assertEquals(deletes + 1, Host.server().requests("clear_information_after_worker_delete").size());
        assertEquals(0, new Select().from(ServiceInfo.class).execute().size());
        assertEquals(0, new Select().from(CurrentDriver.class).execute().size());
    }

    /** The SMS login and the typed-domain login, shown in the registration screen by the host. */
    @Test
    public void smsAndDomainLoginStoreTheAccount() {
        Application app = RuntimeEnvironment.getApplication();
        RegistrationActivity registration = firstStart();
        // commitNow swaps the fragment synchronously, so its views can be found on the next line.
        registration.getSupportFragmentManager().beginTransaction()
                .replace(R.id.reg_container, new RegistrationSmsFragment()).commitNow();
        ((EditText) registration.findViewById(R.id.edt_phone_number)).setText("9000000101");
        Host.waitUntil(() -> false, 300);
        registration.findViewById(R.id.btn_continue).performClick();
        // The code input appears only after the stub server answers the phone number, up to 10 s
        // later.
        assertTrue(Host.waitUntil(() -> registration.findViewById(R.id.ll_code_input).getVisibility() == View.VISIBLE, 10000));
        ((Pinview) registration.findViewById(R.id.pinview)).setValue(Host.server().state().lastSmsCode("101"));
        int loads = profileLoads();
        registration.findViewById(R.id.btn_send).performClick();
        assertTrue(Host.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        Host.startNext(WorkActivity.class);
        awaitWorkScreen(loads);
        assertNotNull(new Select().from(CurrentDriver.class).where("driverSign = ?", "101").executeSingle());

        // A second registration screen is built directly, without going through the start screen.
        RegistrationActivity second = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        second.getSupportFragmentManager().beginTransaction()
                .replace(R.id.reg_container, new RegistrationDomainFragment()).commitNow();
        ((EditText) second.findViewById(R.id.edittext_host)).setText(" Dorlato ");
        ((EditText) second.findViewById(R.id.edittext_nickname)).setText("102");
        ((EditText) second.findViewById(R.id.et_password)).setText("5678");
        loads = profileLoads();
        second.findViewById(R.id.button_addservice).performClick();
        assertTrue(Host.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        Host.startNext(WorkActivity.class);
        awaitWorkScreen(loads);
        CurrentDriver driver = new Select().from(CurrentDriver.class).where("driverSign = ?", "102").executeSingle();
        assertEquals("dorlato", driver.getTenant());
        // The SMS step must have reached the server through its own request type.
        assertFalse(Host.server().requests("auth_worker_by_sms").isEmpty());
    }

    /** The host's start: push token handed over, location granted, launcher run to the registration. */
    private static RegistrationActivity firstStart() {
        Application app = RuntimeEnvironment.getApplication();
        Host.server();
        // Permission and push token are in place before the start screen runs, so it routes
        // straight to registration after its 3 s wait.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.setupService(FirebaseListenerService.class).onNewToken("token-of-this-device");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Host.advance(3000);
        return Host.startNext(RegistrationActivity.class);
    }

    /** Logs the driver in and waits, as the driver would, until the work screen has loaded the profile. */
    private static WorkActivity loggedIn(String callsign, String password) {
        int loads = profileLoads();
        WorkActivity work = Host.loginAs(callsign, password);
        awaitWorkScreen(loads);
        return work;
    }

    private static int profileLoads() {
        // Counts the profile requests the stub server has seen so far; comparing with an earlier
        // count shows a new load.
        return Host.server().requests("get_worker_profile").size();
    }

    /** Runs the main thread until the work screen opened after {@code loadsBefore} has its profile. */
    private static void awaitWorkScreen(int loadsBefore) {
        // Fails if no new profile load arrives within 10 s, then runs the main thread a further
        // second so the screen can handle the reply.
        assertTrue(Host.waitUntil(() -> profileLoads() > loadsBefore, 10000));
        Host.waitUntil(() -> false, 1000);
    }

    private static void enterPassword(String password) {
        // The latest dialog is the password dialog; its positive button submits, and 100 ms lets
        // the check run.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitUntil(() -> false, 100);
    }

    /** The texts of the visible text views of the activity's window. */
    private static List<String> texts(Activity activity) {
        List<String> into = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), into);
        return into;
    }

    private static void collect(View view, List<String> into) {
        // A view that is not VISIBLE is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // TextView subclasses such as EditText and Button are collected too, in tree order,
            // parent before children.
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
