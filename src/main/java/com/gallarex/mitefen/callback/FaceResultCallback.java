package com.gallarex.mitefen.callback;

import com.gallarex.mitefen.model.httpmodel.FaceResult;

/**
 * Receives a face result together with its type string.
 */
public interface FaceResultCallback {
    void onFaceResult(String type, FaceResult facePerson);
}
