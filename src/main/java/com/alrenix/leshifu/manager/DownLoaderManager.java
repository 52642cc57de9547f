/*
 * Starts and stops downloads through DLManager, saving each file in Constant.DOWNLOAD_PATH. The
 * file name is the MD5Utils encoding of the url plus the given suffix, so a given url always maps
 * to the same name. The static URL field remembers only the most recently started url, and that is
 * the one stopDown(context) stops.
 */
package com.alrenix.leshifu.manager;

import android.content.Context;
import android.text.TextUtils;

import cn.aigestudio.downloader.bizs.DLManager;
import cn.aigestudio.downloader.interfaces.SimpleDListener;

import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.secretutil.MD5Utils;

public class DownLoaderManager {
    private static String URL;

    public static void startDown(final Context context, String url, String suffix, SimpleDListener listener) {
        URL = url;
        DLManager.getInstance(context).dlStart(url, Constant.DOWNLOAD_PATH, MD5Utils.encode(url) + "." + suffix, null, listener);
    }
    public static void stopDown(final  Context conn ){
        if (!TextUtils.isEmpty(URL)) {
            DLManager.getInstance(conn).dlStop(URL);
        }
    }
    public static void stopDown(final  Context conn,String url ){
        if (!TextUtils.isEmpty(URL)) {
            DLManager.getInstance(conn).dlStop(url);
        }
    }
}
