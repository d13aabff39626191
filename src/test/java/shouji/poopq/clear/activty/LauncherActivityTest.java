/*
 * Runs the launcher screen against a MockWebServer that answers the config request, then reads the
 * resulting AdConfig state. launch queues one response per body, with null becoming HTTP 500, and
 * starts LauncherActivity. It idles the looper in 600 ms steps until the activity finishes, then
 * checks that MainActivity was started. run resets AdConfig, sets the app id and splash id,
 * launches, and returns "adDisable vacation rewardAmount/dialogAdAmount". cfg and obj build JSON
 * with single quotes, which launch swaps for double quotes.
 */
package shouji.poopq.clear.activty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rxhttp.RxHttpPlugins;
import shouji.poopq.clear.AppTest;
import shouji.poopq.clear.MainActivity;
import shouji.poopq.clear.ad.AdConfig;

public class LauncherActivityTest extends AppTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void serve() throws Exception {
        ((QueueDispatcher) server.getDispatcher()).setFailFast(true);
        server.start();
        // Points RxHttp's default domain at the mock server's /m/ path, so the app's requests
        // receive the queued responses.
        RxHttpPlugins.init(new OkHttpClient()).setDefaultDomain(server.url("/m/").toString());
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private void launch(String... bodies) {
        for (String b : bodies) {
            server.enqueue(b == null ? new MockResponse().setResponseCode(500)
                    : new MockResponse().setBody(b.replace('\'', '"')));
        }
        LauncherActivity l = start(LauncherActivity.class);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            return l.isFinishing();
        });
        StartActivityTest.started(l, MainActivity.class);
    }

    private String run(String app, String splash, String body) {
        resetAdConfig();
        AdConfig.setAdAppId(app);
        AdConfig.setSplashCodeId(splash);
        launch(body);
        return AdConfig.adDisable + " " + AdConfig.vacation + " " + AdConfig.rewardAmount + "/" + AdConfig.dialogAdAmount;
    }

    private String run(String body) {
        return run("1", "", body);
    }

    /**
     * Example: cfg(200, 0, 0, obj("")) gives
     * {'code':200,'closeAd':0,'vacation':0,'obj':{'appName':'77','huawei':'88'}} before the quote
     * swap.
     */
    private static String cfg(int code, int closeAd, int vacation, String obj) {
        return "{'code':" + code + ",'closeAd':" + closeAd + ",'vacation':" + vacation + ",'obj':" + obj + "}";
    }

    private static String obj(String more) {
        return "{'appName':'77','huawei':'88'" + more + "}";
    }

    private String key() throws Exception {
        // takeRequest blocks until a request has arrived and returns requests in arrival order, so
        // it yields the first run's request even after later runs.
        RecordedRequest r = server.takeRequest();
        assertEquals("POST /m/api/queryConfigByKey", r.getMethod() + " " + r.getPath());
        return r.getBody().readUtf8();
    }

    @Test
    public void fetchesConfigAndOpensMainThroughSplash() throws Exception {
        assertEquals("false 0 10/8", run(cfg(200, 0, 0, obj(",'vivo':'v','status':'1'"))));
        // With the app id set to "1", the body carries the package name as key. With "77", as in
        // storedAppIdPath, it carries "77" instead.
        assertEquals("key=shouji.poopq.clear", key());
        assertEquals("77 88 v", AdConfig.getAdAppId() + " " + AdConfig.getSplashCodeId() + " " + AdConfig.getVideoCodeId());
    }

    @Test
    public void closeAdAndChannel() {
        assertEquals("true 0 10/8", run(cfg(200, 1, 0, obj(""))));
        assertEquals("true 0 10/8", run(cfg(200, -1, 0, "{'huawei':'1.1'}")));
        assertEquals("false 0 10/8", run(cfg(200, -1, 0, obj(""))));
        assertEquals("false 0 10/8", run(cfg(200, 0, 0, "{'huawei':'1.1'}")));
        // no usable obj: closeAd alone decides, amounts untouched
        assertEquals("false 0 8/6", run("1", "S", cfg(500, 0, 2, obj(""))));
        assertEquals("true 0 8/6", run("1", "S", cfg(500, 1, 2, obj(""))));
        assertEquals("false 0 8/6", run("1", "S", cfg(200, 0, 2, "null")));
        // no splash id: ads forced off
        assertEquals("true 0 8/6", run(cfg(200, 0, 0, "null")));
    }

    @Test
    public void vacationStatusAndAmounts() {
        assertEquals("false 1 4/3", run(cfg(200, 0, 1, obj(""))));
        assertEquals("false 2 1/1", run(cfg(200, 0, 2, obj(""))));
        assertEquals("false 5 8/6", run(cfg(200, 0, 5, obj(""))));
        // status '0' is expected to override vacation 1, giving vacation 0 and the amounts 10/8.
        assertEquals("false 0 10/8", run(cfg(200, 0, 1, obj(",'status':'0'"))));
        assertEquals("false 1 6/5", run(cfg(200, 0, 1, obj(",'meizu':'6','baidu':'5'"))));
        assertEquals("false 0 10/8", run(cfg(200, 0, 0, obj(",'meizu':'x','baidu':''"))));
        assertEquals("false 2 1/1", run(cfg(200, 0, 1, obj(",'status':'0','meizu':'6','wandoujia':'2'"))));
        assertEquals("false 1 3/3", run(cfg(200, 0, 0, obj(",'baidu':'7','wandoujia':'1'"))));
    }

    @Test
    public void threeTries() {
        resetAdConfig();
        // Three failed responses use up the three tries: three requests, ads disabled, and the app
        // id left at "1".
        launch(null, null, null);
        assertEquals(3, server.getRequestCount());
        assertEquals("true 1", AdConfig.adDisable + " " + AdConfig.getAdAppId());

        resetAdConfig();
        launch(null, null, cfg(200, 0, 2, obj("")));
        // The request count runs across both launches: 3 from the first, plus 2 failures and the
        // config response here, makes 6.
        assertEquals(6, server.getRequestCount());
        assertEquals("false 2 77", AdConfig.adDisable + " " + AdConfig.vacation + " " + AdConfig.getAdAppId());
    }

    @Test
    public void storedAppIdPath() throws Exception {
        assertEquals("false 1 3/3", run("77", "S", cfg(200, 0, 1, obj(""))));
        assertEquals("key=77", key());
        assertEquals("true 0 10/8", run("77", "S", cfg(200, 0, 1, "{'huawei':'1.1','status':'0'}")));
        assertEquals("false 1 3/3", run("77", "S", cfg(200, 0, 1, "{'huawei':'1.1','status':'1'}")));
    }
}
