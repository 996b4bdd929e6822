/*
 * Checks where WelcomeActivity leads depending on the backend's sh value, and that a second start
 * keeps the stored config. splashLeadsTo sets sh, builds the splash, checks that it finished, and
 * returns the intent it started.
 */
package com.gallarex.mitefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.gallarex.mitefen.activity.home.HomeActivity;
import com.gallarex.mitefen.activity.vip.SuperUserActivity;
import com.gallarex.mitefen.activity.welcome.WelcomeActivity;
import com.gallarex.mitefen.base.BaseApplication;
import com.gallarex.mitefen.host.HostApplication;
import com.gallarex.mitefen.service.ConfigManager;
import com.gallarex.mitefen.storage.PrefsStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Host.backend();
    }

    private static Intent splashLeadsTo(String sh) throws Exception {
        Host.backend().sh = sh;
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = Host.nextStarted();
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void splashOpensHomeWhenTheConfigShowsIt() throws Exception {
        Intent next = splashLeadsTo("shi");
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // With shi the splash opens HomeActivity and stores mitefen_params_done as true.
        assertTrue(PrefsStore.getInstance(BaseApplication.getInstance()).getBoolean("mitefen_params_done", false));
    }

    @Test
    public void splashOpensThePaywallForANonVipWhenTheConfigHidesHome() throws Exception {
        Intent next = splashLeadsTo("fou");
        // With fou, a non-VIP user gets SuperUserActivity with source 2, the same source whose
        // back press leads home through a dialog.
        assertEquals(SuperUserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("source", 0));
        // With no attribution answer by this point, the stored status is Timeout.
        assertEquals("Timeout", PrefsStore.getInstance(BaseApplication.getInstance()).getString("mitefen_af_status", null));
    }

    @Test
    public void aSecondStartReadsTheStoredConfigAndParamsFlag() throws Exception {
        splashLeadsTo("fou");
        Host.backend().sh = "shi";
        HostApplication.freshProcess();
        // onCreate is run by hand after freshProcess to replay the app start, and paramsLoaded
        // reflects the flag stored by the first run.
        BaseApplication.getInstance().onCreate();
        assertTrue(BaseApplication.getInstance().paramsLoaded);
        // the main looper has not run, so the new fetch has not answered: the stored config stands
        assertEquals("fou", ConfigManager.getInstance().config.sh);
    }
}
