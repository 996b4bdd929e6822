/*
 * A splash screen that spins a loading icon until both start-up flags on the application instance
 * are true, then opens HomeActivity or SuperUserActivity and closes itself. navigateNext is
 * reached three ways: directly from initViews when start-up is already initialized, from a delayed
 * handler message that sets the initialized flag itself, and from the local broadcast
 * "br_params_loaded". Because navigateNext returns early until both flags hold, whichever trigger
 * sees them both set performs the navigation. onDestroy stops the animation and unregisters the
 * receiver.
 */
package com.gallarex.mitefen.activity.welcome;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;

import com.gallarex.mitefen.R;
import com.gallarex.mitefen.activity.home.HomeActivity;
import com.gallarex.mitefen.activity.vip.SuperUserActivity;
import com.gallarex.mitefen.base.BaseActivity;
import com.gallarex.mitefen.base.BaseApplication;
import com.gallarex.mitefen.service.ConfigManager;
import com.gallarex.mitefen.service.UserManager;

import java.lang.ref.WeakReference;

public class WelcomeActivity extends BaseActivity {

  @BindView(R.id.welcome_loading)
  ImageView welcome_loading;
  ObjectAnimator animator;

  /**
   * Set on back press, so a delayed message that arrives afterwards neither marks start-up done
   * nor navigates.
   */
  private boolean isBackPressed;

  private DelayHandler handler = new DelayHandler(this);
  private ParamsLoadedReceiver paramsReceiver;

  private void cancelAnimation() {
    if (animator != null) {
      animator.cancel();
      animator = null;
    }
  }

  /**
   * Returns early unless initialized and paramsLoaded are both true. Users with show enabled in
   * the config, or with VIP status, go to HomeActivity, and all others go to SuperUserActivity
   * with source 2. finish takes the splash screen out of the back stack.
   */
  private void navigateNext() {
    if (!BaseApplication.getInstance().initialized) return;
    if (!BaseApplication.getInstance().paramsLoaded) return;
    cancelAnimation();
    Intent showIntent;
    if (ConfigManager.getInstance().isShowEnabled() || UserManager.getInstance().isVip()) {
      showIntent = new Intent(WelcomeActivity.this, HomeActivity.class);
    } else {
      showIntent = new Intent(WelcomeActivity.this, SuperUserActivity.class);
      showIntent.putExtra("source", 2);
    }
    startActivity(showIntent);
    finish();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_welcome;
  }

  @Override
  public void initViews() {
    // Cancels any earlier animator first, so two animators never drive the same view.
    cancelAnimation();
    // Makes one full turn every 2700 ms at a constant speed, restarting from 0 without end until
    // cancelAnimation runs.
    animator = ObjectAnimator.ofFloat(welcome_loading, "rotation", 0, 360);
    animator.setDuration(3 * 900);
    animator.setInterpolator(new LinearInterpolator());
    animator.setRepeatCount(ObjectAnimator.INFINITE);
    animator.setRepeatMode(ObjectAnimator.RESTART);
    animator.start();

    if (BaseApplication.getInstance().initialized) {
      navigateNext();
    } else {
      // Wait a few seconds before treating the start-up as done
      handler.sendEmptyMessageDelayed(0, 3 * 1000);
    }
    // The receiver is registered even when navigateNext above has already run, so onDestroy has a
    // receiver to unregister.
    paramsReceiver = new ParamsLoadedReceiver();
    IntentFilter filter1 = new IntentFilter();
    filter1.addAction("br_params_loaded");
    LocalBroadcastManager.getInstance(this).registerReceiver(paramsReceiver, filter1);
  }

  @Override
  public void onBackPressed() {
    isBackPressed = true;
    super.onBackPressed();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    cancelAnimation();
    if (paramsReceiver != null) {
      LocalBroadcastManager.getInstance(this).unregisterReceiver(paramsReceiver);
    }
  }

  final class ParamsLoadedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      navigateNext();
    }
  }

  /**
   * The handler is static and holds the activity only weakly, so a pending delayed message does
   * not keep a destroyed activity reachable.
   */
  static final class DelayHandler extends Handler {

    private final WeakReference<WelcomeActivity> activityRef;

    public DelayHandler(WelcomeActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {

      // get is called twice, so the null check is repeated on the local copy below.
      if (activityRef.get() == null) return;
      WelcomeActivity activity = activityRef.get();
      // Only what 0 is handled, the message posted from initViews.
      if (msg.what == 0) {
        if (activity != null && !activity.isBackPressed) {
          BaseApplication.getInstance().initialized = true;
          activity.navigateNext();
        }
      }
      super.handleMessage(msg);
    }
  }
}
