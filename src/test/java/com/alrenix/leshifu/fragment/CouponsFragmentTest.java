/*
 * Tests the promotions tab and the WebActivity it opens. A promotion added through the back office
 * is listed, and its row opens the page in WebActivity. The page's title callback reveals the
 * share icon, and sharing goes through the app's share dialog, with ShareAction.lastShare checked
 * afterwards. The page's script side is played by js, which calls the bridge object registered
 * under "android" through reflection. This tests the page-driven sharing, the opening of sign-in
 * and the return to the grab tab without running any script.
 */
package com.alrenix.leshifu.fragment;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alrenix.leshifu.LsfTestCase;
import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.MainActivity;
import com.alrenix.leshifu.activity.WebActivity;
import com.alrenix.leshifu.activity.grzx.SignInActivity;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.util.SPUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing promotions on the activities tab, opening one and sharing it. */
public class CouponsFragmentTest extends LsfTestCase {

    @Test
    public void openAndSharePromotion() throws Exception {
        loggedIn("13800000089", true);
        String page = server.getUrl() + "/share/invite";
        Map<String, String> act = new HashMap<>();
        act.put("name", "邀请有礼");
        act.put("detilUrl", page);
        act.put("shareUrl", page);
        act.put("introductionShareUrl", page + "?from=intro");
        server.backOffice().addActivity(act);
        MainActivity main = launch(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.rg_main)).check(R.id.rb_main_coupons);
        final ListView list = ((PullToRefreshListView) main.findViewById(R.id.refreshview)).getRefreshableView();
        // Waits for a row beyond the header and footer views, which is the promotion loaded from
        // the server.
        waitUntil(() -> list.getChildCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertTrue(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.imageview_load).performClick());
        WebActivity web = next(WebActivity.class);
        assertEquals("邀请有礼", ((TextView) web.findViewById(R.id.tv_base_title)).getText().toString());
        ShadowWebView shadow = shadowOf(web.getWebview());
        assertEquals(page, shadow.getLastLoadedUrl());

        // The page's title arrives; the toolbar's share icon shares the introduction.
        shadow.getWebChromeClient().onReceivedTitle(web.getWebview(), "邀请有礼");
        assertEquals(View.VISIBLE, web.findViewById(R.id.iv_base_right).getVisibility());
        click(web, R.id.iv_base_right);
        shareTo(R.id.tv_wechat_firent, "分享成功啦！");
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShare.getPlatform());
        assertEquals(page + "?from=intro", ShareAction.lastShare.getWeb().toUrl());

        // The page asks to share the invitation with my code.
        js(web, "showShareDialog", true);
        shareTo(R.id.tv_qqzone, "恭喜您！已成功邀请！");
        String code = SPUtils.getObj(web, "sifoInfo", SifuModel.class).getQrcodeCreate();
        assertEquals(page + "?referencesCode=" + code, ShareAction.lastShare.getWeb().toUrl());
    }

    @Test
    public void pageBridgeOpensSignInAndGrabbing() throws Exception {
        loggedIn("13800000090", true);
        MainActivity main = launch(MainActivity.class);
        android.content.Intent intent = new android.content.Intent(main, WebActivity.class);
        intent.putExtra("title", "活动");
        intent.putExtra("url", server.getUrl() + "/share/invite");
        WebActivity web = launch(WebActivity.class, intent);
        // opensign starts SignInActivity. goRobOrder finishes the web screen and switches the main
        // pager to page 1.
        js(web, "opensign");
        assertEquals(SignInActivity.class.getName(), nextIntent().getComponent().getClassName());
        js(web, "goRobOrder");
        assertTrue(web.isFinishing());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
    }

    /** The page's script calling the "android" bridge. */
    private static void js(WebActivity web, String name, Object... args) throws Exception {
        // Every declared method with that name is invoked with the same arguments. setAccessible
        // lets non-public bridge methods be called, and idling the main looper afterwards runs
        // whatever the bridge posted.
        Object bridge = shadowOf(web.getWebview()).getJavascriptInterface("android");
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private static void shareTo(int platform, String result) {
        // lastShare is cleared before the platform click so that the caller's checks see only this
        // share. The result dialog appears only after the share completes, hence the wait before
        // its message is read and it is dismissed.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        ShareAction.lastShare = null;
        assertTrue(share.findViewById(platform).performClick());
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null);
        assertEquals(result, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
    }
}
