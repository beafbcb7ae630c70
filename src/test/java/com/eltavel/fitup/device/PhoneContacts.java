/*
 * Fakes the contacts provider for tests. install stores name-number pairs in a static table and
 * registers the provider under the contacts authority, and each query turns that table into a
 * two-column name and number cursor. Writes, deletes and type lookups do nothing and report
 * nothing changed.
 */
package com.eltavel.fitup.device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * The phone's address book for a test: the contacts provider answers Phone queries with the given
 * (name, number) pairs; a query with arguments returns the rows whose number contains one of them.
 */
public class PhoneContacts extends ContentProvider {

    /**
     * Shared by every instance and replaced whole by each install; it is empty until then, so
     * earlier queries return no rows.
     */
    private static String[][] contacts = new String[0][];

    /** Pairs of name and number, e.g. install("Alice", "13800000001"). */
    public static void install(String... nameNumber) {
        // An odd argument count drops the last name: five strings give two contacts.
        contacts = new String[nameNumber.length / 2][];
        for (int i = 0; i < contacts.length; i++) {
            contacts[i] = new String[]{nameNumber[2 * i], nameNumber[2 * i + 1]};
        }
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER});
        for (String[] contact : contacts) {
            // With no selection arguments every contact matches. With them, a contact matches when
            // its number contains any argument once its % signs are removed; e.g. "%0001" becomes
            // "0001" and matches "138 0000 0001".
            boolean match = selectionArgs == null;
            for (int i = 0; selectionArgs != null && i < selectionArgs.length; i++) {
                match |= contact[1].contains(selectionArgs[i].replace("%", ""));
            }
            if (match) {
                cursor.addRow(contact);
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
