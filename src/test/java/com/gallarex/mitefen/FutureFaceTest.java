/*
 * Exercises the future-face screen. After setup it leaves a model file in the app's files
 * directory and runs an aging sweep, one age per tick, which ShadowAgingUtil records in its static
 * ages list. A capture with camera type 1 passes through staged analysis titles and leaves a
 * veiled result, with a frozen seek bar, until the become-VIP broadcast arrives. Host.runUntil
 * advances the main looper in steps while real time passes for the screen's timers. The last test
 * checks AssetUtils.copyAsset on its own.
 */
package com.gallarex.mitefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gallarex.mitefen.activity.camera.NormalCameraActivity;
import com.gallarex.mitefen.activity.futureFace.FutureFaceActivity;
import com.gallarex.mitefen.activity.vip.SuperUserActivity;
import com.gallarex.mitefen.common.BitmapCache;
import com.gallarex.mitefen.decoration.AssetUtils;
import com.gallarex.mitefen.host.ShadowAgingUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FutureFaceTest {

    /**
     * Points the backend and publishes the photo path once per class, as BabyTest does.
     */
    @BeforeClass
    public static void startHost() throws Exception {
        Host.backend();
        System.setProperty("camera.photo", Host.photo());
    }

    /**
     * ShadowAgingUtil.ages is static, so it is cleared before each test; otherwise the size checks
     * would count ages recorded by earlier tests.
     */
    @Before
    public void grant() {
        Host.grantCamera();
        ShadowAgingUtil.ages.clear();
    }

    @Test
    public void theAgingJobSweepsCapturesAndVeilsTheResultUntilVip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FutureFaceActivity face = Robolectric.buildActivity(FutureFaceActivity.class).setup().get();
        // After setup, res/model.txt exists under the files directory while no aging_data.zip is
        // left there.
        assertTrue(new File(app.getFilesDir(), "res/model.txt").exists());
        assertFalse(new File(app.getFilesDir(), "aging_data.zip").exists());

        // the sweep: 51 up to 100, back down to 50, then it stops
        Host.runUntil(() -> ShadowAgingUtil.ages.size() == 100);
        // Worked through: ages 51 to 100 fill indexes 0 to 49, so index 49 holds 100. Ages 99 down
        // to 50 fill indexes 50 to 99, so index 99 holds 50 and the list has 100 entries.
        assertEquals(100, (int) ShadowAgingUtil.ages.get(49));
        assertEquals(50, (int) ShadowAgingUtil.ages.get(99));
        // Waits 200 ms of real time and idles again; an unchanged count of 100 shows that no tick
        // runs after the sweep ends.
        Thread.sleep(200);
        Host.idle();
        assertEquals(100, ShadowAgingUtil.ages.size());

        face.findViewById(R.id.constr_try).performClick();
        Intent capture = shadowOf(face).getNextStartedActivityForResult().intent;
        // The try button opens the camera with cameraType 1, and the capture lands in
        // BitmapCache.thirdBitmap.
        assertEquals(1, capture.getIntExtra("cameraType", 0));
        NormalCameraActivity camera = Robolectric.buildActivity(NormalCameraActivity.class, capture).setup().get();
        camera.findViewById(R.id.take_picture).performClick();
        assertNotNull(BitmapCache.getInstance().thirdBitmap);
        TextView stage = camera.findViewById(R.id.title_tv);
        Set<String> stages = new LinkedHashSet<>();
        // Samples the title on every looper step until the camera finishes. The LinkedHashSet
        // keeps each distinct title once in first-seen order, so the assertion checks the stages'
        // sequence, starting with an empty title.
        Host.runUntil(() -> {
            stages.add(stage.getText().toString());
            return camera.isFinishing();
        });
        assertEquals("[, Analyzing eyes..., Analyzing nose..., Analyzing mouth..., Analyzing face..., Final result]", stages.toString());
        // A successful analysis returns 8888, which the next line hands to the face screen.
        assertEquals(8888, shadowOf(camera).getResultCode());

        shadowOf(face).receiveResult(capture, 8888, null);
        TextView tryText = face.findViewById(R.id.tv_try);
        assertEquals("Show the results", tryText.getText().toString());
        ImageView veil = face.findViewById(R.id.img_blurry);
        Host.runUntil(() -> veil.getDrawable() != null);
        SeekBar bar = face.findViewById(R.id.aging_seek_bar);
        // While veiled the bar does not follow the user: setting 80 leaves the progress at 50.
        bar.setProgress(80);
        assertEquals(50, bar.getProgress());
        Host.idle();
        face.findViewById(R.id.constr_try).performClick();
        Intent paywall = Host.nextStarted();
        assertEquals(SuperUserActivity.class.getName(), paywall.getComponent().getClassName());
        // The paywall is told source 3.
        assertEquals(3, paywall.getIntExtra("source", 0));

        // No VIP preference is stored here; the broadcast alone is enough to hide the veil and
        // change the button text.
        LocalBroadcastManager.getInstance(face).sendBroadcast(new Intent("br_become_super_user"));
        Host.runUntil(() -> veil.getVisibility() == View.INVISIBLE);
        assertEquals("Try again", tryText.getText().toString());
        bar.setProgress(80);
        // Once unveiled the bar moves, and setting 80 reruns the aging with 80 as the last
        // recorded age.
        assertEquals(80, (int) ShadowAgingUtil.ages.get(ShadowAgingUtil.ages.size() - 1));
    }

    /**
     * Also checks that destroying the screen mid-sweep stops further ages.
     */
    @Test
    public void theSweepStopsAtTheMiddleAndWithItsScreen() throws Exception {
        // ticks that queued up while the main thread was busy end at the middle all the same
        Robolectric.buildActivity(FutureFaceActivity.class).setup();
        // Sleeps 4 s of real time without idling, so timer ticks can pile up before the looper
        // runs any of them.
        Thread.sleep(4000);
        Host.runUntil(() -> ShadowAgingUtil.ages.size() >= 100);
        Thread.sleep(200);
        Host.idle();
        assertEquals(100, ShadowAgingUtil.ages.size());
        assertEquals(50, (int) ShadowAgingUtil.ages.get(99));

        ShadowAgingUtil.ages.clear();
        ActivityController<FutureFaceActivity> left = Robolectric.buildActivity(FutureFaceActivity.class).setup();
        Host.runUntil(() -> !ShadowAgingUtil.ages.isEmpty());
        // The screen is torn down once the sweep has begun. The count taken next must not grow
        // over another 200 ms of real time and an idle.
        left.pause().stop().destroy();
        int set = ShadowAgingUtil.ages.size();
        Thread.sleep(200);
        Host.idle();
        assertEquals(set, ShadowAgingUtil.ages.size());
    }

    /**
     * copyAsset returns false for a missing asset and leaves no file at the target. For an
     * existing asset it returns true with a non-empty copy, even though the test never creates the
     * copies directory.
     */
    @Test
    public void aFailedAssetCopyLeavesNoPartialFile() {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "copies");
        assertFalse(AssetUtils.copyAsset(app, "missing.zip", dir.getPath()));
        assertFalse(new File(dir, "missing.zip").exists());
        assertTrue(AssetUtils.copyAsset(app, "aging_data.zip", dir.getPath()));
        assertTrue(new File(dir, "aging_data.zip").length() > 0);
    }
}
