/*
 * Robolectric tests that drive the recovery screens end to end. They create files with chosen
 * modification times under a fixed storage path and insert rows into MaxyDBHelper's title table.
 * They then start activities, run the main looper, and check the rows shown, the intents started,
 * the toasts and the files left on disk. Small helpers at the top create files, start an activity
 * with one string extra, find row views and read text views. Static ad state is reset before each
 * test, and the storage tree is removed after it, so tests do not see each other's files.
 */
package com.nornetix.recoverplus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornetix.recoverplus.Utils.Utils;
import com.nornetix.recoverplus.fragment.*;
import com.nornetix.recoverplus.db.MaxyDBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HomeRecoveryTest {
    /**
     * The root of every folder the recovery screens read; DELETED IMAGES, DELETED VIDEOS, DELETED
     * DOCUMENT, DELETED VOICE and DOWNLOAD DATA sit under it.
     */
    static final String DEL = "/storage/emulated/0/WhatsAppDeleted/";

    @Before
    public void reset() {
        // These fields are static, so a test that turns the gate on would otherwise leak that
        // setting into the next test.
        Utils.valueForIntrestitial = false;
        Utils.GoogleNativesmall = null;
        Utils.GoogleNativeBig = null;
        new File("/storage/emulated/0").mkdirs(); // the device's storage root
    }

    @After
    public void removeFiles() {
        rm(new File(DEL));
        // Deletes the root and then each parent in turn while the delete succeeds. It stops at the
        // first non-empty directory, so only directories left empty by the test are removed. For
        // example, if /storage holds nothing else, /storage/emulated/0, /storage/emulated and
        // /storage all go.
        for (File f = new File("/storage/emulated/0"); f != null && f.delete(); ) f = f.getParentFile();
    }

    static void rm(File f) {
        // Depth-first: children are deleted before their directory, because File.delete fails on a
        // non-empty directory. For a missing path, listFiles gives null and delete returns false.
        File[] kids = f.listFiles();
        if (kids != null) for (File k : kids) rm(k);
        f.delete();
    }

    static File mk(String dir, String name, long secs) throws Exception {
        new File(dir).mkdirs();
        File f = new File(dir, name);
        // The file name is written as the file's content, so a saved copy can later be matched to
        // its source by its bytes.
        try (FileOutputStream o = new FileOutputStream(f)) { o.write(name.getBytes()); }
        // Takes seconds and stores milliseconds; secs 2000 gives 2,000,000 ms, newer than secs
        // 1000. The newest-first list checks rely on this.
        f.setLastModified(secs * 1000);
        return f;
    }

    /**
     * Runs work posted to the main thread, such as delayed activity starts and local broadcasts,
     * which the assertions wait on.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static <T extends Activity> T start(Class<T> c, String key, String value) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        if (key != null) i.putExtra(key, value);
        // setup() takes the activity through create, start, post-create and resume and makes it
        // visible, so its lists are laid out before the looper is idled.
        T a = Robolectric.buildActivity(c, i).setup().get();
        idle();
        return a;
    }

    /**
     * Works only for rows that have been laid out; for any other position,
     * findViewHolderForAdapterPosition returns null and this throws.
     */
    static View row(RecyclerView rv, int pos) { return rv.findViewHolderForAdapterPosition(pos).itemView; }

    static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    static Intent tap(Activity a, RecyclerView rv, int pos) {
        row(rv, pos).performClick();
        idle();
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so two
        // taps in a row each see only their own intent; it returns null when nothing was started.
        return shadowOf(a).getNextStartedActivity();
    }

    static void assertOpens(Intent i, Class<?> c, String key, File f) {
        assertEquals(c.getName(), i.getComponent().getClassName());
        assertEquals(f.getPath(), i.getStringExtra(key));
    }

    /**
     * Returns null when the folder does not exist.
     */
    static File[] downloads() { return new File(DEL + "DOWNLOAD DATA").listFiles(); }

    static void insert(MaxyDBHelper db, String name, byte[] pic, String msg, String time) {
        ContentValues v = new ContentValues();
        v.put("title_name", name);
        v.put("title_image", pic);
        v.put("title_message", msg);
        v.put("title_time", time);
        db.getWritableDatabase().insert("table_title", null, v);
    }

    @Test
    public void eachTileGoesThroughTheAdGateToItsScreen() {
        Utils.valueForIntrestitial = true;
        Utils.Time_interval = 0;
        HomeActivity home = start(HomeActivity.class, null, null);
        View[] tiles = {home.layoutChat, home.layoutImage, home.layoutVideo, home.layoutDocument, home.layoutVoice, home.layoutStatus};
        Class<?>[] screens = {MaxyChatFragment.class, MaxyImageFragment.class, MaxyVideoFragment.class,
                MaxyDocumentFragment.class, MaxyVoiceFragment.class, MaxyStatusFragment.class};
        for (int t = 0; t < 6; t++) {
            tiles[t].performClick();
            // With the gate on, nothing is started at the moment of the tap; the screen's activity
            // appears only after the looper runs the posted work.
            assertNull(shadowOf(home).getNextStartedActivity());
            idle();
            assertEquals(screens[t].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void chatListNewestFirstAndPersonalChat() {
        MaxyDBHelper db = new MaxyDBHelper(RuntimeEnvironment.getApplication());
        Bitmap bmp = Bitmap.createBitmap(5, 7, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Four rows for three names, inserted out of time order. The list must show one row per
        // name, newest first: Bob at 10:00, then Alice, then Carol at 08:00.
        insert(db, "Carol", null, "old one", "08:00");
        insert(db, "wa@Alice", png.toByteArray(), "first", "09:00");
        insert(db, "Bob", null, "newest", "10:00");
        insert(db, "wa@Alice", png.toByteArray(), "second", "09:05");

        MaxyChatFragment chats = start(MaxyChatFragment.class, null, null);
        RecyclerView rv = chats.recycler1;
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("Bob", text(row(rv, 0), R.id.name));
        assertEquals("newest", text(row(rv, 0), R.id.msg));
        assertEquals("10:00", text(row(rv, 0), R.id.time));
        // The stored name "wa@Alice" is shown as "Alice", the text after the "@", while the tap
        // below still carries the full stored name as personname.
        assertEquals("Alice", text(row(rv, 1), R.id.name));
        // Height 7 shows that the row's picture was decoded from this row's 5×7 PNG bytes.
        assertEquals(7, ((BitmapDrawable) ((ImageView) row(rv, 1).findViewById(R.id.dp)).getDrawable()).getBitmap().getHeight());
        assertEquals("Carol", text(row(rv, 2), R.id.name));

        Intent open = tap(chats, rv, 1);
        assertEquals(MaxyPersonalChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("wa@Alice", open.getStringExtra("personname"));
        MaxyPersonalChatActivity chat = start(MaxyPersonalChatActivity.class, "personname", "wa@Alice");
        assertEquals("Alice", chat.txtTitle.getText().toString());
        RecyclerView msgs = chat.recyclerViewChat;
        // Only Alice's two rows appear, in insert order: "first" at 09:00, then "second".
        assertEquals(2, msgs.getAdapter().getItemCount());
        assertEquals("first", text(row(msgs, 0), R.id.msg));
        assertEquals("09:00", text(row(msgs, 0), R.id.time));
        assertEquals("second", text(row(msgs, 1), R.id.msg));

        // A closed chat no longer reloads on "Msg".
        ActivityController<MaxyPersonalChatActivity> closed = Robolectric.buildActivity(MaxyPersonalChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MaxyPersonalChatActivity.class).putExtra("personname", "Bob")).setup();
        // The current adapter is kept so the check below can tell whether the "Msg" broadcast
        // after destroy set a new one.
        RecyclerView.Adapter<?> shown = closed.get().recyclerViewChat.getAdapter();
        closed.pause().stop().destroy();
        LocalBroadcastManager.getInstance(closed.get()).sendBroadcast(new Intent("Msg"));
        idle();
        assertSame(shown, closed.get().recyclerViewChat.getAdapter());
    }

    @Test
    public void deletedImagesAndVideosOpenInViewersThatSaveShareDelete() throws Exception {
        // a.jpg is older (1000 s) and b.jpg newer (2000 s). The list shows newest first, so
        // position 1 opens a.jpg and position 0 opens b.jpg.
        File older = mk(DEL + "DELETED IMAGES", "a.jpg", 1000);
        File newer = mk(DEL + "DELETED IMAGES", "b.jpg", 2000);
        File video = mk(DEL + "DELETED VIDEOS", "v.mp4", 1000);
        MaxyImageFragment images = start(MaxyImageFragment.class, null, null);
        assertEquals(2, images.recycler1.getAdapter().getItemCount());
        assertOpens(tap(images, images.recycler1, 1), MaxyShowStatusImageActivity.class, "StatusImagepath", older);
        assertOpens(tap(images, images.recycler1, 0), MaxyShowStatusImageActivity.class, "StatusImagepath", newer);
        MaxyVideoFragment videos = start(MaxyVideoFragment.class, null, null);
        assertOpens(tap(videos, videos.recycler1, 0), MaxyShowStatusVideoActivity.class, "StatusVideopath", video);

        MaxyShowStatusImageActivity viewer = start(MaxyShowStatusImageActivity.class, "StatusImagepath", newer.getPath());
        viewer.ivDownload.performClick();
        assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());
        File[] saved = downloads();
        assertEquals(1, saved.length);
        // The saved copy goes into DOWNLOAD DATA under a new name that starts with "123" and keeps
        // the source extension. Its content is then compared with the source's bytes.
        assertTrue(saved[0].getName().startsWith("123") && saved[0].getName().endsWith(".jpg"));
        assertEquals("b.jpg", new String(Files.readAllBytes(saved[0].toPath())));

        viewer.ivShare.performClick();
        // Share starts a chooser; the ACTION_SEND intent carrying the file URI is wrapped inside
        // it as EXTRA_INTENT.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(newer), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Delete asks for confirmation in an AppCompat dialog. Confirming removes only the viewed
        // file, leaves the older one, and finishes the viewer.
        viewer.ivDelete.performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aFailedSaveSaysSoAndLeavesNoFile() {
        // This path does not exist. Both viewers must report something other than success, and
        // neither may leave a file in DOWNLOAD DATA.
        String gone = DEL + "DELETED IMAGES/gone.jpg";
        start(MaxyShowStatusImageActivity.class, "StatusImagepath", gone).ivDownload.performClick();
        assertNotEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());
        start(MaxyShowStatusVideoActivity.class, "StatusVideopath", gone).ivDownload.performClick();
        assertNotEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(0, downloads().length);
    }

    @Test
    public void documentsAndVoiceNotesDialogDeletesAndShares() throws Exception {
        File doc1 = mk(DEL + "DELETED DOCUMENT", "old.pdf", 1000);
        File doc2 = mk(DEL + "DELETED DOCUMENT", "new.pdf", 2000);
        MaxyDocumentFragment docs = start(MaxyDocumentFragment.class, null, null);
        RecyclerView rv = docs.recycler1;
        // Newest first: new.pdf (2000 s) is row 0 and old.pdf (1000 s) is row 1.
        assertEquals("new.pdf", text(row(rv, 0), R.id.datetime));
        assertEquals("old.pdf", text(row(rv, 1), R.id.datetime));
        row(rv, 0).performClick();
        // In the row dialog, item 1 deletes after the positive button is pressed. The other tests
        // here use item 0 to view and item 2 to share.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(doc2.exists());
        assertTrue(doc1.exists());
        assertEquals(1, rv.getAdapter().getItemCount());

        File note = mk(DEL + "DELETED VOICE", "note.opus", 1000);
        MaxyVoiceFragment voice = start(MaxyVoiceFragment.class, null, null);
        assertEquals("note.opus", text(row(voice.recycler1, 0), R.id.datetime));
        row(voice.recycler1, 0).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent send = shadowOf(voice).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(note), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("audio/*", send.getType());
        row(voice.recycler1, 0).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent view = shadowOf(voice).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(note), view.getData());
        assertEquals("audio/*", view.getType());
    }

    @Test
    public void afterADeleteATapActsOnTheFileItsRowShows() throws Exception {
        mk(DEL + "DELETED DOCUMENT", "old.txt", 1000);
        File notes = mk(DEL + "DELETED DOCUMENT", "notes.docx", 2000);
        mk(DEL + "DELETED DOCUMENT", "report.pdf", 3000);
        File left = mk(DEL + "DELETED VOICE", "a.opus", 1000);
        mk(DEL + "DELETED VOICE", "b.opus", 2000);
        MaxyDocumentFragment docs = start(MaxyDocumentFragment.class, null, null);
        MaxyVoiceFragment voice = start(MaxyVoiceFragment.class, null, null);
        // Deletes the newest document (report.pdf), then the newest voice note twice (b.opus, then
        // a.opus). Afterwards, row 0 of the documents must both show and open notes.docx, which
        // proves a tap acts on the file its row displays and not on a stale index.
        for (RecyclerView rv : new RecyclerView[]{docs.recycler1, voice.recycler1, voice.recycler1}) {
            row(rv, 0).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        assertFalse(left.exists());
        assertEquals(0, voice.recycler1.getAdapter().getItemCount());
        assertEquals("notes.docx", text(row(docs.recycler1, 0), R.id.datetime));
        row(docs.recycler1, 0).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(Uri.fromFile(notes), ((Intent) shadowOf(docs).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getData());
    }

    @Test
    public void deletingTheLastImageOrVideoLeavesNoTile() throws Exception {
        // The files are deleted behind the lists' backs. A pause and resume must rebuild each
        // list, show the empty view and leave no rows.
        File image = mk(DEL + "DELETED IMAGES", "a.jpg", 1000), video = mk(DEL + "DELETED VIDEOS", "v.mp4", 1000);
        ActivityController<MaxyImageFragment> images = Robolectric.buildActivity(MaxyImageFragment.class).setup();
        ActivityController<MaxyVideoFragment> videos = Robolectric.buildActivity(MaxyVideoFragment.class).setup();
        // As the viewer's Delete does, then back to the list.
        image.delete();
        video.delete();
        images.pause().resume();
        videos.pause().resume();
        assertEquals(View.VISIBLE, images.get().lin_noimage.getVisibility());
        assertEquals(0, images.get().recycler1.getChildCount());
        assertEquals(View.VISIBLE, videos.get().lin_noimage.getVisibility());
        assertEquals(0, videos.get().recycler1.getChildCount());
    }

    @Test
    public void statusesOpenByTypeAndVideoSaveCopies() throws Exception {
        // Statuses are read from WhatsApp's .Statuses folder under external storage, not from DEL.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses";
        File jpg = mk(dir, "s1.jpg", 1000);
        File mp4 = mk(dir, "s2.mp4", 2000);
        MaxyStatusFragment status = start(MaxyStatusFragment.class, null, null);
        // The newest file (s2.mp4, 2000 s) is first, and its extension picks the video viewer;
        // s1.jpg opens the image viewer.
        assertOpens(tap(status, status.recycler1, 0), MaxyShowStatusVideoActivity.class, "StatusVideopath", mp4);
        assertOpens(tap(status, status.recycler1, 1), MaxyShowStatusImageActivity.class, "StatusImagepath", jpg);

        MaxyShowStatusVideoActivity viewer = start(MaxyShowStatusVideoActivity.class, "StatusVideopath", mp4.getPath());
        viewer.ivDownload.performClick();
        File[] saved = downloads();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("123") && saved[0].getName().endsWith(".mp4"));
        assertEquals("s2.mp4", new String(Files.readAllBytes(saved[0].toPath())));
        // This folder lies outside DEL and would block removeFiles from deleting the storage root,
        // so it is removed here.
        rm(new File(dir));
    }

    @Test
    public void downloadsNewestFirstOpenMatchingViewer() throws Exception {
        Utils.valueForIntrestitial = true;
        Utils.Time_interval = 0;
        File jpg = mk(DEL + "DOWNLOAD DATA", "123x.jpg", 1000);
        File mp4 = mk(DEL + "DOWNLOAD DATA", "123y.mp4", 2000);
        MaxyDownloadsActivity downloads = start(MaxyDownloadsActivity.class, null, null);
        RecyclerView rv = downloads.recyclerViewDownload;
        assertEquals(2, rv.getAdapter().getItemCount());
        // 123y.mp4 (2000 s) is newer than 123x.jpg, so it is row 0 and opens the video viewer.
        assertOpens(tap(downloads, rv, 0), MaxyShowStatusVideoActivity.class, "StatusVideopath", mp4);
        assertOpens(tap(downloads, rv, 1), MaxyShowStatusImageActivity.class, "StatusImagepath", jpg);
    }

    @Test
    public void msgBroadcastReloadsChatList() {
        MaxyDBHelper db = new MaxyDBHelper(RuntimeEnvironment.getApplication());
        MaxyChatFragment chats = start(MaxyChatFragment.class, null, null);
        // With an empty title table, the empty view is shown.
        assertEquals(View.VISIBLE, chats.lin_noimage.getVisibility());
        insert(db, "Dan", null, "hello", "07:00");
        // This is the same "Msg" broadcast ToolsNoti sends after writing a row. The open list must
        // requery, hide the empty view and show the new name.
        LocalBroadcastManager.getInstance(chats).sendBroadcast(new Intent("Msg"));
        idle();
        assertEquals(View.GONE, chats.lin_noimage.getVisibility());
        assertEquals("Dan", text(row(chats.recycler1, 0), R.id.name));
    }

    @Test
    public void chatRowsShowTheirOwnNameAndPicture() {
        MaxyDBHelper db = new MaxyDBHelper(RuntimeEnvironment.getApplication());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(5, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        insert(db, "wa@Alice", png.toByteArray(), "hi", "10:00");
        insert(db, "Eve@", null, "hello", "09:00");
        MaxyChatFragment chats = start(MaxyChatFragment.class, null, null);
        // "Eve@" has nothing after the "@", so its shown name is empty. It sorts to row 1 because
        // 09:00 is older than Alice's 10:00.
        assertEquals("", text(row(chats.recycler1, 1), R.id.name));
        // A scroll binds the first row's view to the second chat, which has no picture.
        RecyclerView.ViewHolder holder = chats.recycler1.findViewHolderForAdapterPosition(0);
        // Rebinds row 0's holder with position 1's data, as view recycling does. The picture must
        // be reset to the placeholder instead of keeping Alice's bitmap.
        chats.recycler1.getAdapter().bindViewHolder(holder, 1);
        ImageView dp = holder.itemView.findViewById(R.id.dp);
        assertEquals(R.drawable.placeholder, shadowOf(dp.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aClosedChatListNoLongerReloads() {
        ActivityController<MaxyChatFragment> chats = Robolectric.buildActivity(MaxyChatFragment.class).setup();
        // After destroy, the broadcast must not reach the list. The adapter, never set for the
        // empty table, has to stay null.
        chats.pause().stop().destroy();
        LocalBroadcastManager.getInstance(chats.get()).sendBroadcast(new Intent("Msg"));
        idle();
        assertNull(chats.get().recycler1.getAdapter());
    }

    @Test
    public void offlineTapOnlyToasts() throws Exception {
        HomeActivity home = start(HomeActivity.class, null, null);
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a tile tap must show the toast and start nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        home.layoutImage.performClick();
        idle();
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void missingFolderShowsEmptyView() {
        // With no DELETED IMAGES folder at all, the empty view is shown and no adapter is set.
        MaxyImageFragment images = start(MaxyImageFragment.class, null, null);
        assertEquals(View.VISIBLE, images.lin_noimage.getVisibility());
        assertNull(images.recycler1.getAdapter());
    }

    @Test
    public void videoPlayButtonTogglesPlayback() throws Exception {
        File v = mk(DEL + "DELETED VIDEOS", "v.mp4", 1000);
        ActivityController<MaxyShowStatusVideoActivity> c = Robolectric.buildActivity(MaxyShowStatusVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MaxyShowStatusVideoActivity.class).putExtra("StatusVideopath", v.getPath()));
        // Opened offline, shown again once online.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default network is saved here so it can be restored after the activity has been
        // created offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MaxyShowStatusVideoActivity viewer = c.setup().get();
        shadowOf(cm).setActiveNetworkInfo(online);
        // Pausing and resuming makes the viewer run its online path before the play button is
        // tested.
        c.pause().resume();
        viewer.btnPlay.performClick();
        assertTrue(viewer.vid.isPlaying());
        // The icon shows pause while playing and switches back to play when stopped.
        assertEquals(R.drawable.pause, shadowOf(viewer.btnPlay.getDrawable()).getCreatedFromResId());
        viewer.btnPlay.performClick();
        assertFalse(viewer.vid.isPlaying());
        assertEquals(R.drawable.play, shadowOf(viewer.btnPlay.getDrawable()).getCreatedFromResId());
        // Left while the time display is refreshing: the refresh ends with the screen.
        viewer.btnPlay.performClick();
        c.pause().stop().destroy();
        // Destroying the activity while playback is on must remove the pending time-display
        // callbacks from the handler.
        assertFalse(viewer.mHandler.hasCallbacks(viewer.updateTimeTask));
    }
}
