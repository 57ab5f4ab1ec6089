/*
 * Home screen with four tiles: checking the wallet opens AddpinActivity, possibly behind an
 * interstitial ad, and the other tiles rate the app, share it or show more apps in the store.
 * mInterstitialAd is shared between Interstitialad, which fills it on a successful load and clears
 * it on failure, and the wallet tap, which shows the ad and opens AddpinActivity only after the ad
 * is dismissed. The toolbar menu opens SettingActivity, and Back exits through finishAffinity. The
 * class also holds helpers that route by terms acceptance and stored password, show a rating
 * dialog whose feedback is mailed, and request a PIN.
 */
package com.ralvora.idcardwallet.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.amirarcane.lockscreen.activity.EnterPinActivity;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ralvora.idcardwallet.R;
import com.ralvora.idcardwallet.Security.PasscodeActivity;
import com.ralvora.idcardwallet.preference.StoredPreferencesValue;
import com.ralvora.idcardwallet.util.AppPref;

import java.lang.ref.WeakReference;

public class CheckWallet extends AppCompatActivity {
    ImageView main;

    /**
     * Refers to this activity without keeping it alive; it is set in onCreate from
     * check_wallet_activity.
     */
    public WeakReference<CheckWallet> check_wallet_activityWeakReference;
    CheckWallet check_wallet_activity;
    /**
     * Request code for the EnterPinActivity launch in requestPIN.
     */
    private static final int REQUEST_CODE = 123;
    /**
     * Set in onCreate; GoToMainScreen and showDialog read it, so they need onCreate to have run
     * first.
     */
    Context context;
    NativeAd nativeAd;

    AdView mAdView;

    /**
     * Null until a load succeeds, after a failed load, and after each dismissal; while it is null,
     * the wallet tap opens AddpinActivity directly.
     */
    InterstitialAd mInterstitialAd;


