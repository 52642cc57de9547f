/*
 * Progress callbacks for a download: total size, downloaded size, saved path, or error.
 */
package com.alrenix.leshifu.interactor;

public interface DownLoadListener {
    void onstart(long sumsize);
    void ondowning(long downsize);
    void onsucess(String savePath);
    void onfail(String error);
}
