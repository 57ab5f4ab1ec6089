/*
 * Lets the user replace a PIN kept in an SQLite table, using two PinView fields with hidden text
 * for the new PIN and its repeat. When the update layout is tapped, both entries must have at
 * least four characters and be equal. The PIN is then written to the TPassword row whose passid is
 * "0", and Passcode is opened only if a row was changed.
 */
package com.ralvora.idcardwallet.Activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.chaos.view.PinView;
import com.ralvora.idcardwallet.R;

public class UpdatePin extends AppCompatActivity {

    PinView pinview,pinview2;
    Button UpdatePin;
    SQLiteDatabase database;
    public static LinearLayout adView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pin);

        // One writable handle is opened in onCreate and reused by every tap.
        database = DatabaseForPhone.getInstance(UpdatePin.this).getWritableDatabase();
        pinview = findViewById(R.id.updatepinview);
        pinview2 = findViewById(R.id.updatepinvieww);
        RelativeLayout btnupdate = findViewById(R.id.UpdatePin);
        pinview.setPasswordHidden(true);
        pinview2.setPasswordHidden(true);
        pinview.requestFocus();
        btnupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Log.d("mypin", pinview.getText().length() + "");
                // Both lengths are checked before the texts are compared; for example, "12" typed
                // in both fields is rejected with the "add pin" toast.
                if (pinview.getText().length()>=4&&pinview2.getText().length()>=4)
                {
                    if(pinview.getText().toString().equals(pinview2.getText().toString()))
                    {
                        ContentValues cv = new ContentValues();

                        cv.put("passid", "0");
                        cv.put("Password", pinview.getText().toString());
                        // update returns the number of rows changed; if no row with passid "0"
                        // exists, the result is 0 and no row is added, so the "not inserted" toast
                        // shows.
                        long b = database.update("TPassword", cv, "passid=?", new String[]{"0"});
                        if (b > 0) {
                            Toast.makeText(UpdatePin.this, "data is inserted", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(UpdatePin.this,Passcode.class);

                            startActivity(intent);

                        } else {
                            Toast.makeText(UpdatePin.this, "not inserted", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                      Toast.makeText(UpdatePin.this, "Not Matched", Toast.LENGTH_SHORT).show();
                    }


                }
                else
                {
                    Toast.makeText(UpdatePin.this, "add pin", Toast.LENGTH_SHORT).show();
                }



            }
        });

    }
}
