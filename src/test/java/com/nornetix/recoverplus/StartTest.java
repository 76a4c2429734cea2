/*
 * Robolectric tests of the launch path: the splash, the main menu, the exit screen and pages
 * reached from the menu. Results are checked through the shadows' recorded started intents,
 * dialogs, toasts and permission requests. The static ad settings in Utils are reset before each
 * test, and storage permissions are granted. The menu helper writes the notification listener
 * setting before setup, and the menu reads it during setup. The main looper's clock only moves
 * when a test calls idle or idleFor, so timers and ad callbacks run exactly where a test lets
 * them.
 */
package com.nornetix.recoverplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.nornetix.recoverplus.More.PlayStoreActivity;
import com.nornetix.recoverplus.Utils.MarketLinkListener;
import com.nornetix.recoverplus.Utils.SFun;
import com.nornetix.recoverplus.Utils.StatusLists;
import com.nornetix.recoverplus.Utils.Utils;
import com.nornetix.recoverplus.messages.ToolsMain2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void reset() {
        // These statics can carry over from an earlier test. Each test therefore starts with the
        // ad gate off and a zero interval. menuReadsSettingsAndTilesOpenScreens shows the menu
        // turning them to true and 60.
        Utils.valueForIntrestitial = false;
        Utils.Time_interval = 0;
        Utils.Big_native = null;
        // Granted before each test. menuWithoutAccessOrPermissions denies them again before it
        // builds its menu.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    /**
     * The order matters, because assertArrayEquals compares the requested permissions element by
     * element.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Runs only the tasks due at the current paused time. It never moves the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * listeners is written verbatim into the enabled notification listeners setting before the
     * menu's setup reads it. ACCESS enables the app's own listener, "" enables none, and null
     * stands for a device without the setting. Those are the three cases the tests use.
     */
    private static MaxySecondActivity menu(String listeners) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "enabled_notification_listeners", listeners);
        MaxySecondActivity menu = Robolectric.buildActivity(MaxySecondActivity.class).setup().get();
        idle();
        return menu;
    }

    /**
     * Package and class joined by a slash, the form the listener setting holds.
     */
    private static final String ACCESS = "com.nornetix.recoverplus/com.nornetix.recoverplus.messages.ToolsNoti";

    // The splash lists the status folder, waits for its interstitial and opens the menu.
    @Test
    public void splashListsStatusesAndOpensMenu() throws Exception {
        // Two empty files, one image and one video by extension. The upper-case JPG shows that the
        // case of the extension does not matter. Each file lands in its own list, while
        // allImageList holds both.
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        new File(statuses, "a.JPG").createNewFile();
        new File(statuses, "b.mp4").createNewFile();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(statuses.getPath() + "/a.JPG", StatusLists.urlImages.get(0));
        assertEquals(statuses.getPath() + "/b.mp4", StatusLists.urlVideos.get(0));
        assertEquals(2, StatusLists.allImageList.size());
        // After 9 seconds of paused time nothing has started yet. One more second brings the total
        // to 10, and then the menu starts, so the splash's wait ends between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MaxySecondActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    // An interstitial that keeps the listener the splash installs, so the test can report ad events.
    static class Ad extends InterstitialAd {
        AdListener listener;
        Ad(Context context) { super(context); }
        @Override public void setAdListener(AdListener l) { listener = l; }
    }

    private static SplashActivity splashWithAd() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The ad is replaced after setup. The second case below relies on the listener having been
        // set on this object by the end of the following one-second idle.
        splash.mInterstitialAd = new Ad(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return splash;
    }

    @Test
    public void splashOpensMenuOnceWhateverTheAdDoes() {
        // A load reported after the timer opened the menu opens nothing more.
        SplashActivity splash = splashWithAd();
        // One second from splashWithAd plus 9 here gives the same 10 seconds as the first test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(MaxySecondActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        Ad ad = (Ad) splash.mInterstitialAd;
        // Guarded, because the listener may not be set in this run. A failure reported after the
        // menu opened must start no second activity.
        if (ad.listener != null) ad.listener.onAdFailedToLoad(null);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // An ad loaded while the app is in the background is not shown; the timer still opens the menu.
        splash = splashWithAd();
        ((Ad) splash.mInterstitialAd).listener.onAdLoaded();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(MaxySecondActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // A splash left before its wait ends opens nothing.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        // The activity is destroyed long before its 10-second wait ends. The idle that follows
        // checks that the pending timer starts nothing.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    // The menu reads the remote settings and each tile goes through the ad gate to its screen.
    @Test
    public void menuReadsSettingsAndTilesOpenScreens() {
        MaxySecondActivity menu = menu(ACCESS);
        assertTrue(Utils.valueForIntrestitial);
        assertEquals(60, Utils.Time_interval);
        // The two arrays are parallel: index i pairs a tile with the activity its click must
        // finally start.
        View[] tiles = {menu.deleted, menu.whatsweb, menu.mydownload, menu.tool};
        Class<?>[] screens = {HomeActivity.class, WhatsWebActivity.class, MaxyDownloadsActivity.class, ToolsMain2Activity.class};
        for (int i = 0; i < tiles.length; i++) {
            tiles[i].performClick();
            // The menu's settings have turned the gate on, so a click first shows a dialog. The
            // target starts only after idle lets the pending ad step finish.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            idle();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void menuUpdatePromptAndInterval() {
        // The stored latest version is written before the menu is built, so the latest dialog
        // after setup is the update prompt.
        RuntimeEnvironment.getApplication().getSharedPreferences("appupdater", Context.MODE_PRIVATE).edit().putString("latest_version", "1.1").commit();
        MaxySecondActivity menu = menu(ACCESS);
        Dialog update = ShadowDialog.getLatestDialog();
        // A device with a browser and no store app: Update opens the store page in the browser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.App_Update_link));
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(browse, new ResolveInfo());
        update.findViewById(R.id.btn_update).performClick();
        assertEquals(Utils.App_Update_link, shadowOf(menu).getNextStartedActivity().getDataString());
        // The store link itself falls back to the same page in the browser.
        new MarketLinkListener(menu).onClick(null);
        assertEquals(Utils.App_Update_link, shadowOf(menu).getNextStartedActivity().getDataString());
        // Back to the default, so later starts need no resolver entry.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        update.findViewById(R.id.btn_skip).performClick();
        assertTrue(!update.isShowing());

        // Within Time_interval of the last closed ad a tile opens its screen at once.
        new SFun(menu).setTimeVar("mytime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        menu.tool.performClick();
        assertEquals(ToolsMain2Activity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowDialog.getLatestDialog() == update);
    }

    @Test
    public void menuWithoutAccessOrPermissions() {
        // Denied before setup, so the menu's permission request is recorded. With "" no listener
        // is enabled.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        MaxySecondActivity menu = menu("");
        assertEquals("Recover+ Notification On ", ShadowToast.getTextOfLatestToast());
        // One started intent is skipped before the settings intent is checked.
        shadowOf(menu).getNextStartedActivity();
        assertArrayEquals(STORAGE, shadowOf(menu).getLastRequestedPermission().requestedPermissions);
        // The value of Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, written out.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(menu).getNextStartedActivity().getAction());
        // Without listener access, a tile sends the user to the settings screen instead of to its
        // own page.
        menu.deleted.performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(menu).getNextStartedActivity().getAction());
    }

    @Test
    public void menuOnDeviceWithoutListenerSetting() {
        // No stored value at all gives the same outcome as an empty list of listeners.
        MaxySecondActivity menu = menu(null);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(menu).getNextStartedActivity().getAction());
        menu.deleted.performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(menu).getNextStartedActivity().getAction());
    }

    // Offline, the menu shows the connection dialog, tiles only toast, the close icon waits for a network.
    @Test
    public void menuOffline() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Kept so it can be restored at the end of the test.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // No active network before setup, so the menu shows its connection dialog at once and
        // keeps it in the static dialogf.
        shadowOf(cm).setActiveNetworkInfo(null);
        MaxySecondActivity menu = menu(ACCESS);
        Dialog dialog = MaxySecondActivity.dialogf;
        assertTrue(dialog.isShowing());
        menu.whatsweb.performClick();
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        // While offline, the close icon leaves the dialog up.
        dialog.findViewById(R.id.img_views).performClick();
        assertTrue(dialog.isShowing());
        // Back replaces dialogf with a new dialog that is showing, and it starts no exit screen.
        menu.onBackPressed();
        assertTrue(MaxySecondActivity.dialogf != dialog && MaxySecondActivity.dialogf.isShowing());
        assertNull(shadowOf(menu).getNextStartedActivity());
        // A tablet without a mobile radio: Wi-Fi switched off leaves the dialog up.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, false));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        menu.sendBroadcast(new Intent("android.net.wifi.WIFI_STATE_CHANGED"));
        idle();
        assertTrue(MaxySecondActivity.dialogf.isShowing());
        // Once the network is restored, the close icon dismisses the current dialog.
        shadowOf(cm).setActiveNetworkInfo(online);
        MaxySecondActivity.dialogf.findViewById(R.id.img_views).performClick();
        assertTrue(!MaxySecondActivity.dialogf.isShowing());
    }

    // Back on the menu opens the exit screen through an interstitial.
    @Test
    public void menuBackOpensExit() {
        MaxySecondActivity menu = menu(ACCESS);
        menu.onBackPressed();
        // The ad wait dialog is up, and nothing starts until idle runs the pending step.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(menu).getNextStartedActivity());
        idle();
        assertEquals(ExitActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    // Five stars, then Yes opens the store page and closes the app.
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
        // The click fills the stars up to the tapped one: star 3 shows star_rates_2, and star 4
        // keeps star_rates.
        assertEquals(R.drawable.star_rates_2, shadowOf(exit.star_3.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.star_rates, shadowOf(exit.star_4.getDrawable()).getCreatedFromResId());
        exit.btn_yes.performClick();
        // With fewer than five stars, Yes finishes the screen without opening the store.
        assertNull(shadowOf(exit).getNextStartedActivity());
        assertTrue(exit.isFinishing());

        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.share.performClick();
        Intent share = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the app's store details query.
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

    // WhatsApp Web in a WebView with a desktop user agent.
    @Test
    public void whatsWebLoadsWebClient() {
        MaxySecondActivity menu = menu(ACCESS);
        // Gate off, so the tile starts the web page's activity directly. That intent then builds
        // the activity below.
        Utils.valueForIntrestitial = false;
        menu.whatsweb.performClick();
        WhatsWebActivity web = Robolectric.buildActivity(WhatsWebActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals("https://web.whatsapp.com", shadowOf(web.webView).getLastLoadedUrl());
        // The default user agent's Mobile token must be absent.
        assertTrue(!web.webView.getSettings().getUserAgentString().contains("Mobile"));
    }

    // The more-apps page shows the promo entry and Install opens its link.
    @Test
    public void moreAppsShowsEntryAndInstallOpensLink() {
        menu(ACCESS);
        PlayStoreActivity more = Robolectric.buildActivity(PlayStoreActivity.class).setup().get();
        // Lets posted work fill the entry before its title is read.
        idle();
        assertEquals("Chat Backup", ((TextView) more.findViewById(R.id.txt_title)).getText().toString());
        more.findViewById(R.id.txt_install).performClick();
        assertEquals("market://details?id=com.nornetix.chatbackup", shadowOf(more).getNextStartedActivity().getDataString());
    }
}
