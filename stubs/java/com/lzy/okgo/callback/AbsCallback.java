// Stand-in for OkGo 2's AbsCallback (com.lzy.okgo.callback). convertSuccess runs on OkHttp's
// thread; every other method runs on the main thread, onAfter last.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Runs on the calling thread before the request is sent. */
    public void onBefore(BaseRequest request) {
        Log.d("OkGo", "start " + request.getUrl());
    }

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** response is null when the server gave none (no connection, timeout). */
    public void onError(Call call, Response response, Exception e) {
        Log.w("OkGo", "request failed", e);
    }

    /** Runs after onSuccess (e null) or onError (t null). */
    public void onAfter(T t, Exception e) {
        Log.d("OkGo", e == null ? "done" : "done with error");
    }
}
