/*
 * Robolectric tests for the blank-message screen. With a count typed in, each of three buttons
 * starts an ACTION_SEND carrying that many lines of no-break spaces, and a fourth copies the same
 * text to the clipboard with a "Copied" toast. A last button opens the cool-texts screen, and the
 * second test checks how getdata turns the count field into text, including non-numeric and zero
 * input.
 */
package com.nornetix.recoverplus.messages;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.nornetix.recoverplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolsBlankMessageTest {

    /**
     * One message line: six no-break spaces, so the line is not empty text.
     */
    private static final String LINE = "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0";

    @Test
    public void sendsBlankLinesToAppsAndClipboard() {
        ToolsBlankMessage a = Robolectric.buildActivity(ToolsBlankMessage.class).setup().get();
        ((EditText) a.findViewById(R.id.editText3)).setText("3");
        // For a count of 3, each line is preceded by a newline, giving 3 × 7 = 21 characters.
        String blank = "\n" + LINE + "\n" + LINE + "\n" + LINE;
        // The third button's intent names no package, so getPackage is expected to be null.
        String[] packages = {"com.facebook.orca", "com.whatsapp", null};
        int[] buttons = {R.id.image1, R.id.image2, R.id.image3};
        // Each click queues one started activity, and getNextStartedActivity takes them off in
        // order, so index i matches button i.
        for (int i = 0; i < 3; i++) {
            a.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertEquals(blank, sent.getStringExtra(Intent.EXTRA_TEXT));
        }
        a.findViewById(R.id.image4).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(blank, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        // Clicking button4 is expected to open the cool-texts screen rather than send anything.
        a.findViewById(R.id.button4).performClick();
        assertEquals(ToolsCoolTexts.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countGivesTheLines() {
        ToolsBlankMessage a = Robolectric.buildActivity(ToolsBlankMessage.class).setup().get();
        EditText count = a.findViewById(R.id.editText3);
        // With the field untouched, getdata gives a single line with no leading newline.
        assertEquals(LINE, a.getdata());
        count.setText("2");
        assertEquals("\n" + LINE + "\n" + LINE, a.getdata());
        count.setText("abc");
        // Only the length is checked: 14 equals two newline-plus-line units of 7 characters, the
        // size of the count-2 result above.
        assertEquals(2 * 7, a.getdata().length());
        count.setText("0");
        // Zero gives the same single line as the untouched field.
        assertEquals(LINE, a.getdata());
    }
}
