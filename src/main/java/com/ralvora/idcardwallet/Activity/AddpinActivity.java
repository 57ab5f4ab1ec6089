/*
 * Sets up the app PIN on first use. The user types the PIN twice into masked PinView fields and
 * picks a date of birth. Saving writes the PIN to the TPassword table, then the date to the
 * DateOfBirth table, then opens Passcode. The writable database is fetched in onCreate, which
 * Android runs before onStart, so the TPassword query in onStart can use it. Once TPassword holds
 * any row, every start of this screen forwards to Passcode.
 */
package com.ralvora.idcardwallet.Activity;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.chaos.view.PinView;
import com.ralvora.idcardwallet.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AddpinActivity extends AppCompatActivity {

    PinView pinview;
    PinView pinview2;
    Calendar myCalendar;
    EditText dateofbirth;

    RelativeLayout btnsave;
    SQLiteDatabase database;
    String switchON;

    public static LinearLayout adView;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addpin);

        // Kept for the life of the activity; both inserts and the onStart query use this one
        // handle.
        database = DatabaseForPhone.getInstance(AddpinActivity.this).getWritableDatabase();

        pinview = findViewById(R.id.pinview);
        pinview.requestFocus();

        pinview2 = findViewById(R.id.pinvieww);

        btnsave = findViewById(R.id.savepin);

        pinview.setPasswordHidden(true);
        pinview2.setPasswordHidden(true);




        // Starts at today, so the first picker opens on the current date and later ones on the
        // last picked date.
        myCalendar = Calendar.getInstance();
        dateofbirth = findViewById(R.id.etdateofbirth);
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker months are zero-based like Calendar.MONTH, so monthOfYear is stored
                // unchanged (2 means March).
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }
        };

        dateofbirth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(AddpinActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });



        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("mypin",""+pinview.getText().length());

                // Both fields need at least four characters; "123" in either one shows "add pin"
                // and nothing else is checked.
                if (pinview.getText().length() >= 4 && pinview2.getText().length() >= 4) {

                    // The PIN match is checked before the date, so "1234" against "1235" reports
                    // "Not Matched" even with the date empty.
                    if (!pinview.getText().toString().equals(pinview2.getText().toString())) {

                        Toast.makeText(AddpinActivity.this, "Not Matched", Toast.LENGTH_SHORT).show();
                    }else if(TextUtils.isEmpty(dateofbirth.getText().toString())){

                        Toast.makeText(AddpinActivity.this, "Add date of Birth", Toast.LENGTH_SHORT).show();
                    }


                    else {

                        ContentValues contentValues = new ContentValues();
                        // Only the first field's text is stored, because it equals the second by
                        // this point.
                        contentValues.put("passid", "0");
                        contentValues.put("Password", pinview.getText().toString());
                       // SQLiteDatabase.insert returns the new row id or -1 on error, so the > 0
                       // test treats -1 as failure, and the date row is written only after the PIN
                       // row succeeds.
                       long insertedId = database.insert("TPassword", null, contentValues);


                        if (insertedId > 0)

                        {
                            // A failed date insert is silent and does not stop the move to
                            // Passcode.
                            AddDateOfBirth();
                            startActivity(new Intent(AddpinActivity.this, Passcode.class));
                        }

                        else {
                            Toast.makeText(AddpinActivity.this, "not inserted", Toast.LENGTH_SHORT).show();
                        }

                    }
                } else {
                    Toast.makeText(AddpinActivity.this, "add pin", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Stores the field text exactly as updateLabel wrote it, with dataId "0"; a toast appears only
     * on success.
     */
    public void AddDateOfBirth()
    {
        String dateBirth = dateofbirth.getText().toString();


        ContentValues contentValues = new ContentValues();
        contentValues.put("dataId", "0");
        contentValues.put("DateOfBirth", dateBirth);
        long insertedDate = database.insert("DateOfBirth", null, contentValues);


        if (insertedDate > 0)

        {
            Toast.makeText(this, "Added", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Any row counts as a saved PIN; an empty table leaves the user here to create one.
        String searchQuery ="Select * from TPassword";
        Cursor cursor = database.rawQuery(searchQuery,null);
        if(cursor.getCount()>0)
        {
            startActivity(new Intent(AddpinActivity.this,Passcode.class));
        }
        cursor.close();
    }



    /**
     * The fixed US locale keeps the output numeric and stable; 5 March 1990 becomes "03/05/90".
     */
    public void updateLabel() {
        String myFormat = "MM/dd/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        dateofbirth.setText(sdf.format(myCalendar.getTime()));
    }


}
