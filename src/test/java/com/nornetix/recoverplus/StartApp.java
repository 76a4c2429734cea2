/*
 * Starts the app from its launcher intent and follows every screen it opens by itself, saving a
 * PNG of each one. It first sets up a device state: notification listener access for the app's own
 * listener component, granted storage permissions, and a status folder that holds one real JPEG
 * and one empty MP4. Each pass of the loop pauses and stops the previous screen, builds the next
 * activity from the current intent and draws its decor view. It then advances the paused clock for
 * up to 30 seconds while it waits for an intent aimed at the app's own package.
 */
package com.nornetix.recoverplus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README): starts the app as the launcher does, lets its timers and
 * callbacks run, follows each activity it starts and writes a PNG of each screen to
 * target/screens. Not part of the ordinary test run; run it with mvn -B test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's state: notification access, storage permissions, a status folder.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + app.getPackageName() + ".messages.ToolsNoti");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        Bitmap status = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        status.eraseColor(Color.rgb(0x25, 0xD3, 0x66));
        try (FileOutputStream out = new FileOutputStream(new File(statuses, "status1.jpg"))) {
            // The image is a real 64 by 64 JPEG. The video file created next is left empty.
            status.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        new File(statuses, "status2.mp4").createNewFile();

        File folder = new File("target/screens");
        folder.mkdirs();
        System.out.println("Screens are written to " + folder.getAbsolutePath());

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> previous = null;
        // n numbers the screens from 1 and begins each file name, so the PNGs sort in the order
        // they were reached. For example, the second screen, com.a.Foo, becomes 2-Foo.png. A name
        // without a dot is used whole, because lastIndexOf returns -1 and the substring starts at
        // 0.
        for (int n = 1; intent != null; n++) {
            String name = intent.getComponent().getClassName();
            if (previous != null) {
                previous.pause().stop();
            }
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
            // Runs the tasks that are due now, so the drawing shows what setup queued. Delayed
            // tasks wait for idleFor below.
            shadowOf(Looper.getMainLooper()).idle();
            File png = new File(folder, n + "-" + name.substring(name.lastIndexOf('.') + 1) + ".png");
            View decor = controller.get().getWindow().getDecorView();
            // The decor size follows the w360dp-h640dp qualifier. Real pixels come from the NATIVE
            // graphics mode set on the class.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen " + n + ": " + name + " -> " + png.getName());

            // Up to 30 seconds of the app's own time for its next screen; the app's intents to
            // other apps are printed and left to those apps.
            intent = null;
            for (int s = 0; s < 30 && intent == null; s++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Intent started;
                // Drains every started intent recorded so far. The first one whose component is in
                // the app's package ends both loops. Implicit intents, with no component, and
                // foreign intents are only printed.
                while (intent == null && (started = shadowOf(controller.get()).getNextStartedActivity()) != null) {
                    if (started.getComponent() != null && started.getComponent().getPackageName().equals(app.getPackageName())) {
                        intent = started;
                    } else {
                        System.out.println("  to another app: " + started);
                    }
                }
            }
            // Kept so that the next pass can pause and stop this screen before the following one
            // is set up.
            previous = controller;
        }
        System.out.println("No further screen within 30 seconds; the app rests on the last one.");
    }
}
