package shouji.poopq.clear.util;

import android.app.Application;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.RxHttpPlugins;
import shouji.poopq.clear.entity.ApiConfig;

public class RxHttpManager {

    /**
     * Sets up RxHttp's client and base URL. The system property api.baseUrl, when set, replaces
     * ApiConfig.baseUrl (runs point it at a server on this machine).
     */
    public static void init(Application context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        RxHttpPlugins.init(client).setDefaultDomain(System.getProperty("api.baseUrl", ApiConfig.baseUrl));
    }
}
