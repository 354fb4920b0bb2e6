/*
 * An SQLite helper for the cart database at version 1, holding a single table with product fields
 * stored as text, including price and quantity. Readers either count the rows or map them to
 * ProductsRptData, and deleteTableData empties the table. Each method opens the database and
 * closes it, together with its cursor, before returning.
 */
package com.app.myrechargesimbio.ShoppingCart.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.myrechargesimbio.ShoppingCart.Model.ProductsRptData;

import java.util.ArrayList;
import java.util.List;

/** The local shopping cart: one table, one row per product. */
public class DatabaseHandler extends SQLiteOpenHelper {
    public static final String TABLE_CART = "cart";

    public DatabaseHandler(Context context) {
        // Raising this version number makes onUpgrade run on existing installs, which wipes the
        // cart.
        super(context, "shoppingcart.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id INTEGER PRIMARY KEY aliases the SQLite rowid, so rows inserted without an id get one
        // assigned.
        db.execSQL("CREATE TABLE " + TABLE_CART + " (id INTEGER PRIMARY KEY, productId TEXT, productName TEXT, price TEXT, quantity TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration is done: upgrading drops the table with its rows and recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CART);
        onCreate(db);
    }

    public int getContactsCount() {
        try (SQLiteDatabase db = getReadableDatabase(); Cursor cursor = db.rawQuery("SELECT id FROM " + TABLE_CART, null)) {
            // Returns 0 for an empty cart.
            return cursor.getCount();
        }
    }

    public List<ProductsRptData> getAllContacts() {
        List<ProductsRptData> rows = new ArrayList<>();
        try (SQLiteDatabase db = getReadableDatabase(); Cursor cursor = db.rawQuery("SELECT productId, productName, price, quantity FROM " + TABLE_CART, null)) {
            // The column indexes follow the SELECT list; with no ORDER BY, rows come back in
            // whatever order SQLite returns them.
            while (cursor.moveToNext()) {
                ProductsRptData row = new ProductsRptData();
                row.productId = cursor.getString(0);
                row.productName = cursor.getString(1);
                row.price = cursor.getString(2);
                row.quantity = cursor.getString(3);
                rows.add(row);
            }
        }
        return rows;
    }

    public void deleteTableData() {
        try (SQLiteDatabase db = getWritableDatabase()) {
            // A null where clause deletes every row but keeps the table.
            db.delete(TABLE_CART, null, null);
        }
    }
}
