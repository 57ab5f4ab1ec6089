/*
 * Helpers that drive the app's screens in Robolectric as a user would. launch starts the launcher
 * screen CheckWallet; next asserts which activity the previous screen started and builds it from
 * that same intent; click and pickDate act and then drain the main looper so posted work runs.
 * unlockToMain chains these through first-run PIN setup and the passcode pad to MainActivity. Each
 * next pops the started intent from the shadow's queue, so calls must follow the order in which
 * the screens start activities.
 */
package com.ralvora.idcardwallet.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.chaos.view.PinView;
import com.ralvora.idcardwallet.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Walks the app as a user does, from the launcher screen. */
class Flow {
    static CheckWallet launch() {
        // Clearing the static instance keeps a database helper from an earlier test from being
        // reused.
        DatabaseForPhone.instance = null; // each test has a fresh data folder
        return Robolectric.buildActivity(CheckWallet.class).setup().get();
    }

    /** Checks that from started cls and brings that screen up. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so each start can be checked only
        // once; if nothing was started, the next line fails with a NullPointerException rather
        // than an assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Draining the main looper runs whatever the click posted, such as starting an activity or
        // showing a toast, before the test reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pickDate(Activity activity, int id, int year, int month, int day) {
        click(activity, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based in DatePickerDialog, so 2 means March.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The PIN views are filled by setText directly, not typed key by key.
     */
    static void pins(Activity activity, int first, String pin, int second, String again) {
        ((PinView) activity.findViewById(first)).setText(pin);
        ((PinView) activity.findViewById(second)).setText(again);
    }

    /** Taps the digits on a PasscodeView. */
    static void type(View passcodeView, String digits) {
        for (char digit : digits.toCharArray()) {
            // Keys are found by their tag, the digit as a string, so "1234" taps the keys tagged
            // "1", "2", "3" and "4" in turn.
            passcodeView.findViewWithTag(String.valueOf(digit)).performClick();
        }
    }

    /** Launcher, Wallet, first-run PIN 1234 (born 5 March 1990), unlock: the categories screen. */
    static MainActivity unlockToMain() {
        CheckWallet home = launch();
        click(home, R.id.chkwallet);
        AddpinActivity addpin = next(home, AddpinActivity.class);
        pins(addpin, R.id.pinview, "1234", R.id.pinvieww, "1234");
        pickDate(addpin, R.id.etdateofbirth, 1990, 2, 5);
        click(addpin, R.id.savepin);
        Passcode passcode = next(addpin, Passcode.class);
        type(passcode.findViewById(R.id.passcodeview), "1234");
        return next(passcode, MainActivity.class);
    }
}
