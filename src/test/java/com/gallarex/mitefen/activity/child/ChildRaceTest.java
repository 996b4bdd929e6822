/*
 * Checks ChildFirstStepActivity's handoff between its loading animation and the face analysis for
 * a VIP user, who is set before each test. LoadingFinishedListener and MotherFaceCallback are
 * called directly on the built screen, and the tests set or read analysisPending, analyzedBitmap
 * and loadingView as shared state. A loading that ends while the analysis is pending with a baby
 * bitmap opens ChildResultActivity, passes the bitmap through BitmapCache and counts a merge.
 */
package com.gallarex.mitefen.activity.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;

import com.gallarex.mitefen.billing.PrefManager;
import com.gallarex.mitefen.common.BitmapCache;
import com.gallarex.mitefen.model.httpmodel.Face;
import com.gallarex.mitefen.model.httpmodel.FaceResult;
import com.gallarex.mitefen.storage.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The loading and the face result race; whichever ends second opens the result. */
@RunWith(RobolectricTestRunner.class)
public class ChildRaceTest {
    private ChildFirstStepActivity child;

    @Before
    public void vip() {
        new PrefManager(RuntimeEnvironment.getApplication()).setVip(true);
        child = Robolectric.buildActivity(ChildFirstStepActivity.class).setup().get();
    }

    @Test
    public void theLoadingEndingFirstWaitsForTheBaby() {
        // With nothing pending, the end of the loading only sets analysisPending; it starts
        // nothing and the screen stays open.
        new ChildFirstStepActivity.LoadingFinishedListener(child).onLoadingFinished();
        assertTrue(child.analysisPending);
        assertNull(shadowOf(child).getNextStartedActivity());
        assertFalse(child.isFinishing());
    }

    @Test
    public void theLoadingEndingSecondOpensTheBabyTheFaceResultLeft() {
        Bitmap baby = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // The bitmap and the pending flag act as a face result that arrived before the loading
        // ended.
        child.analyzedBitmap = baby;
        child.analysisPending = true;
        new ChildFirstStepActivity.LoadingFinishedListener(child).onLoadingFinished();
        assertEquals(ChildResultActivity.class.getName(), shadowOf(child).getNextStartedActivity().getComponent().getClassName());
        // assertSame requires the same bitmap object in the cache. The pending flag is then
        // cleared and mitefen_merge_count goes from 0 to 1.
        assertSame(baby, BitmapCache.getInstance().fourthBitmap);
        assertTrue(child.isFinishing());
        assertFalse(child.analysisPending);
        assertEquals(1, PrefsStore.getInstance(child).getInt("mitefen_merge_count"));
    }

    @Test
    public void aMotherPhotoWithoutAFaceSaysSoAndEndsTheLoading() {
        FaceResult none = new FaceResult();
        // The empty faces array for the mother photo brings up the no-face toast and hides the
        // loading view.
        none.faces = new Face[0];
        new ChildFirstStepActivity.MotherFaceCallback(child).onFaceResult("u/1/mother.jpg", none);
        assertEquals("No face found, please try another photo", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, child.loadingView.getVisibility());
    }

    @Test
    public void aFaceResultWithoutABabySaysTheAnalysisFailed() {
        // When the flag is pending but analyzedBitmap is unset, ending the loading shows the
        // failure toast and opens no next screen.
        child.analysisPending = true;
        new ChildFirstStepActivity.LoadingFinishedListener(child).onLoadingFinished();
        assertEquals("Analysis failed, please try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(child).getNextStartedActivity());
    }
}
