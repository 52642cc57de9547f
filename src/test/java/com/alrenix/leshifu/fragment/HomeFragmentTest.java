package com.alrenix.leshifu.fragment;

import android.widget.LinearLayout;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.MainActivity;

import org.junit.Test;

import backend.Store;

import static org.junit.Assert.assertEquals;

/** The home tab: my public page, loaded from the server, and the edits made right on it. */
public class HomeFragmentTest extends HomeTestCase {

    @Test
    public void viewMyHomePage() throws Exception {
        Store.Master m = settled("13800000091");
        m.simpleIntroduction = "十年安装经验";
        m.serviceDate = "1,2,3,4,5";
        m.serviceTimeBegin = "09:00";
        m.serviceTimeEnd = "17:30";
        ratedOrder(m, 5, "准时,专业");
        MainActivity main = openHome();
        assertEquals("老王", text(main, R.id.tv_nick_name));
        assertEquals("十年安装经验", text(main, R.id.tv_sign));
        assertEquals("1单", text(main, R.id.tv_order_num));
        assertEquals("1条评价", text(main, R.id.tv_comment_num));
        assertEquals("民用家具", text(main, R.id.tv_service_type_name));
        assertEquals(1, ((LinearLayout) view(main, R.id.layout_service_type)).getChildCount());
        assertEquals("上海市,浦东新区,", text(main, R.id.tv_loction));
        assertEquals("浦东新区 , ", text(main, R.id.tv_area));
        assertEquals("周一至周五", text(main, R.id.tv_data));
        assertEquals("09:00-17:30", text(main, R.id.tv_time));
    }
}
