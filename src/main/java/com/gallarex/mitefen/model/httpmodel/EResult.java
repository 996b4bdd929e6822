/*
 * Response carrying a status code, a message and string data, parsed through Model.
 */
package com.gallarex.mitefen.model.httpmodel;

import android.support.annotation.Keep;

@Keep
public class EResult extends Model {
    public int code;
    public String message;
    public String data;
}
