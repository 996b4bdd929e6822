/*
 * Boots the app under Robolectric with native graphics and reports the screen it reaches. Class
 * setup creates the backend once, and class teardown stops it. The test grants camera and storage
 * permissions, calls BillingStandIn.install() and builds the launcher activity. It then steps the
 * main looper in 100 ms slices, building each newly started activity, until the current one is no
 * longer the splash. Finally it lets that screen run, prints its class and visible texts, and
 * writes a PNG of its decor view.
 */
package com.gallarex.mitefen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallarex.mitefen.host.BackendStandIn;
import com.gallarex.mitefen.host.BillingStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as its host would: the backend and billing stand-ins, the permissions a user
 * grants, the manifest's launcher activity, and the main looper until the splash has moved on.
 * Prints the resumed screen and its texts and saves it under target/screens/.
 * Run: mvn -q test -Dtest=AppStart [-Dconfig.sh=fou] [-Dcamera.photo=FILE]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    static BackendStandIn backend;

    @BeforeClass
    public static void startHost() throws Exception {
        backend = new BackendStandIn();
        // Copies the config.sh system property, which is null when not given, into backend.sh
        // before any test runs.
        backend.sh = System.getProperty("config.sh");
    }

    @AfterClass
    public static void stopHost() {
        backend.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BillingStandIn.install();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launch(launch);
        Activity current = splash;
        // the splash waits for the attribution timeout (15 s) and the config fetch
        for (int i = 0; i < 600 && current == splash; i++) {
            // 600 passes of 100 ms give the splash up to 60 s of looper time, well past its 15 s
            // wait. The loop stops as soon as any started activity has been built.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short real sleep lets work on other threads make progress between looper steps.
            Thread.sleep(10);
            // Robolectric does not start activities by itself. getNextStartedActivity returns the
            // next intent the app started, or null, and launch builds it.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                current = launch(next);
            }
        }
        settle();
        System.out.println("Resumed: " + current.getClass().getName());
        printTexts(current.getWindow().getDecorView());
        save(current);
    }

    /** Lets the new screen's requests answer. */
    private static void settle() throws InterruptedException {
        // 30 steps of 100 ms looper time with 50 ms real sleeps give 3 s of looper time and at
        // least 1.5 s of real time.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start, post-create, resume and visible, so the
        // returned activity is resumed.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void printTexts(View view) {
        // Hidden views and their whole subtrees are skipped, since isShown is false when the view
        // or any ancestor is not visible.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Both sides are raised to at least 1, since createBitmap rejects a zero size and a decor
        // view that has not been laid out can measure 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        // Creates target/screens when it is missing. The file is named after the activity's simple
        // class name, so a later run overwrites it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file);
    }
}
