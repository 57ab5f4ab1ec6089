/*
 * Robolectric tests of the PIN flow kept in the DatabaseForPhone database: first-run setup on
 * AddpinActivity and its refusals, unlocking on Passcode, recovering a forgotten PIN by birth
 * date, and changing the PIN on UpdatePin. secrets opens that database and storedPin reads the
 * Password column of TPassword, so the tests check stored values as well as screens. Most tests
 * begin with Flow.unlockToMain, which stores PIN 1234 and a birth date of 5 March 1990.
 */
package com.ralvora.idcardwallet.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.ralvora.idcardwallet.R;
import com.ralvora.idcardwallet.Security.PasscodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PinTest {

    private SQLiteDatabase secrets(CheckWallet home) {
        return DatabaseForPhone.getInstance(home).getWritableDatabase();
    }

    private String storedPin(CheckWallet home) {
        // stringForQuery returns the first column of the first row and throws SQLiteDoneException
        // when there is none, so it is called only once a PIN has been saved.
        return DatabaseUtils.stringForQuery(secrets(home), "SELECT Password FROM TPassword", null);
    }

    private AddpinActivity addPin(CheckWallet home) {
        Flow.click(home, R.id.chkwallet);
        return Flow.next(home, AddpinActivity.class);
    }

    @Test
    public void firstRunStoresPinAndBirthDateThenOpensPasscode() {
        CheckWallet home = Flow.launch();
        AddpinActivity addpin = addPin(home);
        Flow.pins(addpin, R.id.pinview, "1234", R.id.pinvieww, "1234");
        Flow.pickDate(addpin, R.id.etdateofbirth, 1990, 2, 5);
        Flow.click(addpin, R.id.savepin);
        Flow.next(addpin, Passcode.class);
        assertEquals("1234", storedPin(home));
        // The date picked as year 1990, month 2, day 5 is stored as "03/05/90": one-based month,
        // then day, then a two-digit year.
        assertEquals("03/05/90", DatabaseUtils.stringForQuery(secrets(home), "SELECT DateOfBirth FROM DateOfBirth", null));

        Flow.click(home, R.id.chkwallet); // a PIN is stored: Wallet goes straight on to Passcode
        // Building AddpinActivity from that intent runs its onCreate, which sees the stored PIN
        // and starts Passcode; that start is read from the application's queue because it comes
        // from the new activity, not from home.
        Robolectric.buildActivity(AddpinActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        assertEquals(Passcode.class.getName(), shadowOf(home.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pinSetupRefusesShortDifferentOrUndatedPins() {
        CheckWallet home = Flow.launch();
        AddpinActivity addpin = addPin(home);
        Flow.pins(addpin, R.id.pinview, "123", R.id.pinvieww, "123");
        Flow.click(addpin, R.id.savepin);
        // Checks run in this order: fewer than four digits gives "add pin", unequal PINs give "Not
        // Matched", and a missing birth date gives "Add date of Birth".
        assertEquals("add pin", ShadowToast.getTextOfLatestToast());
        Flow.pins(addpin, R.id.pinview, "1234", R.id.pinvieww, "4321");
        Flow.click(addpin, R.id.savepin);
        assertEquals("Not Matched", ShadowToast.getTextOfLatestToast());
        Flow.pins(addpin, R.id.pinview, "1234", R.id.pinvieww, "1234");
        Flow.click(addpin, R.id.savepin);
        assertEquals("Add date of Birth", ShadowToast.getTextOfLatestToast());
        // After all three refusals no screen was started and TPassword is still empty.
        assertNull(shadowOf(addpin).getNextStartedActivity());
        Cursor rows = secrets(home).rawQuery("SELECT * FROM TPassword", null);
        assertEquals(0, rows.getCount());
        rows.close();
    }

    @Test
    public void unlockTakesTheRightPinOnly() {
        MainActivity main = Flow.unlockToMain(); // right PIN: MainActivity
        // A fresh Passcode screen checks against the 1234 stored by unlockToMain.
        Passcode passcode = Robolectric.buildActivity(Passcode.class).setup().get();
        PasscodeView pad = passcode.findViewById(R.id.passcodeview);
        Flow.type(pad, "9999");
        assertEquals("wrong Pin", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(passcode).getNextStartedActivity());
        Flow.type(pad, "1234"); // the view cleared: four new digits are a fresh try
        Flow.next(passcode, MainActivity.class);
        // Back on Passcode starts CheckWallet and finishes the passcode screen.
        passcode.onBackPressed();
        Flow.next(passcode, CheckWallet.class);
        assertTrue(passcode.isFinishing());
    }

    @Test
    public void forgotPinChecksTheBirthDate() {
        Flow.unlockToMain();
        Passcode passcode = Robolectric.buildActivity(Passcode.class).setup().get();
        Flow.click(passcode, R.id.forgetPin);
        DateOfBirthVerification verify = Flow.next(passcode, DateOfBirthVerification.class);
        // With no date picked, verifying only shows a toast; year 1991 is refused, and only the
        // stored 5 March 1990 opens UpdatePin.
        Flow.click(verify, R.id.VerifydateOfBirth);
        assertEquals("Add Date Of Birth", ShadowToast.getTextOfLatestToast());
        Flow.pickDate(verify, R.id.dateOfBirthForVerification, 1991, 2, 5);
        Flow.click(verify, R.id.VerifydateOfBirth);
        assertEquals("Not match", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(verify).getNextStartedActivity());
        Flow.pickDate(verify, R.id.dateOfBirthForVerification, 1990, 2, 5);
        Flow.click(verify, R.id.VerifydateOfBirth);
        Flow.next(verify, UpdatePin.class);
    }

    @Test
    public void changedPinIsStoredAndUnlocks() {
        Flow.unlockToMain();
        UpdatePin update = Robolectric.buildActivity(UpdatePin.class).setup().get();
        // New PINs 5678 and 5670 differ, so the change is refused before anything is stored.
        Flow.pins(update, R.id.updatepinview, "5678", R.id.updatepinvieww, "5670");
        Flow.click(update, R.id.UpdatePin);
        assertEquals("Not Matched", ShadowToast.getTextOfLatestToast());
        Flow.pins(update, R.id.updatepinview, "5678", R.id.updatepinvieww, "5678");
        Flow.click(update, R.id.UpdatePin);
        Passcode passcode = Flow.next(update, Passcode.class);
        // Flow.launch clears the database singleton, so storedPin reads 5678 through a new helper
        // from the database itself; the passcode screen opened after the change then accepts it.
        assertEquals("5678", storedPin(Flow.launch()));
        Flow.type(passcode.findViewById(R.id.passcodeview), "5678");
        Flow.next(passcode, MainActivity.class);
    }
}
