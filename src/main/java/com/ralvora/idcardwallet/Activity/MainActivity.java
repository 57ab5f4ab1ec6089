/*
 * Shows the user's card categories in a two-column grid and lets them add new ones through a panel
 * built into the layout. On first launch the database is seeded with twelve default categories.
 * Every category is then loaded into catList, and that one list is shared by the grid's
 * CallAdapter and the add button's handler. The panel opens from the floating button or the
 * toolbar add action. Each opening rebuilds the spinner from the static image map, and a spinner
 * selection stores its image key in addImage for the next insert. Static helpers expose the image
 * map and a back-screen ad listener, and other methods handle storage permissions, sharing, and
 * rating with e-mailed feedback.
 */
package com.ralvora.idcardwallet.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.CursorWindow;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ralvora.idcardwallet.Adapter.CallAdapter;
import com.ralvora.idcardwallet.Adapter.List_ImageAdapter;
import com.ralvora.idcardwallet.Model.CategoryRowModel;
import com.ralvora.idcardwallet.R;
import com.ralvora.idcardwallet.database.DatabaseHelper;
import com.ralvora.idcardwallet.preference.StoredPreferencesValue;
import com.ralvora.idcardwallet.util.adBackScreenListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements  AdapterView.OnItemSelectedListener {

    /**
     * Shared by all instances and set by BackPressedAd. While it is null, BackScreen does nothing.
     */
    private static adBackScreenListener mAdBackScreenListener;
    /**
     * Assigned the application context in onCreate, not the activity itself.
     */
    private static Context mainContext;
    /**
     * Snapshot of the image map's entries, replaced each time getEntryUIChooseImageList runs.
     * onItemSelected indexes into it by spinner position, so it must be the same list the spinner
     * adapter was given.
     */
    static ArrayList<Map.Entry<Integer, Integer>> entries;
    Spinner spin_image;
    FloatingActionButton fab;
    CallAdapter callAdapter;
    List_ImageAdapter list_imageAdapter;
    Button img_close;
    DatabaseHelper dbhelper;
   /**
    * Dialog built by show_alert, kept so that its OK handler can dismiss it.
    */
   AlertDialog mMyDialog;

    /**
     * Maps image keys 1 to 13 to drawable ids. Because it is a LinkedHashMap, iteration follows
     * insertion order, so spinner position p holds key p+1 (position 0 is key 1, driving_card).
     */
    private static LinkedHashMap<Integer, Integer> entryUIChooseImage = new LinkedHashMap<Integer, Integer>();

   static {
       entryUIChooseImage.put(1, R.drawable.driving_card);
       entryUIChooseImage.put(2, R.drawable.passport);
       entryUIChooseImage.put(3, R.drawable.rc_book);
       entryUIChooseImage.put(4, R.drawable.debit_card);
       entryUIChooseImage.put(5, R.drawable.credit_card);
       entryUIChooseImage.put(6, R.drawable.busines_card);
       entryUIChooseImage.put(7, R.drawable.shopping_card);
       entryUIChooseImage.put(8, R.drawable.office_id_card);
       entryUIChooseImage.put(9, R.drawable.transport_card);
       entryUIChooseImage.put(10, R.drawable.insurance_card);
       entryUIChooseImage.put(11, R.drawable.aadhar_card);
       entryUIChooseImage.put(12, R.drawable.voting_card);
       // Key 13 has a drawable, but firstdefaultinsert seeds only keys 1 to 12, so this image is
       // reached only through the spinner.
       entryUIChooseImage.put(13, R.drawable.others_card);
   }
    //ads
    AdView mAdView;
    RecyclerView recyclerView,recyclerTypes;
    List<CategoryRowModel> cardget_image;
    EditText edt_category;
    TextView txt_cat;
    Button btn_add;
    RelativeLayout rel_add_dialog;
    ArrayList<CategoryRowModel> catList;

    String[] PERMISSIONS = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    ArrayList<String> dbmessages;
    boolean flag_ref;
    /**
     * Image key saved with the next added category. It starts at 1 and is overwritten by
     * onItemSelected. It is not reset after an add, so the last selection carries over to the next
     * one.
     */
    int addImage = 1;
    Activity home_activity = null;
    String playStoreUrl = "https://play.google.com/store/apps/details?id=com.example.cardswallet.cardholder";
    /**
     * Title text handed to the rating dialog.
     */
    String title = "If you enjoy Rate Our App.";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The completion callback is empty, so the banner request below is sent without waiting
        // for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        //Add ADS BANNER
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        dbhelper = new DatabaseHelper(this);
        /*------------ check for first launch---------------*/
        if (StoredPreferencesValue.isFirstLaunch(MainActivity.this)) {
            firstdefaultinsert();
        }
        toolbarset();
        try {
            // Raises the static CursorWindow size through reflection to 100 * 1024 * 1024 =
            // 104857600 bytes, so larger rows can be read. It runs before the category query, so
            // that query uses the new size. If the field cannot be found or set, the exception is
            // printed and the default size stays.
            Field field = CursorWindow.class.getDeclaredField("sCursorWindowSize");
            field.setAccessible(true);
            field.set(null, 100 * 1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }

        home_activity = MainActivity.this;
        mainContext = getApplicationContext();
        catList = new ArrayList<>();
        // This same list object is handed to CallAdapter below, so adding to it and calling
        // notifyDataSetChanged updates the grid without reloading from the database.
        catList.addAll(dbhelper.getcategory());
        recyclerView = findViewById(R.id.recyclerview);

        Log.i("lll", "onCreate: " + recyclerView);
        callAdapter = new CallAdapter(this, catList);
        recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(callAdapter);

        rel_add_dialog = findViewById(R.id.rel_dialog);
        rel_add_dialog.setVisibility(View.GONE);
        // Tapping the panel's backdrop only hides the panel; any typed title stays in
        // edt_category.
        rel_add_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_add_dialog.setVisibility(View.GONE);
            }
        });
        edt_category = findViewById(R.id.edt_category);
        txt_cat = findViewById(R.id.txt_cat);
        btn_add = findViewById(R.id.btn_add);
        img_close = findViewById(R.id.img_close);
        fab = findViewById(R.id.fab);
        spin_image = findViewById(R.id.spin_image);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener and a fresh adapter are set on every opening. Building the adapter
                // calls getEntryUIChooseImageList, which refreshes entries, so positions passed to
                // onItemSelected index the list the spinner shows.
                spin_image.setOnItemSelectedListener(MainActivity.this);
                list_imageAdapter = new List_ImageAdapter(getApplicationContext(), getEntryUIChooseImageList());
                spin_image.setAdapter(list_imageAdapter);
                rel_add_dialog.setVisibility(View.VISIBLE);

            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A title that is blank after trimming is rejected with a toast. The text that
                // gets stored is the untrimmed input.
                if(!edt_category.getText().toString().trim().equals(""))
                {
                    rel_add_dialog.setVisibility(View.GONE);
                    // Whatever addcategory returns becomes the model's first constructor argument,
                    // together with the current addImage key, so the grid entry matches the
                    // inserted row without a re-query.
                    CategoryRowModel category = new CategoryRowModel(dbhelper.addcategory(edt_category.getText().toString(), addImage), addImage,edt_category.getText().toString());
                    catList.add(category);
                    callAdapter.notifyDataSetChanged();
                    // Clears the field so the next opening starts empty.
                    edt_category.setText(null);
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Enter card title..", Toast.LENGTH_SHORT).show();
                }
            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_add_dialog.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Inserts twelve fixed names paired with keys 1 to 12 (index i gets key i+1), then clears the
     * first-launch flag so later launches skip seeding. The loop bound 12 must match the length of
     * both arrays.
     */
    public void firstdefaultinsert()
    {
        String [] catname = {"Driving License","Passport","RC Book","Debit Card","Credit Card","Business Card","Shopping Cards","Office ID card","Transport Card","Insurance Card","Aadhar Card","Voting Card"};
        int [] addimg = {1,2,3,4,5,6,7,8,9,10,11,12};
        if (dbhelper != null) {
            for (int i = 0; i < 12; i++) {
                dbhelper.addcategory(catname[i], addimg[i]);
            }
        }
        StoredPreferencesValue.setFirstLaunch(MainActivity.this, false);
    }


    /**
     * Installs the layout's toolbar as the action bar, where the items from onCreateOptionsMenu
     * appear.
     */
    public void toolbarset() {
        Toolbar main_toolbar = findViewById(R.id.app_toolbar);
        setSupportActionBar(main_toolbar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only redraws from the in-memory catList; categories are not re-queried from the database
        // here.
        callAdapter.notifyDataSetChanged();
    }

    /**
     * Returns false as soon as one permission is missing. It returns true below API 23, or when
     * context or permissions is null, because no runtime check is made in those cases.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasPermissions(this, PERMISSIONS)) {
                // Asks for every entry in PERMISSIONS whenever any one is missing. Request code
                // 1005 routes the answer to onRequestPermissionsResult.
                requestPermissions(PERMISSIONS, 1005);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1005: {
                // Meaning of result: 0 means all granted, 1 means denied but the system can still
                // ask again, 2 means denied permanently and the settings dialog was shown.
                // Example: read is denied with a rationale available, so result becomes 1. Write
                // is then denied with no rationale, so show_alert runs, result becomes 2, and the
                // break leaves the loop.
                int result = 0;
                for (int i = 0; i < permissions.length; i++) {
                    String per = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // Below API 23, or when shouldShowRequestPermissionRationale is false, a
                        // new request would not reach the user, so the user is sent to the
                        // settings screen instead.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !shouldShowRequestPermissionRationale(per)) {
                            //show dialog
                            show_alert();
                            result = 2;
                            break;
                        }
                        result = 1;
                    }
                }
                // Re-requests all of PERMISSIONS, not just the denied ones.
                if (result == 1) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS, 1005);
                }
                break;
            }
        }
    }

    public void show_alert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage("This application requires permission. Please ensure that this is enabled in settings, then press the back button to continue ");
        // The dialog cannot be cancelled, so OK is the only way out of it.
        builder.setCancelable(false);
        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package" scheme with this app's package name opens this app's own
                        // details page in system settings.
                        i.setData(Uri.fromParts("package", getPackageName(), null));
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(i, 1005);
                        mMyDialog.dismiss();
                    }
                });
        // builder.show() returns the displayed dialog, which is stored for the dismiss call above.
        mMyDialog = builder.show();
    }

    @Override
    public void onBackPressed() {
        // CheckWallet is started before the default back handling finishes this activity.
        Intent checkwallet = new Intent(MainActivity.this,  CheckWallet.class);
        startActivity(checkwallet);
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_add) {
            cardget_image = new ArrayList<>();
            cardget_image.addAll(catList);
            // Same panel setup as the floating button, with an extra notify on the new adapter.
            spin_image.setOnItemSelectedListener(this);
            list_imageAdapter = new List_ImageAdapter(getApplicationContext(), getEntryUIChooseImageList());
            spin_image.setAdapter(list_imageAdapter);
            list_imageAdapter.notifyDataSetChanged();
            rel_add_dialog.setVisibility(View.VISIBLE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Turns the spinner position into an image key through entries. With insertion order,
        // position 4 gives key 5 (credit_card).
        addImage = entries.get(position).getKey();
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /*image select spinner*/
    public static int getEntryUIChooseImageByKey(int key){
        // The map value is unboxed, so a key outside 1 to 13 returns null and throws
        // NullPointerException.
        return entryUIChooseImage.get(key);
    }

    public static ArrayList<Map.Entry<Integer, Integer>> getEntryUIChooseImageList(){
        // Builds a new list on every call and replaces the static entries with it.
        entries =  new ArrayList<Map.Entry<Integer, Integer>>(entryUIChooseImage.entrySet());
        return entries;
    }

    /* ------------------------- Back screen ad listener -----------------------*/
    public static void BackScreen() {
        if (mAdBackScreenListener != null) {
            mAdBackScreenListener.BackScreen();
        }
    }

    /**
     * Replaces any earlier listener and fires the new one once straight away.
     */
    public static void BackPressedAd(adBackScreenListener mAdBackScreen) {
        mAdBackScreenListener = mAdBackScreen;
        BackScreen();
    }

    public void uriparse(String link) {
        Uri uri = Uri.parse(link);
        Intent go_to_play = new Intent(Intent.ACTION_VIEW, uri);

        // The viewer opens as a separate document task and is kept out of history. If no app can
        // handle the view intent, a fallback store page is opened instead.
        go_to_play.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(go_to_play);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=example")));
        }
    }

    public void shareapp() {
        try {
            // Plain-text share with a subject and a body. The store link in the body is built from
            // this app's package name, and any failure is only logged.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String shareBody = "ID & Card Holder - Mobile Card Wallet";
            String shareSub = "All Cards and documents at one place, easy keep, view and share cards."+"\n- User can view, add, update and delete cards in a matter of seconds.- Driving License / International Driving License"+"\n- Passport, Loyalty Cards"+"\n- Election Identification Card / Voter ID / Voting Card"+"\n- Business Card"+"\n- Car RC (Registration Certificate) Book";
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "ID & Card Holder - Mobile Card Wallet");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "\n" + shareSub+"\n\n"+"https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        } catch (Exception e) {
            Log.d("", e.toString());
        }
    }

    // Add Feed Back Star Rating
    private void showDialog() {

        // The same preferences file holds the "shownever" flag. Once that flag is set, later calls
        // show a toast instead of the rating dialog.
        final SharedPreferences sharedPreferences = getApplicationContext()
                .getSharedPreferences("com.codemybrainsout.ratingdialog", Context.MODE_PRIVATE);

        // Shown as a rating dialog with a feedback form. Text submitted through the form is passed
        // to EmailUs.
        final RatingDialog ratingDialog = new RatingDialog.Builder(this)
                .session(1)
                .title(title)
                .threshold(4.0f)
                .icon(getResources().getDrawable(R.mipmap.ic_launcher))
                .titleTextColor(R.color.colorPrimaryDark)
                .negativeButtonText("Never")
                .positiveButtonTextColor(R.color.colorPrimary)
                .negativeButtonTextColor(R.color.colorPrimary)
                .formTitle("Submit Your Feedback")
                .formHint("Tell us where we can improve?")
                .formSubmitText("Submit")
                .formCancelText("Cancel")
                .ratingBarColor(R.color.ratingBarColor)
                .ratingBarBackgroundColor(R.color.ratingBarBackgroundColor)
                .playstoreUrl(playStoreUrl)
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                        // Send the feedback through e-mail; with no mail app it is not marked as sent
                        if (!EmailUs(feedback)) {
                            return;
                        }

                        // Reached only after the mail view was started. commit writes the flag
                        // synchronously.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("shownever", true);
                        editor.commit();
                    }
                }).build();

        if (sharedPreferences.getBoolean("shownever", false))
            Toast.makeText(this, "Already Submitted", Toast.LENGTH_SHORT).show();
        else
            ratingDialog.show();
    }

    /**
     * Opens a mailto view carrying the feedback plus the device manufacturer, model and Android
     * release. It returns true once the activity has started, and false when starting fails, for
     * example when no app handles mailto.
     */
    public boolean EmailUs(String feedBack) {
        try {
            String model = Build.MODEL;
            String manufacturer = Build.MANUFACTURER;
            Intent emailTo = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:feedback@cardwallet.example"));
            emailTo.putExtra(Intent.EXTRA_SUBJECT, "Your Suggestion & FeedBack - " + getString(R.string.app_name) + "(" + getPackageName() + ")");
            emailTo.putExtra(Intent.EXTRA_TEXT, feedBack + "\n\nDevice Manufacturer : " + manufacturer + "\nDevice Model : " + model + "\nAndroid Version : " + Build.VERSION.RELEASE);
            startActivityForResult(emailTo, 9);
            return true;
        }catch (Exception e) {
            Log.d("", e.toString());
            return false;
        }
    }

}
