package com.eltavel.fitup.network;

/**
 * Progress of a FitupHttpUtil file download: progress is in percent, onFinish gets the local path.
 */
public interface DownloadListener {
    void onStart();

    void onProgress(int progress);

    void onFinish(String path);

    void onFail(String reason);
}
