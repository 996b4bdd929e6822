/*
 * Receives one request's outcome: typed data, a server error code and message, or a bare failure.
 */
package com.gallarex.mitefen.api;

public interface ApiCallback<T> {
    void onSuccess(T resultModel);

    void onError(int code, String message);

    void onFailure();
}
