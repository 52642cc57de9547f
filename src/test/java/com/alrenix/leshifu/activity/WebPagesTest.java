/*
 * Checks which address each informational page asks its WebView to load, and how the in-app
 * browser screen treats taps and the back button. The shadow WebView records the last loaded URL
 * and the back calls, so nothing is fetched. A local helper builds the request a user tap would
 * produce.
 */
package com.alrenix.leshifu.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.alrenix.leshifu.LsfTestCase;
import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.auth.IdScanActivity;
import com.alrenix.leshifu.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide, about, privacy and agreement pages are asked of their sites (not fetched here). */
public class WebPagesTest extends LsfTestCase {

    /**
     * Reads the title text from the shared title bar of a screen.
     */
    private static String title(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.tv_base_title)).getText().toString();
    }

    /**
     * Returns the address the shadow WebView was last asked to load.
     */
    private static String url(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void openGuideAboutPrivacyAndAgreement() throws Exception {
        loggedIn("13800000113", true);
        MainActivity main = launch(MainActivity.class);
        // The guide and about entries open WebActivity, while privacy opens WebViewActivity, whose
        // WebView has a different id.
        click(main, R.id.tv_xszn);
        WebActivity guide = next(WebActivity.class);
        assertEquals("新手指南", title(guide));
        assertEquals("http://i.eqxiu.com/s/eWE9M9Qv", url(guide.getWebview()));
        click(main, R.id.tv_gywm);
        WebActivity about = next(WebActivity.class);
        assertEquals("关于我们", title(about));
        assertEquals("http://m.zuikuh5.com/a/340518_958976.html", url(about.getWebview()));
        click(main, R.id.tv_yszc);
        WebViewActivity privacy = next(WebViewActivity.class);
        assertEquals("http://privacy.example/p/privacy_policy.html", url((WebView) privacy.findViewById(R.id.cwv_web_view)));
        // The agreement link is on the ID scan screen, not on the main screen.
        click(launch(IdScanActivity.class), R.id.tv_register_protocol);
        WebViewActivity agreement = next(WebViewActivity.class);
        assertEquals("http://service2.signatorychain.com/p/auth-service.html", url((WebView) agreement.findViewById(R.id.cwv_web_view)));
    }

    /** A link the user taps in the page. */
    private static WebResourceRequest tap(final String url) {
        // The request describes a main-frame GET with a user gesture and no headers, the form
        // shouldOverrideUrlLoading receives for a tapped link.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void pageLinksAndBackButton() throws Exception {
        WebViewActivity page = launch(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://privacy.example/p/privacy_policy.html").putExtra("title", "隐私政策"));
        WebView web = (WebView) page.findViewById(R.id.cwv_web_view);
        // The title bar takes the title the page reports through the chrome client.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "隐私政策");
        assertEquals("隐私政策", title(page));
        // A phone link opens the dialer; any other link is shown in the page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, tap("tel:4008001234")));
        assertEquals(Intent.ACTION_DIAL, nextIntent().getAction());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, tap("http://privacy.example/p/terms.html"));
        assertEquals("http://privacy.example/p/terms.html", url(web));
        // Back goes back in the page's history, then closes the screen.
        shadowOf(web).setCanGoBack(true);
        click(page, R.id.iv_base_back);
        // With history available, back calls goBack once instead of closing the screen.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        click(page, R.id.iv_base_back);
        assertTrue(page.isFinishing());
    }
}
