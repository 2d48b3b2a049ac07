package com.evvetec.android;

// Stand-in for the client library's download task: keeps the last byte count reported to it.
class DownloadTask {
    int progress;

    void publishProgress(int bytes) {
        progress = bytes;
    }
}
