/*
 * Checks that a stored login opens the tabbed home directly and that choosing the personal tab
 * turns the pager to the personal page.
 */
package com.alrenix.leshifu.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.alrenix.leshifu.LsfTestCase;
import com.alrenix.leshifu.R;
import com.alrenix.leshifu.fragment.PersonCenterFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home after login: the stored login goes straight to the tabs, and a tab shows its page. */
public class MainTabsTest extends LsfTestCase {

    @Test
    public void storedLoginOpensTabs() throws Exception {
        loggedIn("13800000011", true);
        launcher();
        MainActivity main = next(MainActivity.class);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        assertEquals(5, pager.getAdapter().getCount());
        ((RadioGroup) main.findViewById(R.id.rg_main)).check(R.id.rb_main_person);
        // Checking the personal radio button moves the pager to index 4, the last of its five
        // pages.
        assertEquals(4, pager.getCurrentItem());
        assertTrue(((com.alrenix.leshifu.adapter.MyFragmentPagerAdapter) pager.getAdapter()).getItem(4) instanceof PersonCenterFragment);
    }
}
