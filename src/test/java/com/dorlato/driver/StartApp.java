package com.dorlato.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlato.driver.data.services.FirebaseListenerService;
import com.dorlato.driver.screen.splashscreen.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the host starts the stand-in backend, runs App and the launcher
 * SplashActivity, follows the app to the screen it opens, prints that screen's class and visible
 * texts and saves it as target/screen.png. With -Dstart.login=CALLSIGN:PASSWORD the driver logs in
 * first and the launcher then runs again. Not a test: surefire's default includes skip it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.server();
        String login = System.getProperty("start.login");
        if (login != null && login.contains(":")) {
            String[] parts = login.split(":", 2);
            Host.loginAs(parts[0], parts[1]).finish();
            while (shadowOf(app).getNextStartedActivity() != null) {
                // the screens the work screen asked for belong to the run before the restart
            }
        } else {
            // The host hands the app its push token, as the device's push service would.
            Robolectric.setupService(FirebaseListenerService.class).onNewToken("token-of-this-device");
        }
        Robolectric.buildActivity(SplashActivity.class).setup();
        Host.advance(3000);
        Activity screen = null;
        for (Intent next; (next = shadowOf(app).peekNextStartedActivity()) != null
                && next.getComponent() != null
                && next.getComponent().getPackageName().equals(app.getPackageName()); ) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            screen = Host.startNext(type);
            Host.waitUntil(() -> false, 1500);
        }
        if (screen == null) {
            throw new AssertionError("the launcher opened no screen");
        }
        View decor = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        File png = new File("target/screen.png");
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder report = new StringBuilder("\n=== Screen: ").append(screen.getClass().getName()).append('\n');
        for (String text : texts) {
            report.append("  | ").append(text).append('\n');
        }
        report.append("=== Screenshot: ").append(png.getAbsolutePath()).append('\n');
        System.out.println(report);
    }

    private static void collectTexts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                into.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), into);
            }
        }
    }
}
