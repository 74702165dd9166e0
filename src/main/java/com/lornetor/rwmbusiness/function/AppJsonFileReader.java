package com.lornetor.rwmbusiness.function;

import android.content.Context;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a JSON file from the app's assets and parses it with Gson.
 */
public class AppJsonFileReader {

    /**
     * Returns the asset's text (UTF-8), or "" when it cannot be read.
     */
    public static String getJson(Context context, String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = context.getAssets().open(fileName);
            // The asset is read in 8192-byte chunks until read returns -1.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            // All bytes are decoded together at the end, so a multi-byte character split across
            // chunks still decodes intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Gson returns null for "", so a failed getJson leads to null here. Malformed JSON throws
     * JsonSyntaxException.
     */
    public static <T> T setListData(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
