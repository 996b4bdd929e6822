package com.gallarex.mitefen.activity.child;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallarex.mitefen.R;
import com.gallarex.mitefen.common.BitmapCache;
import com.gallarex.mitefen.activity.camera.NormalCameraActivity;
import com.gallarex.mitefen.base.BaseActivity;
import com.gallarex.mitefen.decoration.BitmapUtils;
import com.gallarex.mitefen.decoration.PermissionHelper;
import com.gallarex.mitefen.service.FaceManager;
import com.gallarex.mitefen.service.MergeLimiter;
import com.gallarex.mitefen.service.UserManager;
import com.gallarex.mitefen.view.LoadingView;
import com.gallarex.mitefen.view.VideoPlayer;

import java.io.File;

/**
 * First step of the child flow: the user takes a father photo and a mother photo, then starts
 * generating a result once both exist.
 */
public class ChildFirstStepActivity extends BaseActivity {
    /**
     * These values are compared against resultCode, not requestCode, so the camera screen must
     * finish with exactly these codes to mark a photo ready.
     */
    private static final int RESULT_MOTHER  = 8889;
    private static final int RESULT_FATHER  = 8899;

    @BindView(R.id.btn_back)
    Button mBtnBack;
    @BindView(R.id.img_demo)
    ImageView mImgDemo;
    @BindView(R.id.father_img)
    ImageView mFatherImg;
    @BindView(R.id.linear_father)
    ConstraintLayout mLinearFather;
    @BindView(R.id.mother_img)
    ImageView mMotherImg;
    @BindView(R.id.linear_mother)
    ConstraintLayout mLinearMother;
    @BindView(R.id.constr_start)
    ConstraintLayout mConstrStart;
    @BindView(R.id.father_card)
    CardView father_card;
    @BindView(R.id.mother_card)
    CardView mother_card;
    @BindView(R.id.video_player)
    VideoPlayer video_player;
    @BindView(R.id.tv_try)
    TextView    tv_try;
    @BindView(R.id.loadingview)
    LoadingView loadingView;

    /**
     * analyzedBitmap and analysisPending are shared with ChildFirstStepActivity$3 and $4, which
     * coordinate through them.
     */
    public Bitmap analyzedBitmap;
    /**
     * Set by whichever of the loading animation or the face result finishes first; the second one
     * to arrive sees it set and moves on to the result screen.
     */
    boolean analysisPending;

    private boolean fatherPhotoReady;
    private boolean motherPhotoReady;
    /**
     * Records which parent was tapped so the shared permission callback knows which camera mode to
     * request.
     */
    private boolean fatherSelected;
    PermissionHelper.PermissionCallback permissionCallback = new PermissionHelper.PermissionCallback() {
        @Override
        public void onGranted() {
            Intent it = new Intent(ChildFirstStepActivity.this, NormalCameraActivity.class);
            // Camera type 4 is sent for the father and 3 for the mother; the same request code,
            // 9998, is used for both.
            it.putExtra("cameraType", fatherSelected ? 4 : 3);
            startActivityForResult(it, 9998);
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.activity_child_first_step;
    }

    @Override
    public final void initViews() {
        String uriStr = "android.resource://" + getPackageName() + "/2131558400";
        video_player.setVideoUri(Uri.parse(uriStr));
    }

    @OnClick({R.id.btn_back, R.id.linear_father, R.id.linear_mother, R.id.constr_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.linear_father:
                fatherSelected = true;
                PermissionHelper.getInstance().requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionCallback);
                break;
            case R.id.linear_mother:
                fatherSelected = false;
                PermissionHelper.getInstance().requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionCallback);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each photo flag is only ever set to true, so both photos stay ready once taken, even if
        // one is retaken.
        if (resultCode == RESULT_FATHER) {
            fatherPhotoReady = true;
            father_card.setVisibility(View.VISIBLE);
            mFatherImg.setImageBitmap(BitmapCache.getInstance().firstBitmap);
        } else if (resultCode == RESULT_MOTHER) {
            motherPhotoReady = true;
            mother_card.setVisibility(View.VISIBLE);
            mMotherImg.setImageBitmap(BitmapCache.getInstance().secondBitmap);
        }

        // The start control is only given its click listener once both photos are ready; until
        // then the start id reaches onClick, which has no case for it.
        if (fatherPhotoReady && motherPhotoReady) {
            mConstrStart.setAlpha(1f);
            mConstrStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only VIP users are limited by MergeLimiter; non-VIP users never reach this
                    // check.
                    if(UserManager.getInstance().isVip() && !MergeLimiter.getInstance().canMerge()) {
                        Toast.makeText(ChildFirstStepActivity.this, "Sorry, you have run out of today's quota, please try tomorrow", Toast.LENGTH_LONG).show();
                        return;
                    }

                    if(UserManager.getInstance().isVip() ) {
                        Bitmap motherBitmap = BitmapCache.getInstance().secondBitmap;

                        File targetImage = null;
                        if (motherBitmap != null) {
                            // The mother image alone is written to a JPEG in the cache directory
                            // and sent for face detection.
                            int quality = BitmapUtils.findJpegQuality(motherBitmap);
                            // Using the current time in milliseconds makes a separate file name
                            // for each attempt.
                            String filename = String.format("tmp_upload_%d.jpg",
                                    System.currentTimeMillis());
                            File outputDir = getCacheDir();
                            targetImage = new File(outputDir, filename);
                            if (!BitmapUtils.saveJpeg(motherBitmap, targetImage, quality)) {
                                targetImage = null;
                            }
                        }

                        // If the JPEG cannot be written, the activity closes instead of waiting
                        // for a detection result that would never come.
                        if(targetImage == null || !targetImage.exists()) {
                            showNoFaceToast();
                            finish();
                        } else {
                            FaceManager.getInstance().detectFace(targetImage,
                                    new ChildFirstStepActivity$4(ChildFirstStepActivity.this));
                        }
                    }

                    // The loading view is shown for every user; for non-VIP users its finish
                    // listener alone produces the result.
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setOnLoadingFinishedListener(new ChildFirstStepActivity$3(ChildFirstStepActivity.this));
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so PermissionHelper can call permissionCallback.onGranted.
        PermissionHelper.getInstance().onRequestPermissionsResult(this, requestCode, grantResults);
    }

    final void showNoFaceToast() {
        Toast.makeText(ChildFirstStepActivity.this, R.string.no_face, Toast.LENGTH_LONG).show();
    }
}
