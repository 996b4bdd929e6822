package com.gallarex.mitefen.activity.child;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.gallarex.mitefen.R;
import com.gallarex.mitefen.common.BitmapCache;
import com.gallarex.mitefen.callback.FaceResultCallback;
import com.gallarex.mitefen.model.httpmodel.FaceResult;
import com.gallarex.mitefen.service.FaceManager;
import com.gallarex.mitefen.service.MergeLimiter;

import java.util.Random;

/**
 * Receives the face-detection result for the mother photo and builds the merged bitmap, racing
 * with the loading animation through analysisPending.
 */
final class ChildFirstStepActivity$4 implements FaceResultCallback {
                final ChildFirstStepActivity activity; 

                // Constructor
                ChildFirstStepActivity$4(ChildFirstStepActivity arg) { 
                    activity = arg;
                } 

                @Override
                public void onFaceResult(final String imgPath, FaceResult result) {
                                            // If no path, no result or no face comes back, the loading
                                            // view is hidden and analysisPending is left unchanged.
                                            if(imgPath == null || result == null || result.faces == null || result.faces.length == 0) {
                                                activity.showNoFaceToast();

                                                activity.loadingView.setVisibility(View.GONE);
                                                activity.loadingView.stopLoading();
                                                return;
                                            }

                                            Random rand = new Random();
                                            // A random variant from 0 to 4 is chosen for the
                                            // generated image.
                                            int selection = rand.nextInt(5);

                                            // Only the first detected face is used.
                                            FaceManager.getInstance().loadFaceImage(imgPath, result.faces[0], selection, new FaceManager.BitmapCallback() {
                                                @Override
                                                public void onBitmapReady(Bitmap bitmap) {
                                                    // The bitmap is stored before the flag is checked,
                                                    // so a later onLoadingFinished can use it.
                                                    activity.analyzedBitmap = bitmap;

                                                    if(activity.analysisPending) {
                                                        activity.analysisPending = false;

                                                        activity.loadingView.setVisibility(View.GONE);
                                                        activity.loadingView.stopLoading();

                                                        if (bitmap == null) {
                                                            Toast.makeText(activity,
                                                                    R.string.analyze_failed, Toast.LENGTH_LONG).show();
                                                            return;
                                                        }

                                                        // The daily quota is charged only after a non-null
                                                        // bitmap has been produced; when the animation
                                                        // finishes last, $3 counts it.
                                                        MergeLimiter.getInstance().incrementMergeCount();
                                                        BitmapCache.getInstance().fourthBitmap = activity.analyzedBitmap;
                                                        Intent intent = new Intent(activity, ChildResultActivity.class);
                                                        activity.startActivity(intent);
                                                        activity.finish();
                                                    } else {
                                                        activity.analysisPending = true;
                                                    }
                                                }
                                            });
                                        }
}
