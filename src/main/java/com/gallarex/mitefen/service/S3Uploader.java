/*
 * Uploads a file to S3 in two asynchronous steps. It first asks the server for temporary
 * credentials, then builds an S3 client and TransferUtility with them and uploads the file under a
 * key made from the credential's path prefix and the file's MD5. The caller's callback receives
 * the object key on completion. It receives null if the file is null, the credential request
 * fails, or the transfer fails. Each call builds a fresh client, so uploads share nothing beyond
 * the application context.
 */
package com.gallarex.mitefen.service;

import android.content.Context;

import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.gallarex.mitefen.api.ApiCallback;
import com.gallarex.mitefen.api.ApiClient;
import com.gallarex.mitefen.base.BaseApplication;
import com.gallarex.mitefen.callback.ResultCallback;
import com.gallarex.mitefen.decoration.HashUtils;
import com.gallarex.mitefen.decoration.LogTag;
import com.gallarex.mitefen.model.httpmodel.AWSCredential;
import com.gallarex.mitefen.model.httpmodel.EBody;

import java.io.File;

public class S3Uploader {
    private Context context;
    private static S3Uploader instance;

    private S3Uploader() {
        this.context = BaseApplication.getInstance();
    }

    public static S3Uploader getInstance() {
        if (instance == null) {
            synchronized (S3Uploader.class) {
                if (instance == null) {
                    instance = new S3Uploader();
                }
            }
        }
        return instance;
    }

    LogTag logger = LogTag.of(getClass());

    /**
     * The inner resultCallback receives the credential, or null, from the server request at the
     * end of this method and performs the actual upload.
     */
    public void uploadFile(final File file, final ResultCallback callback) {
        final ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onResult(final Object result) {
                // A missing credential or a null file skips the upload and reports null straight
                // away.
                if (result != null && file != null) {

                    final AWSCredential credential = (AWSCredential) result;

                    // Session credentials need the key, the secret and the token together.
                    BasicSessionCredentials credentials = new BasicSessionCredentials(credential.key, credential.secret, credential.token);
                    AmazonS3Client client = new AmazonS3Client(credentials);
                    // The s3.url setting points the client at another object store, path-style.
                    String endpoint = System.getProperty("s3.url");
                    if (endpoint != null) {
                        client.setEndpoint(endpoint);
                        client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
                    }

                    // The bucket is fixed here; only the object key varies per upload.
                    TransferUtility util = TransferUtility.builder()
                            .context(context)
                            .s3Client(client)
                            .defaultBucket("sl-quiz2")
                            .build();

                    String md5 = HashUtils.fileDigest(file, "md5");
                    final String key;
                    // A prefix of "u/42/" and a digest of "ab12" give "u/42/ab12.jpg". Files with
                    // the same content get the same key, so a second upload of the same content
                    // writes to the same object.
                    key = String.format("%s%s.jpg", credential.pathPrefix, md5);

                    TransferObserver observer = util.upload(key, file);
                    // A failure reaches both the FAILED state and onError; only the first one
                    // reports null, so the callback gets one result per upload.
                    observer.setTransferListener(new TransferListener() {
                        // Per-upload flag that keeps the FAILED state and onError from both
                        // reporting.
                        private boolean failed;

                        @Override
                        public void onStateChanged(int id, TransferState state) {
                            // On completion the callback receives the key, not a full URL.
                            if (TransferState.COMPLETED == state) {
                                if (callback != null) {
                                    callback.onResult(key);
                                }
                            } else if (TransferState.FAILED == state && !failed) {
                                failed = true;
                                if (callback != null) {
                                    callback.onResult(null);
                                }
                            }
                        }

                        @Override
                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                        }

                        @Override
                        public void onError(int id, Exception ex) {
                            ex.printStackTrace();
                            if (callback != null && !failed) {
                                failed = true;
                                callback.onResult(null);
                            }
                        }
                    });
                } else if (callback != null) {
                    callback.onResult(null);
                }
            }
        };
        // The credential request starts the chain; its success, failure or error feeds
        // resultCallback, so the upload begins only after the credential arrives.
        ApiClient apiClient = ApiClient.getInstance();
        ApiCallback<AWSCredential> apiCallback = new ApiCallback<AWSCredential>() {
            @Override
            public void onSuccess(AWSCredential credential) {
                if (resultCallback != null) {
                    resultCallback.onResult(credential);
                }
            }

            @Override
            public void onFailure() {
                if (resultCallback != null) {
                    resultCallback.onResult(null);
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                if (resultCallback != null) {
                    resultCallback.onResult(null);
                }
            }
        };
        // A GET to the credential path is described inside the encrypted body and sent through the
        // shared POST entry point.
        EBody body = ApiClient.buildEncryptedBody("/v1/user/credential", "GET", null, null);
        apiClient.api.postEntry(ApiClient.getHeaders(), body).enqueue(apiClient.createCallback(apiCallback, AWSCredential.class, "/v1/user/credential"));
    }
}
