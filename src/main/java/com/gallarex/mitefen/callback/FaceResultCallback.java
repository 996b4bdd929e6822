package com.gallarex.mitefen.callback;

import com.gallarex.mitefen.model.httpmodel.FaceResult;

/**
 * Receives a face result together with the address of the uploaded image it was found in.
 */
public interface FaceResultCallback {
    void onFaceResult(String imageUrl, FaceResult result);
}
