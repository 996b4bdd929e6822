/*
 * Hands an untyped result object to a listener, which must cast it.
 */
package com.gallarex.mitefen.callback;

public interface ResultCallback {
    void onResult(Object result);
}
