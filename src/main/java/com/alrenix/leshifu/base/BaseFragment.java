package com.alrenix.leshifu.base;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Base of the app's fragments.
 */
public abstract class BaseFragment extends Fragment {
    protected Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    /** The MVP views ask for the intent; a fragment hands on its activity's. */
    public Intent getIntent() {
        return getActivity().getIntent();
    }
}
