/*
 * Robolectric tests of the app passcode, which StoredPreferencesValue keeps in preferences under
 * APP_PASSWORD, apart from the PIN database. They drive PasscodeActivity in its modes (chosen by
 * the int "type" extra), SecurityQuestionActivity on its "new" and "forget" pages, the older
 * keypad screens PasswordScreenActivity and ConfirmPasswordActivity, the fingerprint prompt, and
 * the start-up routing in CheckWallet.GoToMainScreen. Helpers build screens straight from their
 * extras, so a test can begin mid-flow; answer picks a question, fills the answer and submits from
 * the menu.
 */
package com.ralvora.idcardwallet.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ralvora.idcardwallet.R;
import com.ralvora.idcardwallet.Security.PasscodeActivity;
import com.ralvora.idcardwallet.Security.PasscodeView;
import com.ralvora.idcardwallet.preference.StoredPreferencesValue;
import com.ralvora.idcardwallet.util.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Robolectric gives each test a fresh application, so preferences start empty in every test
     * but persist across the steps of one test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private String password() {
        return StoredPreferencesValue.getPassword("APP_PASSWORD", context);
    }

    /**
     * The type extra takes PasscodeActivity's mode constants and selects how the pad treats the
     * digits typed.
     */
    private PasscodeActivity passcodeScreen(int type) {
        return Robolectric.buildActivity(PasscodeActivity.class, new Intent(context, PasscodeActivity.class)
                .putExtra("type", type)).setup().get();
    }

    private void type(PasscodeActivity screen, String digits) {
        Flow.type(screen.findViewById(R.id.passcodeView), digits);
    }

    private void answer(SecurityQuestionActivity screen, int question, String answer) {
        ((Spinner) screen.findViewById(R.id.spin)).setSelection(question);
        ((EditText) screen.findViewById(R.id.edt_answer)).setText(answer);
        // Submitting is the add menu item, not a button; idling then runs whatever the submit
        // posted.
        shadowOf(screen).clickMenuItem(R.id.add);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SecurityQuestionActivity question(String page) {
        // The page extra sets the screen's role: "new" stores the given passcode 1111 along with
        // the question and answer, while "forget" checks the answer.
        return Robolectric.buildActivity(SecurityQuestionActivity.class, new Intent(context, SecurityQuestionActivity.class)
                .putExtra("page", page).putExtra("passcode", "1111")).setup().get();
    }

    private void keys(android.app.Activity screen, int... ids) {
        for (int id : ids) {
            Flow.click(screen, id);
        }
    }

    @Test
    public void settingsChangePasscodeAndQuestion() {
        CheckWallet home = Flow.launch();
        shadowOf(home).clickMenuItem(R.id.action_settings);
        SettingActivity settings = Flow.next(home, SettingActivity.class);
        Flow.click(settings, R.id.change_passcode); // none stored yet: set one, then the question
        PasscodeActivity set = Flow.next(settings, PasscodeActivity.class);
        type(set, "2222");
        // The two equal entries confirm 2222 and open the question page; once it is answered,
        // preferences hold 2222.
        type(set, "2222");
        answer(Flow.next(set, SecurityQuestionActivity.class), 1, "Rex");
        assertEquals("2222", password());

        Flow.click(settings, R.id.change_passcode); // stored: old one first, then the new one twice
        PasscodeActivity update = Flow.next(settings, PasscodeActivity.class);
        type(update, "2222");
        type(update, "3333");
        type(update, "3333");
        assertEquals("3333", password());
        // The update screen stores 3333 and finishes itself.
        assertTrue(update.isFinishing());

        Flow.click(settings, R.id.change_question);
        SecurityQuestionActivity change = Flow.next(settings, SecurityQuestionActivity.class);
        answer(change, 4, "Pizza");
        assertEquals(4, StoredPreferencesValue.getSecurityQue(context));
        assertEquals("Pizza", StoredPreferencesValue.getSecurityQuesAns(context));
        // The change page stores question index 4 and answer Pizza, then finishes.
        assertTrue(change.isFinishing());
    }

    @Test
    public void appPasscodeScreenSetsUnlocksAndForgets() {
        PasscodeActivity set = passcodeScreen(PasscodeActivity.SET_PASSCODE);
        type(set, "1111");
        // The second entry differs, so nothing starts and the next two entries form a new pair.
        type(set, "1112"); // differs: starts over
        assertNull(shadowOf(set).getNextStartedActivity());
        type(set, "1111");
        type(set, "1111");
        Intent next = shadowOf(set).getNextStartedActivity();
        // The confirmed passcode travels on as an extra to the question page "new".
        assertEquals("new", next.getStringExtra("page"));
        assertEquals("1111", next.getStringExtra("passcode"));

        // The passcode is put straight into preferences, so unlocking is tested without the set
        // flow.
        StoredPreferencesValue.setPassword("APP_PASSWORD", "1111", context);
        PasscodeActivity unlock = passcodeScreen(PasscodeActivity.UNLOCK_PASSCODE);
        type(unlock, "2222");
        assertNull(shadowOf(unlock).getNextStartedActivity());
        type(unlock, "1111");
        Flow.next(unlock, MainActivity.class);

        PasscodeView pad = passcodeScreen(PasscodeActivity.UNLOCK_PASSCODE).findViewById(R.id.passcodeView);
        // The pad's last child is the forgot control; in unlock mode it is visible and opens the
        // question screen on its "forget" page, read from the application's queue.
        View forgot = pad.getChildAt(pad.getChildCount() - 1);
        assertEquals(View.VISIBLE, forgot.getVisibility());
        forgot.performClick();
        Intent forget = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SecurityQuestionActivity.class.getName(), forget.getComponent().getClassName());
        assertEquals("forget", forget.getStringExtra("page"));
    }

    @Test
    public void fingerprintIsAskedOnlyToUnlock() {
        passcodeScreen(PasscodeActivity.SET_PASSCODE);
        // Set mode shows no biometric prompt; unlock mode does, and a successful fingerprint opens
        // MainActivity without any digits.
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
        PasscodeActivity unlock = passcodeScreen(PasscodeActivity.UNLOCK_PASSCODE);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        Flow.next(unlock, MainActivity.class);
    }

    @Test
    public void securityQuestionPages() {
        SecurityQuestionActivity fresh = question("new");
        answer(fresh, 2, " ");
        // A single space is refused with an error on the field, so an answer of only whitespace
        // counts as empty.
        assertEquals("Enter answer", ((EditText) fresh.findViewById(R.id.edt_answer)).getError());
        answer(fresh, 2, "Rex");
        Flow.next(fresh, MainActivity.class);
        assertEquals("1111", password());
        assertEquals(2, StoredPreferencesValue.getSecurityQue(context));

        SecurityQuestionActivity forget = question("forget");
        answer(forget, 2, "Max");
        assertEquals("Answer is not match!", ShadowToast.getTextOfLatestToast());
        answer(forget, 3, "Rex");
        // The right answer under the wrong question (3 instead of 2) is refused too, so both must
        // match.
        assertNull(shadowOf(forget).getNextStartedActivity());
        answer(forget, 2, "Rex");
        PasscodeActivity reset = Flow.next(forget, PasscodeActivity.class);
        type(reset, "4444");
        type(reset, "4444");
        // Entering 4444 twice on the reset screen replaces the stored passcode, then MainActivity
        // opens.
        assertEquals("4444", password());
        Flow.next(reset, MainActivity.class);
    }

    @Test
    public void keypadScreensSetThenCheckThePassword() {
        PasswordScreenActivity first = Robolectric.buildActivity(PasswordScreenActivity.class).setup().get();
        keys(first, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four);
        // With no password stored, the first screen moves on to confirm after the fourth digit,
        // with no OK.
        ConfirmPasswordActivity confirm = Flow.next(first, ConfirmPasswordActivity.class);
        keys(confirm, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_five);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.text_incorrect_pwd_confirm).getVisibility());
        // After a mismatch the first dot's tag is back to "empty", so the confirm entry was
        // cleared.
        assertEquals("empty", confirm.findViewById(R.id.pwd_count1).getTag());
        keys(confirm, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four);
        Intent question = shadowOf(confirm).getNextStartedActivity();
        assertEquals(SecurityQuestionActivity.class.getName(), question.getComponent().getClassName());
        // Confirming 1234 starts the question page with 1234 as its passcode extra.
        assertEquals("1234", question.getStringExtra("passcode"));

        PasswordScreenActivity later = Robolectric.buildActivity(PasswordScreenActivity.class).setup().get();
        keys(later, R.id.btn_nine, R.id.btn_nine, R.id.btn_nine, R.id.btn_nine);
        // The second keypad screen now checks against 1234: 9999 shows the error and the
        // forgot-password link.
        assertEquals(View.VISIBLE, later.findViewById(R.id.text_incorrect_pwd).getVisibility());
        assertEquals(View.VISIBLE, later.findViewById(R.id.forgot_password).getVisibility());
        keys(later, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four, R.id.btn_ok);
        Flow.next(later, MainActivity.class);
    }

    @Test
    public void startUpRoutingFollowsTermsAndPasscode() {
        CheckWallet home = Flow.launch();
        home.GoToMainScreen();
        assertTrue(home.isFinishing());
        IDCardDisclosure disclosure = Flow.next(home, IDCardDisclosure.class);
        Flow.click(disclosure, R.id.btn_accept);
        assertTrue(AppPref.IsTermsAccept(context));
        // Accepting the terms stores that choice and starts PasscodeActivity with type 0.
        assertEquals(0, shadowOf(disclosure).getNextStartedActivity().getIntExtra("type", -1));

        home = Flow.launch();
        // Flow.launch clears only the database singleton, so the terms accepted above still hold
        // and routing now goes straight to the passcode screen.
        home.GoToMainScreen();
        Intent set = shadowOf(home).getNextStartedActivity();
        assertEquals(PasscodeActivity.class.getName(), set.getComponent().getClassName());
        assertEquals(0, set.getIntExtra("type", -1));
        // The default true makes this fail when FROM_SETTING is missing, so false must be sent
        // explicitly.
        assertFalse(set.getBooleanExtra("FROM_SETTING", true));

        StoredPreferencesValue.setPassword("APP_PASSWORD", "1111", context);
        home = Flow.launch();
        home.GoToMainScreen();
        // Once a passcode is stored, start-up asks for type 4 instead of 0.
        assertEquals(4, shadowOf(home).getNextStartedActivity().getIntExtra("type", -1));
    }
}
