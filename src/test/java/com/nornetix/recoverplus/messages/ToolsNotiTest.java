package com.nornetix.recoverplus.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import com.nornetix.recoverplus.messages.dbs.ToolsrecentNumberDB;
import com.nornetix.recoverplus.MaxyPersonalChatActivity;
import com.nornetix.recoverplus.fragment.MaxyChatFragment;
import com.nornetix.recoverplus.model.MaxyChatModel;
import com.nornetix.recoverplus.db.MaxyDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolsNotiTest {
    static final long T0 = 1_700_000_000_000L;
    Application app = RuntimeEnvironment.getApplication();
    List<String> heard = new ArrayList<>();

    /** Posts a notification as the system would: title, text, post time, optional pictures. */
    static void post(ToolsNoti noti, String pack, String title, String text, long time, Bitmap picture) {
        Notification.Builder b = new Notification.Builder(noti, "c").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(title).setContentText(text);
        if (picture != null) {
            b.setLargeIcon(picture).setStyle(new Notification.BigPictureStyle().bigPicture(picture));
        }
        noti.onNotificationPosted(new StatusBarNotification(pack, pack, 1, title, 10001, 0, b.build(),
                Process.myUserHandle(), null, time));
        shadowOf(Looper.getMainLooper()).idle();
    }

    void listen(String action) {
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(action + ":" + intent.getStringExtra(action));
            }
        }, new IntentFilter(action));
    }

    static List<String> rows(Context c, String sql, String... args) {
        ToolsrecentNumberDB db = new ToolsrecentNumberDB(c);
        Cursor cursor = db.new datadb(c).getReadableDatabase().rawQuery(sql, args);
        List<String> out = new ArrayList<>();
        while (cursor.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < cursor.getColumnCount(); i++) row.append(i > 0 ? "|" : "").append(cursor.getString(i));
            out.add(row.toString());
        }
        cursor.close();
        return out;
    }

    @Test
    public void messagesOfTwoSendersGoToBothStores() {
        MaxyChatFragment chats = Robolectric.buildActivity(MaxyChatFragment.class).setup().get();
        ToolsNoti noti = Robolectric.setupService(ToolsNoti.class);
        post(noti, "com.whatsapp", "Alice", "hi", T0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        post(noti, "com.whatsapp", "Bob", "yo", T0 + 1000, null);
        post(noti, "com.whatsapp", "Alice", "how are you", T0 + 2000, null);
        post(noti, "com.whatsapp", "Bob", "later", T0 + 3000, null);

        // The Home area's list reloaded on "Msg": one row per sender, newest first.
        List<String> names = new ArrayList<>();
        for (MaxyChatModel m : chats.fragmentChatModels) names.add(m.getName());
        assertEquals(List.of("Bob", "Alice"), names);
        MaxyPersonalChatActivity chat = Robolectric.buildActivity(MaxyPersonalChatActivity.class,
                new Intent(app, MaxyPersonalChatActivity.class).putExtra("personname", "Alice")).setup().get();
        assertEquals("hi|how are you", chat.personalChatModels.get(0).msg + "|" + chat.personalChatModels.get(1).msg);
        Cursor picture = new MaxyDBHelper(app).getChatFromName("Alice");
        assertTrue(picture.moveToFirst() && picture.getBlob(2).length > 0);

        assertEquals(List.of("Bob|later|0", "Alice|how are you|0"), rows(app,
                "SELECT username, lastmsg, read_unread FROM users WHERE package=? ORDER BY time DESC", "com.whatsapp"));
        assertEquals(List.of("hi", "how are you"), rows(app, "SELECT msg FROM messages WHERE username='Alice'"));
        assertEquals(List.of("com.whatsapp"), new ToolsrecentNumberDB(app).getAllPackages());
    }

    @Test
    public void deletedMessageKeepsWhatWasCapturedAndIsMarked() {
        ToolsNoti noti = Robolectric.setupService(ToolsNoti.class);
        post(noti, "com.whatsapp", "Alice", "secret", T0, null);
        post(noti, "com.whatsapp", "Alice", "This message was deleted", T0 + 1000, null);

        assertEquals(List.of("secret", "\uD83D\uDC46 deleted msg above this line"),
                rows(app, "SELECT msg FROM messages WHERE username='Alice' ORDER BY rowid"));
        assertEquals(List.of("\uD83D\uDC46 new deleted message detected⚠|0"),
                rows(app, "SELECT lastmsg, read_unread FROM users WHERE username='Alice'"));
    }

    @Test
    public void pictureIsSavedWhileStorageMayBeWritten() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        listen("files");
        ToolsNoti noti = Robolectric.setupService(ToolsNoti.class);
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        File folder = new File(Environment.getExternalStorageDirectory(), "Recover Plus");

        // Toolsfragment_files says storage may not be written: nothing is saved.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("noti_observe").putExtra("noti_observe", "false"));
        shadowOf(Looper.getMainLooper()).idle();
        post(noti, "com.whatsapp", "Alice", "\uD83D\uDCF7 Photo", T0, photo);
        assertFalse(folder.exists());

        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("noti_observe").putExtra("noti_observe", "true"));
        shadowOf(Looper.getMainLooper()).idle();
        post(noti, "com.whatsapp", "Alice", "\uD83D\uDCF7 Photo", T0 + 1000, photo);
        post(noti, "com.whatsapp.w4b", "Bob", "\uD83D\uDCF7 Photo", T0 + 2000, photo);
        assertEquals(1, folder.listFiles((d, n) -> n.endsWith(".jpg")).length);
        assertEquals(1, new File(folder, "com.whatsapp.w4b").list().length);
        assertEquals(List.of("files:refresh_files", "files:refresh_files"), heard);
    }

    @Test
    public void otherAppsAndNotificationsWithoutTextWriteNothing() {
        listen("Msg");
        ToolsNoti noti = Robolectric.setupService(ToolsNoti.class);
        post(noti, "com.android.vending", "Update", "3 apps updated", T0, null);
        post(noti, "com.whatsapp", "Alice", null, T0, null);

        assertEquals(List.of(), heard);
        assertEquals(List.of(), rows(app, "SELECT * FROM messages"));
        assertEquals(List.of(), new ToolsrecentNumberDB(app).getAllPackages());
        assertEquals(0, new MaxyDBHelper(app).getReadableDatabase().rawQuery("SELECT * FROM table_title", null).getCount());
    }
}
