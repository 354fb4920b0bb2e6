/*
 * Stand-in for the device's contacts provider, which Robolectric doesn't have: it keeps the phone
 * numbers that the app inserts through applyBatch and answers PhoneLookup queries with them.
 * The tests and the start command register it with Robolectric.setupContentProvider(Contacts.class,
 * ContactsContract.AUTHORITY).
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

public class Contacts extends ContentProvider {
    public final List<String> numbers = new ArrayList<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        String number = uri.getLastPathSegment();
        for (String saved : numbers) {
            // Exact string match, unlike the real contacts provider, whose PhoneLookup matches
            // numbers regardless of formatting.
            if (saved.equals(number)) {
                cursor.addRow(new Object[projection.length]);
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(values.getAsString(ContactsContract.Data.MIMETYPE))) {
            numbers.add(values.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }
        return ContentUris.withAppendedId(uri, nextId++);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
