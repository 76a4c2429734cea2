package com.nornetix.recoverplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.nornetix.recoverplus.More.PlayStoreActivity;
import com.nornetix.recoverplus.Utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void reset() {
        Utils.valueForIntrestitial = false;
        Utils.Time_interval = 0;
        Utils.Big_native = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void offline() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    // Job 5: five stars, then Yes opens the store page and closes the app.
    @Test
    public void exitFiveStarsYesOpensStoreAndCloses() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.star_5.performClick();
        exit.btn_yes.performClick();
        assertEquals("market://details?id=com.nornetix.recoverplus",
                shadowOf(exit).getNextStartedActivity().getDataString());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void exitStarsYesWithoutFiveNoShareAndIcons() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.star_3.performClick();
        assertEquals(R.drawable.star_rates_2, shadowOf(exit.star_3.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.star_rates, shadowOf(exit.star_4.getDrawable()).getCreatedFromResId());
        exit.btn_yes.performClick();
        assertNull(shadowOf(exit).getNextStartedActivity());
        assertTrue(exit.isFinishing());

        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.share.performClick();
        Intent share = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.nornetix.recoverplus"));
        exit.policy.performClick();
        assertEquals(exit.getString(R.string.privacy_policy), shadowOf(exit).getNextStartedActivity().getDataString());
        exit.more.performClick();
        assertEquals(PlayStoreActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());

        // No goes through the ad gate: the wait dialog, then no fill, then the screen closes.
        Utils.valueForIntrestitial = true;
        exit.btn_no.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!exit.isFinishing());
        idle();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void exitOfflineNoAndBackOnlyToast() {
        offline();
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.btn_no.performClick();
        exit.onBackPressed();
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        assertTrue(!exit.isFinishing());
    }

    // Job 6: WhatsApp Web in a WebView with a desktop user agent.
    @Test
    public void whatsWebLoadsWebClient() {
        WhatsWebActivity web = Robolectric.buildActivity(WhatsWebActivity.class).setup().get();
        assertEquals("https://web.whatsapp.com", shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(!web.webView.getSettings().getUserAgentString().contains("Mobile"));
    }

    // Job 7: the more-apps page shows the promo entry and Install opens its link.
    @Test
    public void moreAppsShowsEntryAndInstallOpensLink() {
        Utils.Big_native = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Utils.BigNative n = new Utils.BigNative();
            n.native_title = "App " + i;
            n.app_link = "market://details?id=app" + i;
            Utils.Big_native.add(n);
        }
        PlayStoreActivity more = Robolectric.buildActivity(PlayStoreActivity.class).setup().get();
        idle();
        assertEquals("App 2", ((TextView) more.findViewById(R.id.txt_title)).getText().toString());
        more.findViewById(R.id.txt_install).performClick();
        assertEquals("market://details?id=app2", shadowOf(more).getNextStartedActivity().getDataString());
    }
}
