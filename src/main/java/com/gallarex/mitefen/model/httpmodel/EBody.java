/*
 * Holds one string field, data, for Gson to read or write.
 */
package com.gallarex.mitefen.model.httpmodel;

import android.support.annotation.Keep;

@Keep
public class EBody {
    public String data;
}
