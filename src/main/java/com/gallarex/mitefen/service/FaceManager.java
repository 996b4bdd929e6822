/*
 * Runs the face features through the server. detectFace uploads a photo file with S3Uploader and
 * then asks the detect endpoint about the uploaded object. The two loaders send a detected face's
 * rectangle to the server and turn the Base64 image it returns into a Bitmap. Each failure path
 * hands nulls to the callback, and loadFaceImage also keeps its last decoded image in the public
 * bitmap field.
 */
package com.gallarex.mitefen.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.gallarex.mitefen.api.ApiCallback;
import com.gallarex.mitefen.api.ApiClient;
import com.gallarex.mitefen.callback.FaceResultCallback;
import com.gallarex.mitefen.callback.ResultCallback;
import com.gallarex.mitefen.model.httpmodel.EBody;
import com.gallarex.mitefen.model.httpmodel.Face;
import com.gallarex.mitefen.model.httpmodel.FaceResult;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FaceManager {
    private static FaceManager instance;
    /**
     * Last image decoded by loadFaceImage; loadFaceThumbnail does not touch it.
     */
    public Bitmap bitmap;

    public static FaceManager getInstance() {
        if (instance == null) {
            synchronized (FaceManager.class) {
                if (instance == null) {
                    instance = new FaceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Two asynchronous hops: the upload result arrives first, then the detect request is enqueued
     * from inside that callback. The caller receives (key, result) on success and (null, null) if
     * the upload or the detect request fails.
     */
    public void detectFace(final File file, final FaceResultCallback callback) {
        S3Uploader.getInstance().uploadFile(file, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // The local file is deleted as soon as the upload finishes, whether it succeeded
                // or not, so the caller must not reuse it.
                if (file.exists()) {
                    file.delete();
                }
                if (result != null) {
                    // The value is the S3 object key produced by S3Uploader, and it is passed both
                    // to the server and back to the caller.
                    final String url = (String) result;
                    ApiCallback<FaceResult> apiCallback = new ApiCallback<FaceResult>() {
                        @Override
                        public void onSuccess(FaceResult faceResult) {
                            if (callback != null) {
                                callback.onFaceResult(url, faceResult);
                            }
                        }

                        @Override
                        public void onFailure() {
                            if (callback != null) {
                                callback.onFaceResult(null, null);
                            }
                        }

                        @Override
                        public void onError(int statusCode, String msg) {
                            if (callback != null) {
                                callback.onFaceResult(null, null);
                            }
                        }
                    };
                    ApiClient client = ApiClient.getInstance();

                    Map<String, String> params = new HashMap<>();
                    params.put("image_url", url);
                    // Asks the detect endpoint for the gender attribute only.
                    params.put("return_attributes", "gender");

                    // The request goes through the encrypted-body envelope: the path and method
                    // are packed into the body and everything is posted to the shared entry
                    // endpoint.
                    EBody body = ApiClient.buildEncryptedBody("/v1/face/detect", "POST", null, params);
                    client.api.postEntry(ApiClient.getHeaders(), body).enqueue(client.createCallback(apiCallback, FaceResult.class, "/v1/face/detect"));
                } else if (callback != null) {
                    callback.onFaceResult(null, null);
                }
            }
        });
    }

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * The server answers with a Base64 string. An empty answer, a failure or an error all give the
     * callback a null bitmap.
     */
    public void loadFaceImage(final String url, final Face face, final int type, final BitmapCallback callback) {
        ApiCallback<String> apiCallback = new ApiCallback<String>() {
            @Override
            public void onSuccess(String string) {
                if (TextUtils.isEmpty(string)) {
                    if (callback != null) {
                        callback.onBitmapReady(null);
                    }
                } else {
                    byte[] decodedByte = Base64.decode(string, Base64.DEFAULT);
                    // decodeByteArray returns null when the bytes are not a decodable image, and
                    // that null is stored in the field and passed on.
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
                    FaceManager.this.bitmap = bitmap;
                    if (callback != null) {
                        callback.onBitmapReady(bitmap);
                    }
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onBitmapReady(null);
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                if (callback != null) {
                    callback.onBitmapReady(null);
                }
            }
        };
        // The face rectangle is sent as its toString text, and type selects the variant the server
        // renders.
        ApiClient.getInstance().detectBabyFace(url, face.faceRect.toString(), type, apiCallback);
    }

    /**
     * Same flow as loadFaceImage, with gender as the selector, but the result is only handed to
     * the callback and not stored.
     */
    public void loadFaceThumbnail(String url, Face face, int gender, final BitmapCallback callback) {
        ApiCallback<String> apiCallback = new ApiCallback<String>() {
            @Override
            public void onSuccess(String string) {
                byte[] decodedByte = Base64.decode(string, Base64.DEFAULT);
                final Bitmap bitmap = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
                if (callback != null) {
                    callback.onBitmapReady(bitmap);
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onBitmapReady(null);
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                if (callback != null) {
                    callback.onBitmapReady(null);
                }
            }
        };
        ApiClient.getInstance().detectGenderFace(url, face.faceRect.toString(), gender, apiCallback);
    }
}
