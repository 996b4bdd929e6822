/*
 * Runs a two-pass palm capture. The first press of take_picture freezes the camera preview into
 * image_view and plays the hand scan animation, then switches the prompts to the right hand. The
 * second press plays the scan again and then shows a loading panel. LoadingHandler steps the
 * loading text through three stages with random delays, then opens HandResultActivity and
 * finishes. The camera runs only between onResume and onPause.
 */
package com.gallarex.mitefen.activity.camera;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.cameraview.CameraView;
import com.gallarex.mitefen.R;
import com.gallarex.mitefen.activity.hand.HandResultActivity;
import com.gallarex.mitefen.base.BaseActivity;
import com.gallarex.mitefen.view.FingerScanView;
import com.gallarex.mitefen.view.HandScanView;

import java.lang.ref.WeakReference;
import java.util.Random;

public class HandCameraActivity extends BaseActivity {


    @BindView(R.id.cam_camera)
    CameraView           cam_camera;
    @BindView(R.id.image_view)
    ImageView            image_view;
    @BindView(R.id.scan_view)
    HandScanView         scan_view;
    @BindView(R.id.cam_cover)
    ImageView            cam_cover;
    @BindView(R.id.tv_leftOrRight)
    TextView             tv_leftOrRight;
    @BindView(R.id.take_picture)
    Button               take_picture;
    @BindView(R.id.linear_bottom)
    LinearLayout         linear_bottom;
    @BindView(R.id.navigation_left_button)
    Button               navigation_left_button;
    @BindView(R.id.hand_icon)
    ImageView            hand_icon;
    @BindView(R.id.constr_all)
    ConstraintLayout     constr_all;
    @BindView(R.id.constr_hand_loading)
    ConstraintLayout     constr_hand_loading;
    @BindView(R.id.loading_tv)
    TextView             loading_tv;
    @BindView(R.id.scan_finger)
    FingerScanView       finger_scan;
    @BindView(R.id.hand_camera_sign)
    TextView             hand_camera_sign;

    /**
     * True until the first scan animation ends and never set back, so the second and every later
     * capture take the loading branch.
     */
    private boolean isLeftHandScan = true;
    private Bitmap                      capturedBitmap;
    /**
     * Created just before message 1 is sent. LoadingHandler reads it for the later delays, so it
     * must exist before the first message arrives.
     */
    private Random                      random;
    /**
     * Built while the activity is constructed, so the no-argument Handler attaches to the main
     * thread's looper and its messages run on the UI thread.
     */
    private LoadingHandler              handler=new LoadingHandler(this);

    @OnClick({R.id.take_picture, R.id.navigation_left_button})
    public void onClick (View v) {
        switch (v.getId()) {
            case R.id.take_picture:
                // Copies the current preview frame as a bitmap. The cast requires that getPreView
                // returns a TextureView.
                capturedBitmap = ((TextureView) cam_camera.getPreView()).getBitmap();
                image_view.setVisibility(View.VISIBLE);
                image_view.setImageBitmap(capturedBitmap);
                // The capture layout stays hidden during the scan and comes back only after the
                // left-hand pass.
                constr_all.setVisibility(View.GONE);
                scan_view.startAnimator(new Animator.AnimatorListener() {
                    @Override public void onAnimationStart (Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd (Animator animation) {
                        // First pass: reset the screen for the right hand and wait for another
                        // press. Second pass: show the loading panel and start the message chain.
                        if (isLeftHandScan) {
                            constr_all.setVisibility(View.VISIBLE);
                            image_view.setVisibility(View.GONE);
                            tv_leftOrRight.setText(R.string.right_hand);
                            hand_camera_sign.setText(R.string.hand_camera_right_sign);
                            hand_icon.setImageResource(R.drawable.ic_right_hand);
                            isLeftHandScan = false;
                        }else {
                            constr_hand_loading.setVisibility(View.VISIBLE);
                            // Starts the finger scan 300 ms after the loading panel becomes
                            // visible.
                            finger_scan.postDelayed(new Runnable() {
                                @Override
                                public void run () {
                                    finger_scan.start();
                                }
                            },300);
                            random = new Random();
                            loading_tv.setText(getString(R.string.heart_line) + "...");
                            // The delay falls between 1500 and 3000 ms. For example, nextInt
                            // returns 1700, 1700 % 1501 is 199, and 199 + 1500 gives 1699 ms.
                            handler.sendEmptyMessageDelayed(1,random.nextInt(2000) % (3000 - 1500 + 1) + 1500);
                        }

                    }

                    @Override public void onAnimationCancel (Animator animation) {

                    }

                    @Override public void onAnimationRepeat (Animator animation) {

                    }
                });
                break;
            case R.id.navigation_left_button:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId () {
        return R.layout.activity_hand_camera;
    }

    @Override
    public void initViews () {

    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        // Drops any queued loading step so that a destroyed activity cannot still launch
        // HandResultActivity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override public void onPause () {
        // Guards against calls made while the camera view field is not bound.
        if(cam_camera!=null){
            cam_camera.stop();
        }
        super.onPause();
    }

    @Override public void onResume () {
        super.onResume();
        if(cam_camera!=null){
            cam_camera.start();
        }
    }

    /**
     * Each message advances one step: 1 shows the head line, 2 shows the life line, and 3 opens
     * the result screen. The activity is held weakly, so queued messages do not keep it alive, and
     * once it has been collected every message does nothing.
     */
    static final class LoadingHandler extends Handler{
        private final WeakReference<HandCameraActivity> activityRef;
        public  LoadingHandler (HandCameraActivity activity){
            super();
            activityRef=new WeakReference<>(activity);
        }
        @Override
        public void handleMessage (Message msg) {
            if(activityRef.get()!=null){
                HandCameraActivity activity=activityRef.get();
                switch (msg.what){
                    case 1:
                        activity.loading_tv.setText(activity.getString(R.string.head_line)+"...");
                        // Uses the same 1500 to 3000 ms random delay as the first step.
                        sendEmptyMessageDelayed(2,activity.random.nextInt(2000) % (3000 - 1500 + 1) + 1500);
                        break;
                    case 2:
                        activity.loading_tv.setText(activity.getString(R.string.life_line)+"...");
                        sendEmptyMessageDelayed(3,activity.random.nextInt(2000) % (3000 - 1500 + 1) + 1500);
                        break;
                    case 3:
                        // Finishing here removes the capture screen from the back stack behind the
                        // result screen.
                        activity.startActivity(new Intent(activity,HandResultActivity.class));
                        activity.finish();
                        break;
                }
                super.handleMessage(msg);
            }
        }
    }
}
