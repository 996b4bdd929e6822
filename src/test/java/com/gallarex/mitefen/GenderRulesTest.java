/*
 * Checks single pieces of the gender feature and shared services without a backend. It covers
 * MergeLimiter's daily quota and its reset on a new day, and a settings prompt for denied
 * permissions that is built anew for each denial. It also covers the quality search in
 * BitmapUtils.findJpegQuality and CropView's mapping from frame to photo, including clamping at
 * the edge. Each test drives the class directly and reads the outcome back through preferences,
 * ShadowAlertDialog or pixel values.
 */
package com.gallarex.mitefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gallarex.mitefen.activity.gender.GenderActivity;
import com.gallarex.mitefen.base.BaseApplication;
import com.gallarex.mitefen.decoration.BitmapUtils;
import com.gallarex.mitefen.host.HostApplication;
import com.gallarex.mitefen.service.ConfigManager;
import com.gallarex.mitefen.service.MergeLimiter;
import com.gallarex.mitefen.storage.PrefsStore;
import com.gallarex.mitefen.view.CropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GenderRulesTest {

    @Test
    public void theDailyQuotaStopsAtTheLimitAndStartsAgainNextDay() throws Exception {
        // The limit is read from the config singleton; with 2, the quota runs out after two
        // increments.
        ConfigManager.getInstance().config.mergeLimitedCount = 2;
        MergeLimiter limiter = MergeLimiter.getInstance();
        assertTrue(limiter.canMerge());
        limiter.incrementMergeCount();
        limiter.incrementMergeCount();
        assertFalse(limiter.canMerge());

        PrefsStore store = PrefsStore.getInstance(BaseApplication.getInstance());
        // Backdates the stored day. HostApplication.freshProcess then requires the limit to be set
        // again, and the next MergeLimiter reads a past day with its count back at 0.
        store.putString("mitefen_today_date", "2000-01-01");
        HostApplication.freshProcess();
        ConfigManager.getInstance().config.mergeLimitedCount = 2;
        assertTrue(MergeLimiter.getInstance().canMerge());
        assertEquals(0, PrefsStore.getInstance(BaseApplication.getInstance()).getInt("mitefen_merge_count"));
    }

    @Test
    public void aSettingsPromptClosedWithBackIsBuiltAnewForTheNextDenial() {
        // Request code 100, with all three camera-screen permissions denied, makes the screen show
        // its settings prompt.
        String[] camera = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        GenderActivity first = Robolectric.buildActivity(GenderActivity.class).setup().get();
        first.onRequestPermissionsResult(100, camera, denied);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // Closes the prompt with back and idles, so the dismissal is processed before the screen
        // finishes.
        prompt.onBackPressed();
        Host.idle();
        first.finish();

        GenderActivity second = Robolectric.buildActivity(GenderActivity.class).setup().get();
        second.onRequestPermissionsResult(100, camera, denied);
        assertNotSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void theJpegQualityDropsUntilThePhotoFitsIn100Kb() {
        // Noise from a fixed seed compresses poorly, so its JPEG at high quality is well over 100
        // KB, and the seed keeps each run identical.
        Bitmap noise = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int y = 0; y < 600; y++) {
            for (int x = 0; x < 600; x++) {
                noise.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
            }
        }
        // Pins the search to steps of 10: the found quality fits in 100 KB, or is the floor of 10,
        // while quality + 10 does not fit. The size is read in whole kilobytes, and the division
        // truncates, so 103,423 bytes still counts as 100 and passes.
        int quality = BitmapUtils.findJpegQuality(noise);
        assertTrue(quality < 90);
        ByteArrayOutputStream at = new ByteArrayOutputStream();
        noise.compress(Bitmap.CompressFormat.JPEG, quality, at);
        assertTrue(at.size() / 1024 <= 100 || quality == 10);
        ByteArrayOutputStream above = new ByteArrayOutputStream();
        noise.compress(Bitmap.CompressFormat.JPEG, quality + 10, above);
        assertTrue(above.size() / 1024 > 100);

        // A blank 50 x 50 bitmap already fits at 90, and that quality is returned as it is.
        assertEquals(90, BitmapUtils.findJpegQuality(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)));
    }

    /**
     * Colours of the four 50 px wide vertical stripes the crop test paints, from left to right.
     */
    private static final int[] STRIPES = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    /**
     * Sends down, move and up events at y 50 over 20 ms, moving dx pixels to the right, so the
     * view handles one drag.
     */
    private static void drag(View view, float dx) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 50 + dx, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 50 + dx, 50, 0));
    }

    @Test
    public void theCropTakesTheFramedPartAndTheBitmapKeepsCoveringTheFrame() {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                // x / 50 picks the stripe: x 0 to 49 is red, 50 to 99 green, 100 to 149 blue and
                // 150 to 199 yellow.
                photo.setPixel(x, y, STRIPES[x / 50]);
            }
        }
        CropView crop = new CropView(RuntimeEnvironment.getApplication(), null);
        // Measured and laid out as a 100 x 100 square before the bitmap is set, so the view
        // already has its size when it receives the photo.
        crop.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        crop.layout(0, 0, 100, 100);
        crop.setBitmap(photo);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        crop.draw(canvas);
        // centred: the frame shows x 50 to 150 of the photo
        Bitmap centred = crop.getCropBitmap();
        assertEquals(100, centred.getWidth());
        // The 100 px photo height fills the 100 px frame at scale 1. Frame pixel 10 is photo x 60
        // (green) and frame pixel 90 is x 140 (blue).
        assertEquals(Color.GREEN, centred.getPixel(10, 50));
        assertEquals(Color.BLUE, centred.getPixel(90, 50));

        // dragged right past the edge, the photo stops at the frame's left side
        drag(crop, 100);
        crop.draw(canvas);
        Bitmap left = crop.getCropBitmap();
        assertEquals(Color.RED, left.getPixel(10, 50));
        assertEquals(Color.GREEN, left.getPixel(90, 50));
    }
}
