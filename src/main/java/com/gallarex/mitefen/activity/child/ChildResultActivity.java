/*
 * Shows the merged child-face result and runs the merge again once the user becomes VIP. A VIP
 * user sees BitmapCache's fourthBitmap directly, with a try-again button. Any other user sees a
 * blurred copy and a button that opens SuperUserActivity. The "br_become_super_user" local
 * broadcast starts ChildResultReceiver. It writes BitmapCache's secondBitmap to a cache JPEG,
 * passes it to FaceManager for face detection, then builds the result bitmap from the first face
 * found. Meanwhile LoadingView plays its animation, and resultReady joins the two. The receiver is
 * registered in initViews and unregistered in onDestroy, which also broadcasts "first_see_result"
 * for VIP users.
 */
package com.gallarex.mitefen.activity.child;

import jp.wasabeef.blurry.Blurry;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallarex.mitefen.R;
import com.gallarex.mitefen.activity.vip.SuperUserActivity;
import com.gallarex.mitefen.base.BaseActivity;
import com.gallarex.mitefen.callback.FaceResultCallback;
import com.gallarex.mitefen.common.BitmapCache;
import com.gallarex.mitefen.decoration.BitmapUtils;
import com.gallarex.mitefen.model.httpmodel.FaceResult;
import com.gallarex.mitefen.service.FaceManager;
import com.gallarex.mitefen.service.MergeLimiter;
import com.gallarex.mitefen.service.UserManager;
import com.gallarex.mitefen.view.LoadingView;

import java.io.File;

public class ChildResultActivity extends BaseActivity {

    @BindView(R.id.img_blurry)
    ImageView img_blurry;
    @BindView(R.id.img_baby_result)
    ImageView img_baby_result;
    @BindView(R.id.constr_show_result)
    ConstraintLayout constr_show_result;
    @BindView(R.id.show_result_tv)
    TextView show_result_tv;
    @BindView(R.id.loadingview)
    LoadingView loadingView;

