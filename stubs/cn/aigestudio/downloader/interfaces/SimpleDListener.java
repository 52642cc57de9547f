// Stand-in for MultiThreadDownloader's SimpleDListener (cn.aigestudio.downloader, JCenter only):
// download callbacks with empty bodies, for listeners to override what they need.
package cn.aigestudio.downloader.interfaces;

import java.io.File;

public class SimpleDListener {
    /** The download began; fileSize is the length in bytes, or -1 when the server gives none. */
    public void onStart(String fileName, String realUrl, int fileSize) {
    }

    /** progress is the number of bytes downloaded so far. */
    public void onProgress(int progress) {
    }

    public void onFinish(File file) {
    }

    public void onError(int status, String error) {
    }
}
