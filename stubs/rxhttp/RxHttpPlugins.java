/* Stand-in for the RxHttp library (rxhttp), written from this app's calls:
   RxHttpPlugins.init(okHttpClient).setDefaultDomain(baseUrl) once at start. */
package rxhttp;

import okhttp3.OkHttpClient;

public class RxHttpPlugins {

    private static final RxHttpPlugins INSTANCE = new RxHttpPlugins();

    private volatile OkHttpClient mClient;
    private volatile String mDefaultDomain;

    private RxHttpPlugins() {
    }

    /** Sets the client that every request is sent through. */
    public static RxHttpPlugins init(OkHttpClient client) {
        INSTANCE.mClient = client;
        return INSTANCE;
    }

    /** Sets the base URL that relative request URLs are resolved against. */
    public RxHttpPlugins setDefaultDomain(String domain) {
        mDefaultDomain = domain;
        return this;
    }

    /** The client given to init, or a plain new OkHttpClient if init was not called. */
    public static OkHttpClient getOkHttpClient() {
        if (INSTANCE.mClient == null) {
            INSTANCE.mClient = new OkHttpClient();
        }
        return INSTANCE.mClient;
    }

    public static String getDefaultDomain() {
        return INSTANCE.mDefaultDomain;
    }
}
