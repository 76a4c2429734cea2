/*
 * Robolectric tests for the five-cell tools grid on ToolsMain2Activity. Each cell opens its own
 * screen; with the interstitial gate on, a click shows a dialog first and opens the screen once no
 * ad arrives, and with no network, cell 1 only toasts. The gate flag is a static field in Utils,
 * so it is reset after every test.
 */
package com.nornetix.recoverplus.messages;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;

import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.Utils.Utils;
import com.nornetix.recoverplus.activity.ActMainSS;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolsGridTest {

    /**
     * JUnit makes a new test instance per method, so each test gets a fresh activity.
     */
    private final ToolsMain2Activity a = Robolectric.buildActivity(ToolsMain2Activity.class).setup().get();

    private void click(int position) {
        GridView grid = a.findViewById(R.id.grid);
        // The position doubles as the item id.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private String started() {
        // Idle first so launches posted to the main looper have happened.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @After
    public void resetGate() {
        // The static flag would otherwise leak into later tests.
        Utils.valueForIntrestitial = false;
    }

    @Test
    public void eachCellOpensItsScreen() {
        Class<?>[] screens = {ActMainSS.class, ToolsQuickReply.class, ToolsCoolTexts.class,
                ToolsBlankMessage.class, ToolsTextRepeater.class};
        // Cell i is expected to open screens[i].
        for (int i = 0; i < screens.length; i++) {
            click(i);
            assertEquals(screens[i].getName(), started());
        }
    }

    @Test
    public void adGateShowsDialogThenOpensOnNoFill() {
        Utils.valueForIntrestitial = true;
        Utils.Time_interval = 0;
        click(4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing is started while the dialog is showing.
        assertNull(shadowOf(a).getNextStartedActivity());
        // started() idles the looper, after which the repeater screen opens and the dialog has
        // been closed.
        assertEquals(ToolsTextRepeater.class.getName(), started());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void offlineOnlyToasts() {
        // A null active network makes the device appear offline.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(1);
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
