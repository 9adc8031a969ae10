// Stand-in for the device's media store ("media" authority): the files a picker hands back, and
// the images the app saves into the gallery.
package com.alsaria.atistore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FakeMediaStore extends ContentProvider {
    static final Map<Uri, File> FILES = new HashMap<>();

    static void install() {
        FILES.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    /** Adds a file to the store under the given collection and returns its content Uri. */
    static Uri add(Uri collection, File file) {
        Uri uri = collection.buildUpon().appendPath(String.valueOf(FILES.size() + 1)).build();
        FILES.put(uri, file);
        return uri;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Selection and sort order are ignored, unlike Android's media store, which applies them.
        File file = FILES.get(uri);
        if (file == null) return null;
        MatrixCursor cursor = new MatrixCursor(projection);
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            if (projection[i].equals(MediaStore.MediaColumns.DATA)) row[i] = file.getAbsolutePath();
            else if (projection[i].equals(OpenableColumns.DISPLAY_NAME)) row[i] = file.getName();
            else if (projection[i].equals(OpenableColumns.SIZE)) row[i] = file.length();
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(FILES.get(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            return add(uri, File.createTempFile("saved", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Removes nothing, whereas the media store deletes the matching items and returns their
        // count.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // The values are not written, though the media store applies them.
        return FILES.containsKey(uri) ? 1 : 0;
    }
}
