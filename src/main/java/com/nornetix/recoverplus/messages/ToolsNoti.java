/*
 * Runs as a notification listener. Each notification is kept only if it comes from one of the
 * packs packages, is not a group summary, and has both a title and a text. For such a notification
 * it formats the post time and turns any large icon into PNG bytes. It then writes a row to
 * MaxyDBHelper's title table, broadcasts "Msg" so open chat lists reload, adds the message to
 * messages, and updates or inserts the sender's row in users. A notification carrying a big
 * picture is also saved as a JPEG when the storage flag is set. That flag starts from the
 * permission check in onCreate and is then overwritten by the noti_obserb local broadcast.
 */
package com.nornetix.recoverplus.messages;

import android.Manifest;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.messages.dbs.ToolsrecentNumberDB;
import com.nornetix.recoverplus.db.MaxyDBHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps what the notifications of the messaging apps showed: every message goes into
 * MaxyDBHelper's table_title and into ToolsrecentNumberDB's messages and users tables; a picture
 * is saved as a .jpg into the folder Toolsfragment_files lists for the package.
 */
public class ToolsNoti extends NotificationListenerService {

    /**
     * The package string is stored with each row, and the users and messages queries filter on it,
     * so only these names ever appear as conversation sources.
     */
    public static final String[] packs = {"com.whatsapp", "com.whatsapp.w4b", "com.gbwhatsapp"};
    /**
     * Matched with contains, so any text that includes this sentence is treated as a deletion
     * notice.
     */
    public static final String deleted = "This message was deleted";

    /**
     * Whether pictures may be written; Toolsfragment_files sends "true" or "false" under
     * noti_obserb when storage permission is granted or refused.
     */
    public boolean storage;
    public BroadcastReceiver observer = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any value other than exactly "true", including a missing extra, turns storage off.
            storage = "true".equals(intent.getStringExtra(getString(R.string.noti_obserb)));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        storage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the service.
        LocalBroadcastManager.getInstance(this).registerReceiver(observer, new IntentFilter(getString(R.string.noti_obserb)));
        // Toolsforeg keeps the listener bound.
        ContextCompat.startForegroundService(this, new Intent(this, Toolsforeg.class));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(observer);
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String pack = sbn.getPackageName();
        Notification notification = sbn.getNotification();
        // The group summary ("3 messages from 2 chats") repeats what the single ones show.
        if (!Arrays.asList(packs).contains(pack) || (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
            return;
        }
        Bundle extras = notification.extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        if (title == null || text == null) {
            return;
        }
        String name = title.toString();
        String msg = text.toString();
        // The post time is used, not the time of handling. This fixed, zero-padded form makes text
        // order equal time order (for example "10:00:00" sorts after "09:05:00"), which ORDER BY
        // time DESC on the users table relies on.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(sbn.getPostTime()));

        // The sender's picture, where the notification has one.
        byte[] image = null;
        Object icon = extras.get(Notification.EXTRA_LARGE_ICON);
        // From API 23 the system hands it on as an Icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && icon instanceof Icon) {
            Drawable drawable = ((Icon) icon).loadDrawable(this);
            // A drawable that is not a BitmapDrawable becomes null, so the check below stores no
            // picture for it.
            icon = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        }
        if (icon instanceof Bitmap) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ((Bitmap) icon).compress(Bitmap.CompressFormat.PNG, 100, out);
            image = out.toByteArray();
        }
        ContentValues title_row = new ContentValues();
        title_row.put(MaxyDBHelper.COLUMN_TITLE_NAME, name);
        // When no picture was found, image is still null and the column is stored as NULL.
        title_row.put(MaxyDBHelper.COLUMN_TITLE_IMAGE, image);
        title_row.put(MaxyDBHelper.COLUMN_TITLE_MESSAGE, msg);
        title_row.put(MaxyDBHelper.COLUMN_TITLE_TIME, time);
        MaxyDBHelper dbHelper = new MaxyDBHelper(this);
        dbHelper.getWritableDatabase().insert(MaxyDBHelper.TABLE_TITLE, null, title_row);
        dbHelper.close();
        // Sent only after the insert, so a receiver that requeries on "Msg" already finds the new
        // row.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("Msg"));

        // A deleted message keeps what was captured and gets the markers the lists look for.
        String lastmsg = msg;
        // The MaxyDBHelper row above keeps the original text. Only the messages row gets msg, the
        // marker shown in the conversation, and the users row gets lastmsg, the warning shown in
        // the list preview.
        if (msg.contains(deleted)) {
            msg = "\uD83D\uDC46 deleted msg above this line";
            lastmsg = "\uD83D\uDC46 new deleted message detected⚠";
        }
        ToolsrecentNumberDB db = new ToolsrecentNumberDB(this);
        SQLiteDatabase sqLiteDatabase = db.new datadb(db.context).getWritableDatabase();
        ContentValues message = new ContentValues();
        message.put("username", name);
        message.put("package", pack);
        message.put("msg", msg);
        message.put("time", time);
        sqLiteDatabase.insert("messages", null, message);
        ContentValues user = new ContentValues();
        user.put("lastmsg", lastmsg);
        user.put("time", time);
        // read_unread is set back to 0 with every new message, both on update and on insert.
        user.put("read_unread", 0);
        // Update first, and insert only when no row matched username and package. This keeps at
        // most one users row per person and package as long as every write goes through here.
        // Example: a second message from "Ann" in com.whatsapp updates 1 row and inserts nothing.
        if (sqLiteDatabase.update("users", user, "username=? AND package=?", new String[]{name, pack}) == 0) {
            user.put("username", name);
            user.put("package", pack);
            sqLiteDatabase.insert("users", null, user);
        }
        sqLiteDatabase.close();

        Bitmap picture = extras.getParcelable(Notification.EXTRA_PICTURE);
        // Without storage the picture is dropped silently, while the text rows above are still
        // written.
        if (picture != null && storage) {
            savePicture(picture, pack, sbn.getPostTime());
        }
    }

    /**
     * Saves into <storage>/<app_name> for com.whatsapp, <storage>/<app_name>/<package> otherwise,
     * and tells Toolsfragment_files to reload.
     */
    public void savePicture(Bitmap picture, String pack, long postTime) {
        File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
                pack.equals("com.whatsapp") ? getString(R.string.app_name) : getString(R.string.app_name) + "/" + pack);
        // The result of mkdirs is not checked; if the folder cannot be made, the stream below
        // throws and the method returns.
        directory.mkdirs();
        // The list shows the name without its characters 3 to 8, here "-noti-".
        try (FileOutputStream out = new FileOutputStream(new File(directory, "IMG-noti-" + postTime + ".jpg"))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            // A failed write returns before the broadcast, so the file list is not told to reload.
            return;
        }
        // The action and the extra key are the same string resource; the extra's value is what
        // asks for the refresh.
        Intent intent = new Intent(getString(R.string.files));
        intent.putExtra(getString(R.string.files), getString(R.string.refresh_files));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
