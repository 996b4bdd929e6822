/*
 * Lets the user photograph a father and a mother, then produces a child image and opens
 * ChildResultActivity with it. Tapping a parent area requests storage and camera permissions and
 * starts NormalCameraActivity; its result code tells onActivityResult which photo in BitmapCache
 * is ready. Once both photos are ready, the start area triggers generation: VIP users send the
 * mother photo to FaceManager for face detection and a generated image, while other users get one
 * of five bundled drawables picked at random. In the VIP path, LoadingFinishedListener and
 * MotherFaceCallback share analyzedBitmap and analysisPending, and whichever of the two finishes
 * second moves on to the result screen.
 */
package com.gallarex.mitefen.activity.child;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.gallarex.mitefen.callback.FaceResultCallback;
import com.gallarex.mitefen.activity.camera.NormalCameraActivity;
import com.gallarex.mitefen.base.BaseActivity;
import com.gallarex.mitefen.decoration.BitmapUtils;
import com.gallarex.mitefen.decoration.PermissionHelper;
import com.gallarex.mitefen.model.httpmodel.FaceResult;
import com.gallarex.mitefen.service.FaceManager;
import com.gallarex.mitefen.service.MergeLimiter;
import com.gallarex.mitefen.service.UserManager;
import com.gallarex.mitefen.view.LoadingView;
import com.gallarex.mitefen.view.VideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChildFirstStepActivity extends BaseActivity {
    /**
     * These are result codes expected from the camera screen; onActivityResult matches on them
     * rather than on the request code.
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
     * analyzedBitmap and analysisPending are shared with LoadingFinishedListener and
     * MotherFaceCallback, which coordinate through them.
     */
    public Bitmap analyzedBitmap;
    boolean analysisPending;

    /**
     * Both ready flags stay true once set, so retaking one photo keeps the start area enabled.
     */
    private boolean fatherPhotoReady;
    private boolean motherPhotoReady;
    /**
     * Set just before the permission request so the callback knows which camera type to ask for: 4
     * for the father, 3 for the mother.
     */
    private boolean fatherSelected;
    /**
     * The camera screen opens only from onGranted. On return, request code 9998 is not checked,
     * because onActivityResult goes by the result code alone.
     */
    PermissionHelper.PermissionCallback permissionCallback = new PermissionHelper.PermissionCallback() {
        @Override
        public void onGranted() {
            Intent it = new Intent(ChildFirstStepActivity.this, NormalCameraActivity.class);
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
        // Builds an android.resource URI that addresses a resource of this package by its numeric
        // id.
        String uriStr = "android.resource://" + getPackageName() + "/2131558400";
        video_player.setVideoUri(Uri.parse(uriStr));
    }

    /**
     * The switch has no case for constr_start, so tapping it before both photos are ready does
     * nothing; onActivityResult later replaces this listener with its own.
     */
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
        // Each branch shows the photo the camera screen stored in BitmapCache: the father in
        // firstBitmap, the mother in secondBitmap. Any other result code changes nothing but still
        // reaches the readiness check below.
        if (resultCode == RESULT_FATHER) {
            fatherPhotoReady = true;
            father_card.setVisibility(View.VISIBLE);
            mFatherImg.setImageBitmap(BitmapCache.getInstance().firstBitmap);
        } else if (resultCode == RESULT_MOTHER) {
            motherPhotoReady = true;
            mother_card.setVisibility(View.VISIBLE);
            mMotherImg.setImageBitmap(BitmapCache.getInstance().secondBitmap);
        }

        // This check runs on every result, so the start area becomes enabled by whichever photo
        // arrives second, and each later result attaches a fresh listener.
        if (fatherPhotoReady && motherPhotoReady) {
            mConstrStart.setAlpha(1f);
            mConstrStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The quota is checked only for VIP users; non-VIP users always go to the
                    // bundled-image path.
                    if(UserManager.getInstance().isVip() && !MergeLimiter.getInstance().canMerge()) {
                        Toast.makeText(ChildFirstStepActivity.this, "Sorry, you have run out of today's quota, please try tomorrow", Toast.LENGTH_LONG).show();
                        return;
                    }

                    if(UserManager.getInstance().isVip() ) {
                        // Only the mother photo is uploaded for detection; the father photo is not
                        // used on this path.
                        Bitmap motherBitmap = BitmapCache.getInstance().secondBitmap;

                        File targetImage = null;
                        if (motherBitmap != null) {
                            // Writes the mother photo as a JPEG into the cache directory under a
                            // time-stamped name such as tmp_upload_<millis>.jpg. A failed save or
                            // a missing bitmap leaves targetImage null.
                            int quality = BitmapUtils.findJpegQuality(motherBitmap);
                            String filename = String.format("tmp_upload_%d.jpg",
                                    System.currentTimeMillis());
                            File outputDir = getCacheDir();
                            targetImage = new File(outputDir, filename);
                            if (!BitmapUtils.saveJpeg(motherBitmap, targetImage, quality)) {
                                targetImage = null;
                            }
                        }

                        // With no file to upload, the activity reports that no face was found and
                        // finishes instead of calling FaceManager.
                        if(targetImage == null || !targetImage.exists()) {
                            showNoFaceToast();
                            finish();
                        } else {
                            FaceManager.getInstance().detectFace(targetImage,
                                    new MotherFaceCallback(ChildFirstStepActivity.this));
                        }
                    }

                    // The loading view is shown for every user, and the end of its animation
                    // drives the next step on both paths.
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setOnLoadingFinishedListener(new LoadingFinishedListener(ChildFirstStepActivity.this));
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
        PermissionHelper.getInstance().onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Kept package-visible because MotherFaceCallback calls it from outside the activity.
     */
    final void showNoFaceToast() {
        Toast.makeText(ChildFirstStepActivity.this, R.string.no_face, Toast.LENGTH_LONG).show();
    }

    /**
     * Handles the end of the loading animation. For VIP users it is one side of a handshake with
     * MotherFaceCallback through analysisPending: if it arrives first it only sets the flag, and
     * if the flag is already set it clears the flag, hides the loading view and opens the result.
     * Example: the bitmap callback arrives first and sets the flag; when the animation ends, it
     * finds the flag true and proceeds.
     */
    static final class LoadingFinishedListener implements LoadingView.OnLoadingFinishedListener {
        final ChildFirstStepActivity activity;

        // Constructor
        LoadingFinishedListener(ChildFirstStepActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoadingFinished() {
            if(UserManager.getInstance().isVip()) {
                if(activity.analysisPending) {
                    activity.analysisPending = false;

                    activity.loadingView.setVisibility(View.GONE);
                    activity.loadingView.stopLoading();

                    // A null bitmap means loadFaceImage produced nothing, so the user is told the
                    // analysis failed and stays on this screen with no quota charged.
                    if (activity.analyzedBitmap == null) {
                        Toast.makeText(activity,
                                R.string.analyze_failed, Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The quota is charged only after a non-null bitmap, the same rule
                    // MotherFaceCallback follows.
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

                // Non-VIP users get a random bundled image. nextInt(5) gives 0 to 4, so a draw of
                // 2 picks baby3 and sends baby_type 2.
                List<Integer> babies = new ArrayList<>();
                babies.add(R.drawable.baby1);
                babies.add(R.drawable.baby2);
                babies.add(R.drawable.baby3);
                babies.add(R.drawable.baby4);
                babies.add(R.drawable.baby5);
                Random rand = new Random();
                int selection = rand.nextInt(5);
                Bitmap b = BitmapFactory.decodeResource(activity.getResources(), babies.get(selection));

                // Unlike the VIP path, this path does not call finish, so pressing back returns to
                // this screen.
                BitmapCache.getInstance().fourthBitmap = b;
                Intent intent = new Intent(activity, ChildResultActivity.class);
                intent.putExtra("baby_type", selection);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Receives the face-detection result for the uploaded mother photo and asks FaceManager for a
     * generated bitmap from the first face. Its BitmapCallback is the other side of the
     * analysisPending handshake.
     */
    static final class MotherFaceCallback implements FaceResultCallback {
        final ChildFirstStepActivity activity;

        // Constructor
        MotherFaceCallback(ChildFirstStepActivity activity) {
            this.activity = activity;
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

            // The random selection, 0 to 4, is passed to loadFaceImage unchanged.
            Random rand = new Random();
            int selection = rand.nextInt(5);

            // Only the first detected face is used.
            FaceManager.getInstance().loadFaceImage(imgPath, result.faces[0], selection, new FaceManager.BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    // Stored before the flag check so that, if the animation is still running,
                    // LoadingFinishedListener finds the bitmap when the animation ends.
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
                        // finishes last, LoadingFinishedListener counts it.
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
}
