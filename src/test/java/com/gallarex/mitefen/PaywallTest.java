/*
 * Exercises SuperUserActivity, the subscription screen, against BillingStandIn and the backend. It
 * covers the price text, purchase and restore outcomes, how each source value leaves the screen,
 * the VIP broadcast, the legal pages, and the refusal of an owned purchase. Before each test a new
 * BillingStandIn is installed, the backend's sh is set to fou and the config is fetched, so
 * screens are built after that fetch. The paywall helper builds the screen with a source extra and
 * lets queued work run before returning it.
 */
package com.gallarex.mitefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.gallarex.mitefen.activity.home.HomeActivity;
import com.gallarex.mitefen.activity.vip.SuperUserActivity;
import com.gallarex.mitefen.activity.web.WebViewActivity;
import com.gallarex.mitefen.host.BillingStandIn;
import com.gallarex.mitefen.service.UserManager;
import com.gallarex.mitefen.view.SuperUserDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaywallTest {
    /**
     * This is set anew before each test by install(), and the last test adds an owned purchase to
     * it.
     */
    private BillingStandIn billing;

    @BeforeClass
    public static void startBackend() throws Exception {
        Host.backend();
    }

    @Before
    public void fetchConfig() throws Exception {
        billing = BillingStandIn.install();
        // sh is set before the fetch so the fetched config carries it. The price text read later
        // comes from that config.
        Host.backend().sh = "fou";
        Host.fetchConfig();
    }

    private static SuperUserActivity paywall(int source) throws Exception {
        SuperUserActivity paywall = Robolectric.buildActivity(SuperUserActivity.class, new Intent().putExtra("source", source)).setup().get();
        // Idling after setup lets work queued during creation run before the test clicks anything.
        Host.idle();
        return paywall;
    }

    @Test
    public void thePaywallShowsThePriceAndStaysUnpaid() throws Exception {
        SuperUserActivity paywall = paywall(2);
        assertEquals("3-day free trial, then $4.99/week, cancel anytime",
                ((TextView) paywall.findViewById(R.id.super_price)).getText().toString());

        // Subscribing with nothing bought leaves the progress dialog closed right after the click,
        // and the user is still not VIP.
        paywall.findViewById(R.id.super_button_subscribe).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertFalse(UserManager.getInstance().isVip());

        // Queued work from the subscribe attempt is drained before restore is pressed.
        Host.idle();
        paywall.findViewById(R.id.restore).performClick();
        assertEquals("Your restore was failed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sourceTwoLeavesThroughTheDialogToHome() throws Exception {
        SuperUserActivity paywall = paywall(2);
        // For source 2, back does not finish the screen but shows SuperUserDialog. Only the
        // dialog's close button leaves: it starts HomeActivity and finishes the screen.
        paywall.onBackPressed();
        assertFalse(paywall.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SuperUserDialog && dialog.isShowing());
        dialog.findViewById(R.id.dialog_close).performClick();
        assertEquals(HomeActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(paywall.isFinishing());
    }

    @Test
    public void anotherSourceJustCloses() throws Exception {
        SuperUserActivity paywall = paywall(3);
        // Source 3 has no dialog step, so the close button finishes the screen directly.
        paywall.findViewById(R.id.super_button_close).performClick();
        assertTrue(paywall.isFinishing());
    }

    @Test
    public void becomingVipClosesThePaywall() throws Exception {
        SuperUserActivity paywall = paywall(4);
        // LocalBroadcastManager delivers sendBroadcast through the main looper, so the test idles
        // before checking that the screen finished.
        LocalBroadcastManager.getInstance(paywall).sendBroadcast(new Intent("br_become_super_user"));
        Host.idle();
        assertTrue(paywall.isFinishing());
    }

    @Test
    public void privacyAndTermsOpenTheirPages() throws Exception {
        SuperUserActivity paywall = paywall(3);
        paywall.findViewById(R.id.privacy).performClick();
        Intent privacy = Host.nextStarted();
        // Privacy carries type 0 and terms carry type 1. The default of -1 makes a missing extra
        // fail the check.
        assertEquals(0, privacy.getIntExtra("type", -1));
        // Idling between the two clicks lets the first start be handled before the second click.
        Host.idle();
        paywall.findViewById(R.id.terms).performClick();
        Intent terms = Host.nextStarted();
        assertEquals(1, terms.getIntExtra("type", -1));

        // The captured terms intent is reused to build WebViewActivity, which titles itself Terms
        // of Use and loads the page URL.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, terms).setup().get();
        assertEquals("Terms of Use", ((TextView) page.findViewById(R.id.navigation_title)).getText().toString());
        assertEquals("https://privacy.example/home", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void anOwnedPurchaseWithoutTheAppsKeyIsRefused() throws Exception {
        // The owned purchase carries a signature that does not verify against the app's key.
        // Restore then reports failure, VIP stays off, and no order for token t1 reaches the
        // backend.
        billing.own("{\"orderId\":\"GPA.1\",\"productId\":\"com.gallarex.mitefen.vip\",\"purchaseToken\":\"t1\"}", "c2lnbmF0dXJl");
        SuperUserActivity paywall = paywall(3);
        paywall.findViewById(R.id.restore).performClick();
        assertEquals("Your restore was failed.", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isVip());
        assertFalse(Host.backend().orders.containsKey("t1"));
    }
}
