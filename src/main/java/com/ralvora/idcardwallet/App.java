/*
 * Turns on AppCompat vector drawables from resources once, when the application starts.
 */
package com.ralvora.idcardwallet;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
