package com.gallarex.mitefen.activity.child;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.gallarex.mitefen.R;
import com.gallarex.mitefen.common.BitmapCache;
import com.gallarex.mitefen.service.MergeLimiter;
import com.gallarex.mitefen.service.UserManager;
import com.gallarex.mitefen.view.LoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Runs when the loading animation ends; for VIP users it races with the face-detection result
 * through analysisPending.
 */
final class ChildFirstStepActivity$3 implements LoadingView.OnLoadingFinishedListener {
                final ChildFirstStepActivity activity; 

                // Constructor
                ChildFirstStepActivity$3(ChildFirstStepActivity arg) { 
                    activity = arg;
                } 

                @Override
                public void onLoadingFinished() {
                            if(UserManager.getInstance().isVip()) {
                                // If the face result already arrived, this is the second event, so
                                // it finishes the flow; otherwise it sets the flag and waits for
                                // the result.
                                if(activity.analysisPending) {
                                    activity.analysisPending = false;

                                    activity.loadingView.setVisibility(View.GONE);
                                    activity.loadingView.stopLoading();

                                    // A null analyzedBitmap here means the face step produced no
                                    // image, so an error is shown and the activity stays open.
                                    if (activity.analyzedBitmap == null) {
                                        Toast.makeText(activity,
                                                R.string.analyze_failed, Toast.LENGTH_LONG).show();
                                        return;
                                    }

                                    MergeLimiter.getInstance().incrementMergeCount();
                                    BitmapCache.getInstance().fourthBitmap = activity.analyzedBitmap;
                                    Intent intent = new Intent(activity, ChildResultActivity.class);
                                    activity.startActivity(intent);
                                    activity.finish();
                                } else {
                                    activity.analysisPending = true;
                                }
                            } else {
                                activity.loadingView.setVisibility(View.GONE);
                                activity.loadingView.stopLoading();

                                // Non-VIP users get one of five bundled images picked at random,
                                // with no face analysis, and this activity is not finished.
                                List<Integer> babies = new ArrayList<>();
                                babies.add(R.drawable.baby1);
                                babies.add(R.drawable.baby2);
                                babies.add(R.drawable.baby3);
                                babies.add(R.drawable.baby4);
                                babies.add(R.drawable.baby5);
                                Random rand = new Random();
                                // nextInt(5) returns 0 to 4, matching the five list entries; the
                                // same index is passed on as "baby_type".
                                int selection = rand.nextInt(5);
                                Bitmap b = BitmapFactory.decodeResource(activity.getResources(), babies.get(selection));

                                BitmapCache.getInstance().fourthBitmap = b;
                                Intent intent = new Intent(activity, ChildResultActivity.class);
                                intent.putExtra("baby_type", selection);
                                activity.startActivity(intent);
                            }
                        }
}
