// Stand-in for MultiThreadDownloader's DLManager (cn.aigestudio.downloader, JCenter only). A
// working single-thread version: dlStart downloads the URL with HttpURLConnection on a background
// thread (following redirects) into dir/fileName (through a ".tmp" file renamed at the end), and
// reports onStart, onProgress (bytes so far), onFinish(File) or onError(status, message) to the
// SimpleDListener on the main thread. status is the HTTP code for an HTTP failure, -1 otherwise.
// A URL already downloading is not started twice. dlStop(url) stops that download and deletes the
// partial file, without a callback.
package cn.aigestudio.downloader.bizs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.aigestudio.downloader.interfaces.SimpleDListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DLManager {
    private static DLManager sInstance;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Map<String, Task> mTasks = new HashMap<String, Task>();

    private DLManager() {
    }

    /**
     * The context argument is ignored in this stub, whereas the library keeps it to reach the
     * database where it saves its download tasks.
     */
    public static synchronized DLManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DLManager();
        }
        return sInstance;
    }

    /** headers: extra request headers, or null. */
    public void dlStart(String url, String dirPath, String fileName, Map<String, String> headers,
                        SimpleDListener listener) {
        Task task;
        synchronized (mTasks) {
            if (mTasks.containsKey(url)) {
                return;
            }
            task = new Task(url, new File(dirPath, fileName), headers,
                    listener != null ? listener : new SimpleDListener());
            mTasks.put(url, task);
        }
        new Thread(task, "DLManager").start();
    }

    public void dlStop(String url) {
        synchronized (mTasks) {
            Task task = mTasks.remove(url);
            if (task != null) {
                task.stopped = true;
            }
        }
    }

    private final class Task implements Runnable {
        final String url;
        final File file;
        final Map<String, String> headers;
        final SimpleDListener listener;
        volatile boolean stopped;

        Task(String url, File file, Map<String, String> headers, SimpleDListener listener) {
            this.url = url;
            this.file = file;
            this.headers = headers;
            this.listener = listener;
        }

        @Override
        public void run() {
            File tmp = new File(file.getPath() + ".tmp");
            HttpURLConnection conn = null;
            try {
                File dir = file.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                // Each start downloads from the first byte with no Range header, unlike the
                // library, which resumes a stopped download from its saved progress.
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setInstanceFollowRedirects(true);
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                final int code = conn.getResponseCode();
                if (code / 100 != 2) {
                    fail(code, "HTTP " + code + " " + conn.getResponseMessage());
                    return;
                }
                final int length = conn.getContentLength();
                final String realUrl = conn.getURL().toString();
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(file.getName(), realUrl, length);
                    }
                });
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(tmp);
                int total = 0;
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (stopped) {
                            break;
                        }
                        out.write(buffer, 0, n);
                        total += n;
                        final int progress = total;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(progress);
                            }
                        });
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (stopped) {
                    tmp.delete();
                    return;
                }
                if (file.exists() && !file.delete() || !tmp.renameTo(file)) {
                    throw new IOException("cannot write " + file);
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish(file);
                    }
                });
            } catch (IOException e) {
                tmp.delete();
                fail(-1, e.toString());
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                synchronized (mTasks) {
                    if (mTasks.get(url) == this) {
                        mTasks.remove(url);
                    }
                }
            }
        }

        private void fail(final int status, final String message) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(status, message);
                }
            });
        }

        private void post(Runnable runnable) {
            if (!stopped) {
                mMain.post(runnable);
            }
        }
    }
}
