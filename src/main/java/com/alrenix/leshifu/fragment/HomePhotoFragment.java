/*
 * Shows one remote image: setUrl stores a relative path, and onCreateView appends it to the shared
 * picture base URL and hands it to a Fresco drawee.
 */
package com.alrenix.leshifu.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseFragment;
import com.alrenix.leshifu.constant.Constant;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 首页图片
 */

public class HomePhotoFragment extends BaseFragment {
    private View mView;
    private SimpleDraweeView bg_backgroup;
    private String url;
    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        mView = pInflater.inflate(R.layout.fragment_home_photo, pContainer, false);
        bg_backgroup = (SimpleDraweeView) mView.findViewById(R.id.bg_backgroup);
        bg_backgroup.setImageURI(Uri.parse(Constant.PIC_URL + url));
        return mView;
    }

    /**
     * Call this before the view is created, because the path is read only once, in onCreateView.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
