// Stand-in for Fetch of com.tonyodev.fetch2 (not served here): downloads each enqueued Request's
// url to its file through OkHttp, at most the built concurrency limit at a time, and tells the
// added listeners of progress, completion and errors on the main thread. A cancelled download
// reports nothing and leaves no file.
package com.tonyodev.fetch2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Fetch {
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final String namespace;
    private final boolean logging;
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<FetchListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, Call> calls = new HashMap<>();

    private Fetch(String namespace, int concurrentLimit, boolean logging) {
        this.namespace = namespace;
        this.logging = logging;
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(concurrentLimit);
        dispatcher.setMaxRequestsPerHost(concurrentLimit);
        client = new OkHttpClient.Builder().dispatcher(dispatcher).build();
    }

    public void addListener(FetchListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(FetchListener listener) {
        listeners.remove(listener);
    }

    /**
     * Does nothing while a request with the same id is queued or running.
     */
    public void enqueue(Request request) {
        Call call;
        synchronized (calls) {
            if (calls.containsKey(request.getId())) {
                return;
            }
            call = client.newCall(new okhttp3.Request.Builder().url(request.getUrl()).build());
            calls.put(request.getId(), call);
        }
        log("enqueued " + request.getUrl());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(request, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                IOException error = null;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + request.getUrl());
                    }
                    save(request, body);
                } catch (IOException e) {
                    error = e;
                }
                finish(request, call, error);
            }
        });
    }

    public void cancel(int id) {
        Call call;
        synchronized (calls) {
            call = calls.remove(id);
        }
        if (call != null) {
            call.cancel();
            log("cancelled " + id);
        }
    }

    // Writes to a ".part" file beside the target and renames it once complete.
    private void save(Request request, ResponseBody body) throws IOException {
        File target = new File(request.getFile());
        File part = new File(request.getFile() + ".part");
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        long total = body.contentLength();
        long downloaded = 0;
        long lastReport = 0;
        // Each attempt writes the file from its first byte with no Range request, unlike Fetch,
        // which can resume a partly downloaded file.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                downloaded += read;
                long now = System.currentTimeMillis();
                if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                    lastReport = now;
                    postProgress(request, downloaded, total);
                }
            }
        } catch (IOException e) {
            part.delete();
            throw e;
        }
        postProgress(request, downloaded, total);
        if (!part.renameTo(target)) {
            part.delete();
            throw new IOException("Cannot write " + target);
        }
    }

    private void postProgress(Request request, long downloaded, long total) {
        mainHandler.post(() -> {
            for (FetchListener listener : listeners) {
                listener.onProgress(request, downloaded, total);
            }
        });
    }

    private void finish(Request request, Call call, IOException error) {
        synchronized (calls) {
            if (calls.get(request.getId()) == call) {
                calls.remove(request.getId());
            }
        }
        if (call.isCanceled()) {
            new File(request.getFile() + ".part").delete();
            return;
        }
        log((error == null ? "completed " : "failed " + error + " ") + request.getUrl());
        mainHandler.post(() -> {
            for (FetchListener listener : listeners) {
                if (error == null) {
                    listener.onCompleted(request);
                } else {
                    listener.onError(request, error);
                }
            }
        });
    }

    private void log(String message) {
        if (logging) {
            Log.d(namespace, message);
        }
    }

    public static class Builder {
        private final String namespace;
        private int concurrentLimit = 1;
        private boolean logging;

        /**
         * The context is ignored: this stub keeps its queue only in memory, while Fetch keeps
         * download records in a database it opens through the context.
         */
        public Builder(Context context, String namespace) {
            this.namespace = namespace;
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            concurrentLimit = limit;
            return this;
        }

        public Builder enableLogging(boolean enabled) {
            logging = enabled;
            return this;
        }

        public Fetch build() {
            return new Fetch(namespace, concurrentLimit, logging);
        }
    }
}
