/*
 * A PIN-pad screen whose behavior depends on the EXTRA_TYPE int extra: set, remove, update,
 * confirm or unlock a 4-digit passcode. onCreate reads the stored APP_PASSWORD, starts a biometric
 * prompt only in unlock mode, and wires a PasscodeView listener. A PIN entered in unlock mode is
 * compared here and the screen exits through onBackPressed; a confirmed new PIN goes to
 * callSecurityActivity, which either hands it to the security-question screen or saves it.
 * backFlag is shared between the listener and onBackPressed and decides whether the lock screen
 * may be left.
 */
package com.ralvora.idcardwallet.Security;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.ralvora.idcardwallet.Activity.MainActivity;
import com.ralvora.idcardwallet.Activity.SecurityQuestionActivity;
import com.ralvora.idcardwallet.R;
import com.ralvora.idcardwallet.preference.StoredPreferencesValue;

import java.util.concurrent.Executor;

public class PasscodeActivity extends AppCompatActivity {

    public static final int SET_PASSCODE = 0;              // 新規のパスコード
    public static final int REMOVE_PASSCODE = 1;           // パスコードの削除時
    public static final int UPDATE_PASSCODE = 2;           // パスコードの更新(再入力)時
    public static final int CONFIRM_PASSCODE = 3;          // 確認時（パスコードの入力）
    public static final int UNLOCK_PASSCODE = 4;           // ロックスクリーン時
    public static final int WRONG_PASSCODE = 5;            // 入力失敗時
    public static final String EXTRA_TYPE = "type";        // パスコードのタイプ
    public static final String FROM_SETTING = "FROM_SETTING";   // 設定画面から起動されたか
    public static final String FROM_SETTING_SECURITY = "from_setting_security";

    /**
     * Defaults to -1 when the extra is absent; this matches no mode, so onBackPressed takes the
     * RESULT_OK branch.
     */
    int type;
    String passcode;
    /**
     * Set to true only by a matching PIN in unlock mode; onFail and a mismatch reset it to false.
     */
    boolean backFlag = false;
    boolean from_setting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcode);

        Executor newExecutor = ContextCompat.getMainExecutor(this);
        final BiometricPrompt myBiometricPrompt = new BiometricPrompt(this, newExecutor, new BiometricPrompt.AuthenticationCallback() {
            //onAuthenticationError is called when a fatal error occurrs//
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
            }
            //onAuthenticationSucceeded is called when a fingerprint is matched successfully//
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // A matched fingerprint opens MainActivity directly, without going through
                // backFlag or the PIN comparison.
                Intent intent = new Intent(PasscodeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
            //onAuthenticationFailed is called when the fingerprint doesn't match//
            @Override
            public void onAuthenticationFailed() {super.onAuthenticationFailed();}
        });
        final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("ID Card holder and Wallet")
                .setSubtitle("Please Enter Your Lock Screen Findger Print")
                .setDescription("Place your finger on the device home button to verify your identity")
                .setNegativeButtonText("USE APP PASSWORD")
                .build();
        // Only the lock screen takes a fingerprint; setting or changing a passcode needs the PIN pad.
        if (getIntent().getIntExtra(EXTRA_TYPE, -1) == UNLOCK_PASSCODE) {
            myBiometricPrompt.authenticate(promptInfo);
        }


//        要素取得
        type = getIntent().getIntExtra(EXTRA_TYPE, -1);
        // 設定画面から起動されたか
        from_setting = getIntent().getBooleanExtra(FROM_SETTING, false);
        // The stored passcode is read once here; later comparisons use this value, not a fresh
        // read.
        passcode = StoredPreferencesValue.getPassword("APP_PASSWORD", this);

//        Passcodeの各種取得
        PasscodeView passcodeView = findViewById(R.id.passcodeView);
        passcodeView.setPasscodeLength(4);
        // 更新時やアンロック時の場合
        if (type == PasscodeActivity.REMOVE_PASSCODE
                || type == PasscodeActivity.UPDATE_PASSCODE
                || type == PasscodeActivity.UNLOCK_PASSCODE) {
            // Only modes that check against an existing passcode receive it; set and confirm modes
            // start without one.
            passcodeView.setLocalPasscode(passcode);
        }
        passcodeView.setPasscodeType(type);
        passcodeView.setTiptext();
        passcodeView.setListener(new PasscodeView.PasscodeViewListener() {
            @Override
            public void onFail() {
                backFlag = false;
            }
            @Override
            public void onForgetPass() {
                callSecurityForgetActivity();
            }
            @Override
            public void onSuccess(String newPasscode) {
                // Outside unlock mode backFlag is left as is, and onBackPressed then finishes with
                // RESULT_OK regardless.
                if (type == PasscodeActivity.UNLOCK_PASSCODE) {
                    if (passcode.equals(newPasscode)) {
                        backFlag = true;
                    } else {
                        backFlag = false;
                    }
                }
                // onBackPressed serves as the exit path; in unlock mode with a wrong PIN it does
                // nothing, so the screen stays.
                onBackPressed();
            }
            @Override
            public void onConform(boolean newFlag,String newPasscode) {
                // newFlag is not used; only the entered passcode is forwarded.
                callSecurityActivity(newPasscode);
            }
        });
    }

    public void callSecurityForgetActivity() {
        Intent intent = new Intent(this, SecurityQuestionActivity.class);
        intent.putExtra("page", "forget");
        // With CLEAR_TOP, any activities above an existing SecurityQuestionActivity in the task
        // are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void callSecurityActivity(String newPasscode) {
        // A stored answer of "0" means no security question is set yet, so the new passcode
        // travels as an extra to the question screen instead of being saved here.
        if (StoredPreferencesValue.getSecurityQuesAns(this).equals("0") ) {
            Intent intent = new Intent(this, SecurityQuestionActivity.class);
            intent.putExtra("page", "new");
            intent.putExtra("passcode", newPasscode);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            StoredPreferencesValue.setPassword(
                    "APP_PASSWORD", newPasscode, this);
            // After saving, a launch from settings returns through onBackPressed, which yields
            // RESULT_OK because the type is not unlock. Otherwise the app continues to
            // MainActivity.
            if (!from_setting) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                onBackPressed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In unlock mode a back press is swallowed unless backFlag is true, so system back cannot
        // dismiss the lock screen.
        if (type == PasscodeActivity.UNLOCK_PASSCODE) {
            if (backFlag) {
                // 正しいパスコードが入力された場合のみMainActivityへ進む
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        } else {
            // Every other mode finishes with RESULT_OK, even when the user backs out without
            // entering anything.
            setResult(RESULT_OK);
            finish();
        }
    }
}
