/*
 * Hosts a camera preview whose capture button acts by the integer extra cameraType. Types 3 and 4
 * put the frame, or an album image cropped through the confirm bar, into a BitmapCache slot and
 * finish with a result code. Type 1 runs the native aging call in the background while a progress
 * display plays. Type 2 saves the frame as a JPEG, sends it to FaceManager, draws the first face's
 * landmarks and then opens the gender result screen. For types 1 and 2, a Timer thread advances
 * progressPercent and stage and posts the stage to ActivityHandler, which updates the texts on the
 * main thread.
 */
package com.gallarex.mitefen.activity.camera;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.cameraview.CameraView;
import com.gallarex.mitefen.R;
import com.gallarex.mitefen.activity.gender.GenderResultActivity;
import com.gallarex.mitefen.common.BitmapCache;
import com.gallarex.mitefen.common.ExecutorHolder;
import com.gallarex.mitefen.base.BaseActivity;
import com.gallarex.mitefen.callback.FaceResultCallback;
import com.gallarex.mitefen.decoration.BitmapUtils;
import com.gallarex.mitefen.model.Result;
import com.gallarex.mitefen.model.httpmodel.FaceResult;
import com.gallarex.mitefen.service.FaceManager;
import com.gallarex.mitefen.view.CircleScanView;
import com.gallarex.mitefen.view.CropView;
import com.gallarex.mitefen.view.LandmarkView;
import com.talnelin.AgingUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class NormalCameraActivity extends BaseActivity {
    @BindView(R.id.cam_camera)
    CameraView cam_camera;
    @BindView(R.id.take_picture)
    Button take_picture;
    @BindView(R.id.image_view)
    ImageView image_view;

    @BindView(R.id.navigation_left_button)
    Button navigation_left_button;
    @BindView(R.id.navigation_right_button)
    Button navigation_right_button;
    @BindView(R.id.navigation_title)
    TextView navigation_title;
    @BindView(R.id.relative_layout_1)
    RelativeLayout relative_layout_1;
    @BindView(R.id.cam_scan)
    CircleScanView cam_scan;
    @BindView(R.id.aging_loading)
    LinearLayout aging_loading;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.progress_tv)
    TextView progress_tv;
    @BindView(R.id.image_crop_view)
    CropView image_crop_view;
    @BindView(R.id.img_pick_album)
    ImageView img_pick_album;
    @BindView(R.id.btn_wrong)
    Button btn_wrong;
    @BindView(R.id.btn_right)
    Button btn_right;
    @BindView(R.id.constr_confirm)
    ConstraintLayout constr_confirm;
    @BindView(R.id.landmark_view)
    LandmarkView landmark_view;

    /**
     * Holds the latest preview frame or the decoded album image. The face callback in type 2 reads
     * it again later to scale the landmarks.
     */
    private Bitmap capturedBitmap;
    /**
     * A new Timer is made on each type 1 or type 2 capture. Type 1's timer is cancelled by message
     * 5; type 2's timer cancels itself once stage reaches 5.
     */
    Timer timer;


    ActivityHandler handler = new ActivityHandler(this);
    /**
     * Turns stage numbers posted from the Timer thread into view updates on the main thread. The
     * message what is the stage, or 6 for the face result.
     */
    static final class ActivityHandler extends Handler {

        /**
         * A weak reference lets a finished activity be collected while messages are still queued.
         */
        private final WeakReference<NormalCameraActivity> mActivity;

        public ActivityHandler(NormalCameraActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            // Messages that arrive after the activity is collected are dropped, and
            // super.handleMessage is not called for them either.
            if (mActivity.get() != null) {
                NormalCameraActivity activity = mActivity.get();
                switch (msg.what) {
                    // Stages 0 to 3 show one face-part caption each, with the percent of the
                    // current stage.
                    case 0:
                        activity.title_tv.setText(activity.getText(R.string.g_aging_eyes) + "...");
                        activity.progress_tv.setText(activity.progressPercent + "%");
                        break;
                    case 1:
                        activity.title_tv.setText(activity.getText(R.string.g_aging_nose) + "...");
                        activity.progress_tv.setText(activity.progressPercent + "%");
                        break;
                    case 2:
                        activity.title_tv.setText(activity.getText(R.string.g_aging_mouth) + "...");
                        activity.progress_tv.setText(activity.progressPercent + "%");
                        break;
                    case 3:
                        activity.title_tv.setText(activity.getText(R.string.g_aging_face) + "...");
                        activity.progress_tv.setText(activity.progressPercent + "%");
                        break;
                    // Stage 4 shows the final-result caption, and no percent.
                    case 4:
                        activity.title_tv.setText(R.string.g_aging_final_result);
                        activity.progress_tv.setText(activity.getText(R.string.g_aging_generating) + "...");
                        break;
                    // Only type 1 gets here, since type 2's timer returns before posting stage 5.
                    // Stage 5 first comes at tick 501 (5 × 100 ticks, plus one), about 7.5 s after
                    // capture at 15 ms per tick.
                    case 5:
                        activity.timer.cancel();
                        activity.setResult(8888);
                        activity.finish();
                        break;
                    // Only the type 2 face callback sends this, 3 s after a face is found.
                    case 6:
                        activity.startActivity(new Intent(activity, GenderResultActivity.class));
                        activity.finish();
                        break;
                }
                super.handleMessage(msg);
            }
        }
    }


    /**
     * Read in initViews and then used by onClick to choose each branch.
     */
    private int cameraType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal_camera;
    }

    @Override
    public void initViews() {
        // If the extra is missing, the type is 1. A value outside 1 to 4 keeps the default title,
        // and a capture then does nothing.
        cameraType = this.getIntent().getIntExtra("cameraType", 1);
        switch (cameraType) {
            case 1:
                navigation_title.setText(R.string.home_future_look);
                break;
            case 4:
                navigation_title.setText(R.string.father);
                // Only the father (4) and mother (3) types offer the album picker. Only these
                // types handle btn_right after cropping.
                img_pick_album.setVisibility(View.VISIBLE);
                break;
            case 2:
                navigation_title.setText(R.string.gender_title);
                break;
            case 3:
                navigation_title.setText(R.string.mother);
                img_pick_album.setVisibility(View.VISIBLE);
                break;

        }
    }

    final void showNoFaceToast() {
        Toast.makeText(this, R.string.no_face, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // This is the same request code that the img_pick_album click uses.
            case 9997://相册
                if (data == null) {
                    break;
                }

                if (data.getData() != null) {
                    // Asks the provider for the file path column, and reads it from the first row.
                    Cursor cursor = getContentResolver().query(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    cursor.moveToFirst();
                    Bitmap bitmap = null;
                    String imgPath = cursor.getString(0);
                    cursor.close();
                    File file = imgPath == null ? null : new File(imgPath);
                    // If the provider gives no path or the file does not exist, bitmap stays null
                    // and is still handed to the crop view and to capturedBitmap below.
                    if (file != null && file.exists()) {

                        final int width = 640;
                        final int height = 640;

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(imgPath, options);
                        final int outWidth = options.outWidth;
                        final int outHeight = options.outHeight;
                        // Picks a subsample factor so that both sides fit in about 640 px.
                        // Example: a 4000×3000 photo gives max(4000/640+1, 3000/640+1) = max(7, 5)
                        // = 7.
                        int inSampleSize = Math.max(outWidth / width + 1, outHeight / height + 1);

                        //然后设置JustDecodeBounds为false，并赋值inSampleSize为我们之间计算得到的inSampleSize值
                        options.inJustDecodeBounds = false;
                        options.inSampleSize = inSampleSize;

                        //最后再次调用BitmapFactory的decodeFile方法，并把相关参数包装到
                        //BitmapFactory.Options的对象中，就可以得到我们想要的缩略图了
                        bitmap = BitmapFactory.decodeFile(imgPath, options);
                    }

                    // Switches from live preview to crop mode and shows the confirm bar. The
                    // capture button is hidden so the user can only confirm or cancel.
                    image_crop_view.setBitmap(bitmap);
                    image_crop_view.setVisibility(View.VISIBLE);
                    cam_camera.setVisibility(View.GONE);
                    capturedBitmap = bitmap;
                    constr_confirm.setVisibility(View.VISIBLE);
                    take_picture.setVisibility(View.INVISIBLE);
                }

                break;
        }
    }

    // 拍摄步骤
    int progressPercent = 0;
    /**
     * Both counters are written on the Timer thread and read by ActivityHandler on the main
     * thread. stage also serves as the message what. Neither counter is reset to zero between
     * captures.
     */
    int stage = 0;

    @OnClick({R.id.img_pick_album, R.id.btn_wrong, R.id.btn_right, R.id.take_picture, R.id.navigation_left_button, R.id.navigation_right_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_pick_album:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");// 相片类型
                startActivityForResult(intent, 9997);
                break;
            case R.id.btn_wrong:
                finish();
                break;
            case R.id.btn_right:
                // Only types 4 and 3 store the crop and finish. For other types, btn_right leaves
                // the screen as it is.
                Bitmap bitmap = image_crop_view.getCropBitmap();
                if (cameraType == 4) {
                    BitmapCache.getInstance().firstBitmap = bitmap;
                    setResult(8899);
                    finish();
                } else if (cameraType == 3) {
                    BitmapCache.getInstance().secondBitmap = bitmap;
                    setResult(8889);
                    finish();
                }
                break;

            case R.id.take_picture:
                // Grabs the current preview frame straight from the preview's TextureView. The
                // result can be null if the texture is not ready.
                final TextureView textureView = (TextureView) cam_camera.getPreView();
                capturedBitmap = textureView.getBitmap();

                switch (cameraType) {
                    case 4:
                        // Types 4 and 3 skip any processing: the raw frame goes to a cache slot,
                        // and the result code tells the caller which slot was filled.
                        BitmapCache.getInstance().firstBitmap = capturedBitmap;
                        setResult(8899);
                        finish();
                        break;
                    case 3:
                        BitmapCache.getInstance().secondBitmap = capturedBitmap;
                        setResult(8889);
                        finish();
                        break;

                    case 1:
                        // Stores the frame in the shared cache before aging starts.
                        BitmapCache.getInstance().thirdBitmap = capturedBitmap;
                        image_view.setImageBitmap(capturedBitmap);

                        // The native aging call runs on ExecutorHolder's executor, not on the main
                        // thread. The progress animation below starts whether or not a bitmap was
                        // captured.
                        if(capturedBitmap != null) { // Do Aging
                            AgingTask task = new AgingTask(capturedBitmap);
                            task.executeOnExecutor(ExecutorHolder.executor, new Void[0]);
                        }

                        cam_scan.start();
                        take_picture.setVisibility(View.GONE);
                        aging_loading.setVisibility(View.VISIBLE);
                        timer = new Timer();
                        // Runs immediately and then every 15 ms. Every 100 ticks, stage moves on
                        // by one.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Example: tick 100 leaves progressPercent at 100. Tick 101 resets
                                // it to 0, raises stage to 1, then counts to 1 and posts stage 1.
                                if (progressPercent == 100) {
                                    progressPercent = 0;
                                    stage++;
                                }

                                progressPercent++;
                                handler.sendEmptyMessage(stage);
                            }
                        }, 0, 15);

                        break;
                    case 2:
                        image_view.setImageBitmap(capturedBitmap);
                        File file = null;
                        if(capturedBitmap != null) { // Save to a temporary JPEG
                            // The timestamp in the name keeps each upload file distinct inside the
                            // app cache directory.
                            int quality = BitmapUtils.findJpegQuality(capturedBitmap);
                            String name = String.format("tmp_upload_%d.jpg", System.currentTimeMillis());
                            File outDir = this.getCacheDir();
                            file = new File(outDir, name);
                            if (!BitmapUtils.saveJpeg(capturedBitmap, file, quality))
                                file = null;
                        }

                        final File imgFile = file;
                        // If there is no frame or the save failed, this counts as no face. The
                        // activity closes without calling FaceManager.
                        if(imgFile == null || !imgFile.exists()) {
                            showNoFaceToast();
                            finish();
                        } else {
                            FaceManager.getInstance().detectFace(imgFile, new FaceResultCallback() {
                                @Override
                                public void onFaceResult(String imageUrl, FaceResult result) {
                                    // A missing URL, a missing result or an empty faces array are
                                    // all treated as no face.
                                    if(imageUrl == null || result == null || result.faces == null || result.faces.length == 0) {
                                        showNoFaceToast();
                                        finish();
                                    } else {
                                        landmark_view.setVisibility(View.VISIBLE);
                                        // Only the first detected face is drawn. The bitmap's size
                                        // lets LandmarkView map landmark points onto the shown
                                        // image.
                                        landmark_view.landmark = result.faces[0].landmark;
                                        landmark_view.imageWidth = capturedBitmap.getWidth();
                                        landmark_view.imageHeight = capturedBitmap.getHeight();
                                        landmark_view.invalidate();
                                        Result r = new Result();
                                        r.bitmap = capturedBitmap;
                                        r.imageUrl = imageUrl;
                                        r.result = result;
                                        // The result is kept in the shared cache, so the screen
                                        // opened by message 6 can reach it.
                                        BitmapCache.getInstance().result = r;
                                        handler.sendEmptyMessageDelayed(6, 3 * 1000);
                                    }
                                }
                            });
                        }


                        cam_scan.start();
                        take_picture.setVisibility(View.GONE);
                        aging_loading.setVisibility(View.VISIBLE);
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (progressPercent == 100) {
                                    progressPercent = 0;
                                    stage++;
                                }

                                progressPercent++;
                                // Stops at stage 5 without posting it, so type 2 does not finish
                                // through message 5. It leaves through message 6 or through the
                                // no-face paths.
                                if (stage == 5) {//终止计时器
                                    timer.cancel();
                                    return;
                                }

                                handler.sendEmptyMessage(stage);
                            }
                        }, 0, 15);
                        break;
                    default:
                        break;
                }

                break;

            case R.id.navigation_left_button:
                finish();
                break;

            case R.id.navigation_right_button:
                // Swaps the preview between facing values 0 and 1.
                if (cam_camera.getFacing() == 0) {
                    cam_camera.setFacing(1);
                } else {
                    cam_camera.setFacing(0);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued stage updates and a pending delayed message 6. Without this,
        // GenderResultActivity could open after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        // Stops the preview while paused and restarts it in onResume.
        if (cam_camera != null) {
            cam_camera.stop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cam_camera != null) {
            cam_camera.start();
        }
    }


    /**
     * Runs the native aging call off the main thread, on the bitmap passed at construction.
     */
    final class AgingTask extends AsyncTask {

        Bitmap bitmap;

        public AgingTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // The native call returns an Integer status, which onPostExecute reads.
            return AgingUtil.nativeCreateAvatar(bitmap);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // A non-zero status shows the no-face toast. A zero status changes nothing here.
            if((Integer)o != 0) {
                Toast.makeText(NormalCameraActivity.this, "Can't find face", Toast.LENGTH_LONG).show();
            }

        }
    }

}
