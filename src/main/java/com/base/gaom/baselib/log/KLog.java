/*
 * Static logging helpers that write everything at error level, under either a fixed tag or the
 * caller's tag.
 */
package com.base.gaom.baselib.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志工具,输出到android.util.Log
 */
public class KLog {
    private static final String TAG = "KLog";

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Joins the parts with no separator, and null parts print as "null".
     */
    public static void e(String tag, Object... msg) {
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) {
            sb.append(o);
        }
        Log.e(tag, sb.toString());
    }

    /**
     * 格式化打印json,不是json时原样打印
     */
    public static void json(String tag, String json) {
        String text = json;
        try {
            // A leading "[" selects JSONArray and anything else selects JSONObject, indented by 4.
            // On a parse error or null input, the catch keeps the original text.
            String s = json.trim();
            text = s.startsWith("[") ? new JSONArray(s).toString(4) : new JSONObject(s).toString(4);
        } catch (Exception e) {
            // 不是合法json,原样输出
        }
        Log.e(tag, String.valueOf(text));
    }
}
