/*
 * Opens the screens reached from 我的 and the article page, and checks what each shows. The
 * JsWebView shadow, installed for the whole class through @Config, records every
 * evaluateJavascript call in one static list shared by all web views, so policy clears it just
 * before firing onPageFinished. mine starts MainActivity, moves the pager to its third page, taps
 * a row and returns the activity that row started. The article test serves its page from a
 * MockWebServer.
 */
package shouji.poopq.clear.activty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import shouji.poopq.clear.AppTest;
import shouji.poopq.clear.MainActivity;
import shouji.poopq.clear.R;
import shouji.poopq.clear.entity.ArticleModel;

@Config(shadows = PagesTest.JsWebView.class)
public class PagesTest extends AppTest {

    /** Keeps every script a web view evaluates (ShadowWebView keeps only the last). */
    @Implements(WebView.class)
    public static class JsWebView extends ShadowWebView {
        /**
         * Static and cleared only by hand, so entries from earlier web views remain until policy
         * clears them.
         */
        static final List<String> js = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // The script is only recorded, not run, and the callback is never called.
            js.add(script);
        }
    }

    /** Taps a row of 我的 and brings up the screen it started. */
    private static <T extends android.app.Activity> T mine(int row, Class<T> type) {
        MainActivity m = start(MainActivity.class);
        ((ViewPager) m.findViewById(R.id.pager)).setCurrentItem(2);
        idle();
        tap(m.getWindow().getDecorView(), row);
        return next(m, type);
    }

    private static String title(android.app.Activity a) {
        return ((QMUITopBarLayout) a.findViewById(R.id.topbar)).getTitleView().getText().toString();
    }

    @Test
    public void feedbackSubmits() {
        FeedbackActivity f = mine(R.id.feedback, FeedbackActivity.class);
        EditText text = f.findViewById(R.id.etContent);
        text.setText("清理太慢");
        tap(f.getWindow().getDecorView(), R.id.btnSubmit);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful submit shows the toast, empties the field and finishes the screen.
        assertEquals("", text.getText().toString());
        assertTrue(f.isFinishing());
    }

    private static void policy(PrivacyActivity p, String page, String title) {
        assertEquals(title, title(p));
        WebView web = p.findViewById(R.id.webView);
        String url = "file:///android_asset/" + page;
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        JsWebView.js.clear();
        // onPageFinished is called by hand because the shadow web view loads nothing itself. The
        // two name-filling scripts must come from it, in the order asserted.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals("[setCompany('清理小助手工作室'), textModify('清理小助手')]", JsWebView.js.toString());
    }

    @Test
    public void policyPagesLoadAndFillNames() {
        policy(mine(R.id.layoutPrivacy, PrivacyActivity.class), "privacy_policy.html", "隐私政策");
        policy(mine(R.id.policy, PrivacyActivity.class), "user_agreement.html", "用户协议");
        // The type extra is set directly here instead of going through a row of 我的.
        policy(start(PrivacyActivity.class, new Intent().putExtra("type", 2)), "vip.html", "购买须知");
    }

    @Test
    public void aboutShowsVersion() throws Exception {
        AboutActivity a = start(AboutActivity.class);
        a.getPackageManager().getActivityInfo(new ComponentName(a, AboutActivity.class), 0);
        assertEquals("V1.1", ((TextView) a.findViewById(R.id.version)).getText().toString());
    }

    private static ArticleDetailActivity article(String url) {
        AboutActivity host = start(AboutActivity.class);
        // AboutActivity serves only as the context the detail screen is started from.
        ArticleDetailActivity.showDetail(host, new ArticleModel("标题", "", url));
        return next(host, ArticleDetailActivity.class);
    }

    @Test
    public void articleShowsCleanedBody() throws Exception {
        MockWebServer server = new MockWebServer();
        // The page mixes parts to keep and parts to drop: text outside the single-content div, a
        // link with href, an image with a style and a fixed width, and a reply-read div inside the
        // content.
        server.enqueue(new MockResponse().setBody("<html><body><p>页头</p><div class='single-content'>"
                + "<p>正文<a href='http://example.com/x'>链接</a></p><img style='width:600px' width='600' src='a.png'>"
                + "<div class='reply-read'>阅读全文</div></div></body></html>"));
        String url = server.url("/a.html").toString();
        ArticleDetailActivity d = article(url);
        WebView web = d.findViewById(R.id.webView);
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // Shutting the server down here makes the second load of the same URL fail.
        server.shutdown();
        // The cleaned body must keep the content text, strip href from the link, and set the image
        // to width 100% and height auto. It must also drop the header, the inline style and the
        // reply-read block.
        assertTrue(html, html.contains("正文<a>链接</a>") && html.contains("width=\"100%\"")
                && html.contains("height=\"auto\""));
        assertFalse(html, html.contains("页头") || html.contains("href") || html.contains("style")
                || html.contains("阅读全文"));

        article(url);
        waitUntil(() -> hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "加载失败，请重试！"));
    }

    private static boolean hasText(View v, String text) {
        // Matches exact text, unlike the contains checks on joined texts in the other tests.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
