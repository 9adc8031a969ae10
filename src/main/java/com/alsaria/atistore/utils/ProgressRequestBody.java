package com.alsaria.atistore.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A request body that streams a file and reports, on the main thread, how much of it has been
 * written, then either the end (with the file's size) or a failure. position names the upload
 * (the message row) in every callback.
 */
public class ProgressRequestBody extends RequestBody {
    private static final int BUFFER_SIZE = 8192;
    private final File file;
    private final UploadCallbacks listener;
    private final String contentType;
    private final int position;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface UploadCallbacks {
        void onProgressUpdate(long uploaded, long total, Integer position);

        void onError(Integer position);

        void onFinish(Integer position, long size);
    }

    public ProgressRequestBody(File file, UploadCallbacks listener, String contentType, int position) {
        this.file = file;
        this.listener = listener;
        this.contentType = contentType;
        this.position = position;
    }

    @Override
    public MediaType contentType() {
        return contentType == null ? null : MediaType.parse(contentType);
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = file.length();
        byte[] buffer = new byte[BUFFER_SIZE];
        long uploaded = 0;
        long lastPercent = -1;
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // One report per whole percent, so a large file does not flood the main thread.
                long percent = total > 0 ? uploaded * 100 / total : 100;
                if (percent == lastPercent)
                    continue;
                lastPercent = percent;
                final long written = uploaded;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgressUpdate(written, total, position);
                    }
                });
            }
        } catch (IOException e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(position);
                }
            });
            throw e;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(position, total);
            }
        });
    }
}
