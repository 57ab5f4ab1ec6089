/*
 * Shows a spinner of fixed security questions with an answer field, and acts on the toolbar's add
 * item according to the "page" extra. In "new" mode it saves the passcode extra as the app
 * password, together with the chosen question and answer, and opens MainActivity; in "change" mode
 * it saves only the question and answer. In "forget" mode it checks the typed answer and the
 * selected question against the stored ones. On a match it opens PasscodeActivity to set a new
 * passcode.
 */
package com.ralvora.idcardwallet.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.ralvora.idcardwallet.R;
import com.ralvora.idcardwallet.Security.PasscodeActivity;
import com.ralvora.idcardwallet.preference.StoredPreferencesValue;

public class SecurityQuestionActivity extends AppCompatActivity {

    Spinner spin;
    /**
     * Questions are stored by their spinner position, not their text, so reordering or inserting
     * entries changes which question a saved index refers to.
     */
    String[] question = {"What was your childhood nickname?", "What is the name of your favorite friend?", "What is your favorite movie?", "What is your favorite book?", "What was your favorite food?", "Who is your childhood sports hero?", "In what town was your first job?", "What was your favorite idol?"};

    Activity security_question_activity = null;
    String page, passcode;

    TextInputEditText edt_answer;

    ImageView btn_set;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_securityquestion);

        try{
            security_question_activity = SecurityQuestionActivity.this;
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // page selects the mode used by checkSecurity; passcode is only read in "new" mode.
            page = getIntent().getStringExtra("page");
            passcode = getIntent().getStringExtra("passcode");

            spin = findViewById(R.id.spin);
            edt_answer = findViewById(R.id.edt_answer);

            spin.setAdapter(new ArrayAdapter(this, R.layout.spinerlayout, question));
            spin.setOnItemSelectedListener(new QuestionSelectedListener());


        }catch (Exception e){
            e.printStackTrace();
        }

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

    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.security_question, menu);
        return true;
    }

    /**
     * Only the add item runs checkSecurity; every item is still passed on to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add) {
            checkSecurity();
        }
        return super.onOptionsItemSelected(item);
    }

    public void checkSecurity() {
        // The emptiness check trims, but the "forget" comparison below uses the untrimmed text, so
        // an answer typed with a stray space does not equal the stored one.
        if(edt_answer.getText().toString().trim().equals("")){
            edt_answer.setError("Enter answer");
        }else {
            if (page.equals("new")){
                StoredPreferencesValue.setPassword("APP_PASSWORD", passcode, SecurityQuestionActivity.this);
                StoredPreferencesValue.setSecurityQue(SecurityQuestionActivity.this,spin.getSelectedItemPosition());
                StoredPreferencesValue.setSecurityQuesAns(SecurityQuestionActivity.this,edt_answer.getText().toString());
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }else if (page.equals("change")){
                StoredPreferencesValue.setSecurityQue(SecurityQuestionActivity.this,spin.getSelectedItemPosition());
                StoredPreferencesValue.setSecurityQuesAns(SecurityQuestionActivity.this,edt_answer.getText().toString());
                finish();
            }else if (page.equals("forget")){
                // Both the answer text, compared exactly with equals, and the selected question
                // index must equal the stored values.
                if (edt_answer.getText().toString().equals(StoredPreferencesValue.getSecurityQuesAns(SecurityQuestionActivity.this))&&
                        StoredPreferencesValue.getSecurityQue(SecurityQuestionActivity.this)==spin.getSelectedItemPosition()){
                    startActivityForResult(new Intent(SecurityQuestionActivity.this, PasscodeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("type", PasscodeActivity.SET_PASSCODE).putExtra("FROM_SETTING", false), 500);
                    finish();
                }else {
                    Toast.makeText(this,"Answer is not match!",Toast.LENGTH_LONG).show();
                }
            }

        }
    }


    class QuestionSelectedListener implements AdapterView.OnItemSelectedListener {

        /**
         * Recolors the spinner's first child, which shows the current selection, with the accent
         * color each time an item is selected.
         */
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorAccent));
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    class EmptyClickListener implements View.OnClickListener {
        public void onClick(View v) {
        }


    }


}
