/*
 * Shows an article by downloading its web page, keeping only the "single-content" part, and
 * loading that HTML into a WebView. showDetail passes the ArticleModel as a serializable extra
 * under "model", which init reads back, so both must use the same key. The download and the HTML
 * rewrite run on a new background thread. Results and errors are posted back to the UI thread
 * through topBar.post before any view is touched.
 */
package shouji.poopq.clear.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import shouji.poopq.clear.R;
import shouji.poopq.clear.ad.AdActivity;
import shouji.poopq.clear.entity.ArticleModel;
import shouji.poopq.clear.view.ProgressWebView;

public class ArticleDetailActivity extends AdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    public static void showDetail(Context context, ArticleModel model) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ArticleModel model = (ArticleModel) getIntent().getSerializableExtra("model");
        topBar.setTitle("详情");
        // getArticle reads model.url, so the "model" extra must be present in the starting intent.
        getArticle(model.url);

        showSecondPage_SmallBanner(bannerView);
    }

    private void getArticle(final String url) {
        showLoading("加载中...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                Document document = null;
                try {
                    // This network call blocks the worker thread, not the UI thread; an
                    // IOException jumps to the error tip below.
                    document = Jsoup.connect(url).get();
                    //获取文章正文
                    Elements elements = document.getElementsByClass("single-content");
                    //把图片的width改为100%,height改为auto
                    Elements imgElements = document.getElementsByTag("img");
                    // Rewrites every img in the page: e.g. <img style="width:600px"> becomes <img
                    // width="100%" height="auto">, so images fit the WebView width.
                    for (Element element : imgElements) {
                        element.removeAttr("style");
                        element.attr("width", "100%")
                                .attr("height", "auto");
                    }

                    Elements clearAElements = document.getElementsByTag("a");
                    /**
                     * 把所有元素的超链接移除
                     */
                    for (Element element : clearAElements) {
                        element.removeAttr("href");
                    }

                    Elements remove = document.getElementsByClass("reply-read");
                    if (remove != null) {
                        remove.remove();
                    }
                    // elements points into the same document, so the image, link and reply-read
                    // edits above are already in this HTML; with no "single-content" match it is
                    // an empty string.
                    final String finalResult = elements.html();
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // The base URL is null and the encoding is utf-8; the page is rendered
                            // from this string, not fetched again.
                            webView.loadDataWithBaseURL(null, finalResult, "text/html", "utf-8", null);
                        }
                    });

                } catch (IOException e) {
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            showErrorTip(topBar,"加载失败，请重试！");
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.web_ui;
    }
}
