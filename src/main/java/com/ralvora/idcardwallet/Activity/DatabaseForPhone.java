/*
 * Opens the SQLite database MobileSecrets.db, shipped in assets, through SQLiteAssetHelper and
 * keeps one shared instance.
 */
package com.ralvora.idcardwallet.Activity;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseForPhone extends SQLiteAssetHelper {

    static String dbName = "MobileSecrets.db";

    static int version = 11;

    static DatabaseForPhone instance;

    public DatabaseForPhone(Context context) {
        super(context, dbName,  null, version);
        // With forced upgrade, raising version replaces the local copy with the asset database.
        setForcedUpgrade();
    }

    public static DatabaseForPhone getInstance(Context ctx) {
        if(instance == null){
            // The application context keeps the shared instance from holding the calling activity.
            instance = new DatabaseForPhone(ctx.getApplicationContext());
        }
        return instance;
    }
}