    /**
     * Bitmap delivered by loadFaceImage; the loading-finished listener reads it when the animation
     * ends last. Null here means the merge failed, which shows analyze_failed instead of a
     * picture.
     */
    public Bitmap resultBitmap;
    /**
     * Read from the "baby_type" extra only in the non-VIP branch, defaulting to 0, and passed to
     * loadFaceImage; for a VIP user it stays 0.
     */
    int babyType;
    // 加载动画结束和结果返回都完成后才展示结果，先完成的一方只置位此标记
    boolean resultReady;
    private ChildResultReceiver receiver;
    @BindView(R.id.navigation_left_button)
    Button navigation_left_button;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_child_result;
    }

    @Override
    public final void initViews() {
        // VIP status at creation picks the screen state, and the button label set here later
        // decides what onClick does.
        if (UserManager.getInstance().isVip()) {
            img_baby_result.setImageBitmap(BitmapCache.getInstance().fourthBitmap);
            img_blurry.setVisibility(View.GONE);
            show_result_tv.setText(R.string.try_again);
        } else {
            babyType = getIntent().getIntExtra("baby_type", 0);
            show_result_tv.setText(R.string.show_the_results);
            img_blurry.setVisibility(View.VISIBLE);
            // Color.argb(100, 255, 255, 255) is white at alpha 100 of 255, about 39% opaque. The
            // blurred picture replaces the content of img_blurry.
            Blurry.with(this).animate().async().color(Color.argb(100, 255, 255, 255))
                        .from(BitmapCache.getInstance().fourthBitmap).into(img_blurry);
        }
        // Registered for every user, VIP or not, and only released in onDestroy.
        receiver = new ChildResultReceiver();
        IntentFilter filter = new IntentFilter();
        // 成为VIP通知
        filter.addAction("br_become_super_user");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    /**
     * Shared by both no-face paths in the receiver: an unwritable or missing upload file, and a
     * detection result with no faces.
     */
    final void showNoFaceToast() {
        Toast.makeText(ChildResultActivity.this, R.string.no_face, Toast.LENGTH_LONG).show();
    }

    @OnClick({R.id.navigation_left_button, R.id.constr_show_result})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.constr_show_result:
                // The button's label is the mode flag: try_again (set for VIP users or after a
                // shown result) restarts the flow, any other label sends the user to the upgrade
                // screen.
                if (show_result_tv.getText().toString().equals(getResources().getString(R.string.try_again))) {
                    Intent intent = new Intent(ChildResultActivity.this, ChildFirstStepActivity.class);
                    intent.putExtra("cameraType", 1);
                    // The activity finishes right after the launch, so the first-step screen
                    // replaces this one.
                    startActivityForResult(intent, 9999);
                    finish();
                } else {
                    Intent intent = new Intent(ChildResultActivity.this, SuperUserActivity.class);
                    // Source 4 marks this screen as the entry point; FutureFaceActivity passes 3
                    // for its own.
                    intent.putExtra("source", 4);
                    startActivity(intent);
                }
                break;
            case R.id.navigation_left_button:
                finish();
                break;
            default:
                break;
        }
    }

    final class ChildResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // unbind() nulls the bound views, so a broadcast arriving after that is ignored rather
            // than touching cleared fields.
            if (loadingView == null) return;

            Bitmap secondBitmap = BitmapCache.getInstance().secondBitmap;
            File photoToUpload = null;
            if (secondBitmap != null) {
                // The timestamp in the name gives each broadcast its own file, e.g.
                // "tmp_upload_<millis>.jpg" in the app cache dir.
                int quality = BitmapUtils.findJpegQuality(secondBitmap);
                String jpegFileName = String.format("tmp_upload_%d.jpg", System.currentTimeMillis());
                File cacheDir = ChildResultActivity.this.getCacheDir();
                photoToUpload = new File(cacheDir, jpegFileName);
                // A failed save is turned into null so the single check below covers both "no
                // bitmap" and "write failed".
                if (!BitmapUtils.saveJpeg(secondBitmap, photoToUpload, quality)) {
                    photoToUpload = null;
                }
            }
            // With no usable photo the screen closes instead of waiting on a result.
            if (photoToUpload == null || !photoToUpload.exists()) {
                showNoFaceToast();
                ChildResultActivity.this.finish();
            } else {
                FaceManager.getInstance().detectFace(photoToUpload, new FaceResultCallback() {
                    @Override
                    public void onFaceResult(String imageFilePath, FaceResult faceResult) {
                        // No path or no faces: the loader is hidden and stopped, and the screen
                        // stays open.
                        if (imageFilePath == null || faceResult == null || faceResult.faces == null || faceResult.faces.length <= 0) {
                            showNoFaceToast();
                            loadingView.setVisibility(View.GONE);
                            loadingView.stopLoading();
                            return;
                        }

                        // Only the first detected face is merged, whatever the face count.
                        FaceManager.getInstance().loadFaceImage(imageFilePath, faceResult.faces[0], babyType, new FaceManager.BitmapCallback() {
                            @Override
                            public void onBitmapReady(Bitmap bitmap) {
                                resultBitmap = bitmap;
                                // Whichever of this callback and the animation end comes second
                                // shows the result. If the animation already finished, resultReady
                                // is true, so the result is shown now and the flag is cleared for
                                // the next round. Otherwise the flag is set and the animation
                                // listener shows it.
                                if (resultReady) {
                                    resultReady = false;
                                    loadingView.setVisibility(View.GONE);
                                    loadingView.stopLoading();
                                    if (bitmap == null) {
                                        Toast.makeText(ChildResultActivity.this, R.string.analyze_failed, Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    // The merge count grows only when a bitmap is actually
                                    // displayed, not on a failed merge.
                                    MergeLimiter.getInstance().incrementMergeCount();
                                    img_baby_result.setImageBitmap(bitmap);
                                    img_blurry.setVisibility(View.GONE);
                                    show_result_tv.setText(R.string.try_again);
                                } else {
                                    resultReady = true;
                                }
                            }
                        });
                    }
                });
            }

            // Started after the detection call has been made, on both branches above; its finish
            // listener is the other half of the resultReady handshake.
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startLoading(new LoadingView.OnLoadingFinishedListener() {
                @Override
                public void onLoadingFinished() {
                    // Mirror of onBitmapReady. Example: the bitmap arrives first, so resultReady
                    // becomes true and resultBitmap is set. When the animation ends it sees true,
                    // clears the flag and shows resultBitmap.
                    if (resultReady) {
                        resultReady = false;
                        loadingView.setVisibility(View.GONE);
                        loadingView.stopLoading();
                        if (resultBitmap == null) {
                            Toast.makeText(ChildResultActivity.this, R.string.analyze_failed, Toast.LENGTH_LONG).show();
                            return;
                        }
                        MergeLimiter.getInstance().incrementMergeCount();
                        img_baby_result.setImageBitmap(resultBitmap);
                        img_blurry.setVisibility(View.GONE);
                        show_result_tv.setText(R.string.try_again);
                    } else {
                        resultReady = true;
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        // VIP status is checked again at close, so a user who became VIP on this screen also
        // triggers "first_see_result".
        if(UserManager.getInstance().isVip()){
            Intent intent = new Intent("first_see_result");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

}
