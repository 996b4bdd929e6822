/*
 * Drives an age-morph preview through the native AgingUtil library, whose age is set from a 0–100
 * seek bar. On start, a Timer posts a tick every 25 ms after one second to AgingHandler on the
 * creating thread. Each tick sweeps the bar from 50 up to 100 and back to 50, then the timer
 * stops. The try button asks for storage and camera permissions, then opens the camera or the
 * upgrade screen depending on its label. When the camera flow returns result 8888, the screen
 * resets. For a non-VIP user the bar is pinned at 50 and the preview blurred, until a
 * "br_become_super_user" broadcast unlocks it through handler message 1.
 */
package com.gallarex.mitefen.activity.futureFace;

import jp.wasabeef.blurry.Blurry;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallarex.mitefen.R;
import com.gallarex.mitefen.activity.camera.NormalCameraActivity;
import com.gallarex.mitefen.activity.vip.SuperUserActivity;
import com.gallarex.mitefen.base.BaseActivity;
import com.gallarex.mitefen.common.BitmapCache;
import com.gallarex.mitefen.decoration.PermissionHelper;
import com.gallarex.mitefen.service.UserManager;
import com.talnelin.AgingUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class FutureFaceActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.img_blurry)
    ImageView img_blurry;
    @BindView(R.id.aging_seek_bar)
    SeekBar aging_seek_bar;
    @BindView(R.id.constr_try)
    ConstraintLayout constr_try;
    @BindView(R.id.img_demo)
    ImageView img_demo;
    @BindView(R.id.tv_try)
    TextView tv_try;
    /**
     * Null once the sweep has ended or the screen is destroyed; AgingHandler treats null as "stop
     * ticking".
     */
    private Timer agingTimer;
    /**
     * Starts at the bar's middle. Going 50→100 takes 50 ticks and 100→50 another 50, so about 100
     * × 25 ms = 2.5 s after the first second.
     */
    private int agingProgress = 50;
    /**
     * Set at 100 and never cleared, so the sweep runs up once and down once.
     */
    private boolean reversing = false;
    private FutureFaceReceiver receiver;
    /**
     * Field-initialised, so the Handler is bound to the looper of the thread constructing the
     * activity; it holds the activity only weakly.
     */
    AgingHandler handler = new AgingHandler(this);

    @Override
    public final int getLayoutId() {
        return R.layout.activity_future_face;
    }

    @Override
    public final void initViews() {
        // Both native setup steps run before the listener is attached, so no nativeSetAge call can
        // come first.
        AgingUtil.unzipAgingData(this);
        AgingUtil.nativeSetResourcePath(AgingUtil.getResourcePath(this));
        //  年龄调整
        aging_seek_bar.setMax(100);
        // Set before the listener is attached, so this initial value does not reach nativeSetAge.
        aging_seek_bar.setProgress(50);
        aging_seek_bar.setOnSeekBarChangeListener(this);
        // 定时器
        agingTimer = new Timer();
        // The timer thread touches no views; it only posts message 0, and the bar is moved on the
        // handler's thread.
        agingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 1000, 25);

        receiver = new FutureFaceReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("br_become_super_user");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; any request ending with 8888 resets the screen to age
        // 50.
        if (resultCode == 8888) {
            aging_seek_bar.setProgress(50);
            img_demo.setVisibility(View.GONE);
            tv_try.setCompoundDrawables(null, null, null, null);
            if (UserManager.getInstance().isVip()) {
                tv_try.setText(R.string.try_again);
            } else {
                tv_try.setText(R.string.show_the_results);
                // This replacement listener pins the bar at 50 and opens the upgrade screen on any
                // touch. Because the activity is no longer the listener, nativeSetAge is not
                // called until message 1 restores it.
                aging_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        seekBar.setProgress(50);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        seekBar.setProgress(50);
                        Intent intent = new Intent(FutureFaceActivity.this, SuperUserActivity.class);
                        intent.putExtra("source", 3);
                        startActivity(intent);
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        seekBar.setProgress(50);
                    }
                });
                // Blurs BitmapCache's thirdBitmap into img_blurry, tinted white at alpha 100 of
                // 255.
                Blurry.with(this).animate().async().color(Color.argb(100, 255, 255, 255))
                        .from(BitmapCache.getInstance().thirdBitmap).into(img_blurry);
            }
        }
    }

    /**
     * 收到成为VIP的通知后，延迟通知界面解锁结果
     */
    final class FutureFaceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Delayed by 200 ms and routed through the handler, so the unlock in case 1 runs on
            // the handler's thread.
            if (handler != null)
                handler.sendEmptyMessageDelayed(1, 200);
        }
    }

    @OnClick({R.id.btn_back, R.id.constr_try})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.constr_try:
                // All three permissions are requested together; permissionCallback.onGranted
                // decides the next screen.
                PermissionHelper.getInstance().requestPermissions(FutureFaceActivity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionCallback);
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every change, including the timer's setProgress calls, sends the current 0–100 value to
        // the native age.
        AgingUtil.nativeSetAge(seekBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        AgingUtil.nativeSetAge(seekBar.getProgress());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        AgingUtil.nativeSetAge(seekBar.getProgress());
    }

    @Override
    public void onDestroy() {
        if (receiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        if (UserManager.getInstance().isVip()) {
            Intent intent = new Intent("first_see_result");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        // Drops queued ticks and any pending unlock message before the timer is cancelled.
        handler.removeCallbacksAndMessages(null);
        // The sweep timer, if still running, stops with the screen.
        if (agingTimer != null) {
            agingTimer.cancel();
            agingTimer = null;
        }
        super.onDestroy();
    }

    static final class AgingHandler extends Handler {
        private final WeakReference<FutureFaceActivity> activityRef;

        public AgingHandler(FutureFaceActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has been collected, the message is ignored.
            if (activityRef.get() != null) {
                FutureFaceActivity activity = activityRef.get();
                switch (msg.what) {
                    case 0:
                        // Ticks still queued once the sweep has stopped are dropped.
                        if (activity.agingTimer == null) break;
                        // The turn happens on the tick after reaching 100: progress 100 sets
                        // reversing, and the same tick moves to 99.
                        if (activity.agingProgress == 100) activity.reversing = true;
                        if (activity.reversing) activity.agingProgress -= 1;
                        else activity.agingProgress += 1;
                        activity.aging_seek_bar.setProgress(activity.agingProgress);
                        // Only the downward pass can stop here; on the way up the first tick
                        // already moves 50 to 51.
                        if (activity.agingProgress == 50) {
                            activity.agingTimer.cancel();
                            activity.agingTimer = null;
                        }
                        break;
                    // Restores the activity as the bar listener and hides the blur; INVISIBLE
                    // keeps the view's layout space.
                    case 1:
                        activity.tv_try.setCompoundDrawables(null, null, null, null);
                        activity.aging_seek_bar.setOnSeekBarChangeListener(activity);
                        activity.tv_try.setText(R.string.try_again);
                        activity.img_blurry.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        }
    }

    PermissionHelper.PermissionCallback permissionCallback = new PermissionHelper.PermissionCallback() {
        @Override
        public void onGranted() {
            // The label decides the target. try_again or try_my_photo opens the camera with
            // request 9999, whose 8888 result is handled in onActivityResult; any other label
            // opens SuperUserActivity.
            if (tv_try.getText().toString().equals(getResources().getString(R.string.try_again)) || tv_try.getText().toString().equals(getResources().getString(R.string.try_my_photo))) {
                Intent intent = new Intent(FutureFaceActivity.this, NormalCameraActivity.class);
                intent.putExtra("cameraType", 1);
                startActivityForResult(intent, 9999);
            } else {
                Intent intent = new Intent(FutureFaceActivity.this, SuperUserActivity.class);
                intent.putExtra("source", 3);
                startActivity(intent);
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results are forwarded so PermissionHelper can invoke permissionCallback.
        PermissionHelper.getInstance().onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
