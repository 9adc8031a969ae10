// Stand-in for the device's contacts provider: a phone book of name and number rows.
package com.alsaria.atistore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;

public class FakePhoneBook extends ContentProvider {
    static String[][] entries = {};

    static void install(String[]... nameAndNumber) {
        entries = nameAndNumber;
        Robolectric.setupContentProvider(FakePhoneBook.class, "com.android.contacts");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The Uri, projection, selection and sort order are ignored, unlike the contacts provider,
        // which applies them.
        MatrixCursor cursor = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Phone.HAS_PHONE_NUMBER});
        for (String[] e : entries) cursor.addRow(new Object[]{e[0], e[1], 1});
        return cursor;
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
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
