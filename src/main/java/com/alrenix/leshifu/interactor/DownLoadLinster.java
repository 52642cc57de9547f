/*
 * Extends DownLoadListener with four callbacks that take, in turn, a size, a progress value, a
 * file path and a message.
 */
package com.alrenix.leshifu.interactor;

public interface DownLoadLinster extends DownLoadListener {
   public void onstart(long filesize);
    public void ondowning(long progressint);
    public void onsucess(String filepath);
    public void onfail(String msg);
}
