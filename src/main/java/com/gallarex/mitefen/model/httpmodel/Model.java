/*
 * Base for the JSON models. fromJson uses a fresh Gson and returns null for a null or empty
 * string. toString prints any subclass as JSON.
 */
package com.gallarex.mitefen.model.httpmodel;

import android.text.TextUtils;

import com.google.gson.Gson;

public class Model {
    public static <T> T fromJson(String jsonString, Class<T> cls) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(jsonString, cls);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
