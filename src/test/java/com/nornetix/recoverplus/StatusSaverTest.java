/*
 * Tests the status saver screens: the home fragment's recent strip, the recent tabs, the viewer,
 * the video player and the saved tabs. Results are checked through started intents, toasts,
 * dialogs and files on the emulated external storage. setUp writes five status files with rising
 * modification times and fills the shared StatusLists as the splash and menu do. It also runs
 * AsyncTasks inline and registers Media under the "media" authority so that scan requests are
 * recorded. Copies land in savedImages or savedVideos. newest(list, k) turns a newest-first
 * position into a list index, because the app counts the last entry as the newest.
 */
package com.nornetix.recoverplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.nornetix.recoverplus.Creation.CreationActivity;
import com.nornetix.recoverplus.Creation.GalleryData;
import com.nornetix.recoverplus.Creation.Fragment.*;
import com.nornetix.recoverplus.Utils.StatusLists;
import com.nornetix.recoverplus.Utils.Utils;
import com.nornetix.recoverplus.activity.*;
import com.nornetix.recoverplus.fragment.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    /**
     * The external storage path, read once per test instance. The two folder fields below are
     * built on it.
     */
    private final String ext = Environment.getExternalStorageDirectory().getPath();
    private final File savedImages = new File(ext + "/Recover Plus/Status Images");
    private final File savedVideos = new File(ext + "/Recover Plus/Status Videos");
    /**
     * Set by openHome. The fields stay null in tests that build their activities directly.
     */
    private ActMainSS main;
    private FragMain home;

    /** The media store: records the paths MdiaScaner asks it to scan. */
    public static class Media extends ContentProvider {
        /**
         * A CopyOnWriteArrayList, because a polling loop reads it while an add may arrive from
         * another thread.
         */
        static final List<String> scanned = new CopyOnWriteArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned.add(arg);
            return new Bundle();
        }

        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The file's content is its own name, so its length equals the name's length. For example,
     * "s1.jpg" is 6 bytes. The folder is created first, and the modification time is set after the
     * write closes.
     */
    private static void write(File dir, String name, long time) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(name.getBytes());
        }
        f.setLastModified(time);
    }

    @Before
    public void setUp() throws Exception {
        // FileProvider caches its roots statically, across the tests' storage folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // Reflection on the private static field. Clearing it before each test makes FileProvider
        // compute its roots again for this test's storage.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        File statuses = new File(ext + "/WhatsApp/Media/.Statuses");
        String[] names = {"s1.jpg", "s2.mp4", "s3.png", "s4.mp4", "s5.jpeg"};
        // The files are 60 seconds apart in array order. s1.jpg is the oldest, and s5.jpeg, at the
        // base plus 240000 ms, is the newest.
        for (int i = 0; i < names.length; i++) write(statuses, names[i], 1_600_000_000_000L + i * 60_000L);
        // Filled as SplashActivity and MaxySecondActivity do, in listing order; the app counts the
        // last entry as the newest.
        StatusLists.urlImages = new ArrayList<>();
        StatusLists.urlVideos = new ArrayList<>();
        // File.list gives no order by time, so newest() follows list order, not timestamps. Names
        // are lower-cased before the check. That puts s1.jpg, s3.png and s5.jpeg in urlImages, and
        // s2.mp4 and s4.mp4 in urlVideos.
        for (String s : statuses.list()) {
            String l = s.toLowerCase();
            boolean image = l.endsWith(".png") || l.endsWith(".jpg") || l.endsWith(".jpeg");
            (image ? StatusLists.urlImages : StatusLists.urlVideos).add(ext + "/WhatsApp/Media/.Statuses/" + s);
        }
        Utils.valueForIntrestitial = false;
        // AsyncTask work runs on the calling thread, so an image copy is finished by the time its
        // click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Media.scanned.clear();
        // "media" is the media store's authority, so scan requests are delivered to Media.call.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    private void openHome() {
        main = Robolectric.buildActivity(ActMainSS.class).setup().get();
        // The home fragment is expected in fragment_container once setup ends. Tests read its
        // views through this field.
        home = (FragMain) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Pops exactly one started intent and checks its class. If nothing started, i is null and the
     * lookup fails.
     */
    private static Intent next(AppCompatActivity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    private static String name(String path) {
        return new File(path).getName();
    }

    /**
     * Position 0 is the last element. For a list of 3, position 1 gives index 1 and position 2
     * gives index 0.
     */
    private static String newest(List<String> list, int position) {
        return list.get(list.size() - position - 1);
    }

    /** Returns the shared intent. */
    private static Intent assertShared(AppCompatActivity a, String path) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.nornetix.recoverplus.fileprovider", stream.getAuthority());
        assertEquals(name(path), stream.getLastPathSegment());
        return send;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Creates and binds a holder of view type 0 without any layout pass, then clicks its
     * thumbnail. This reaches rows that a RecyclerView with no size would never create.
     */
    private static void clickRow(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        holder.itemView.findViewById(R.id.thumbImage).performClick();
    }

    @Test
    public void recentStripOpensViewerAtTappedStatus() {
        openHome();
        assertEquals(View.GONE, home.noodataaa.getVisibility());
        ListAdapter strip = home.gridRecentStatus.getAdapter();
        // The strip shows three entries built from the prepared statuses.
        assertEquals(3, strip.getCount());
        strip.getView(1, null, home.gridRecentStatus).findViewById(R.id.imageView).performClick();
        Intent i = next(main, ActViewFinal.class);
        // The tapped position is passed as Id, and Is_From is the string "false".
        assertEquals(1, i.getIntExtra("Id", -1));
        assertEquals("false", i.getStringExtra("Is_From"));
        ActViewFinal viewer = Robolectric.buildActivity(ActViewFinal.class, i).setup().get();
        assertEquals(1, viewer.viewPager.getCurrentItem());
    }

    @Test
    public void recreatedHomeKeepsOneMenu() {
        // recreate destroys and rebuilds the activity. Counting FragMain instances checks that the
        // restored fragment is not added a second time.
        ActivityController<ActMainSS> c = Robolectric.buildActivity(ActMainSS.class).setup().recreate();
        int menus = 0;
        for (androidx.fragment.app.Fragment f : c.get().getSupportFragmentManager().getFragments()) if (f instanceof FragMain) menus++;
        assertEquals(1, menus);
    }

    @Test
    public void whatsAppButtonSendsToWhatsAppOrToastsWhenMissing() {
        openHome();
        home.directwp.performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("com.whatsapp", sent.getPackage());
        // With no activity installed for the target package, starting the send intent now fails.
        // The app toasts, and nothing is recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.directwp.performClick();
        assertEquals("Whatsapp is not installed on your device", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void recentScreenOpensDownloadsAndSharesStatuses() throws Exception {
        openHome();
        home.btn_recrnt.performClick();
        ActSRecent recent = Robolectric.buildActivity(ActSRecent.class, next(main, ActSRecent.class)).setup().get();
        assertEquals("Images", recent.tabLayout.getTabAt(0).getText());
        assertEquals("Videos", recent.tabLayout.getTabAt(1).getText());
        // The pager adapter's item 0 is the images tab and item 1 the videos tab.
        FragImg images = (FragImg) recent.adaptVPager.getItem(0);
        View row = images.gridStatusImages.getAdapter().getView(0, null, images.gridStatusImages);
        row.findViewById(R.id.thumbImage).performClick();
        Intent viewer = next(recent, ActViewFinal.class);
        assertEquals(0, viewer.getIntExtra("Id", -1));
        assertEquals("recent", viewer.getStringExtra("Is_From"));
        String image = newest(StatusLists.urlImages, 0);
        row.findViewById(R.id.imgDownDelete).performClick();
        File copy = new File(savedImages, name(image));
        // Equal lengths, because each prepared file's content is its name.
        assertEquals(new File(image).length(), copy.length());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copy.getPath()));
        assertEquals("Image Downloaded Successfully", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.layoutShare).performClick();
        assertShared(recent, image);

        FragVideo videos = (FragVideo) recent.adaptVPager.getItem(1);
        View vrow = videos.gridStatusVideo.getAdapter().getView(0, null, videos.gridStatusVideo);
        String video = newest(StatusLists.urlVideos, 0);
        File vcopy = new File(savedVideos, name(video));
        vrow.findViewById(R.id.imgDownDelete).performClick();
        // The video copy completes only after idle. The scan request arrives in Media later, so
        // the loop polls it for up to 100 times 20 ms, or 2 seconds.
        idle();
        assertEquals(new File(video).length(), vcopy.length());
        assertEquals("Video Downloaded Successfully", ShadowToast.getTextOfLatestToast());
        for (int t = 0; t < 100 && Media.scanned.isEmpty(); t++) Thread.sleep(20);
        assertEquals(vcopy.getPath(), Media.scanned.get(0));
        vrow.findViewById(R.id.thumbImage).performClick();
        Intent play = next(recent, ActVideoS.class);
        assertEquals(video, play.getStringExtra("path"));
        assertEquals("false", play.getStringExtra("Is_From"));

        // The copies show in the Saved tabs.
        Robolectric.buildActivity(CreationActivity.class).setup();
        assertEquals(copy, PhotoFragmnet.newList.get(0).file);
        assertEquals(vcopy, VideoFragment.newList.get(0).file);
    }

    @Test
    public void downloadOfAStatusGoneMeanwhileIsNotReportedSaved() {
        openHome();
        home.btn_recrnt.performClick();
        ActSRecent recent = Robolectric.buildActivity(ActSRecent.class, next(main, ActSRecent.class)).setup().get();
        FragImg images = (FragImg) recent.adaptVPager.getItem(0);
        View row = images.gridStatusImages.getAdapter().getView(0, null, images.gridStatusImages);
        // Deleted after the row is built and before the click, so the copy finds no source.
        new File(newest(StatusLists.urlImages, 0)).delete();
        row.findViewById(R.id.imgDownDelete).performClick();
        assertEquals("Image Download Failed", ShadowToast.getTextOfLatestToast());

        String video = newest(StatusLists.urlVideos, 1);
        Intent play = new Intent(main, ActVideoS.class).putExtra("path", video).putExtra("Is_From", "false");
        ActVideoS player = Robolectric.buildActivity(ActVideoS.class, play).setup().get();
        new File(video).delete();
        shadowOf(player).clickMenuItem(R.id.item_download);
        // Lets the player's download finish. Its progress dialog must then be closed, and the
        // failure toasted.
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Video Download Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoScreenPlaysDownloadsAndSharesRecentStatus() {
        openHome();
        String video = newest(StatusLists.urlVideos, 1);
        Intent play = new Intent(main, ActVideoS.class).putExtra("path", video).putExtra("Is_From", "false");
        ActVideoS player = Robolectric.buildActivity(ActVideoS.class, play).setup().get();
        assertEquals("Recent Stories", player.tvTitle.getText().toString());
        // The download item is visible for a recent status. For saved files it is hidden, as the
        // saved screen test checks.
        assertTrue(shadowOf(player).getOptionsMenu().findItem(R.id.item_download).isVisible());
        shadowOf(player).clickMenuItem(R.id.item_download);
        idle();
        assertTrue(new File(savedVideos, name(video)).exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Video Downloaded Successfully", ShadowToast.getTextOfLatestToast());
        shadowOf(player).clickMenuItem(R.id.item_share);
        assertEquals("video/*", assertShared(player, video).getType());
    }

    @Test
    public void viewerPagesNewestFirstAndDownloadsAndSharesShownStatus() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActViewFinal.class)
                .putExtra("Id", 2).putExtra("Is_From", "recent");
        ActViewFinal viewer = Robolectric.buildActivity(ActViewFinal.class, i).setup().get();
        // Id 2 opens page 2, which shows newest(urlImages, 2). Page k always shows the k-th newest
        // image.
        assertEquals(2, viewer.viewPager.getCurrentItem());
        shadowOf(viewer).clickMenuItem(R.id.item_share);
        assertEquals("image/*", assertShared(viewer, newest(StatusLists.urlImages, 2)).getType());
        viewer.viewPager.setCurrentItem(0);
        shadowOf(viewer).clickMenuItem(R.id.item_download);
        File copy = new File(savedImages, name(newest(StatusLists.urlImages, 0)));
        // The folder holds exactly one file, the copy of the page now shown.
        assertEquals(Arrays.asList(copy.getName()), Arrays.asList(savedImages.list()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copy.getPath()));
        assertEquals("Image Downloaded Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewerDoesNotReportAGoneStatusAsDownloaded() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActViewFinal.class).putExtra("Id", 0);
        ActViewFinal viewer = Robolectric.buildActivity(ActViewFinal.class, i).setup().get();
        new File(newest(StatusLists.urlImages, 0)).delete();
        shadowOf(viewer).clickMenuItem(R.id.item_download);
        assertEquals("Image Download Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedScreenListsSavedFilesNewestFirstAndOpensThem() throws IOException {
        // By modification time the order is p2 (3000000), then p3 (2000000), then p1 (1000000).
        // That is the order expected in PhotoFragmnet.newList.
        write(savedImages, "p1.jpg", 1_000_000L);
        write(savedImages, "p2.png", 3_000_000L);
        write(savedImages, "p3.gif", 2_000_000L);
        write(savedVideos, "v1.mp4", 1_000_000L);
        write(savedVideos, "v2.mp4", 2_000_000L);
        openHome();
        home.btn_saved.performClick();
        CreationActivity saved = Robolectric.buildActivity(CreationActivity.class, next(main, CreationActivity.class)).setup().get();
        assertEquals("Photo", saved.tabs.getTabAt(0).getText());
        assertEquals("Video", saved.tabs.getTabAt(1).getText());
        List<String> photos = new ArrayList<>();
        for (GalleryData g : PhotoFragmnet.newList) photos.add(g.file.getName());
        assertEquals(Arrays.asList("p2.png", "p3.gif", "p1.jpg"), photos);

        clickRow(saved.findViewById(R.id.listview), 0);
        Intent open = next(saved, SaveImageActivity.class);
        assertEquals(new File(savedImages, "p2.png").getPath(), open.getStringExtra("path"));
        // "true" marks a saved file, and the download item is then hidden.
        assertEquals("true", open.getStringExtra("Is_From"));
        SaveImageActivity image = Robolectric.buildActivity(SaveImageActivity.class, open).setup().get();
        assertFalse(shadowOf(image).getOptionsMenu().findItem(R.id.item_download).isVisible());
        shadowOf(image).clickMenuItem(R.id.item_share);
        assertShared(image, open.getStringExtra("path"));

        // Item 1 of the saved pager is the videos tab. Its own list view is searched inside its
        // view.
        VideoFragment videos = (VideoFragment) ((CreationActivity.ViewPagerAdapter) saved.viewPager.getAdapter()).getItem(1);
        clickRow(videos.getView().findViewById(R.id.listview), 0);
        Intent play = next(saved, ActVideoS.class);
        assertEquals(new File(savedVideos, "v2.mp4").getPath(), play.getStringExtra("path"));
        ActVideoS player = Robolectric.buildActivity(ActVideoS.class, play).setup().get();
        assertEquals("Saved Stories", player.tvTitle.getText().toString());
        assertFalse(shadowOf(player).getOptionsMenu().findItem(R.id.item_download).isVisible());
    }

    @Test
    public void savedTabsScanAgainWhenStorageIsGranted() throws IOException {
        // Without access the first scan finds nothing; the files show once the grant comes back.
        ActivityController<CreationActivity> c = Robolectric.buildActivity(CreationActivity.class).setup();
        write(savedImages, "p1.jpg", 1_000_000L);
        write(savedVideos, "v1.mp4", 1_000_000L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Pausing and resuming after the grant triggers the new scan.
        c.pause().resume();
        assertEquals("p1.jpg", PhotoFragmnet.newList.get(0).file.getName());
        assertEquals("v1.mp4", VideoFragment.newList.get(0).file.getName());
        assertEquals(1, ((RecyclerView) c.get().findViewById(R.id.listview)).getAdapter().getItemCount());
    }

    @Test
    public void savedTabsRowsShareAndDeleteTheirFile() throws IOException {
        write(savedImages, "p1.jpg", 1_000_000L);
        write(savedImages, "p2.jpg", 2_000_000L);
        openHome();
        home.btn_saved.performClick();
        CreationActivity saved = Robolectric.buildActivity(CreationActivity.class, next(main, CreationActivity.class)).setup().get();
        RecyclerView grid = saved.findViewById(R.id.listview);
        // Measured and laid out at 360 by 640, so the RecyclerView creates holders that
        // findViewHolderForAdapterPosition can return.
        grid.measure(360, 640);
        grid.layout(0, 0, 360, 640);
        View row = grid.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.layoutShare).performClick();
        // Position 0 is p2.jpg, the newer file. assertShared compares only the file name.
        assertShared(saved, "p2.jpg");
        row.findViewById(R.id.imgDownDelete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete this Image?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted after the deletion, which updates the list and the adapter.
        idle();
        assertEquals(Arrays.asList("p1.jpg"), Arrays.asList(savedImages.list()));
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("p1.jpg", PhotoFragmnet.newList.get(0).file.getName());
    }

    @Test
    public void savedGridSharesAndDeletesAfterConfirm() throws IOException {
        write(savedImages, "a.jpg", 1_000_000L);
        write(savedImages, "b.jpg", 2_000_000L);
        openHome();
        FragSImg grid = new FragSImg();
        // commitNow swaps in the saved-images grid at once, in place of the home fragment.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, grid).commitNow();
        // Read after the grid is attached, because the list is filled by then. Position 0 is
        // b.jpg, the file with the later time.
        String shown = newest(StatusLists.urlSavedImages, 0);
        View row = grid.gridSaveImg.getAdapter().getView(0, null, grid.gridSaveImg);
        row.findViewById(R.id.layoutShare).performClick();
        assertShared(main, shown);
        row.findViewById(R.id.imgDownDelete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete this Image?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(shown).exists());
        assertEquals(1, savedImages.list().length);
        assertEquals(1, grid.gridSaveImg.getAdapter().getCount());
    }

    @Test
    public void adGateGoesOnAfterNoFillAndOfflineOnlyToasts() {
        openHome();
        Utils.valueForIntrestitial = true;
        // A zero interval sends every click through the ad gate.
        Utils.Time_interval = 0;
        home.btn_saved.performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        idle();
        assertFalse(ad.isShowing());
        next(main, CreationActivity.class);

        // With no active network, the gated tile only toasts and starts nothing.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        home.btn_recrnt.performClick();
        idle();
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void emptyListsShowPlaceholders() {
        // Only the image list is emptied. The placeholder shows, and the strip gets no adapter.
        StatusLists.urlImages = new ArrayList<>();
        openHome();
        assertEquals(View.VISIBLE, home.noodataaa.getVisibility());
        assertNull(home.gridRecentStatus.getAdapter());
    }
}
