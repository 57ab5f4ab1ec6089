// Stand-in for the lock-screen library's PIN screen (not served by a registry), which CheckWallet.requestPIN
// names; no screen of the app opens it. It closes at once with no PIN entered.
package com.amirarcane.lockscreen.activity;

import android.app.Activity;
import android.os.Bundle;

public class EnterPinActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers always get RESULT_CANCELED here, whereas the library's screen returns RESULT_OK
        // once a correct PIN is entered.
        setResult(RESULT_CANCELED);
        finish();
    }
}
