/*
 * Adds, edits or deletes one stored card. onCreate reads the intent extras to choose insert or
 * edit mode, then either builds a fresh Cardgetset or loads one through DatabaseHelper. The form
 * fields, the photo picks and the pager all work on that one card object. Photo picks go out
 * through startActivityForResult and come back in onActivityResult, which copies the image,
 * records its path on the card and rebuilds the pager. Nothing reaches the database until save or
 * delete, and both close the screen with RESULT_OK so the caller can reload.
 */
package com.ralvora.idcardwallet.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.ralvora.idcardwallet.Adapter.MyCustomPagerAdapter;
import com.ralvora.idcardwallet.Model.Cardgetset;
import com.ralvora.idcardwallet.R;
import com.ralvora.idcardwallet.database.DatabaseHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * One card. With "isforInsert" true it is an empty form for the "categoryId" category; otherwise
 * it shows the card of "CardId" to edit or delete. Photos are picked from the gallery and copied
 * into the app's own files.
 */
public class CardActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request codes that tell onActivityResult which side of the card a returned image belongs to;
     * onClick passes one of them to startActivityForResult.
     */
    private static final int PICK_FRONT = 1;
    private static final int PICK_BACK = 2;

    EditText edt_card_name, edt_card_number;
    ViewPager viewPager;
    Button btn_delete;
    DatabaseHelper databaseHelper;
    /**
     * The card being shown, shared by the form, the photo picks and save; it is written to the
     * database only on save.
     */
    Cardgetset card;
    /**
     * Chooses addcard or updatecard on save, and hides delete because a card not yet stored has no
     * row to remove.
     */
    boolean isforInsert;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        Toolbar toolbar = findViewById(R.id.app_toolbar);
        setSupportActionBar(toolbar);
        edt_card_name = findViewById(R.id.edt_card_name);
        edt_card_number = findViewById(R.id.edt_card_number);
        viewPager = findViewById(R.id.viewpager);
        btn_delete = findViewById(R.id.btn_delete);
        findViewById(R.id.btn_front).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        btn_delete.setOnClickListener(this);

        databaseHelper = new DatabaseHelper(this);
        // Defaults to false, so an intent without this extra opens in edit mode and must carry a
        // "CardId".
        isforInsert = getIntent().getBooleanExtra("isforInsert", false);
        if (isforInsert) {
            card = new Cardgetset();
            // The category id stays a string here and is written as is to the card's category_id
            // column on save.
            card.setCategoryId(getIntent().getStringExtra("categoryId"));
            setTitle(getIntent().getStringExtra("categoryName"));
            btn_delete.setVisibility(View.GONE);
        } else {
            // Loads the stored row with its image paths, so saving keeps any photo that was not
            // picked again.
            card = databaseHelper.getcarddetail(getIntent().getStringExtra("CardId"));
            setTitle(card.getName());
            edt_card_name.setText(card.getName());
            edt_card_number.setText(card.getNumber());
        }
        // Runs in both modes; for a new card both paths are null and the pager gets an empty list.
        showImages();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_front:
            case R.id.btn_back:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                // Both buttons share one pick intent and differ only in request code; for example,
                // btn_front sends PICK_FRONT (1).
                startActivityForResult(pick, v.getId() == R.id.btn_front ? PICK_FRONT : PICK_BACK);
                break;
            case R.id.btn_save:
                // A name of only spaces counts as empty, but the untrimmed text is what gets
                // stored. The number may be left blank.
                if (edt_card_name.getText().toString().trim().equals("")) {
                    edt_card_name.setError("Enter card name");
                    return;
                }
                // The fields are copied into the card only now, so typing alone changes nothing
                // that is stored.
                card.setName(edt_card_name.getText().toString());
                card.setNumber(edt_card_number.getText().toString());
                if (isforInsert) {
                    databaseHelper.addcard(card);
                } else {
                    databaseHelper.updatecard(card);
                }
                // RESULT_OK tells the caller that something may have changed; leaving with back
                // keeps the activity's default cancelled result.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.btn_delete:
                databaseHelper.deletecard(card.getId());
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no content URI, changes nothing and leaves the pager as it
        // is.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The image is copied instead of keeping the content URI, so the card stores a plain file
        // path inside the app's files directory.
        String path = copyImage(data.getData());
        if (path == null) {
            Toast.makeText(this, "Image not added", Toast.LENGTH_SHORT).show();
        } else if (requestCode == PICK_FRONT) {
            card.setFrontImage(path);
        } else if (requestCode == PICK_BACK) {
            card.setBackImage(path);
        }
        showImages();
    }

    /**
     * Copies the picked image into the app's files and returns its path, or null when it cannot
     * be read.
     */
    private String copyImage(Uri uri) {
        // The millisecond time gives each copy its own file name in the app's files directory.
        File file = new File(getFilesDir(), "card_" + System.currentTimeMillis() + ".img");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at end of stream; a failure while
            // reading or writing is caught below and gives null.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The front goes first, then the back, and null paths are skipped; with only a back photo,
     * that photo becomes the pager's single page.
     */
    private void showImages() {
        ArrayList<String> images = new ArrayList<>();
        if (card.getFrontImage() != null) {
            images.add(card.getFrontImage());
        }
        if (card.getBackImage() != null) {
            images.add(card.getBackImage());
        }
        viewPager.setAdapter(new MyCustomPagerAdapter(this, images));
    }
}
