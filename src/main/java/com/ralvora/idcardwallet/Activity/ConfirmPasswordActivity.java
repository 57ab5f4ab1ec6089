/*
 * Second step of setting a four-digit passcode: a keypad of ten digit buttons plus clear and
 * delete builds the entry in text while count tracks its length, and four dot images mirror that
 * length through their "empty"/"fill" tags. Every digit press hides the mismatch message, appends
 * the digit, fills the next dot and then calls check_length, which acts only once four digits are
 * in. A match with Helper.pwd_string stores the passcode and moves on to SecurityQuestionActivity,
 * while a mismatch shows the message and resets both the entry and the dots. Backing out sets the
 * first-launch preference to true before closing.
 */
package com.ralvora.idcardwallet.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvora.idcardwallet.R;
import com.ralvora.idcardwallet.preference.Helper;
import com.ralvora.idcardwallet.preference.StoredPreferencesValue;

public class ConfirmPasswordActivity extends Activity implements View.OnClickListener{
    Activity confirm_password_activity = null;
    Button btn_one,btn_two,btn_three,btn_four,btn_five,btn_six,btn_seven,btn_eight,btn_nine,btn_zero;
    ImageView btn_clear,btn_del,pwd_count1,pwd_count2,pwd_count3,pwd_count4;
    /**
     * count and text move together: each digit adds one to both, delete removes one from both, and
     * clear or a failed check resets both, so in every path here count equals text.length().
     */
    int count = 0;
    String text = "";
    TextView text_pwd, text_incorrect_pwd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_password_screen);
        confirm_password_activity = this;
        btn_one = findViewById(R.id.btn_one);
        btn_two = findViewById(R.id.btn_two);
        btn_three = findViewById(R.id.btn_three);
        btn_four = findViewById(R.id.btn_four);
        btn_five = findViewById(R.id.btn_five);
        btn_six = findViewById(R.id.btn_six);
        btn_seven = findViewById(R.id.btn_seven);
        btn_eight = findViewById(R.id.btn_eight);
        btn_nine = findViewById(R.id.btn_nine);
        btn_zero = findViewById(R.id.btn_zero);
        btn_clear = findViewById(R.id.btn_clear);
        btn_del = findViewById(R.id.btn_del);
        pwd_count1 = findViewById(R.id.pwd_count1);
        pwd_count2 = findViewById(R.id.pwd_count2);
        pwd_count3 = findViewById(R.id.pwd_count3);
        pwd_count4 = findViewById(R.id.pwd_count4);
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
        btn_del.setOnClickListener(this);
        text_pwd = findViewById(R.id.text_pwd);
        text_incorrect_pwd = findViewById(R.id.text_incorrect_pwd_confirm);
    }

    @Override
    public void onClick(View view) {
        // All twelve buttons share this listener; the ten digit cases differ only in the character
        // appended.
        switch(view.getId()){
            case R.id.btn_one :
                text_incorrect_pwd.setVisibility(View.GONE);
                count = count + 1;
                text = text + "1";
                // The dot is filled before the length check, so a wrong fourth digit fills dot 4
                // and then remove_pwd at once clears all four.
                fill_pwd();
                check_length(count,text);
                break;
            case R.id.btn_two :
                text_incorrect_pwd.setVisibility(View.GONE);
                count = count + 1;
                text = text + "2";
                fill_pwd();
                check_length(count,text);
                break;
            case R.id.btn_three :
                text_incorrect_pwd.setVisibility(View.GONE);
                count = count + 1;
                text = text + "3";
                fill_pwd();
                check_length(count,text);
                break;
            case R.id.btn_four :
                text_incorrect_pwd.setVisibility(View.GONE);
                count = count + 1;
                text = text + "4";
                fill_pwd();
                check_length(count,text);
                break;
            case R.id.btn_five :
                text_incorrect_pwd.setVisibility(View.GONE);
                count = count + 1;
                text = text + "5";
                fill_pwd();
                check_length(count,text);
                break;
            case R.id.btn_six :
                text_incorrect_pwd.setVisibility(View.GONE);
                count = count + 1;
                text = text + "6";
                fill_pwd();
                check_length(count,text);
                break;
            case R.id.btn_seven :
                text_incorrect_pwd.setVisibility(View.GONE);
                count = count + 1;
                text = text + "7";
                fill_pwd();
                check_length(count,text);
                break;
            case R.id.btn_eight :
                text_incorrect_pwd.setVisibility(View.GONE);
                count = count + 1;
                text = text + "8";
                fill_pwd();
                check_length(count,text);
                break;
            case R.id.btn_nine :
                text_incorrect_pwd.setVisibility(View.GONE);
                count = count + 1;
                text = text + "9";
                fill_pwd();
                check_length(count,text);
                break;
            case R.id.btn_zero :
                text_incorrect_pwd.setVisibility(View.GONE);
                count = count + 1;
                text = text + "0";
                fill_pwd();
                check_length(count,text);
                break;
            case R.id.btn_clear :
                text_incorrect_pwd.setVisibility(View.GONE);
                count = 0;
                text = "";
                remove_pwd();
                break;
            case R.id.btn_del :
                text_incorrect_pwd.setVisibility(View.GONE);
                // Delete on an empty entry leaves count at 0 and text as "" instead of going
                // negative or calling substring on an empty string; for example "123" with count 3
                // becomes "12" with count 2.
                if (count>=1){
                    count = count - 1;
                }else{
                    count = 0;
                }
                if(text.length()>=1){
                    text = text.substring(0,text.length()-1);
                }else
                {
                    text = "";
                }
                // check_string empties the highest filled dot, undoing the last fill_pwd.
                check_string();
                break;
            default:
                break;
        }
    }
    /**
     * Acts only when i is exactly 4, so with fewer digits nothing happens; Helper.pwd_string must
     * be non-null here, or equals throws.
     */
    public void check_length(int i,String password){
        if(i==4){
            if(Helper.pwd_string.equals(password))
            {
                // Only a confirmed entry is stored under "APP_PASSWORD".
                StoredPreferencesValue.setPassword("APP_PASSWORD",text,ConfirmPasswordActivity.this);
                Intent i1 = new Intent(ConfirmPasswordActivity.this, SecurityQuestionActivity.class);
                // Passes "page" as "new" and the four entered digits as "passcode" to the next
                // screen; finish() then takes this screen off the back stack.
                i1.putExtra("page","new");
                i1.putExtra("passcode",password);
                startActivity(i1);
                finish();
            }else {
                // On mismatch the four digits are dropped, so the user starts over from an empty
                // entry with all dots cleared.
                text_incorrect_pwd.setVisibility(View.VISIBLE);
                remove_pwd();
                count = 0;
                text = "";
            }
        }
    }
    /**
     * Scans from dot 4 down to dot 1 and empties only the first filled one it meets, so with dots
     * 1–3 filled only dot 3 is cleared, and with none filled nothing changes; every dot needs a
     * non-null tag or equals throws.
     */
    public void check_string(){
        if(pwd_count4.getTag().equals("fill"))
        {
            pwd_count4.setTag("empty");
            pwd_count4.setBackgroundResource(R.drawable.circle_password);
        }else if(pwd_count3.getTag().equals("fill")){
            pwd_count3.setTag("empty");
            pwd_count3.setBackgroundResource(R.drawable.circle_password);
        }else if(pwd_count2.getTag().equals("fill")){
            pwd_count2.setTag("empty");
            pwd_count2.setBackgroundResource(R.drawable.circle_password);
        }else if(pwd_count1.getTag().equals("fill")){
            pwd_count1.setTag("empty");
            pwd_count1.setBackgroundResource(R.drawable.circle_password);
        }
    }
    /**
     * Scans from dot 1 up and fills the first empty one, so with two dots filled a press fills dot
     * 3; with all four filled nothing changes.
     */
    public int fill_pwd(){
        if(pwd_count1.getTag().equals("empty"))
        {
            pwd_count1.setTag("fill");
            pwd_count1.setBackgroundResource(R.drawable.circle_fill_pwd);
        }else if(pwd_count2.getTag().equals("empty")){
            pwd_count2.setTag("fill");
            pwd_count2.setBackgroundResource(R.drawable.circle_fill_pwd);
        }else if(pwd_count3.getTag().equals("empty")){
            pwd_count3.setTag("fill");
            pwd_count3.setBackgroundResource(R.drawable.circle_fill_pwd);
        }else if(pwd_count4.getTag().equals("empty")){
            pwd_count4.setTag("fill");
            pwd_count4.setBackgroundResource(R.drawable.circle_fill_pwd);
        }
        return 0;
    }
    /**
     * Resets all four dots to the empty tag and drawable whatever their state; used by clear and
     * by a failed match.
     */
    public void remove_pwd(){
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
        // After the default back handling, FIRST_TIME_LAUNCH is written as true, then BackScreen
        // finishes the activity.
        StoredPreferencesValue.setIsAppFirstTimeLaunch("FIRST_TIME_LAUNCH",true,ConfirmPasswordActivity.this);
        BackScreen();
    }
    private void BackScreen() {
        finish();
    }

}
