package com.alsaria.atistore.helpers.video.compressor.file;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import com.alsaria.atistore.R;
import com.alsaria.atistore.helpers.video.compressor.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * File helpers for picked content: its size and name, a temp copy to upload, and the app's
 * folders. A Uri may be content://, file:// or a bare path.
 */
public class FileUtils {

    /**
     * Gets the temp copy's path, or null when the copy failed. Called on the main thread.
     */
    public interface Callback {
        void onSaved(String path);
    }

    /**
     * The storage root the app's media folders live under: the app-specific external files
     * folder from Android 10, the external storage root before.
     */
    public static File storageRoot(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            return context.getExternalFilesDir(null);
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Creates the app's folder and the video compressor's temp folder under the storage root.
     * Failures (no storage permission before Android 10) are only logged.
     */
    public static void createApplicationFolder(Context context) {
        try {
            String appName = context.getString(R.string.app_name);
            File root = storageRoot(context);
            new File(root, appName).mkdirs();
            new File(root + new Config(appName).VIDEO_COMPRESSOR_TEMP_DIR).mkdirs();
        } catch (Exception e) {
            Log.d("FileUtils", "createApplicationFolder: " + e);
        }
    }

    /**
     * In KB below 1024 KB, otherwise in MB, with two decimals: 512000 gives "500.00 KB".
     */
    public static String formatFileSize(long size) {
        double sizeInKb = size / 1024.0;
        if (sizeInKb < 1024)
            return String.format(Locale.US, "%.2f", sizeInKb) + " KB";
        return String.format(Locale.US, "%.2f", sizeInKb / 1024) + " MB";
    }

    /**
     * The size in bytes as text, or "" when it is unknown.
     */
    public static String getFileSize(Uri uri, Context context) {
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0))
                    return String.valueOf(cursor.getLong(0));
            } catch (Exception e) {
                Log.d("FileUtils", "getFileSize: " + e);
            }
            return "";
        }
        File file = toFile(uri);
        return file.exists() ? String.valueOf(file.length()) : "";
    }

    /**
     * The display name of the content, or the last part of its path.
     */
    public static String getFileName(Uri uri, Context context) {
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0))
                    return cursor.getString(0);
            } catch (Exception e) {
                Log.d("FileUtils", "getFileName: " + e);
            }
            return uri.getLastPathSegment();
        }
        return toFile(uri).getName();
    }

    /**
     * The file path of an audio Uri (MediaStore's DATA column for content), or null when the
     * provider gives none.
     */
    public static String getAudioPath(Uri uri, Context context) {
        if (!"content".equals(uri.getScheme()))
            return toFile(uri).getPath();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst())
                return cursor.getString(0);
        } catch (Exception e) {
            Log.d("FileUtils", "getAudioPath: " + e);
        }
        return null;
    }

    /**
     * Copies the content into the cache's Temp folder as fileName, on a background thread, then
     * hands the copy's path (or null on failure) to callback on the main thread.
     */
    public static void saveTempFile(final String fileName, Context context, final Uri uri, final Callback callback) {
        final Context appContext = context.getApplicationContext();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = null;
                File folder = new File(appContext.getCacheDir(), "Temp");
                String name = fileName == null || fileName.isEmpty() ? "temp_" + System.currentTimeMillis() : fileName;
                File temp = new File(folder, name);
                folder.mkdirs();
                try (InputStream in = uri.getScheme() == null ? new FileInputStream(uri.toString()) : appContext.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1)
                        out.write(buffer, 0, read);
                    path = temp.getAbsolutePath();
                } catch (IOException | RuntimeException e) {
                    Log.d("FileUtils", "saveTempFile: " + e);
                }
                final String result = path;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSaved(result);
                    }
                });
            }
        }).start();
    }

    private static File toFile(Uri uri) {
        return new File(uri.getScheme() == null ? uri.toString() : uri.getPath());
    }
}
