/*
 * Drives the baby-prediction flow end to end under Robolectric. Each parent is photographed
 * through the camera screen and the merge is started. The test then checks how the result screen
 * differs for a non-VIP and for a VIP user, and how an album picture reaches the crop view. Class
 * setup points the backend and publishes the generated JPEG's path in the camera.photo system
 * property, which the Gallery provider returns as a picture's file path. bothParents chains
 * photograph twice, handing each camera result back to the child screen, and the quota is read
 * through MergeLimiter and the mitefen_merge_count preference.
 */
package com.gallarex.mitefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.gallarex.mitefen.activity.camera.NormalCameraActivity;
import com.gallarex.mitefen.activity.child.ChildFirstStepActivity;
import com.gallarex.mitefen.activity.child.ChildResultActivity;
import com.gallarex.mitefen.activity.vip.SuperUserActivity;
import com.gallarex.mitefen.billing.PrefManager;
import com.gallarex.mitefen.common.BitmapCache;
import com.gallarex.mitefen.service.MergeLimiter;
import com.gallarex.mitefen.storage.PrefsStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BabyTest {

    /**
     * Runs once per class. Host.backend() creates the backend only on first use but points the
     * settings at it on every call, so each class reuses one instance.
     */
    @BeforeClass
    public static void startHost() throws Exception {
        Host.backend();
        System.setProperty("camera.photo", Host.photo());
    }

    /**
     * Grants the three camera permissions and waits, through Host.runUntil, until the config
     * callback has delivered a result, so each test starts with the config loaded.
     */
    @Before
    public void grant() throws Exception {
        Host.grantCamera();
        Host.fetchConfig();
    }

    /**
     * Casts the found view, so an id naming a view other than a TextView fails with
     * ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a parent's card, takes the picture and hands the camera's result back. */
    private static void photograph(ChildFirstStepActivity child, int card, int cameraType) throws Exception {
        // Lets the main looper run 100 ms first, so a click held back after the previous capture
        // is let through again and the card tap below is handled.
        Host.idle();
        child.findViewById(card).performClick();
        // The card starts the camera for a result, and the cameraType extra selects the parent
        // slot: bothParents passes 4 for the father's card and 3 for the mother's.
        Intent intent = shadowOf(child).getNextStartedActivityForResult().intent;
        assertEquals(cameraType, intent.getIntExtra("cameraType", 0));
        // The camera is built from the same intent so it sees the same cameraType; a capture
        // finishes it.
        NormalCameraActivity camera = Robolectric.buildActivity(NormalCameraActivity.class, intent).setup().get();
        camera.findViewById(R.id.take_picture).performClick();
        assertTrue(camera.isFinishing());
        // Activities built separately do not return results to each other, so the camera's result
        // code is delivered to the child screen here, with no data intent.
        shadowOf(child).receiveResult(intent, shadowOf(camera).getResultCode(), null);
        // Empties the started-activity queue, so a later Host.nextStarted sees only intents
        // started after this point.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Returns a child screen with both parent slots filled and the start button fully opaque.
     * Callers can then read the merge's intent straight from Host.nextStarted.
     */
    private static ChildFirstStepActivity bothParents() throws Exception {
        ChildFirstStepActivity child = Robolectric.buildActivity(ChildFirstStepActivity.class).setup().get();
        photograph(child, R.id.linear_father, 4);
        assertEquals(View.VISIBLE, child.findViewById(R.id.father_card).getVisibility());
        photograph(child, R.id.linear_mother, 3);
        assertEquals(View.VISIBLE, child.findViewById(R.id.mother_card).getVisibility());
        assertEquals(1f, child.findViewById(R.id.constr_start).getAlpha(), 0f);
        return child;
    }

    /**
     * For a non-VIP, the merge yields a 96 px wide bitmap and a veiled result, and showing it
     * opens the paywall. The become-VIP broadcast then unveils the result and counts one merge.
     */
    @Test
    public void aNonVipGetsABundledBabyVeiledUntilBecomingVip() throws Exception {
        ChildFirstStepActivity child = bothParents();
        VideoView demo = child.findViewById(R.id.video_player);
        assertTrue(shadowOf(demo).getVideoURIString().endsWith("/2131558400"));
        assertNotNull(BitmapCache.getInstance().firstBitmap);

        // Start shows the loading view and launches ChildResultActivity with a baby_type extra
        // between 0 and 4.
        child.findViewById(R.id.constr_start).performClick();
        assertEquals(View.VISIBLE, child.findViewById(R.id.loadingview).getVisibility());
        Intent next = Host.nextStarted();
        assertEquals(ChildResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getIntExtra("baby_type", -1) >= 0 && next.getIntExtra("baby_type", -1) < 5);
        // The non-VIP result cached in BitmapCache is 96 px wide, against the 240 px face a VIP
        // gets in the next test.
        assertEquals(96, BitmapCache.getInstance().fourthBitmap.getWidth());

        ChildResultActivity result = Robolectric.buildActivity(ChildResultActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.img_blurry).getVisibility());
        assertEquals("Show the results", text(result, R.id.show_result_tv));
        // The paywall is told source 4; FutureFaceTest expects 3 and GenderTest expects 7 from
        // their screens.
        result.findViewById(R.id.constr_show_result).performClick();
        Intent paywall = Host.nextStarted();
        assertEquals(SuperUserActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals(4, paywall.getIntExtra("source", 0));

        // The VIP flag is stored before br_become_super_user is sent, so the screen reacting to
        // the broadcast already finds VIP set.
        new PrefManager(result).setVip(true);
        // the baby arrives while the loading still runs, so the loading's end shows it and counts it:
        // the clock moves 5 ms a step, so 500 steps stay within the loading's 3 s
        ShadowChoreographer.setPaused(true);
        LocalBroadcastManager.getInstance(result).sendBroadcast(new Intent("br_become_super_user"));
        // Each step advances the looper by 5 ms and then sleeps 20 ms of real time for the
        // background work. The loop stops once resultBitmap is set or after 500 steps, which is
        // 2,500 ms of looper time.
        for (int i = 0; i < 500 && result.resultBitmap == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            Thread.sleep(20);
        }
        assertNotNull(result.resultBitmap);
        assertEquals(View.VISIBLE, result.findViewById(R.id.loadingview).getVisibility());
        // Host.runUntil then advances in 100 ms steps until the button reads Try again, which
        // marks the loading's end.
        Host.runUntil(() -> "Try again".equals(text(result, R.id.show_result_tv)));
        assertEquals(View.GONE, result.findViewById(R.id.img_blurry).getVisibility());
        assertEquals(1, PrefsStore.getInstance(result).getInt("mitefen_merge_count"));
    }

    /**
     * A VIP's merge finishes the child screen and opens an unveiled result. Once MergeLimiter's
     * quota is used up, a further start only raises the quota toast.
     */
    @Test
    public void aVipGetsTheBabyMadeFromTheMothersFaceWithinTheDailyQuota() throws Exception {
        // The VIP flag is set on the application before any screen is built, so the child screen
        // starts out as a VIP one.
        new PrefManager(RuntimeEnvironment.getApplication()).setVip(true);
        ChildFirstStepActivity child = bothParents();
        child.findViewById(R.id.constr_start).performClick();
        Intent next = Host.nextStarted();
        assertEquals(ChildResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(child.isFinishing());
        // the stand-in's baby is the mother's face: half the 480 px photo
        assertEquals(240, BitmapCache.getInstance().fourthBitmap.getWidth());
        ChildResultActivity result = Robolectric.buildActivity(ChildResultActivity.class, next).setup().get();
        assertEquals("Try again", text(result, R.id.show_result_tv));

        // Uses up the day's quota whatever its configured size, incrementing until canMerge turns
        // false.
        while (MergeLimiter.getInstance().canMerge()) {
            MergeLimiter.getInstance().incrementMergeCount();
        }
        // A fresh child screen with both parents set, so the quota is the only thing left to
        // refuse the merge.
        ChildFirstStepActivity again = bothParents();
        again.findViewById(R.id.constr_start).performClick();
        assertEquals("Sorry, you have run out of today's quota, please try tomorrow", ShadowToast.getTextOfLatestToast());
    }

    /** The gallery's part: one picture, whose file is the test photo. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Needs no setup; returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"1".equals(uri.getLastPathSegment()) ? System.getProperty("camera.photo") : null});
            return cursor;
        }

        /**
         * Every URI is reported as a JPEG.
         */
        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * Writes do nothing: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Picking from the album in a mother-slot camera (type 3) puts the picture into the crop view,
     * and confirming returns 8889 with a square crop cached. A row without a path still opens the
     * crop view with its confirm button.
     */
    @Test
    public void anAlbumPictureIsCroppedIntoTheMothersSlot() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        NormalCameraActivity camera = Robolectric.buildActivity(NormalCameraActivity.class,
                new Intent().putExtra("cameraType", 3)).setup().get();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.img_pick_album).getVisibility());
        camera.findViewById(R.id.img_pick_album).performClick();
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picker's result is delivered by hand with last segment 1, so Gallery answers with
        // the photo's path.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
        View crop = camera.findViewById(R.id.image_crop_view);
        assertEquals(View.VISIBLE, crop.getVisibility());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.constr_confirm).getVisibility());
        // Idles and then draws the crop view once onto a bitmap of its own size, as the crop test
        // in GenderRulesTest also does before reading the crop.
        Host.idle();
        crop.draw(new Canvas(Bitmap.createBitmap(crop.getWidth(), crop.getHeight(), Bitmap.Config.ARGB_8888)));

        // Confirming sets result code 8889 and leaves the crop in BitmapCache.secondBitmap.
        camera.findViewById(R.id.btn_right).performClick();
        assertEquals(8889, shadowOf(camera).getResultCode());
        Bitmap mother = BitmapCache.getInstance().secondBitmap;
        // the album decodes the 480 x 640 photo at half size, and the square frame takes its width
        assertEquals(240, mother.getWidth(), 1);
        assertEquals(240, mother.getHeight(), 1);

        // a picture the provider gives no file path for opens the crop view empty
        NormalCameraActivity again = Robolectric.buildActivity(NormalCameraActivity.class,
                new Intent().putExtra("cameraType", 3)).setup().get();
        again.findViewById(R.id.img_pick_album).performClick();
        pick = shadowOf(again).getNextStartedActivityForResult().intent;
        // Last segment 2 makes Gallery's row hold a null path.
        shadowOf(again).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/2")));
        assertEquals(View.VISIBLE, again.findViewById(R.id.constr_confirm).getVisibility());
    }
}
