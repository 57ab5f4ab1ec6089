/*
 * Unlocks the wallet in two ways. A biometric prompt appears at once, and behind it a four-digit
 * PasscodeView checks input against the password stored in TPassword. A successful biometric or a
 * matching PIN both start MainActivity. The forget link opens DateOfBirthVerification, and back
 * opens CheckWallet and closes this screen.
 */
package com.ralvora.idcardwallet.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ralvora.idcardwallet.R;
import com.ralvora.idcardwallet.Security.PasscodeView;

import java.util.concurrent.Executor;

public class Passcode extends AppCompatActivity {
    PasscodeView passcodeView;
    String password,passId;
    TextView ForgetPin;
    SQLiteDatabase database;
    ConstraintLayout layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcode1);
        layout=findViewById(R.id.pin);

        // Callbacks run on the main thread, so they can start activities directly.
        Executor executor = ContextCompat.getMainExecutor(this);
        BiometricPrompt biometricPrompt = new BiometricPrompt(Passcode.this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Errors, including dismissal through the negative button, are ignored, which
                // leaves the PIN view as the fallback.
                super.onAuthenticationError(errorCode, errString);


            }
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                Intent home = new Intent(Passcode.this, MainActivity.class);
                // Passcode is not finished here, so it stays on the back stack under MainActivity.
                startActivity(home);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }
        });




       BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("ID Card holder and Wallet")
                .setSubtitle("Please Enter Your Lock Screen Finger Print")
                .setDescription("Place your finger on the device home button to verify your identity")
                .setNegativeButtonText("USE APP PASSWORD")
                .build();

        // The prompt is requested before the PIN view is configured; onCreate continues with that
        // setup right after.
        biometricPrompt.authenticate(promptInfo);



        passcodeView = findViewById(R.id.passcodeview);
        ForgetPin=findViewById(R.id.forgetPin);
        database = DatabaseForPhone.getInstance(this).getWritableDatabase();
        Cursor c = database.rawQuery("Select * from TPassword", null);
        // Only the first row is read. With an empty table moveToFirst returns false and the
        // getString calls below throw.
        c.moveToFirst();
        password = c.getString(c.getColumnIndex("Password"));
        passId= c.getString(c.getColumnIndex("passid"));
        c.close();

            // Four digits are entered and compared with the stored password. A match calls
            // onSuccess and a mismatch calls onFail.
            passcodeView.setPasscodeLength(4)
            .setLocalPasscode(password)
            .setListener(new PasscodeView.PasscodeViewListener() {
                @Override
                public void onFail() {
                    Toast.makeText(Passcode.this, "wrong Pin", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String number) {

                        // Like the biometric path, this leaves Passcode on the back stack.
                        Intent home = new Intent(Passcode.this, MainActivity.class);
                        startActivity(home);

                }

                @Override
                public void onConform(boolean isMatch, String typedPasscode) {


                }

                @Override
                public void onForgetPass() {
                }
            });

            ForgetPin.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    Intent passVerify = new Intent(Passcode.this, DateOfBirthVerification.class);
                    startActivity(passVerify);
                }
            });




    }
    @Override
    public void onBackPressed() {
        Intent checkwallet = new Intent(Passcode.this,  CheckWallet.class);
        startActivity(checkwallet);
        // Finishes this screen so that back from CheckWallet does not return to the PIN entry.
        finish();

    }
}
