package com.gallarex.mitefen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.gallarex.mitefen.host.BackendStandIn;
import com.gallarex.mitefen.service.ConfigManager;

import org.robolectric.RuntimeEnvironment;

import javax.imageio.ImageIO;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The tests' side of the host: the backend stand-in and the main looper, run in steps. */
public final class Host {
    private static BackendStandIn backend;

    /** The backend stand-in; each Robolectric sandbox has its own, so the settings point at this one. */
    public static synchronized BackendStandIn backend() throws Exception {
        if (backend == null) {
            backend = new BackendStandIn();
        }
        backend.point();
        return backend;
    }

    /**
     * Runs the main looper 100 ms at a time, with 20 ms of real time between steps for the network
     * and the app's timers, until the condition holds.
     */
    public static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 600 steps: 60 s of looper time and at least 12 s of real time, and then the test
        // fails.
        for (int i = 0; i < 600; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        throw new AssertionError("condition never held");
    }

    /** Fetches the stand-in's config, as the start-up does once the attribution status is known. */
    public static void fetchConfig() throws Exception {
        backend();
        // The callback can only write into an array element, as a lambda cannot assign a local
        // variable.
        final Object[] fetched = new Object[1];
        ConfigManager.getInstance().fetchConfig(result -> fetched[0] = result);
        runUntil(() -> fetched[0] != null);
    }

    /** What a user grants the camera screens. */
    public static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A photo for the camera stand-in: a light face on a dark ground, as a JPEG file. */
    public static synchronized String photo() throws Exception {
        File file = new File("target/test-photo.jpg");
        // The file is made only once and kept under target/, so a change to the drawing takes
        // effect only after the file is deleted.
        if (!file.exists()) {
            BufferedImage image = new BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(40, 60, 90));
            g.fillRect(0, 0, 480, 640);
            g.setColor(new Color(230, 190, 160));
            // A 240 x 300 oval, centred: x 120 to 360 of 480 and y 180 to 480 of 640.
            g.fillOval(120, 180, 240, 300);
            ImageIO.write(image, "jpg", file);
        }
        return file.getAbsolutePath();
    }

    /** Runs what the main looper has due now, clicks let through again included. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The next activity the app starts, once it has started one. */
    public static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so each call returns the next
        // activity started.
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
