package com.fc2.web.etuc.keyboard10;

import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputConnection;

/**
 * Input method whose own key listener turns each key code from the keyboard layout into either a
 * key event or committed text.
 */
public class Keyboard02 extends InputMethodService 
                        implements KeyboardView.OnKeyboardActionListener {
    
    private KeyboardView mInputView;
    private Keyboard     keyboard;
    
    @Override public void onInitializeInterface() {
        // The keyboard is built here so that it already exists when onCreateInputView hands it to
        // the view.
        keyboard = new Keyboard(this, R.xml.keyboard);
    }
    
    @Override public View onCreateInputView() {
        // The view is inflated with no parent because the service attaches the returned view
        // itself.
        mInputView = (KeyboardView) getLayoutInflater().inflate(R.layout.main, null);
        // Without this listener the key presses never reach onKey.
        mInputView.setOnKeyboardActionListener(this);
        mInputView.setKeyboard(keyboard);
        return mInputView;
    }
    
    /**
     * Press and release need no handling; all output happens in onKey.
     */
    @Override public void onPress(int primaryCode) {
    }
    
    @Override public void onRelease(int primaryCode) {
    }
    
    @Override public void onKey(int primaryCode, int[] keyCodes) {
        // The connection is read once for each key press, because the bound editor can change
        // between presses. It is null while no editor is bound, and then the key is dropped.
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            return;
        }
        
        // Most printable cases use the character's Unicode code point as the key code, for example
        // 43 for "+" and 8734 for "∞". The exceptions are 1 to 4 for the arrows, 10 for Enter, -5
        // for Back Space and 165 below.
        switch (primaryCode) {
        case 1: // Left
            // Key events go through the editor's own key handling, so the arrows move the cursor
            // instead of inserting anything.
            sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_LEFT);
            break;
        case 2: // Right
            sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_RIGHT);
            break;
        case 3: // Up
            sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_UP);
            break;
        case 4: // Down
            sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_DOWN);
            break;
        case 10: // Enter
            sendDownUpKeyEvents(KeyEvent.KEYCODE_ENTER);
            break;
        case 32: // Space
            sendDownUpKeyEvents(KeyEvent.KEYCODE_SPACE);
            break;
        case 42: // Asterisk (*)
            sendDownUpKeyEvents(KeyEvent.KEYCODE_STAR);
            break;
        case 43: // Plus (+)
            sendDownUpKeyEvents(KeyEvent.KEYCODE_PLUS);
            break;
        case 33: // Exclamation (!)
            // Characters with no KeyEvent code in this switch are committed as text. Passing 1
            // leaves the cursor just after the inserted character.
            ic.commitText("!", 1);
            break;
        case 34: // Quotation (")
            ic.commitText("\"", 1);
            break;
        case 35: // Number Sign (#)
            ic.commitText("#", 1);
            break;
        case 36: // Dollar Sign ($)
            ic.commitText("$", 1);
            break;
        case 37: // Percent Sign (%)
            ic.commitText("%", 1);
            break;
        case 38: // Ampersand (&)
            ic.commitText("&", 1);
            break;
        case 39: // Apostrophe (')
            ic.commitText("'", 1);
            break;
        case 40: // Parenthesis Open (()
            ic.commitText("(", 1);
            break;
        case 41: // Parenthesis Close ())
            ic.commitText(")", 1);
            break;
        case 44: // Comma (,)
            sendDownUpKeyEvents(KeyEvent.KEYCODE_COMMA);
            break;
        case 45: // Hyphen (-)
            sendDownUpKeyEvents(KeyEvent.KEYCODE_MINUS);
            break;
        case 46: // Period (.)
            sendDownUpKeyEvents(KeyEvent.KEYCODE_PERIOD);
            break;
        case 47: // Slash (/)
            sendDownUpKeyEvents(KeyEvent.KEYCODE_SLASH);
            break;
        // This key uses code 165, not 92, so the layout must send 165 to get a backslash.
        case 165: // Reverse Solidus (\)
            ic.commitText("\\", 1);
            break;
        case 58: // Colon (:)
            ic.commitText(":", 1);
            break;
        case 59: // Semicolon (;)
            ic.commitText(";", 1);
            break;
        case 60: // Less Than Sign (<)
            ic.commitText("<", 1);
            break;
        case 61: // Equal Sign (=)
            sendDownUpKeyEvents(KeyEvent.KEYCODE_EQUALS);
            break;
        case 62: // Greater Than Sign (>)
            ic.commitText(">", 1);
            break;
        case 63: // Question Mark (?)
            ic.commitText("?", 1);
            break;
        case 48: // numeric 0 (0)
            sendDownUpKeyEvents(KeyEvent.KEYCODE_0);
            break;
        case 49: // numeric 1 (1)
            sendDownUpKeyEvents(KeyEvent.KEYCODE_1);
            break;
        case 50: // numeric 2 (2)
            sendDownUpKeyEvents(KeyEvent.KEYCODE_2);
            break;
        case 51: // numeric 3 (3)
            sendDownUpKeyEvents(KeyEvent.KEYCODE_3);
            break;
        case 52: // numeric 4 (4)
            sendDownUpKeyEvents(KeyEvent.KEYCODE_4);
            break;
        case 53: // numeric 5 (5)
            sendDownUpKeyEvents(KeyEvent.KEYCODE_5);
            break;
        case 54: // numeric 6 (6)
            sendDownUpKeyEvents(KeyEvent.KEYCODE_6);
            break;
        case 55: // numeric 7 (7)
            sendDownUpKeyEvents(KeyEvent.KEYCODE_7);
            break;
        case 56: // numeric 8 (8)
            sendDownUpKeyEvents(KeyEvent.KEYCODE_8);
            break;
        case 57: // numeric 9 (9)
            sendDownUpKeyEvents(KeyEvent.KEYCODE_9);
            break;
        case 91: // Left Square Bracket ([)
            sendDownUpKeyEvents(KeyEvent.KEYCODE_LEFT_BRACKET);
            break;
        case 93: // Right Square Bracket (])
            sendDownUpKeyEvents(KeyEvent.KEYCODE_RIGHT_BRACKET);
            break;
        case 94: // Caret (^)
            ic.commitText("^", 1);
            break;
        case 95: // Low Line (_)
            ic.commitText("_", 1);
            break;
        case 123: // Left Curly Bracket ({)
            ic.commitText("{", 1);
            break;
        case 124: // Vertical Line (|)
            ic.commitText("|", 1);
            break;
        case 125: // Right Curly Bracket (})
            ic.commitText("}", 1);
            break;
        case 126: // Tilde (~)
            ic.commitText("~", 1);
            break;
        case 177: // Plus-Minus Sign (±)
            ic.commitText("±", 1);
            break;
        case 215: // Multiplication Sign (×)
            ic.commitText("×", 1);
            break;
        case 247: // Division Sign (÷)
            ic.commitText("÷", 1);
            break;
        case 176: // Degree Sign (°)
            ic.commitText("°", 1);
            break;
        case 8734: // Infinity (∞)
            ic.commitText("∞", 1);
            break;
        case 8736: // Angle (∠)
            ic.commitText("∠", 1);
            break;
        case 8869: // Up Tack (⊥)
            ic.commitText("⊥", 1);
            break;
        case 9651: // White Up-pointing Triangle (△)
            ic.commitText("△", 1);
            break;
        case 931: // Upper Case Sigma (Σ)
            ic.commitText("\u03A3", 1);
            break;
        case 920: // Upper Case Theta (Θ)
            ic.commitText("\u0398", 1);
            break;
        case 928: // Upper Case Pi (Π)
            ic.commitText("\u03A0", 1);
            break;
        case 937: // Upper Case Omega (Ω)
            ic.commitText("\u03A9", 1);
            break;
        case 913: // Upper Case Alpha (Α)
            ic.commitText("\u0391", 1);
            break;
        case 914: // Upper Case Beta (Β)
            ic.commitText("\u0392", 1);
            break;
        case 924: // Upper Case Mu (Μ)
            ic.commitText("\u039C", 1);
            break;
        case 963: // Lower Case Sigma (σ)
            ic.commitText("\u03C3", 1);
            break;
        case 952: // Lower Case Theta (θ)
            ic.commitText("\u03B8", 1);
            break;
        case 960: // Lower Case Pi (π)
            ic.commitText("\u03C0", 1);
            break;
        case 969: // Lower Case Omega (ω)
            ic.commitText("\u03C9", 1);
            break;
        case 945: // Lower Case Alpha (α)
            ic.commitText("\u03B1", 1);
            break;
        case 946: // Lower Case Beta (β)
            ic.commitText("\u03B2", 1);
            break;
        case 956: // Lower Case Mu (μ)
            ic.commitText("\u03BC", 1);
            break;
        case 8730: // Square Root (√)
            ic.commitText("√", 1);
            break;
        case 8747: // Integral (∫)
            ic.commitText("\u222B", 1);
            break;
        case 8756: // Therefore (∴)
            ic.commitText("\u2234", 1);
            break;
        case 8748: // Double Integral (∬)
            ic.commitText("\u222C", 1);
            break;
        case 8806: // less than over equal to (≦)
            ic.commitText("\u2266", 1);
            break;
        case 8807: // greater than over equal to (≧)
            ic.commitText("\u2267", 1);
            break;
        case 8786: // approximate equal to (≒)
            ic.commitText("\u2252", 1);
            break;
        case 8801: // identical to (≡)
            ic.commitText("\u2261", 1);
            break;
        case 8800: // not equal to (≠)
            ic.commitText("\u2260", 1);
            break;
        // -5 is the delete code of the platform keyboard. DEL removes the character before the
        // cursor, or the selection.
        case Keyboard.KEYCODE_DELETE: // Back Space
            sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
            break;
        // Codes not listed here produce no output; nothing falls back to committing the code
        // point.
        default:
            break;
        }
    }
    
    /**
     * Keys that output a text string instead of a code produce nothing, since this method is
     * empty.
     */
    @Override public void onText(CharSequence text) {
        
    }
    
    /**
     * Swipe gestures are ignored, so they never change or switch the keyboard.
     */
    @Override public void swipeDown() {
    }
    
    @Override public void swipeLeft() {
    }
    
    @Override public void swipeRight() {
    }
    
    @Override public void swipeUp() {
    }
}
