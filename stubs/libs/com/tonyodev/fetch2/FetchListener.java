// Stand-in for the download listener of com.tonyodev.fetch2 (not served here). Fetch calls it on
// the main thread.
package com.tonyodev.fetch2;

public interface FetchListener {
    /**
     * total is -1 when the server gives no length.
     */
    void onProgress(Request request, long downloadedBytes, long totalBytes);

    void onCompleted(Request request);

    void onError(Request request, Throwable throwable);
}
