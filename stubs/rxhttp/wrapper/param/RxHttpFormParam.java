/* Stand-in for the RxHttp library (rxhttp.wrapper.param), written from this app's calls:
   postForm(url).add(key, value).asClass(Type.class) POSTs the form through OkHttp on
   Schedulers.io() and emits the JSON answer parsed with Gson. */
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;

public class RxHttpFormParam {

    private final String mUrl;
    private final List<String[]> mFields = new ArrayList<>();

    RxHttpFormParam(String url) {
        mUrl = url;
    }

    /** Adds a form field; the value is sent as String.valueOf(value). */
    public RxHttpFormParam add(String key, Object value) {
        mFields.add(new String[]{key, String.valueOf(value)});
        return this;
    }

    /** Sends the request when subscribed (on Schedulers.io()) and emits the parsed body. */
    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> execute(type)).subscribeOn(Schedulers.io());
    }

    private <T> T execute(Class<T> type) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (String[] field : mFields) {
            body.add(field[0], field[1]);
        }
        Request request = new Request.Builder().url(absoluteUrl()).post(body.build()).build();
        try (Response response = RxHttpPlugins.getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + request.url());
            }
            T result = new Gson().fromJson(response.body().charStream(), type);
            if (result == null) {
                throw new IOException("Empty body from " + request.url());
            }
            return result;
        }
    }

    private HttpUrl absoluteUrl() throws IOException {
        if (mUrl.startsWith("http://") || mUrl.startsWith("https://")) {
            return HttpUrl.get(mUrl);
        }
        String domain = RxHttpPlugins.getDefaultDomain();
        HttpUrl url = domain == null ? null : HttpUrl.get(domain).resolve(mUrl);
        if (url == null) {
            throw new IOException("Cannot resolve " + mUrl + " against " + domain);
        }
        return url;
    }
}
