package com.nornetix.recoverplus.messages;

import static com.nornetix.recoverplus.messages.ToolsTestUtil.await;
import static com.nornetix.recoverplus.messages.ToolsTestUtil.rows;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.messages.Adapters.ToolsQuickReplyAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ToolsQuickReplyTest {

    private ToolsQuickReply start() throws InterruptedException {
        ToolsQuickReply a = Robolectric.buildActivity(ToolsQuickReply.class).setup().get();
        await(() -> a.recyclerView.getAdapter() != null && a.recyclerView.getChildCount() > 0);
        return a;
    }

    private void add(ToolsQuickReply a, String text) {
        a.fab.performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editText)).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ToolsQuickReplyAdapter.RecentViewHolder row(ToolsQuickReply a, int i) {
        return (ToolsQuickReplyAdapter.RecentViewHolder) a.recyclerView.findViewHolderForAdapterPosition(i);
    }

    @Test
    public void addSendAndRemoveReplies() throws Exception {
        ToolsQuickReply a = start();
        add(a, "On my way");
        add(a, "Call me later");
        add(a, "");
        assertEquals("Add something", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("On my way", "Call me later"), rows(a, "quick_table", "quick_reply").subList(9, 11));
        assertEquals(11, a.recyclerView.getAdapter().getItemCount());

        row(a, 2).send.performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("How are you?", sent.getStringExtra(Intent.EXTRA_TEXT));

        row(a, 1).quick_reply.performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.reply_data.contains("Hello"));
        assertEquals(10, rows(a, "quick_table", "quick_reply").size());
    }

    @Test
    public void seedsTheNineRepliesOnlyOnce() throws Exception {
        start();
        ToolsQuickReply again = start();
        assertEquals(9, rows(again, "quick_table", "quick_reply").size());
        assertEquals("Good night!", again.reply_data.get(8));
    }

    @Test
    public void addWaitsUntilTheRepliesAreLoaded() throws Exception {
        ToolsQuickReply a;
        // The loader's getSharedPreferences takes this lock, so it waits until the block ends.
        synchronized (Class.forName("android.app.ContextImpl")) {
            a = Robolectric.buildActivity(ToolsQuickReply.class).setup().get();
            a.fab.performClick();
            assertNull(ShadowDialog.getLatestDialog());
        }
        await(() -> a.recyclerView.getAdapter() != null && a.recyclerView.getChildCount() > 0);
        add(a, "On my way");
        assertEquals("On my way", a.reply_data.get(9));
        assertEquals(10, a.recyclerView.getAdapter().getItemCount());
    }
}
