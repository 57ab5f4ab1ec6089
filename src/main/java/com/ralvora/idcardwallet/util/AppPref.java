/*
 * Keeps the terms flag in its own preferences file, apart from StoredPreferencesValue's. It reads
 * false until setTermsAccept stores true, and apply writes it in the background.
 */
package com.ralvora.idcardwallet.util;

import android.content.Context;

/**
 * Whether the user has accepted the disclosure's terms.
 */
public class AppPref {

    private static final String PREFS = "AppPref";
    private static final String TERMS_ACCEPT = "TERMS_ACCEPT";

    public static boolean IsTermsAccept(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(TERMS_ACCEPT, false);
    }

    public static void setTermsAccept(Context context, boolean accept) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(TERMS_ACCEPT, accept).apply();
    }
}
