package com.nornetix.recoverplus.messages;

import static com.nornetix.recoverplus.messages.ToolsTestUtil.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;

import com.nornetix.recoverplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolsTextRepeaterTest {

    private String generate(ToolsTextRepeater a, String text, String times, boolean newLines) throws Exception {
        ((EditText) a.findViewById(R.id.input_text)).setText(text);
        ((EditText) a.findViewById(R.id.editText2)).setText(times);
        ((Switch) a.findViewById(R.id.switch2)).setChecked(newLines);
        a.txt = null;
        a.findViewById(R.id.generate).performClick();
        await(() -> a.txt != null);
        return a.outText.getText().toString();
    }

    @Test
    public void repeatsAndShares() throws Exception {
        ToolsTextRepeater a = Robolectric.buildActivity(ToolsTextRepeater.class).setup().get();
        assertEquals("hey you hey you hey you", generate(a, "hey you", "3", false));
        a.findViewById(R.id.fab).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("hey you hey you hey you", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void switchPutsEachCopyOnItsOwnLine() throws Exception {
        ToolsTextRepeater a = Robolectric.buildActivity(ToolsTextRepeater.class).setup().get();
        assertEquals("ok\nok\nok\nok", generate(a, "ok", "4", true));
    }

    @Test
    public void emptyTextOrBadCountShowsErrors() {
        ToolsTextRepeater a = Robolectric.buildActivity(ToolsTextRepeater.class).setup().get();
        EditText text = a.findViewById(R.id.input_text);
        EditText times = a.findViewById(R.id.editText2);
        a.findViewById(R.id.generate).performClick();
        assertEquals("Please input text", text.getError().toString());
        text.setText("hi");
        a.findViewById(R.id.generate).performClick();
        assertEquals("input number", times.getError().toString());
        times.setError(null);
        times.setText("99999999999");
        a.findViewById(R.id.generate).performClick();
        assertEquals("input number", times.getError().toString());
        assertNull(a.txt);
        a.findViewById(R.id.fab).performClick();
        assertEquals("add your text first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
