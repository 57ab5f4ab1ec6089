/*
 * Settings screen with two entries, each opening another activity. The passcode entry reads
 * APP_PASSWORD to choose between PasscodeActivity's update and set types, and marks the launch as
 * coming from settings.
 */
package com.ralvora.idcardwallet.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvora.idcardwallet.R;
import com.ralvora.idcardwallet.Security.PasscodeActivity;
import com.ralvora.idcardwallet.preference.StoredPreferencesValue;

/**
 * Settings: change the app passcode, or change the security question.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.change_passcode).setOnClickListener(this);
        findViewById(R.id.change_question).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change_passcode) {
            // With a stored passcode the old one is asked first; otherwise a new one is set.
            boolean stored = !StoredPreferencesValue.getPassword("APP_PASSWORD", this).isEmpty();
            startActivity(new Intent(this, PasscodeActivity.class)
                    .putExtra(PasscodeActivity.EXTRA_TYPE, stored ? PasscodeActivity.UPDATE_PASSCODE : PasscodeActivity.SET_PASSCODE)
                    .putExtra(PasscodeActivity.FROM_SETTING, true));
        } else {
            // Any clicked view other than change_passcode lands here, and onCreate wires only
            // change_question to it. The "change" page value is passed to
            // SecurityQuestionActivity.
            startActivity(new Intent(this, SecurityQuestionActivity.class).putExtra("page", "change"));
        }
    }
}
