/*
 * Wraps one private SharedPreferences file that every method opens again from the context it is
 * given. Passwords are stored under caller-chosen keys such as APP_PASSWORD, next to fixed keys
 * for the security question, its answer and the categories' first launch. Every setter uses apply,
 * which updates memory at once and writes the file in the background, so a getter called right
 * after already sees the new value.
 */
package com.ralvora.idcardwallet.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: passwords by key, the security question and its answer, and the
 * first-launch flags.
 */
public class StoredPreferencesValue {

    /**
     * All keys share this one file, so a caller-chosen password or launch key must not equal one
     * of the fixed keys below.
     */
    private static final String PREFS = "IDCardWalletPrefs";
    private static final String FIRST_LAUNCH = "CATEGORIES_FIRST_LAUNCH";
    private static final String SECURITY_QUE = "SECURITY_QUE";
    private static final String SECURITY_QUES_ANS = "SECURITY_QUES_ANS";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The password stored under key, or an empty string when none is.
     */
    public static String getPassword(String key, Context context) {
        // Callers test the result with isEmpty to tell whether a passcode exists.
        return prefs(context).getString(key, "");
    }

    public static void setPassword(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * True until MainActivity has stored the default categories.
     */
    public static boolean isFirstLaunch(Context context) {
        return prefs(context).getBoolean(FIRST_LAUNCH, true);
    }

    public static void setFirstLaunch(Context context, boolean firstLaunch) {
        prefs(context).edit().putBoolean(FIRST_LAUNCH, firstLaunch).apply();
    }

    /**
     * Index of the chosen security question.
     */
    public static int getSecurityQue(Context context) {
        // Gives 0 when no question was stored, the same value as choosing index 0.
        return prefs(context).getInt(SECURITY_QUE, 0);
    }

    public static void setSecurityQue(Context context, int question) {
        prefs(context).edit().putInt(SECURITY_QUE, question).apply();
    }

    /**
     * The security answer, or "0" while none is stored.
     */
    public static String getSecurityQuesAns(Context context) {
        return prefs(context).getString(SECURITY_QUES_ANS, "0");
    }

    public static void setSecurityQuesAns(Context context, String answer) {
        prefs(context).edit().putString(SECURITY_QUES_ANS, answer).apply();
    }

    /**
     * True until set otherwise under key.
     */
    public static boolean getIsAppFirstTimeLaunch(String key, Context context) {
        // Each key has its own flag, and all of them default to true.
        return prefs(context).getBoolean(key, true);
    }

    public static void setIsAppFirstTimeLaunch(String key, boolean firstTime, Context context) {
        prefs(context).edit().putBoolean(key, firstTime).apply();
    }
}
