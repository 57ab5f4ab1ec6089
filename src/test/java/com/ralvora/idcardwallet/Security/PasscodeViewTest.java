/*
 * Tests PasscodeView on its own, built in code with length 4 and local passcode 1234. The listener
 * appends every callback to calls, so a test compares the whole sequence as one string. type taps
 * keys found by their tags (digits and "Del"), and tip reads the pad's first child, the prompt
 * text.
 */
package com.ralvora.idcardwallet.Security;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasscodeViewTest {

    private final StringBuilder calls = new StringBuilder();

    private PasscodeView pad(int type) {
        PasscodeView pad = new PasscodeView(RuntimeEnvironment.getApplication(), null);
        pad.setPasscodeLength(4).setLocalPasscode("1234").setListener(new PasscodeView.PasscodeViewListener() {
            public void onFail() { calls.append("fail "); }
            public void onSuccess(String number) { calls.append("success:").append(number).append(' '); }
            public void onConform(boolean isMatch, String typed) { calls.append("confirm:").append(typed).append(' '); }
            public void onForgetPass() { calls.append("forget "); }
        });
        pad.setPasscodeType(type);
        pad.setTiptext();
        return pad;
    }

    private void type(PasscodeView pad, String... keys) {
        for (String key : keys) {
            pad.findViewWithTag(key).performClick();
        }
    }

    private String tip(PasscodeView pad) {
        return ((TextView) pad.getChildAt(0)).getText().toString();
    }

    @Test
    public void updateChecksTheOldPasscodeThenTakesANewOneTwice() {
        PasscodeView pad = pad(PasscodeActivity.UPDATE_PASSCODE);
        // In update mode a wrong old passcode (1235) reports fail and keeps the first prompt; 1234
        // moves to a new passcode without any callback.
        type(pad, "1", "2", "3", "5");
        assertEquals("Enter passcode", tip(pad));
        type(pad, "1", "2", "3", "4");
        assertEquals("Enter new passcode", tip(pad));
        type(pad, "5", "5", "5", "5");
        assertEquals("Confirm passcode", tip(pad));
        // 5555 then 5556 differ, giving the second fail and a return to the new-passcode prompt;
        // 6666 twice then ends in one confirm carrying 6666.
        type(pad, "5", "5", "5", "6");
        assertEquals("Enter new passcode", tip(pad));
        type(pad, "6", "6", "6", "6", "6", "6", "6", "6");
        assertEquals("fail fail confirm:6666 ", calls.toString());
    }

    @Test
    public void deleteDropsTheLastDigit() {
        PasscodeView pad = pad(PasscodeActivity.CONFIRM_PASSCODE);
        // 1, 2, 9, then Del drops the 9 and leaves 12; 3 and 4 complete 1234, which matches the
        // local passcode and gives one success in confirm mode.
        type(pad, "1", "2", "9", "Del", "3", "4");
        assertEquals("success:1234 ", calls.toString());
    }
}
