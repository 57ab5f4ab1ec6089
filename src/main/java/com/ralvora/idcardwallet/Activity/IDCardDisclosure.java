/*
 * Shows the disclosure and, on accept, stores the acceptance through AppPref before starting
 * PasscodeActivity. FROM_SETTING false marks that the passcode screen was not opened from
 * settings. The disclosure finishes itself so it is not left beneath the passcode screen.
 */
package com.ralvora.idcardwallet.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvora.idcardwallet.R;
import com.ralvora.idcardwallet.Security.PasscodeActivity;
import com.ralvora.idcardwallet.preference.StoredPreferencesValue;
import com.ralvora.idcardwallet.util.AppPref;

/**
 * Tells what the app keeps. Accepting is stored, then the app passcode screen opens: type 4 to
 * unlock when a passcode is stored, else type 0 to set one.
 */
public class IDCardDisclosure extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclosure);
        findViewById(R.id.btn_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPref.setTermsAccept(IDCardDisclosure.this, true);
                // An empty APP_PASSWORD value means no passcode exists yet; this choice decides
                // the type extra.
                boolean stored = !StoredPreferencesValue.getPassword("APP_PASSWORD", IDCardDisclosure.this).isEmpty();
                startActivity(new Intent(IDCardDisclosure.this, PasscodeActivity.class)
                        .putExtra("type", stored ? PasscodeActivity.UNLOCK_PASSCODE : PasscodeActivity.SET_PASSCODE)
                        .putExtra("FROM_SETTING", false));
                finish();
            }
        });
    }
}
