// Stand-in for OkGo 2's BaseRequest (com.lzy.okgo.request): the request builder and its execute,
// which sends through OkHttp's async dispatcher and answers on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public R params(Map<String, String> map) {
        if (map != null) params.putAll(map);
        return (R) this;
    }

    /** Nothing cancels requests by tag here, so the tag is not kept. */
    public R tag(Object tag) {
        return (R) this;
    }

    /** Nothing is cached (CacheMode.DEFAULT is the only mode), so the key is not kept. */
    public R cacheKey(String cacheKey) {
        return (R) this;
    }

    /**
     * The mode is dropped here, unlike OkGo, which keeps it on the request and uses it to decide
     * how the response cache is read and written.
     */
    public R cacheMode(CacheMode cacheMode) {
        return (R) this;
    }

    protected abstract Request generateRequest();

    public <T> void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onBefore(this);
        OkGo.getOkHttpClient().newCall(generateRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, callback, null, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliver(main, callback, null, call, response, new IOException("HTTP " + response.code()));
                    } else {
                        deliver(main, callback, callback.convertSuccess(response), call, response, null);
                    }
                } catch (Exception e) {
                    deliver(main, callback, null, call, response, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void deliver(Handler main, final AbsCallback<T> callback, final T t, final Call call,
                                    final Response response, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (e == null) {
                    callback.onSuccess(t, call, response);
                } else {
                    callback.onError(call, response, e);
                }
                callback.onAfter(t, e);
            }
        });
    }
}
