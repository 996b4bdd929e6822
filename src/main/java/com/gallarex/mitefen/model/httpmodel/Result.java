/*
 * Generic response envelope with a status code, a payload of type T and a message.
 */
package com.gallarex.mitefen.model.httpmodel;

import android.support.annotation.Keep;

@Keep
public class Result<T> extends Model {
    public int code;
    public T data;
    public String message;
}
