/*
 * Passes a changed integer index to a listener through one callback.
 */
package com.gallarex.mitefen.callback;

public interface IndexCallback {
    void onIndexChanged(int index);
}
