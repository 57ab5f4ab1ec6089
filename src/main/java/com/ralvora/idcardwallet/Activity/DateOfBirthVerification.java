/*
 * Gates access to UpdatePin behind a date-of-birth check. onCreate loads the stored date from the
 * first row of the DateOfBirth table, a DatePickerDialog writes the chosen date into the field as
 * MM/dd/yy, and the verify button compares that text with the stored string. Only an exact string
 * match opens UpdatePin; an empty field or a mismatch shows a toast instead.
 */
package com.ralvora.idcardwallet.Activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvora.idcardwallet.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateOfBirthVerification extends AppCompatActivity {

    Button btnverify;
    EditText etVerify;
    Calendar myCalendar;
    SQLiteDatabase database;
    String DateOfBirth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_of_birth_verification);
        btnverify = findViewById(R.id.VerifydateOfBirth);
        etVerify = findViewById(R.id.dateOfBirthForVerification);
        // Starts at the current date and keeps the last picked one, so the dialog reopens on it.
        myCalendar = Calendar.getInstance();
        database = DatabaseForPhone.getInstance(this).getWritableDatabase();

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based like Calendar.MONTH, for example 2 means March, so it
                // is stored unchanged.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }
        };

        Cursor c1 = database.rawQuery("Select * from DateOfBirth", null);
        // With no rows in the table, DateOfBirth stays null.
        if (c1 != null && c1.moveToFirst()) {
            DateOfBirth = c1.getString(c1.getColumnIndex("DateOfBirth"));

        }
        c1.close();

        etVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(DateOfBirthVerification.this, date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        btnverify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(etVerify.getText().toString())) {
                    Toast.makeText(DateOfBirthVerification.this, "Add Date Of Birth", Toast.LENGTH_SHORT).show();
                } else {
                    // Concatenating with "" turns a null DateOfBirth into the text "null", which a
                    // picked date never equals, so nothing matches without a stored row; the
                    // stored value must use the same MM/dd/yy form, such as "03/05/90".
                    if (etVerify.getText().toString().equals("" + DateOfBirth)) {
                        Intent i = new Intent(DateOfBirthVerification.this, UpdatePin.class);
                        startActivity(i);
                    } else {
                        Toast.makeText(DateOfBirthVerification.this, "Not match", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });
    }

    public void updateLabel() {


        // For example, 5 March 1990 formats as "03/05/90"; Locale.US gives ASCII digits whatever
        // the device locale.
        String myFormat = "MM/dd/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        etVerify.setText(sdf.format(myCalendar.getTime()));
    }
}
