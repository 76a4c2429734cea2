/*
 * Robolectric tests for the cool-texts screen, whose favourites list is backed by cool_table.
 * Every row carries a spinner, and the picked option index chooses the action: in these tests 1
 * sends to WhatsApp, 2 sends with no package, 3 adds to or removes from favourites depending on
 * the list, and 4 copies. The second test recreates the activity and checks that the restored
 * fragments are still wired, so adding a favourite from the made-texts list reaches the favourites
 * list.
 */
package com.nornetix.recoverplus.messages;

import static com.nornetix.recoverplus.messages.ToolsTestUtil.await;
import static com.nornetix.recoverplus.messages.ToolsTestUtil.insert;
import static com.nornetix.recoverplus.messages.ToolsTestUtil.rows;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.nornetix.recoverplus.messages.Adapters.ToolsCoolTextAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ToolsCoolTextsTest {

    private static void pick(RecyclerView list, int row, int option) {
        ((ToolsCoolTextAdapter.RecentViewHolder) list.findViewHolderForAdapterPosition(row)).spinner.setSelection(option, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void favouritesSendShareCopyAddAndRemove() throws Exception {
        // Rows are inserted before the activity starts, so the favourites fragment finds them when
        // it loads.
        insert(RuntimeEnvironment.getApplication(), "cool_table", "cool_text", "first fav");
        insert(RuntimeEnvironment.getApplication(), "cool_table", "cool_text", "second fav");
        ToolsCoolTexts a = Robolectric.buildActivity(ToolsCoolTexts.class).setup().get();
        // Polls until the favourites list shows both rows.
        await(() -> a.fav_fragment.getView() != null && ((RecyclerView) a.fav_fragment.getView()).getChildCount() == 2);
        RecyclerView favs = (RecyclerView) a.fav_fragment.getView();
        assertEquals(Arrays.asList("first fav", "second fav"), a.fav_fragment.cooldata);

        // Option 1 on the first favourite sends it to WhatsApp.
        pick(favs, 0, 1);
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("first fav", sent.getStringExtra(Intent.EXTRA_TEXT));
        // Option 2 sends the same way but names no package.
        pick(favs, 1, 2);
        sent = shadowOf(a).getNextStartedActivity();
        assertNull(sent.getPackage());
        assertEquals("second fav", sent.getStringExtra(Intent.EXTRA_TEXT));
        // Option 4 puts the row's text on the clipboard.
        pick(favs, 1, 4);
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("second fav", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // The made-texts list is filled directly and its adapter told, standing in for generated
        // texts.
        a.fragment.cool_data.addAll(Arrays.asList("made one", "made two"));
        a.fragment.coolTextAdapter.notifyDataSetChanged();
        RecyclerView made = (RecyclerView) a.fragment.getView();
        await(() -> made.getChildCount() == 2);
        // Option 3 on a made text adds it to favourites: it is appended at the end and written to
        // the table.
        pick(made, 1, 3);
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("first fav", "second fav", "made two"), a.fav_fragment.cooldata);
        // The in-memory favourites and the table rows hold the same items in the same order.
        assertEquals(a.fav_fragment.cooldata, rows(a, "cool_table", "cool_text"));
        await(() -> favs.getChildCount() == 3);

        // In the favourites list, option 3 removes the row instead, here "first fav".
        pick(favs, 0, 3);
        assertEquals(Arrays.asList("second fav", "made two"), a.fav_fragment.cooldata);
        assertEquals(Arrays.asList("second fav", "made two"), rows(a, "cool_table", "cool_text"));
    }

    @Test
    public void recreatedScreenStillMakesFavourites() throws Exception {
        insert(RuntimeEnvironment.getApplication(), "cool_table", "cool_text", "first fav");
        ActivityController<ToolsCoolTexts> c = Robolectric.buildActivity(ToolsCoolTexts.class).setup();
        // recreate destroys and rebuilds the activity; the fragments come back through the
        // fragment manager.
        ToolsCoolTexts a = c.recreate().get();
        await(() -> a.fav_fragment != null && a.fav_fragment.cooldata != null && a.fragment != null && a.fragment.getView() != null);
        // Both activity fields must point at fragments the manager actually holds, not stale
        // copies.
        assertTrue(a.getSupportFragmentManager().getFragments().containsAll(Arrays.asList(a.fragment, a.fav_fragment)));

        a.fragment.cool_data.add("made one");
        a.fragment.coolTextAdapter.notifyDataSetChanged();
        RecyclerView made = (RecyclerView) a.fragment.getView();
        await(() -> made.getChildCount() == 1);
        pick(made, 0, 3);
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        // The new favourite is appended after the preloaded one.
        assertEquals(Arrays.asList("first fav", "made one"), a.fav_fragment.cooldata);
    }
}
