/*
 * Robolectric tests for the home screen showing captured messages, deleted images and smart tools,
 * and for the notification listener and its foreground service. Before each test a fake WhatsApp
 * package is installed and three notifications are posted through ToolsNoti, so Alice has two
 * messages (one a photo) and Bob a deleted-message notice. open builds the home activity at a
 * given page, page finds a fragment one level into the fragment managers, and waitFor polls with
 * short sleeps and looper idles for work finished off the main thread. The image tests write files
 * into the Recover Plus folder with set modification times to check order, selection, sharing and
 * deletion.
 */
package com.nornetix.recoverplus.messages;

import static com.nornetix.recoverplus.messages.ToolsByAppTest.file;
import static com.nornetix.recoverplus.messages.ToolsByAppTest.idle;
import static com.nornetix.recoverplus.messages.ToolsByAppTest.content;
import static com.nornetix.recoverplus.messages.ToolsByAppTest.item;
import static com.nornetix.recoverplus.messages.ToolsByAppTest.refuseFileUris;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.messages.Fragments.ToolsWA_fragment;
import com.nornetix.recoverplus.messages.Fragments.ToolstoolsfFragment;
import com.ortiz.touchview.TouchImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolsHomeTest {
    Application app = RuntimeEnvironment.getApplication();
    ToolsHomeActivity home;
    ActivityController<ToolsHomeActivity> controller;

    @Before
    public void captured() throws Exception {
        // Clears FileProvider's static roots so content URIs match this test's storage directory.
        ToolsByAppTest.freshProviderRoots();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.whatsapp";
        // This label is what the first home tab is expected to show.
        info.applicationInfo.nonLocalizedLabel = "WhatsApp";
        shadowOf(app.getPackageManager()).installPackage(info);
        ToolsNoti noti = Robolectric.setupService(ToolsNoti.class);
        // Posts are 1 s apart, so Bob's at T0 + 2000 is the newest conversation.
        ToolsNotiTest.post(noti, "com.whatsapp", "Alice", "hi", ToolsNotiTest.T0, null);
        ToolsNotiTest.post(noti, "com.whatsapp", "Alice", "\uD83D\uDCF7 Photo", ToolsNotiTest.T0 + 1000, null);
        ToolsNotiTest.post(noti, "com.whatsapp", "Bob", "This message was deleted", ToolsNotiTest.T0 + 2000, null);
    }

    @After
    public void lax() {
        // Undoes the file-URI rule some tests turn on.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
    }

    void open(int pos) {
        // The "pos" extra picks the starting page; the controller is kept so tests can pause,
        // resume or destroy the activity.
        controller = Robolectric.buildActivity(ToolsHomeActivity.class, new Intent(app, ToolsHomeActivity.class).putExtra("pos", pos)).setup();
        home = controller.get();
        idle();
    }

    <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Child fragments are checked before their parent, one level deep; with no match the
            // test fails with an AssertionError naming the type.
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (type.isInstance(c)) return type.cast(c);
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type);
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of a 30 ms sleep plus a 600 ms looper idle, about 3 s of real time; the
        // final assert fails if the condition never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void listenerStartsTheForegroundServiceThatOpensHome() throws Exception {
        ToolsNoti noti = Robolectric.setupService(ToolsNoti.class);
        // Setting up the listener starts the foreground service.
        assertEquals(Toolsforeg.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        ComponentName listener = new ComponentName(app, ToolsNoti.class);
        // Reset to the default state so a later switch to enabled can only come from the service.
        app.getPackageManager().setComponentEnabledSetting(listener, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, 0);
        Toolsforeg foreg = Robolectric.setupService(Toolsforeg.class);
        Notification n = shadowOf(foreg).getLastForegroundNotification();
        // The foreground notification's channel must have been created.
        assertTrue(app.getSystemService(NotificationManager.class).getNotificationChannel(n.getChannelId()) != null);
        // Tapping the notification opens the home screen.
        assertEquals(ToolsHomeActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // With notification access off, the service re-enables the listener until it is destroyed.
        waitFor(() -> app.getPackageManager().getComponentEnabledSetting(listener) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
        // Reset again, then destroy, to check the service stops re-enabling.
        app.getPackageManager().setComponentEnabledSetting(listener, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, 0);
        foreg.onDestroy();
        // Nine seconds of looper time pass without the listener being re-enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, app.getPackageManager().getComponentEnabledSetting(listener));
    }

    @Test
    public void homeShowsAppTabAndSmartToolsOverTheirPages() {
        open(1);
        TabLayout tabs = home.findViewById(R.id.tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("WhatsApp", tabs.getTabAt(0).getText().toString());
        assertEquals("SMART TOOLS", tabs.getTabAt(1).getText().toString());
        // pos 1 lands on the smart-tools page.
        assertEquals(1, home.pager.getCurrentItem());
        assertEquals("com.whatsapp", page(ToolsWA_fragment.class).pack);
        page(ToolstoolsfFragment.class);
    }

    @Test
    public void conversationsOpenTheChatAndMarkItRead() throws Exception {
        open(0);
        RecyclerView users = page(ToolsUsers_fragment.class).recyclerView;
        // Bob is row 0 because his post is newest.
        View bob = item(users, 0), alice = item(users, 1);
        // Bob's deleted notice is shown as this fixed text.
        assertEquals("New deleted message found", ((TextView) bob.findViewById(R.id.msg)).getText().toString());
        // Alice's conversation is marked unread.
        assertEquals(View.VISIBLE, alice.findViewById(R.id.unread).getVisibility());
        // Notification access is off: the prompt opens the listener settings.
        page(ToolsUsers_fragment.class).prompt.findViewById(R.id.noti_button).performClick();
        idle();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        // Back with access granted, the tabs and pages are rebuilt once, not added again.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", app.getPackageName() + "/" + ToolsNoti.class.getName());
        // Pausing and resuming makes the screen check access again.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Still two tabs: the rebuild replaces them rather than adding more.
        assertEquals(2, ((TabLayout) home.findViewById(R.id.tab)).getTabCount());
        assertFalse(home.waitingForNpermission);

        alice.findViewById(R.id.list).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals("Alice", chat.getStringExtra("name"));
        // The read flag is written to the users table off the main thread, so the test polls for
        // it.
        waitFor(() -> ToolsNotiTest.rows(app, "SELECT read_unread FROM users WHERE username='Alice'").equals(List.of("1")));
        waitFor(() -> alice.findViewById(R.id.unread).getVisibility() == View.GONE);

        // The intent from the conversation click opens the messages screen directly.
        ToolsMessegesActivity messages = Robolectric.buildActivity(ToolsMessegesActivity.class, chat).setup().get();
        idle();
        // Alice's messages in time order: "hi", then the photo.
        View first = item(messages.recyclerView, 0), photo = item(messages.recyclerView, 1);
        assertEquals("hi", ((TextView) first.findViewById(R.id.msg)).getText().toString());
        photo.performClick();
        // Tapping a photo message only points the user to the images tab.
        assertEquals("Check deleted Images Tab on home screen", ShadowToast.getTextOfLatestToast());
        first.performClick();
        // Tapping a text message copies it.
        assertEquals("hi", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void deletedImagesAskForStorageThenListNewestFirst() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Recover Plus");
        File old = file(folder, "IMG-noti-1.jpg", 1_000_000L), recent = file(folder, "IMG-noti-2.jpg", 2_000_000L);
        open(0);
        Toolsfragment_files files = page(Toolsfragment_files.class);
        files.permissionLayout.findViewById(R.id.button).performClick();
        // The permission button asks with request code 111.
        assertEquals(111, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A result of 0 is PERMISSION_GRANTED, fed back as the system would.
        home.onRequestPermissionsResult(111, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        waitFor(() -> files.files_adapter != null);
        // Newest first: IMG-noti-2 (2,000,000) before IMG-noti-1.
        assertEquals(List.of(recent, old), List.of(files.filesList.get(0).file, files.filesList.get(1).file));
    }

    /** Opens the Deleted Images page, with storage granted, once its grid shows two pictures. */
    RecyclerView deletedImagesGrid() throws Exception {
        // Granted before opening, so no permission prompt appears.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(0);
        Toolsfragment_files files = page(Toolsfragment_files.class);
        // Waits until position 1 is bound, so both files are on screen.
        waitFor(() -> files.recyclerView != null && files.recyclerView.findViewHolderForAdapterPosition(1) != null);
        return files.recyclerView;
    }

    @Test
    public void filesAreSelectedSharedDeletedAndShownFullScreen() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Recover Plus");
        File old = file(folder, "IMG-noti-1.jpg", 1_000_000L), recent = file(folder, "IMG-noti-2.jpg", 2_000_000L);
        RecyclerView grid = deletedImagesGrid();

        // Tap: full screen, back closes it.
        item(grid, 0).performClick();
        // A tap adds a zoomable image view over the home layout.
        assertTrue(home.linearLayout.getChildAt(0) instanceof TouchImageView);
        home.onBackPressed();
        // Back removes the full-screen view first.
        assertFalse(home.viewadded);

        // Long press selects; the bar sends to WhatsApp; back clears a new selection.
        item(grid, 0).performLongClick();
        // The WhatsApp button in home's selection bar shares the ticked file.
        home.findViewById(R.id.whats).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals("com.whatsapp", share.getPackage());
        idle();
        item(grid, 1).performLongClick();
        assertTrue(home.sharing);
        home.onBackPressed();
        // With a selection active, back clears it rather than leaving the screen.
        assertFalse(home.sharing);
        idle();
        // A tab change clears it too.
        TabLayout pages = page(ToolsWA_fragment.class).getView().findViewById(R.id.tab);
        item(grid, 1).performLongClick();
        // Switching the inner page to tab 2 ends selection; tab 1 returns to the images.
        pages.getTabAt(2).select();
        idle();
        assertFalse(home.sharing);
        pages.getTabAt(1).select();
        idle();

        // Delete after the confirm dialog.
        item(grid, 1).performLongClick();
        home.findViewById(R.id.del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(old.exists());
        assertTrue(recent.exists());
    }

    @Test
    public void shareAndDeleteActOnExactlyTheTickedFiles() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Recover Plus");
        // a is newer, so it sits at position 0 and b at position 1.
        File a = file(folder, "IMG-noti-1.jpg", 2_000_000L), b = file(folder, "IMG-noti-2.jpg", 1_000_000L);
        refuseFileUris();
        RecyclerView grid = deletedImagesGrid();
        // The same tick, tick, untick runs before both share and delete; the share intent and the
        // delete dialog are checked after the loop.
        for (int id : new int[]{R.id.share, R.id.del}) {
            // Tick a, tick b, untick b.
            item(grid, 0).performLongClick();
            item(grid, 1).performClick();
            // A second tap on a ticked row unticks it, so only a stays ticked.
            item(grid, 1).performClick();
            home.findViewById(id).performClick();
            idle();
        }
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(List.of(content(a)), share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void aRefreshChangesTheShownListOnTheUiThreadOnly() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Recover Plus");
        file(folder, "IMG-noti-1.jpg", 1_000_000L);
        file(folder, "IMG-noti-2.jpg", 2_000_000L);
        RecyclerView grid = deletedImagesGrid();
        List<Runnable> scans = new ArrayList<>();
        // Async scans are queued in scans instead of running, so the test decides when they run.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        file(folder, "IMG-noti-3.jpg", 3_000_000L);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("files").putExtra("files", "refresh_files"));
        idle();
        // Runs a copy, since a running task may queue more.
        new ArrayList<>(scans).forEach(Runnable::run);
        // The grid on screen still reads the list it was given.
        assertEquals(2, grid.getAdapter().getItemCount());
        idle();
        // After the idle, the fragment's current adapter shows all three files.
        assertEquals(3, page(Toolsfragment_files.class).files_adapter.getItemCount());
    }

    @Test
    public void aClosedHomeNoLongerHandlesBroadcasts() {
        open(0);
        Toolsfragment_files files = page(Toolsfragment_files.class);
        controller.pause().stop().destroy();
        // Both broadcasts arrive after destroy and must change nothing.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("toolsupdate").putExtra("toolsupdate", 60));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("files").putExtra("files", "remove_permission_fragment"));
        idle();
        assertFalse(home.waitingForNpermission);
        // The permission layout is still the first child, so remove_permission_fragment was not
        // handled.
        assertEquals(files.permissionLayout, files.linearLayout.getChildAt(0));
    }

    @Test
    public void smartToolsOpenTheirScreens() {
        open(1);
        GridView grid = page(ToolstoolsfFragment.class).getView().findViewById(R.id.grid);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            Intent next = shadowOf(home).getNextStartedActivity();
            // Records each screen's short class name, its "all" extra and its "search" int (0 when
            // absent).
            opened.add(next.getComponent().getShortClassName() + " " + next.getStringExtra("all") + " " + next.getIntExtra("search", 0));
        }
        // The last cell opens ToolsMsgSend again, this time with search set to 1.
        assertEquals(List.of(".messages.ToolsStatusSaver all 0", ".messages.ToolsMsgSend null 0", ".messages.ToolsQuickReply null 0",
                ".messages.ToolsCoolTexts null 0", ".messages.ToolsTextRepeater null 0", ".messages.ToolsBlankMessage null 0",
                ".messages.ToolsMsgSend null 1"), opened);
    }
}
