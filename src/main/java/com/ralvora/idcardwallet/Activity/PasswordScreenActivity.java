/*
 * Runs the app's four-digit PIN lock screen. Each digit tap appends to a typed string and lights
 * one of four dot indicators, and the fourth digit triggers a check. On the first launch the
 * entered digits go to ConfirmPasswordActivity to be confirmed; otherwise they are compared with
 * the password read from preferences when the screen is created. A match arms the OK button, which
 * opens MainActivity, while a mismatch shows the error and the forgot-password link and resets the
 * entry. The dots keep their state in view tags, "empty" or "fill", which fill_pwd, check_string
 * and remove_pwd read and write.
 */
package com.ralvora.idcardwallet.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralvora.idcardwallet.R;
import com.ralvora.idcardwallet.preference.Helper;
import com.ralvora.idcardwallet.preference.StoredPreferencesValue;

public class PasswordScreenActivity extends Activity implements View.OnClickListener {
    /**
     * Static, so the value is shared by every instance; onCreate overwrites it from the stored
     * first-launch flag.
     */
    public static boolean first_run = true;
    TextView btn_one, btn_two, btn_three, btn_four, btn_five, btn_six, btn_seven, btn_eight, btn_nine, btn_zero,sent_text;
    ImageView btn_del, pwd_count1, pwd_count2, pwd_count3, pwd_count4;
    AppCompatImageView btn_clear, btn_ok;
    TextView text_pwd, text_incorrect_pwd, forgot_pwd;
    /**
     * Number of digits typed since the last reset; reaching exactly 4 is what triggers
     * check_length.
     */
    int count = 0;
    Typeface typeface;
    Activity password_activity = null;
    /**
     * Digits typed so far, in tap order, kept in step with count; for example, taps 7, 0, 7 give
     * "707" and count 3.
     */
    String text = "";
    /**
     * Stored password, loaded once in onCreate, so a change stored elsewhere while this screen is
     * open is not seen here.
     */
    String FINAL_PWD;
    boolean email_service_on,sms_service_on;
    String message_content;
    String email;
    String mobile;
    String message_content_for_sms;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_screen);
        password_activity = PasswordScreenActivity.this;
        set();
        // Runs after set, which looks up the dot views, and gives each dot an "empty" tag before
        // any tap reaches fill_pwd, whose getTag().equals calls need a tag to be present.
        remove_pwd();

        first_run = StoredPreferencesValue.getIsAppFirstTimeLaunch("FIRST_TIME_LAUNCH", PasswordScreenActivity.this);
        FINAL_PWD = StoredPreferencesValue.getPassword("APP_PASSWORD", PasswordScreenActivity.this);

        message_content = "<html><body><table><tr><td><br/> <b> Your Current Password is :: </b>" + FINAL_PWD;
        message_content_for_sms = "Your Current Password is : " + FINAL_PWD;

        // btn_ok is left out here; it only gets a listener from check_length after a correct
        // entry.
        btn_one.setOnClickListener(this);
        btn_two.setOnClickListener(this);
        btn_three.setOnClickListener(this);
        btn_four.setOnClickListener(this);
        btn_five.setOnClickListener(this);
        btn_six.setOnClickListener(this);
        btn_seven.setOnClickListener(this);
        btn_eight.setOnClickListener(this);
        btn_nine.setOnClickListener(this);
        btn_zero.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
        forgot_pwd.setOnClickListener(this);

    }

    /**
     * Looks up every view this screen uses; the zero key has the id btn_zero_stop, which is the id
     * onClick matches for the digit 0.
     */
    public void set() {
        btn_one = findViewById(R.id.btn_one);
        btn_two = findViewById(R.id.btn_two);
        btn_three = findViewById(R.id.btn_three);
        btn_four = findViewById(R.id.btn_four);
        btn_five = findViewById(R.id.btn_five);
        btn_six = findViewById(R.id.btn_six);
        btn_seven = findViewById(R.id.btn_seven);
        btn_eight = findViewById(R.id.btn_eight);
        btn_nine = findViewById(R.id.btn_nine);
        btn_zero = findViewById(R.id.btn_zero_stop);
        btn_clear = findViewById(R.id.btn_clear);
        btn_ok = findViewById(R.id.btn_ok);

        pwd_count1 = findViewById(R.id.pwd_count1);
        pwd_count2 = findViewById(R.id.pwd_count2);
        pwd_count3 = findViewById(R.id.pwd_count3);
        pwd_count4 = findViewById(R.id.pwd_count4);

        text_pwd = findViewById(R.id.text_pwd);
        text_incorrect_pwd = findViewById(R.id.text_incorrect_pwd);
        forgot_pwd = findViewById(R.id.forgot_password);
        sent_text = findViewById(R.id.sent_text);
    }

    @Override
    public void onClick(View v) {
        // Every digit key follows one pattern: hide the error and the forgot link, add one to
        // count, append the digit and fill the next dot.
        switch (v.getId()) {
            case R.id.btn_one:
                text_incorrect_pwd.setVisibility(View.GONE);
                forgot_pwd.setVisibility(View.GONE);
                count += 1;
                text = text + "1";
                fill_pwd();
                break;
            case R.id.btn_two:
                text_incorrect_pwd.setVisibility(View.GONE);
                forgot_pwd.setVisibility(View.GONE);
                count += 1;
                text = text + "2";
                fill_pwd();
                break;
            case R.id.btn_three:
                text_incorrect_pwd.setVisibility(View.GONE);
                forgot_pwd.setVisibility(View.GONE);
                count += 1;
                text = text + "3";
                fill_pwd();
                break;
            case R.id.btn_four:
                text_incorrect_pwd.setVisibility(View.GONE);
                forgot_pwd.setVisibility(View.GONE);
                count += 1;
                text = text + "4";
                fill_pwd();
                break;
            case R.id.btn_five:
                text_incorrect_pwd.setVisibility(View.GONE);
                forgot_pwd.setVisibility(View.GONE);
                count += 1;
                text = text + "5";
                fill_pwd();
                break;
            case R.id.btn_six:
                text_incorrect_pwd.setVisibility(View.GONE);
                forgot_pwd.setVisibility(View.GONE);
                count += 1;
                text = text + "6";
                fill_pwd();
                break;
            case R.id.btn_seven:
                text_incorrect_pwd.setVisibility(View.GONE);
                forgot_pwd.setVisibility(View.GONE);
                count += 1;
                text = text + "7";
                fill_pwd();
                break;
            case R.id.btn_eight:
                text_incorrect_pwd.setVisibility(View.GONE);
                forgot_pwd.setVisibility(View.GONE);
                count += 1;
                text = text + "8";
                fill_pwd();
                break;
            case R.id.btn_nine:
                text_incorrect_pwd.setVisibility(View.GONE);
                forgot_pwd.setVisibility(View.GONE);
                count += 1;
                text = text + "9";
                fill_pwd();
                break;
            case R.id.btn_zero_stop:
                text_incorrect_pwd.setVisibility(View.GONE);
                forgot_pwd.setVisibility(View.GONE);
                count += 1;
                text = text + "0";
                fill_pwd();
                break;
            // Clear discards the whole entry and all four dots, not just the last digit.
            case R.id.btn_clear:
                text_incorrect_pwd.setVisibility(View.GONE);
                forgot_pwd.setVisibility(View.GONE);
                count = 0;
                text = "";
                remove_pwd();
                break;
            // Hands over to the security question screen in its "forget" mode and closes this one.
            case R.id.forgot_password:
                Intent intent = new Intent(this,SecurityQuestionActivity.class);
                intent.putExtra("page","forget");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            // Taps on OK never arrive here, since this listener is not registered on btn_ok.
            case R.id.btn_ok:
                break;
        }
        // Runs after every tap, so the check fires on the tap that makes count exactly 4; for
        // example, taps 1, 2, 3, 4 call check_length("1234").
        if (count == 4) check_length(text);
    }

    /**
     * Decides what a complete four-digit entry means: a new PIN on the first launch, or an unlock
     * attempt otherwise.
     */
    public void check_length(String password) {
        if (first_run) {
            // The PIN is kept in Helper.pwd_string for the confirm screen, and the first-launch
            // flag is stored as false before moving on.
            Helper.pwd_string = password;
            pwd_count1.setTag("empty");
            pwd_count2.setTag("empty");
            pwd_count3.setTag("empty");
            pwd_count4.setTag("empty");
            StoredPreferencesValue.setIsAppFirstTimeLaunch("FIRST_TIME_LAUNCH", false, PasswordScreenActivity.this);
            startActivity(new Intent(PasswordScreenActivity.this, ConfirmPasswordActivity.class));
            finish();
        } else {
            // A match does not navigate by itself; it attaches the listener that opens
            // MainActivity when OK is tapped.
            if (password.equals(FINAL_PWD)) {
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PasswordScreenActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });

            } else {
                // On a mismatch the dots, count and text are all reset, so the next four taps
                // start a fresh attempt.
                text_incorrect_pwd.setVisibility(View.VISIBLE);
                forgot_pwd.setVisibility(View.VISIBLE);

                remove_pwd();
                count = 0;
                text = "";
            }
        }
    }

    /**
     * Empties the last filled dot, searching from the fourth back to the first; if none is filled,
     * nothing changes.
     */
    public void check_string() {

        if (pwd_count4.getTag().equals("fill")) {
            pwd_count4.setTag("empty");
            pwd_count4.setBackgroundResource(R.drawable.circle_password);
        } else if (pwd_count3.getTag().equals("fill")) {
            pwd_count3.setTag("empty");
            pwd_count3.setBackgroundResource(R.drawable.circle_password);
        } else if (pwd_count2.getTag().equals("fill")) {
            pwd_count2.setTag("empty");
            pwd_count2.setBackgroundResource(R.drawable.circle_password);
        } else if (pwd_count1.getTag().equals("fill")) {
            pwd_count1.setTag("empty");
            pwd_count1.setBackgroundResource(R.drawable.circle_password);
        }

    }

    /**
     * Fills the first empty dot, searching from the first to the fourth; with all four already
     * filled it changes nothing, and it returns 0 on every path.
     */
    public int fill_pwd() {
        if (pwd_count1.getTag().equals("empty")) {

            pwd_count1.setTag("fill");
            pwd_count1.setBackgroundResource(R.drawable.circle_fill_pwd);
            return 0;
        } else {
            if (pwd_count2.getTag().equals("empty")) {
                pwd_count2.setTag("fill");
                pwd_count2.setBackgroundResource(R.drawable.circle_fill_pwd);
                return 0;
            } else {
                if (pwd_count3.getTag().equals("empty")) {
                    pwd_count3.setTag("fill");
                    pwd_count3.setBackgroundResource(R.drawable.circle_fill_pwd);
                    return 0;
                } else {

                    if (pwd_count4.getTag().equals("empty")) {
                        pwd_count4.setTag("fill");
                        pwd_count4.setBackgroundResource(R.drawable.circle_fill_pwd);
                        return 0;
                    }

                }
            }
        }
        return 0;
    }

    /**
     * Sets all four dots back to the "empty" tag and the unfilled drawable.
     */
    public void remove_pwd() {
        pwd_count1.setTag("empty");
        pwd_count1.setBackgroundResource(R.drawable.circle_password);

        pwd_count2.setTag("empty");
        pwd_count2.setBackgroundResource(R.drawable.circle_password);

        pwd_count3.setTag("empty");
        pwd_count3.setBackgroundResource(R.drawable.circle_password);

        pwd_count4.setTag("empty");
        pwd_count4.setBackgroundResource(R.drawable.circle_password);
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void BackScreen() {
        finish();

    }
}
