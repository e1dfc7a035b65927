/*
 * Checks three input behaviours on views built in a started activity. First, a JSON theme id sets
 * TYEditText's text colour, hint colour, size and style. Second, a maximum input count trims text
 * on both set and append. Third, an input connection wrapper on TYCommonCustomEditText turns a
 * one-character delete into key events. Each test builds its own activity and field, so no state
 * passes between them.
 */
package com.tuya.smart.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputConnection;

import com.tuya.smart.widget.common.verifycodeview.TYCommonCustomEditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TYEditTextTest {

    @Test
    public void aThemeIdStylesTheFieldAndABadOneKeepsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TYEditText field = new TYEditText(activity);
        // inputFont "20-B" is read as 20 dp bold, so the expected text size below is 20 times the
        // screen density.
        field.setTyThemeId("{\"inputFontColor\":\"#FF112233\",\"placeholderColor\":\"#FF445566\",\"inputFont\":\"20-B\"}");
        assertEquals("setTyThemeId: input colour", Color.parseColor("#FF112233"), field.getCurrentTextColor());
        assertEquals("setTyThemeId: placeholder colour", Color.parseColor("#FF445566"), field.getCurrentHintTextColor());
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals("setTyThemeId: input font size", 20 * density, field.getTextSize(), 0.01f);
        assertEquals("setTyThemeId: input font style", Typeface.BOLD, field.getTypeface().getStyle());

        // A string that is not JSON leaves the colours set above in place rather than resetting
        // them.
        field.setTyThemeId("not a style");
        assertEquals("setTyThemeId(bad): colour kept", Color.parseColor("#FF112233"), field.getCurrentTextColor());
    }

    @Test
    public void theInputCountCutsBeforeASplitSurrogatePair() {
        TYEditText field = new TYEditText(Robolectric.buildActivity(Activity.class).setup().get());
        field.setMaxInputCount(4);
        // The emoji is a surrogate pair, making five chars in all; a limit of four falls between
        // the pair, so both halves go and "abc" remains.
        field.setText("abc\uD83D\uDE00");
        assertEquals("setMaxInputCount(4): the emoji's pair would be split, so it is dropped", "abc", field.getText().toString());
        field.setText("abc");
        // append goes through the same limit: "abc" plus "de" is five chars, cut to the first
        // four.
        field.append("de");
        assertEquals("setMaxInputCount(4): what is over is cut", "abcd", field.getText().toString());
    }

    @Test
    public void aKeyboardBackspaceIsSentAsTheDeleteKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TYCommonCustomEditText field = new TYCommonCustomEditText(activity);
        List<String> sent = new ArrayList<>();
        // Recording connection that stands in for the editor's own, logging each key event as
        // action:keycode and each delete handed on with its length.
        InputConnection keyboard = new BaseInputConnection(field, true) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                sent.add(event.getAction() + ":" + event.getKeyCode());
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                sent.add("delete " + beforeLength);
                return true;
            }
        };
        InputConnection connection = field.new DeleteKeyInputConnection(keyboard, true);
        assertTrue("deleteSurroundingText(1, 0)", connection.deleteSurroundingText(1, 0));
        assertTrue("deleteSurroundingText(3, 0)", connection.deleteSurroundingText(3, 0));
        assertEquals("a one-character backspace is DEL down and up; a longer delete is handed on",
                List.of(KeyEvent.ACTION_DOWN + ":" + KeyEvent.KEYCODE_DEL, KeyEvent.ACTION_UP + ":" + KeyEvent.KEYCODE_DEL, "delete 3"), sent);
    }
}
