/*
 * Keeps categories and cards in two SQLite tables, where each card row points at its category
 * through category_id. Activities create their own helper and call its public methods. Each call
 * fetches the database from SQLiteOpenHelper, which opens it on first use and runs onCreate only
 * when the file does not exist yet. All card reads go through readCards and every card write
 * builds its columns with cardValues, so the two must list the same fields. Card lookups take ids
 * as strings, bound as query arguments.
 */
package com.ralvora.idcardwallet.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralvora.idcardwallet.Model.Cardgetset;
import com.ralvora.idcardwallet.Model.CategoryRowModel;

import java.util.ArrayList;

/**
 * The wallet's own database: the categories and the cards stored in each.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * File name and schema version handed to SQLiteOpenHelper; raising the version makes
     * SQLiteOpenHelper call onUpgrade on an existing database.
     */
    static String dbName = "IDCardWallet.db";

    static int version = 1;

    public DatabaseHelper(Context context) {
        super(context, dbName, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids are never reused after a delete, so a stale card id cannot match a
        // newer card.
        db.execSQL("CREATE TABLE category (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, image INTEGER)");
        db.execSQL("CREATE TABLE card (id INTEGER PRIMARY KEY AUTOINCREMENT, category_id INTEGER, name TEXT,"
                + " number TEXT, front_image TEXT, back_image TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores a category and returns its new id.
     */
    public int addcategory(String name, int image) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("image", image);
        // SQLiteDatabase.insert returns -1 on failure, and the cast keeps that as -1.
        return (int) getWritableDatabase().insert("category", null, values);
    }

    /**
     * Every category in the order it was added.
     */
    public ArrayList<CategoryRowModel> getcategory() {
        ArrayList<CategoryRowModel> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery("SELECT id, image, name FROM category ORDER BY id", null);
        while (c.moveToNext()) {
            list.add(new CategoryRowModel(c.getInt(0), c.getInt(1), c.getString(2)));
        }
        c.close();
        return list;
    }

    /**
     * Removes the category and the cards stored in it.
     */
    public void deletecategory(int id) {
        String[] args = {String.valueOf(id)};
        // Cards are deleted first so none is left pointing at a removed category; both deletes use
        // the same id argument.
        getWritableDatabase().delete("card", "category_id=?", args);
        getWritableDatabase().delete("category", "id=?", args);
    }

    public ArrayList<Cardgetset> getcard(String categoryId) {
        // Rows come ordered by id, which is the order the cards were added.
        return readCards("category_id=?", categoryId);
    }

    public boolean totalcardisAvailable(String categoryId) {
        // Reads every card of the category just to test for at least one.
        return !getcard(categoryId).isEmpty();
    }

    /**
     * The card with this id, or null when there is none.
     */
    public Cardgetset getcarddetail(String cardId) {
        ArrayList<Cardgetset> cards = readCards("id=?", cardId);
        // An unknown id gives an empty list, and so null.
        return cards.isEmpty() ? null : cards.get(0);
    }

    public long addcard(Cardgetset card) {
        return getWritableDatabase().insert("card", null, cardValues(card));
    }

    public int updatecard(Cardgetset card) {
        // Rewrites every column from the object, so fields left null on it become null in the row.
        // Returns the number of rows changed, 0 for an unknown id.
        return getWritableDatabase().update("card", cardValues(card), "id=?", new String[]{String.valueOf(card.getId())});
    }

    public int deletecard(int cardId) {
        // Returns the number of rows removed, 0 when the id is not stored.
        return getWritableDatabase().delete("card", "id=?", new String[]{String.valueOf(cardId)});
    }

    private ContentValues cardValues(Cardgetset card) {
        ContentValues values = new ContentValues();
        // category_id is passed as a string; the column's integer affinity stores "2" as 2, and
        // readCards reads it back as "2".
        values.put("category_id", card.getCategoryId());
        values.put("name", card.getName());
        values.put("number", card.getNumber());
        values.put("front_image", card.getFrontImage());
        values.put("back_image", card.getBackImage());
        return values;
    }

    private ArrayList<Cardgetset> readCards(String where, String arg) {
        ArrayList<Cardgetset> list = new ArrayList<>();
        // The column order here fixes the indexes 0 to 5 read below; ordering by id keeps
        // insertion order.
        Cursor c = getReadableDatabase().query("card", new String[]{"id", "category_id", "name", "number", "front_image", "back_image"},
                where, new String[]{arg}, null, null, "id");
        while (c.moveToNext()) {
            Cardgetset card = new Cardgetset();
            card.setId(c.getInt(0));
            card.setCategoryId(c.getString(1));
            card.setName(c.getString(2));
            card.setNumber(c.getString(3));
            card.setFrontImage(c.getString(4));
            card.setBackImage(c.getString(5));
            list.add(card);
        }
        c.close();
        return list;
    }
}
