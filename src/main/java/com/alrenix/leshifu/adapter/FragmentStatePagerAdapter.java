package com.alrenix.leshifu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages over a fixed list of fragments. Fragments that leave the screen are destroyed with their
 * state saved, so it suits picture pages that may be many.
 */
public class FragmentStatePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    private List<Fragment> mPages;

    public FragmentStatePagerAdapter(FragmentManager fm, List<Fragment> pages) {
        super(fm);
        this.mPages = pages == null ? new ArrayList<Fragment>() : pages;
    }

    @Override
    public Fragment getItem(int position) {
        return mPages.get(position);
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged rebuild every page from the list.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