    /**
     * Title shown by the rating dialog in showDialog.
     */
    String title = "If you enjoy Rate Our App.";
    /**
     * Store page handed to the rating dialog as its store link.
     */
    String playStoreUrl = "https://play.google.com/store/apps/details?id=com.ralvora.idcardwallet";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_wallet);


        Toolbar toolbar = findViewById(R.id.app_toolbar);
        setSupportActionBar(toolbar);
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        //banner admob
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Loading starts at creation so an ad may be ready by the first wallet tap.
        Interstitialad();

        context = CheckWallet.this;
        check_wallet_activity = this;
        main = findViewById(R.id.main);
        check_wallet_activityWeakReference = new WeakReference<>(check_wallet_activity);


        final LinearLayout checkwal =  findViewById(R.id.chkwallet);

        checkwal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(CheckWallet.this);
                    // The callback is attached right after show. Its dismiss handler is the only
                    // step that continues to AddpinActivity while an ad is showing.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            Intent intent = new Intent(CheckWallet.this, AddpinActivity.class);
                            startActivity(intent);
                            // A shown interstitial cannot be shown again, so it is dropped and the
                            // next one is loaded for the following tap.
                            mInterstitialAd = null;
                            Interstitialad();
                        }
                    });
                } else {
                    Intent intent = new Intent(CheckWallet.this, AddpinActivity.class);
                    startActivity(intent);
                }
            }

        });


        final LinearLayout rateus =  findViewById(R.id.rateus);
        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //for rateus
                appStorePage();
            }

        });

        final LinearLayout shareapp =  findViewById(R.id.shareapp);
        shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareSubject = "ID Crad Wallet";
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                    // The store link in the text is built from the runtime package name.
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareSubject+"\nAll Cards and documents at one place, easy keep, view and share cards.\n" +
                            "- User can view, add, update and delete cards in a matter of seconds.- Driving License / International Driving License\n" +
                            "- Passport, Loyalty Cards\n" +
                            "- Election Identification Card / Voter ID / Voting Card\n" +
                            "- Business Card\n" +
                            "- Car RC (Registration Certificate) Book\n\n" +
                            "https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName());
                    // A chooser lets the user pick the target app each time; any failure is only
                    // logged.
                    startActivity(Intent.createChooser(sharingIntent, "Share via"));
                }catch(Exception e){
                    Log.d("", e.toString());
                }

            }

        });


        final LinearLayout moreapps =  findViewById(R.id.moreapps);
        moreapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the store's developer page in whichever app handles the link.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/developer?id=Example.Developer")));

            }

        });

    }

    /**
     * Routes by stored state. If the terms are not accepted, it opens IDCardDisclosure. Otherwise
     * a non-empty APP_PASSWORD opens PasscodeActivity to unlock, and an empty one opens it to set
     * a passcode. This activity finishes in each branch unless an exception is thrown, and
     * exceptions are only printed.
     */
    public void GoToMainScreen() {
        try {
            if (!AppPref.IsTermsAccept(context)) {
                Intent i = new Intent(CheckWallet.this, IDCardDisclosure.class);
                startActivity(i);
                finish();
            } else {
                if (!StoredPreferencesValue.getPassword("APP_PASSWORD", CheckWallet.this).isEmpty()) {
                    startActivity(new Intent(CheckWallet.this, PasscodeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("type", PasscodeActivity.UNLOCK_PASSCODE));
                    finish();
                } else {
                    startActivityForResult(new Intent(CheckWallet.this, PasscodeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("type", PasscodeActivity.SET_PASSCODE).putExtra("FROM_SETTING", false), 500);
                    finish();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Shows the rating dialog unless "shownever" is already true in the package-named preferences;
     * in that case only a toast appears.
     */
    private void showDialog() {
        // The preferences file is named after the package.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // The builder sets the dialog's texts, colors and store link; session(1) and threshold(4)
        // are the library's session count and rating cutoff.
        final RatingDialog ratingDialog = new RatingDialog.Builder(this)
                .session(1)
                .title(title)
                .threshold(4)
                .icon(getResources().getDrawable(R.mipmap.ic_launcher))
                .titleTextColor(R.color.purple_700)
                .negativeButtonText("Never")
                .positiveButtonTextColor(R.color.purple_500)
                .negativeButtonTextColor(R.color.purple_500)
                .formTitle("Submit Your Feedback")
                .formHint("Tell us where we can improve?")
                .formSubmitText("Submit")
                .formCancelText("Cancel")
                .ratingBarColor(R.color.ratingBarColor)
                .ratingBarBackgroundColor(R.color.ratingBarBackgroundColor)
                .playstoreUrl(playStoreUrl)
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String Feedback) {
                        // With no mail app the feedback is not marked as sent.
                        if (!EmailUs(Feedback)) {
                            return;
                        }

                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("shownever", true);
                        // commit writes synchronously, so the flag is on disk before the callback
                        // returns.
                        editor.commit();


                    }
                }).build();

        if (sharedPreferences.getBoolean("shownever", false))
            Toast.makeText(this, "Already Submitted", Toast.LENGTH_SHORT).show();
        else
            ratingDialog.show();
    }

    /**
     * Opens a mailto view with the feedback plus device details. Feedback "Slow" gives a body that
     * starts with "Slow", then a blank line, then lines for manufacturer, model and Android
     * release. Returns true once the intent starts and false if starting it throws, as when no app
     * handles mailto.
     */
    public boolean EmailUs(String Feedback) {
        try {
            String model = Build.MODEL;
            String manufacturer = Build.MANUFACTURER;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:feedback@developer.example"));

            intent.putExtra(Intent.EXTRA_SUBJECT, "Your Suggestion & FeedBack - " + getString(R.string.app_name) + "(" + getPackageName() + ")");
            intent.putExtra(Intent.EXTRA_TEXT, Feedback + "\n" + "\nDevice Manufacturer : " + manufacturer + "\nDevice Model : " + model + "\nAndroid Version : " + Build.VERSION.RELEASE);

            startActivityForResult(intent, 9);
            return true;
        } catch (Exception e) {
            Log.d("", e.toString());
            return false;
        }

    }

    /**
     * Launches the lock-screen library's PIN entry screen under REQUEST_CODE (123).
     */
    private void requestPIN() {
        Intent pinIntent = new Intent(this, EnterPinActivity.class);
        startActivityForResult(pinIntent, REQUEST_CODE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.seyying, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the settings item is handled here; other items go to the superclass.
        if (id == R.id.action_settings) {
            startActivity(new Intent(CheckWallet.this,SettingActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onBackPressed() {
        // Finishes this activity and all below it with the same affinity, instead of returning to
        // an earlier screen.
        finishAffinity();
    }

    //Method for loading the interstitial ad
    private void Interstitialad() {

        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from the admob_interstitial_id string resource; the callbacks run
        // later, so mInterstitialAd keeps its value until one of them fires.
        InterstitialAd.load(this, getString(R.string.admob_interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Clearing on failure keeps the wallet tap on its direct-open path.
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Tries the store app's market link first and falls back to the web store page when no app can
     * handle it.
     */
    public void appStorePage(){
        String appId = getPackageName();
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
        try {
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
        }
    }

}
