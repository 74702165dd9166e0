/*
 * Sends form POST requests through OkGo, turns each JSON reply into an object of the caller's
 * class with Gson, and relays the request lifecycle to an INetCallBack. post builds the request;
 * the anonymous callback reads the body once in convertSuccess, checks its status field, then
 * parses the same string. A status of 101 sends the user to LoginActivity and clears user info
 * through restartApplication, and parsing still goes ahead. getUrl is a separate helper that joins
 * params into a query string.
 */
package com.lornetor.rwmbusiness.net;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.base.gaom.baselib.BaseApp;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.lornetor.rwmbusiness.module.login.LoginActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpUtil {
    private static final String TAG = "HttpUtil";



    /**
     * Works asynchronously: the callback methods run after this returns. The request is tagged
     * with context, so OkGo can cancel it by that tag. It is cached under the URL alone, so calls
     * to one URL with different params share a cache key. Exceptions raised while building or
     * starting the request are printed and swallowed, and callBack then hears nothing.
     */
    public static <T> void post(final Context context, final String url, final HashMap<String, String> params, final Class<T> responseClass,
                                final boolean isShowDialog, final INetCallBack<T> callBack) {

        KLog.e("netlog","请求地址:   "+ url);
        if (params != null) {
            // only parameter names are logged, values may hold passwords
            KLog.e("netlog","请求参数:   " + params.keySet());
        }

        try {
            PostRequest request = OkGo.post(url)//
                    .params(params)//
                    .tag(context)//
                    .cacheKey(url)//
                    .cacheMode(CacheMode.DEFAULT);
            request.execute(new AbsCallback<T>() {

                @Override
                public T convertSuccess(Response response) throws Exception {

                    // The body can be read only once, so this string feeds both the status check
                    // and the Gson parse.
                    String jsonString = response.body().string();
                    String lastPath = "";
                    if (url.lastIndexOf("/") != -1) {

                        // Keeps the last segment with its slash, e.g. ".../Pay/getBalance" gives
                        // "/getBalance". It is used only to label log lines.
                        lastPath = url.substring(url.lastIndexOf("/"));
                    }
                    Log.e("netlog", lastPath + "请求成功返回json串:   " + jsonString);

                    KLog.e("netlog", "--------------------------------------------开始打印,请求成功,返回数据----------------------------------------------------");
                    KLog.json("netlog", String.valueOf(jsonString));
                    KLog.e("netlog", "--------------------------------------------结束打印,请求成功,返回数据----------------------------------------------------");

                    try {
                        JSONObject jsonObj = new JSONObject(jsonString);
                        int status = jsonObj.getInt("status");
                        // getString throws when info is missing, which jumps to the catch and
                        // skips the 101 check. Both fields must be present for that check to run.
                        jsonObj.getString("info");
                        Log.e("netlog ", "status = " + status);

                        // 101: session invalid, back to login
                        if (status == 101) {
                            Log.e("netlog ", "status2==101 ");
                            Log.e("netlog ", "ToastmakeText");
                            // Parsing and callBack.onSuccess still follow, so callers also receive
                            // the 101 reply.
                            restartApplication();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Stays null if Gson throws, and that null reaches callBack.onSuccess, so
                    // callers must allow a null result.
                    T data = null;
                    final String finalLastPath = lastPath;
                    try {
                        Gson gson = new Gson();

                        data= gson.fromJson(jsonString, responseClass);
                    } catch (Exception e) {
                        e.printStackTrace();

                        KLog.e("netlog", finalLastPath + "失败的解析json串:   ");

                        KLog.e("netlog", "--------------------------------------------开始打印,失败的解析,返回数据----------------------------------------------------");
                        KLog.json("netlog", String.valueOf(jsonString));
                        KLog.e("netlog", "--------------------------------------------结束打印,失败的解析,返回数据----------------------------------------------------");
                    }

                    return data;
                }

                @Override
                public void onSuccess(T t, Call call, Response response) {
                    callBack.onSuccess(t);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // With no response, as on a timeout or connect failure, there is no HTTP code
                    // and callBack.onError is not called.
                    if (response != null) {
                        callBack.onError(response.code(), e);
                    }
                }

                @Override
                public void onAfter(T t, Exception e) {
                    super.onAfter(t, e);
                    callBack.onAfter(t);
                }

                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);
                    if (isShowDialog) {
                    }
                    callBack.onStart();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a GET style query string, e.g. {a=1, b=2} gives url + "?a=1&b=2", in HashMap
     * iteration order. Keys and values are appended as given, with no encoding, and null or empty
     * params return the url unchanged.
     */
    static String getUrl(HashMap<String, String> params, String url) {
        if (params != null) {
            Set<String> keys = params.keySet();
            Iterator<String> iterator = keys.iterator();
            StringBuffer builder = null;
            while (iterator.hasNext()) {
                String key = iterator.next();
                // A null value is written as the text "null" by StringBuffer.append.
                String value = params.get(key);
                if (builder == null) {
                    builder = new StringBuffer();
                    builder.append("?");
                } else {
                    builder.append("&");
                }
                builder.append(key);
                builder.append("=");
                builder.append(value);
            }
            if (builder == null) {
                return url;
            }
            return url + builder.toString();
        }
        return url;
    }

    /**
     * 重启app
     */
    private static void restartApplication() {
        Log.e("netlog ", "restartApplication");
        Intent intent = new Intent();
        intent.setClass(BaseApp.getInstance().getApplicationContext(), LoginActivity.class);
        // NEW_TASK is needed to start an activity from an application context rather than an
        // Activity. CLEAR_TOP removes activities above an existing LoginActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.getInstance().getBaseContext().startActivity(intent);
        Log.e("netlog ", "startActivity");
        // Runs on every 101 reply, after the login screen has been requested.
        BaseApp.getInstance().clearUserInfo();
    }

}
