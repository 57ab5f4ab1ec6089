/*
 * Lists the cards of one category, read through DatabaseHelper.getcard, and opens CardActivity to
 * view or add a card. The category id and toolbar title arrive as the "card" and "cardget" intent
 * extras. Viewing a card uses request code 1001 and adding one uses 2001. When CardActivity
 * returns, notifyDatabase reloads the list, and an empty result closes this screen. A category
 * with no cards sends the user straight to the add screen when the screen is created.
 */
package com.ralvora.idcardwallet.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ralvora.idcardwallet.Adapter.CustomAdapter;
import com.ralvora.idcardwallet.Model.Cardgetset;
import com.ralvora.idcardwallet.R;
import com.ralvora.idcardwallet.RecyclerItemClick;
import com.ralvora.idcardwallet.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class CardListActivity extends AppCompatActivity implements RecyclerItemClick{

    Toolbar toolbar;
    TextView toolbar_title;
    RecyclerView name_list_recyclerview;
    /**
     * Handed to CustomAdapter once in setAdapter; notifyDatabase clears and refills this same list
     * instead of replacing it.
     */
    List<Cardgetset> cardgetsets;
    CustomAdapter customAdapter;
    DatabaseHelper databaseHelper;
    String categoryId,title_for_toolbar;
    AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        //banner adview
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //setup views
        setupView();

    }


    private void setupView() {
        try {
            toolbar = findViewById(R.id.app_toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar_title = findViewById(R.id.toolbar_title);
            name_list_recyclerview = findViewById(R.id.name_list_recyclerview);
            cardgetsets = new ArrayList<>();
            databaseHelper = new DatabaseHelper(this);
            // getStringExtra returns null for a missing extra, and null is then passed on to
            // getcard and the title.
            categoryId = getIntent().getStringExtra("card");
            title_for_toolbar = getIntent().getStringExtra("cardget");
            toolbar_title.setText(title_for_toolbar);
            // Cards are loaded before the adapter is built, so the first draw already shows them.
            cardgetsets.addAll(databaseHelper.getcard(categoryId));
            setAdapter();
            // No cards in this category yet: open the insert screen directly.
            if (!databaseHelper.totalcardisAvailable(categoryId)) {
                Intent intent = new Intent(CardListActivity.this, CardActivity.class);
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("categoryName", title_for_toolbar);
                intent.putExtra("isforInsert", true);
                startActivityForResult(intent, 2001);
            }


        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setAdapter() {
        customAdapter = new CustomAdapter(this, cardgetsets,this);
        name_list_recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        name_list_recyclerview.setAdapter(customAdapter);
    }

    @Override
    public void onClick(int cardId, String categoryId) {
        Intent intent = new Intent(CardListActivity.this, CardActivity.class);
        intent.putExtra("CardId", String.valueOf(cardId));
        intent.putExtra("categoryId", String.valueOf(categoryId));
        intent.putExtra("isforInsert",false);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent,1001);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.cardlist_insert_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.insert) {
            Intent intent = new Intent(CardListActivity.this, CardActivity.class);
            intent.putExtra("categoryId", categoryId);
            intent.putExtra("categoryName", title_for_toolbar);
            intent.putExtra("isforInsert", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, 2001);
        }

        // Whether or not the insert item matched, the item still goes to the superclass, and its
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so both a completed and a cancelled CardActivity trigger
        // a reload.
        if (requestCode == 2001) {
            notifyDatabase();
        }
        if (requestCode == 1001) {
            notifyDatabase();
        }
    }

    /**
     * Reloads from the database rather than patching the list, so additions, edits and deletions
     * made in CardActivity all show. Deleting the last card leaves size 0 and finishes this
     * activity.
     */
    public void notifyDatabase(){
        cardgetsets.clear();
        cardgetsets.addAll(databaseHelper.getcard(categoryId));
        if(cardgetsets.size()==0){
            finish();
        }else {
            customAdapter.notifyDataSetChanged();
        }
    }

}
