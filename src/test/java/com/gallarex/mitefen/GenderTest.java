/*
 * Runs the gender-swap flow. A style preview is chosen, then a camera of type 2 captures a face,
 * detects its landmarks and opens the result screen. For a non-VIP the result screen veils the
 * style and opens the paywall. For a VIP it generates each style, ends the loading on a failure,
 * keeps the list intact across a tab switch and stops at the daily quota. capture() wraps starting
 * the camera and tapping the shutter, and item() waits for a list row to be bound; the second test
 * clears camera.photo to capture with no frame.
 */
package com.gallarex.mitefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.flyco.tablayout.CommonTabLayout;
import com.gallarex.mitefen.activity.camera.NormalCameraActivity;
import com.gallarex.mitefen.activity.gender.GenderActivity;
import com.gallarex.mitefen.activity.gender.GenderResultActivity;
import com.gallarex.mitefen.activity.vip.SuperUserActivity;
import com.gallarex.mitefen.adapter.GenderAdapter;
import com.gallarex.mitefen.billing.PrefManager;
import com.gallarex.mitefen.common.BitmapCache;
import com.gallarex.mitefen.service.MergeLimiter;
import com.gallarex.mitefen.view.LandmarkView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GenderTest {

    @BeforeClass
    public static void startHost() throws Exception {
        // Sets the backend's sh field once for the class. The photo path is set per test here,
        // because the second test needs it unset.
        Host.backend().sh = "shi";
    }

    @Before
    public void grant() throws Exception {
        Host.grantCamera();
        Host.fetchConfig();
    }

    private static View item(RecyclerView list, int position) throws Exception {
        // Rows exist only after the list has laid them out, so this waits in looper steps, failing
        // with an AssertionError after 600 steps.
        Host.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The camera of type 2, from the gender screen: capture, upload, detection, landmarks. */
    private static NormalCameraActivity capture(GenderActivity gender) throws Exception {
        gender.findViewById(R.id.constr_try).performClick();
        Intent intent = Host.nextStarted();
        // Host.nextStarted waits for the try button's start, and the intent must carry cameraType
        // 2.
        assertEquals(2, intent.getIntExtra("cameraType", 0));
        NormalCameraActivity camera = Robolectric.buildActivity(NormalCameraActivity.class, intent).setup().get();
        // Returns right after the tap, so each caller waits for whatever the capture leads to.
        camera.findViewById(R.id.take_picture).performClick();
        return camera;
    }

    @Test
    public void aStyleThenACaptureLeadToTheResultWhereStylesAreVeiledOrGenerated() throws Exception {
        System.setProperty("camera.photo", Host.photo());
        GenderActivity gender = Robolectric.buildActivity(GenderActivity.class).setup().get();
        RecyclerView styles = gender.findViewById(R.id.recycler_view);
        // 21 styles are listed, and clicking row 1 loads male_after_2british into img_after with
        // the loading view already gone.
        assertEquals(21, styles.getAdapter().getItemCount());
        item(styles, 1).performClick();
        ImageView after = gender.findViewById(R.id.img_after);
        Host.runUntil(() -> shadowOf(after.getDrawable()).getCreatedFromResId() == R.drawable.male_after_2british);
        assertEquals(View.GONE, gender.findViewById(R.id.loadingiview).getVisibility());
        Host.idle();

        NormalCameraActivity camera = capture(gender);
        LandmarkView landmarks = camera.findViewById(R.id.landmark_view);
        Host.runUntil(() -> landmarks.getVisibility() == View.VISIBLE);
        // The landmark view records the 480 px width of the photo and a nose tip among the
        // landmarks; the camera then starts GenderResultActivity and finishes.
        assertEquals(480, landmarks.imageWidth);
        assertNotNull(landmarks.landmark.nose_tip);
        assertEquals(GenderResultActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(camera.isFinishing());

        // a non-VIP sees the style veiled, and the panel opens the paywall
        GenderResultActivity result = Robolectric.buildActivity(GenderResultActivity.class).setup().get();
        RecyclerView resultStyles = result.findViewById(R.id.recycler_view);
        item(resultStyles, 1).performClick();
        Host.runUntil(() -> result.findViewById(R.id.constr_show_result).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, result.findViewById(R.id.img_blurry).getVisibility());
        Host.idle();
        result.findViewById(R.id.constr_show_result).performClick();
        Intent paywall = Host.nextStarted();
        assertEquals(SuperUserActivity.class.getName(), paywall.getComponent().getClassName());
        // The paywall is told source 7.
        assertEquals(7, paywall.getIntExtra("source", 0));

        // a VIP gets each style generated, until the day's quota of 2 is used
        new PrefManager(RuntimeEnvironment.getApplication()).setVip(true);
        // Built after the flag is set, so this result screen starts in VIP mode.
        GenderResultActivity vip = Robolectric.buildActivity(GenderResultActivity.class).setup().get();
        RecyclerView vipStyles = vip.findViewById(R.id.recycler_view);
        ImageView picture = vip.findViewById(R.id.img_result);
        View loading = vip.findViewById(R.id.loadingiview);
        // a failed generation ends the loading and says so
        String url = BitmapCache.getInstance().result.imageUrl;
        // Swaps the result's imageUrl for one that makes generation fail, and restores it
        // afterwards so later generations succeed.
        BitmapCache.getInstance().result.imageUrl = "missing";
        item(vipStyles, 1).performClick();
        // The failure shows only through the toast text, and the loading view must be gone
        // afterwards.
        Host.runUntil(() -> "Analysis failed, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, loading.getVisibility());
        BitmapCache.getInstance().result.imageUrl = url;
        Host.idle();
        // a Female style generated after the tab turned to Male leaves the Male styles as they are
        item(vipStyles, 2).performClick();
        ((CommonTabLayout) vip.findViewById(R.id.commonTablayout)).getChildAt(1).performClick();
        Host.runUntil(() -> loading.getVisibility() == View.GONE);
        assertEquals("Suits", ((GenderAdapter) vipStyles.getAdapter()).items.get(2).getTitle());
        Host.idle();
        item(vipStyles, 1).performClick();
        Host.runUntil(() -> loading.getVisibility() == View.GONE);
        Host.idle();
        BitmapDrawable generated = (BitmapDrawable) picture.getDrawable();
        assertEquals(240, generated.getBitmap().getWidth());
        // After this generation the quota is spent, and the picture shown is 240 px wide.
        assertTrue(!MergeLimiter.getInstance().canMerge());
        item(vipStyles, 3).performClick();
        // A further style is refused with the quota toast, with no generation started.
        assertEquals("Sorry, you have run out of today's quota, please try tomorrow", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCaptureWithoutAFrameFindsNoFace() throws Exception {
        // Without camera.photo the capture has no frame. The camera shows the no-face toast and
        // finishes, and BitmapCache.result stays null.
        System.clearProperty("camera.photo");
        GenderActivity gender = Robolectric.buildActivity(GenderActivity.class).setup().get();
        NormalCameraActivity camera = capture(gender);
        assertEquals("No face found, please try another photo", ShadowToast.getTextOfLatestToast());
        assertTrue(camera.isFinishing());
        assertEquals(null, BitmapCache.getInstance().result);
    }
}
