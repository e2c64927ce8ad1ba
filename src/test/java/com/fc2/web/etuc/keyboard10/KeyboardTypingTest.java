/*
 * Drives Keyboard02 the way a user would: each test taps keys by label on the real KeyboardView,
 * then reads the EditText's text and cursor. bindEditor puts the editor and the keyboard view on
 * one activity screen, focuses the editor and hands its InputConnection to the service through
 * startInput, so the service's key handling writes into that editor. Each tap is a synthesized
 * touch down and up at the key's centre, followed by idling the main looper so queued work lands
 * before any assertion.
 */
package com.fc2.web.etuc.keyboard10;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.LinearLayout;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 2 to 5: keys tapped on Keyboard02's keyboard type into a focused EditText. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyboardTypingTest {

    private Keyboard02 ime;
    private KeyboardView keys;
    private EditText editor;

    @Before public void bindEditor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup()
                .windowFocusChanged(true).get();
        ime = Robolectric.setupService(Keyboard02.class);
        ime.onInitializeInterface();
        keys = (KeyboardView) ime.onCreateInputView();
        editor = new EditText(activity);
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(editor);
        // Adding the keyboard view to the screen lays it out as on a device, where touches are
        // then resolved to keys.
        screen.addView(keys);
        activity.setContentView(screen);
        editor.requestFocus();
        EditorInfo info = new EditorInfo();
        ((InputMethod) ime.onCreateInputMethodInterface())
                .startInput(editor.onCreateInputConnection(info), info);
        // Idling runs anything setup posted to the main looper, so every test starts from a
        // settled state.
        shadowOf(getMainLooper()).idle();
    }

    private void tap(String... labels) {
        for (String label : labels) {
            tap(keyLabelled(label));
        }
    }

    /**
     * contentEquals compares against the CharSequence label exactly; the first match wins, and an
     * unknown label fails the test at once.
     */
    private Keyboard.Key keyLabelled(String label) {
        for (Keyboard.Key key : keys.getKeyboard().getKeys()) {
            if (label.contentEquals(key.label)) {
                return key;
            }
        }
        throw new AssertionError("no key " + label);
    }

    private void tap(Keyboard.Key key) {
        // Key positions are relative to the content area, so view padding is added; for example
        // padding 4, key.x 100 and width 60 give x 134.
        float x = keys.getPaddingLeft() + key.x + key.width / 2f;
        float y = keys.getPaddingTop() + key.y + key.height / 2f;
        long now = SystemClock.uptimeMillis();
        // KeyboardView sends the key on release, so both the down and the up event are needed for
        // one tap.
        keys.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        keys.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    private String typed() {
        return editor.getText().toString();
    }

    @Test public void keyEventKeysTypeDigitsAndSigns() {
        tap("1", "2", "+", "3", "*", "4", "-", "5", ".", "6", "/", "7", "=", "8", ",", "9",
                "Space", "[", "0", "]");
        // "Space" types a plain space, so a key's label need not equal the character it produces.
        assertEquals("12+3*4-5.6/7=8,9 [0]", typed());
    }

    @Test public void textKeysCommitTheirCharacters() {
        tap("!", "\"", "'", "<", "?", "{", "\\", "}", "Σ", "π", "×", "√", "≠", "∬");
        assertEquals("!\"'<?{\\}Σπ×√≠∬", typed());
        // A cursor at the end shows that each commit moved the cursor past its own text.
        assertEquals(typed().length(), editor.getSelectionStart());
    }

    @Test public void arrowsMoveTheCursor() {
        // Two lefts from after "3" put the cursor between 1 and 2; "#" goes there, right steps
        // over 2, and "$" lands before 3.
        tap("1", "2", "3", "←", "←", "#", "→", "$");
        assertEquals("1#2$3", typed());
        editor.setText("abc\ndef");
        // Offset 6 is column 2 of "def"; up moves to column 2 of "abc" (before c), and after
        // typing "1" down reaches column 3 of "def", its end.
        editor.setSelection(6);
        tap("↑", "1", "↓", "2");
        assertEquals("ab1c\ndef2", typed());
    }

    @Test public void enterAndBackSpaceEdit() {
        // BackSpace on an empty editor must leave it empty without failing.
        tap("BS");
        assertEquals("", typed());
        tap("1", "Enter", "2", "3", "BS");
        assertEquals("1\n2", typed());
        // With "1\n" selected, BackSpace removes the whole selection instead of one character,
        // leaving "2".
        editor.setSelection(0, 2);
        tap("BS");
        assertEquals("2", typed());
    }

    @Test public void keysPressedWhileNoEditorIsBoundAreDropped() {
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(null, new EditorInfo());
        tap("!", "Σ", "1", "←");
        assertEquals("", typed());
    }

    @Test public void everyKeyChangesTheEditor() {
        for (Keyboard.Key key : keys.getKeyboard().getKeys()) {
            // Two lines with the cursor at offset 1 give every arrow, Enter and BackSpace
            // somewhere to go, so each key can show an effect.
            editor.setText("ab\ncd");
            editor.setSelection(1);
            tap(key);
            // A key passes if it changed the text or moved the cursor away from offset 1.
            assertTrue(key.label + " did nothing",
                    !typed().equals("ab\ncd") || editor.getSelectionStart() != 1);
        }
    }
}
