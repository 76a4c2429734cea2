/*
 * Robolectric tests for the status saver and the send-to-unsaved-number screen, plus static
 * helpers that ToolsHomeTest reuses. The status test writes two status files into external
 * storage, opens the saver, and drives its grid through preview, multi-select share, WhatsApp
 * share and delete. The number test sends two numbers, reopens the screen to find them listed,
 * resends one and removes the other. Setup grants storage permission and clears FileProvider's
 * cached roots before each test, and teardown puts StrictMode back to LAX so the file-URI rule
 * from refuseFileUris does not carry into later tests.
 */
package com.nornetix.recoverplus.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ortiz.touchview.TouchImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ToolsByAppTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void storage() throws Exception {
        // Granted up front so the screens read their storage folders without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        freshProviderRoots();
    }

    @After
    public void lax() {
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
    }

    /** As on a device for the app's target SDK, a file URI handed to another app throws. */
    static void refuseFileUris() throws Exception {
        StrictMode.class.getMethod("enableDeathOnFileUriExposure").invoke(null);
    }

    /** FileProvider caches its roots statically, across the tests' storage folders. */
    static void freshProviderRoots() throws Exception {
        // The private static cache of provider roots is cleared so getUriForFile re-reads its
        // paths against the current test's storage directory instead of one left from an earlier
        // test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static Uri content(File f) {
        // Builds the URI the app's own provider authority gives for a file, to compare with what
        // the screens put in EXTRA_STREAM.
        return FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.nornetix.recoverplus.fileprovider", f);
    }

    static void idle() {
        // Advances the paused main looper by 600 ms so posted and delayed UI work runs before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static File file(File dir, String name, long modified) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // 2048 zero bytes keep the file non-empty.
            out.write(new byte[2048]);
        }
        // The lists order by this modification time, so callers pass distinct values to fix the
        // order.
        f.setLastModified(modified);
        return f;
    }

    static View item(RecyclerView list, int position) {
        // Only works for a laid-out position; callers idle first so the holder exists.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void statusSaverListsPreviewsSharesAndDeletes() throws Exception {
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        File video = file(statuses, "b1.mp4", 1_000_000L);
        File image = file(statuses, "a2.jpg", 2_000_000L);
        // Turned on before the activity starts, so any share leaking a file URI fails the test.
        refuseFileUris();
        ToolsStatusSaver saver = Robolectric.buildActivity(ToolsStatusSaver.class,
                new Intent(app, ToolsStatusSaver.class).putExtra("all", "all")).setup().get();
        idle();
        ToolsSaverAdapter adapter = saver.fragmentSaver.saverAdapter;
        // Newest first: a2.jpg (modified 2,000,000) comes before b1.mp4 (1,000,000), even though
        // b1 is the first file written.
        assertEquals(List.of(image, video), List.of(adapter.fileslist.get(0).file, adapter.fileslist.get(1).file));
        RecyclerView grid = (RecyclerView) saver.fragmentSaver.linearLayout.getChildAt(0);
        // The shown name comes from the row position and extension, not from the file name a2.jpg.
        assertEquals("Status Image 0.jpg", ((TextView) item(grid, 0).findViewById(com.nornetix.recoverplus.R.id.name)).getText().toString());

        // Preview: a tap shows the image full screen.
        item(grid, 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Long press selects, a tap adds; share sends both.
        item(grid, 0).performLongClick();
        item(grid, 1).performClick();
        saver.sharingView.findViewById(com.nornetix.recoverplus.R.id.share).performClick();
        Intent share = shadowOf(saver).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // Sharing ends selection mode.
        assertFalse(saver.sharing);
        // Idle so the cleared selection settles before the next long press starts a new one.
        idle();
        // The WhatsApp button hands over the ticked file through the app's FileProvider.
        item(grid, 0).performLongClick();
        saver.sharingView.findViewById(com.nornetix.recoverplus.R.id.whats).performClick();
        // Only the ticked image is sent, as a content URI from the app's provider.
        assertEquals(List.of(content(image)), shadowOf(saver).getNextStartedActivity().getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        idle();

        // Select the video and delete it after the confirm dialog.
        item(grid, 1).performLongClick();
        saver.sharingView.findViewById(com.nornetix.recoverplus.R.id.del).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(video.exists());
        assertTrue(image.exists());
        // The adapter drops the deleted row, leaving just the image.
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void unsavedNumbersAreSentKeptAndRemoved() {
        ToolsMsgSend send = Robolectric.buildActivity(ToolsMsgSend.class).setup().get();
        EditText number = send.findViewById(com.nornetix.recoverplus.R.id.number);
        List<String> opened = new ArrayList<>();
        for (String n : new String[]{"911111111111", "922222222222"}) {
            number.setText(n);
            send.findViewById(com.nornetix.recoverplus.R.id.send).performClick();
            // Each send opens a browser-style link, so the started activity's data URI is
            // recorded.
            opened.add(shadowOf(send).getNextStartedActivity().getData().toString());
        }
        // Each number is sent as typed in the WhatsApp click-to-chat link.
        assertEquals(List.of("https://api.whatsapp.com/send?phone=911111111111",
                "https://api.whatsapp.com/send?phone=922222222222"), opened);

        // A new visit lists them newest first; send again, long press removes.
        send = Robolectric.buildActivity(ToolsMsgSend.class).setup().get();
        idle();
        RecyclerView recent = send.findViewById(com.nornetix.recoverplus.R.id.recycler);
        TextView first = item(recent, 0).findViewById(com.nornetix.recoverplus.R.id.input_number);
        // The later number, 922222222222, lists first.
        assertEquals("922222222222", first.getText().toString());
        // Row 1's send button reopens the older number.
        item(recent, 1).findViewById(com.nornetix.recoverplus.R.id.send).performClick();
        assertEquals(Uri.parse("https://api.whatsapp.com/send?phone=911111111111"), shadowOf(send).getNextStartedActivity().getData());
        // Long pressing the newest row asks to remove it.
        first.performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Only the older number is left in num_table; rows runs the raw query through
        // ToolsNotiTest.
        assertEquals(List.of("911111111111"), ToolsNotiTest.rows(app, "SELECT nums FROM num_table"));
        assertEquals(1, recent.getAdapter().getItemCount());
    }
}
