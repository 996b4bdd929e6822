/*
 * Shows a full-screen subscription offer with a video, a two-line subscribe button, a price line
 * chosen from the configured product id, and links for restore, privacy and terms. initViews fills
 * the screen, starts billing setup and registers a local broadcast receiver; onDestroy undoes
 * both. The int extra "source" is read once and steers the exits: when it is 2, close and back
 * lead to a SuperUserDialog and leaving opens HomeActivity, otherwise close just finishes.
 * Purchases and restores share one progress HUD that each billing callback dismisses.
 */
package com.gallarex.mitefen.activity.vip;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallarex.mitefen.R;
import com.gallarex.mitefen.activity.home.HomeActivity;
import com.gallarex.mitefen.activity.web.WebViewActivity;
import com.gallarex.mitefen.base.BaseActivity;
import com.gallarex.mitefen.billing.IabResult;
import com.gallarex.mitefen.billing.PurchaseManager;
import com.gallarex.mitefen.billing.SubscriptionManager;
import com.gallarex.mitefen.decoration.DpUtils;
import com.gallarex.mitefen.model.httpmodel.ConfigModel;
import com.gallarex.mitefen.service.ConfigManager;
import com.gallarex.mitefen.service.UserManager;
import com.gallarex.mitefen.view.SuperUserButton;
import com.gallarex.mitefen.view.SuperUserDialog;
import com.gallarex.mitefen.view.VideoPlayer;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.mitefen.encryption.EncryptionLog;

public class SuperUserActivity extends BaseActivity {

    @BindView(R.id.super_video)
    VideoPlayer super_video;
    @BindView(R.id.super_button_close)
    Button super_button_close;
    @BindView(R.id.super_button_subscribe)
    SuperUserButton super_button_subscribe;
    @BindView(R.id.restore)
    TextView restore;
    @BindView(R.id.privacy)
    TextView privacy;
    @BindView(R.id.terms)
    TextView terms;
    @BindView(R.id.super_terms_of_service)
    TextView super_terms_of_service;
    @BindView(R.id.super_price)
    TextView textSubsPrice;
    @BindView(R.id.terms_divide_1)
    View termDivide1;
    @BindView(R.id.terms_divide_2)
    View termDivide2;

    /**
     * Created in initViews and disposed in onDestroy; purchase and onActivityResult check it for
     * null before use.
     */
    private SubscriptionManager iabManager;
    /**
     * Read from the "source" extra with default 1. The value 2 changes how close and back behave,
     * and the value is also handed to billing as the purchase origin.
     */
    private int source;
    /**
     * Created lazily by showProgress and reused for every purchase and restore; the billing
     * callbacks dismiss it.
     */
    KProgressHUD progressHud;
    /**
     * Stays null until showSuperUserDialog first runs, which is why the receiver checks it before
     * dismissing.
     */
    private SuperUserDialog superUserDialog;
    /**
     * Kept so onDestroy can unregister the same instance that was registered.
     */
    private SuperUserReceiver superUserReceiver;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_super_user;
    }

    @Override
    public final void initViews() {

        source = getIntent().getIntExtra("source", 1);

        // The video is addressed as a numbered resource inside this app's own package, so it plays
        // from the installed app rather than the network.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2131558401");
        super_video.setVideoUri(uri);

        String trialTxt;

        // With ads disabled the free-trial wording is used, the footer is dimmed to 0.4 and the
        // price line is hidden; with ads enabled the super_threeday wording is used, the footer
        // sits at 0.6 and the price line is shown.
        if (!ConfigManager.getInstance().isAdEnabled()) {
            trialTxt = getString(R.string.super_try_for_free);
            super_terms_of_service.setAlpha(0.4f);
            restore.setAlpha(0.4f);
            privacy.setAlpha(0.4f);
            terms.setAlpha(0.4f);
            termDivide1.setAlpha(0.4f);
            termDivide2.setAlpha(0.4f);
            textSubsPrice.setVisibility(View.GONE);
        } else {
            trialTxt = getString(R.string.super_threeday);
            restore.setAlpha(0.6f);
            privacy.setAlpha(0.6f);
            terms.setAlpha(0.6f);
            termDivide1.setAlpha(0.6f);
            termDivide2.setAlpha(0.6f);
            super_terms_of_service.setAlpha(0.6f);
            textSubsPrice.setVisibility(View.VISIBLE);
        }

        String cancelAnytime = getString(R.string.cancel_anytime);
        // The button text is the trial line, a newline, then the cancel line; the span offsets
        // below depend on exactly this layout.
        String subsButtonTxt = trialTxt + "\n" + cancelAnytime;
        SpannableString spannableString = new SpannableString(subsButtonTxt);
        // Example: a 3-char trial text and a 6-char cancel text give a 10-char string, so the
        // bold, 20dp spans cover [0,3) and the normal, 12dp spans cover [4,10), leaving the
        // newline at index 3 unstyled. Sizes go through dpToPxInt so they scale with screen
        // density.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, trialTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DpUtils.dpToPxInt(20.0f)), 0, trialTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_light_blue)), 0, trialTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), trialTxt.length() + 1, subsButtonTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DpUtils.dpToPxInt(12.0f)), trialTxt.length() + 1, subsButtonTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_light_blue)), trialTxt.length() + 1, subsButtonTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        super_button_subscribe.setText(spannableString);

        // The setup result is only logged; nothing in this class waits for it before enabling the
        // buttons.
        iabManager = new SubscriptionManager(this);
        iabManager.startSetup(new PurchaseManager.QueryListener() {
            @Override
            public void onQueryResult(IabResult result) {
                EncryptionLog.logDebug(result.isSuccess() ? "onIabSetupFinished:success" : "onIabSetupFinished:failed");
            }
        });

        ConfigModel configModel = ConfigManager.getInstance().config;
        // The active product id picks the wording: it is compared with the weekly id, then the
        // monthly id, and any other id falls through to the yearly price and period.
        String iapAq = configModel.getIapVipAqPid(this);
        String price;
        String afterTrialTxt;
        if (iapAq.equals(configModel.getIapVipPid(this))) {
            price = configModel.vWeekPrice;
            afterTrialTxt = getString(R.string.super_week);
        } else if (iapAq.equals(configModel.getIapVipMonthPid(this))) {
            price = configModel.vMonthPrice;
            afterTrialTxt = getString(R.string.super_month);
        } else {
            price = configModel.vYearPrice;
            afterTrialTxt = getString(R.string.super_year);
        }
        afterTrialTxt = afterTrialTxt.toLowerCase();
        // Builds "<trial>, <then> <price>/<period>, <cancel>" with every part except the price
        // lowercased; for example, price "4.99" with a weekly period yields "…, … 4.99/week, …".
        String priceTxt = String.format("%s, %s %s/%s, %s", getString(R.string.super_threeday).toLowerCase(), getString(R.string.super_then).toLowerCase(), price, afterTrialTxt, cancelAnytime.toLowerCase());
        textSubsPrice.setText(priceTxt);

        // Only for source 2. The close button is first dimmed to 0.2 and is removed entirely when
        // the config's fp is above zero. Otherwise, with ads disabled, it fades from 0 to 0.1 over
        // 800 ms after 3 s; with ads enabled it stays at 0.2.
        if (source == 2) {
            super_button_close.setAlpha(0.2f);
            if (ConfigManager.getInstance().config.fp > 0) {
                super_button_close.setVisibility(View.GONE);
            } else if (!ConfigManager.getInstance().isAdEnabled()) {
                // Close button starts invisible and fades in slightly after a delay
                super_button_close.setAlpha(0f);
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(super_button_close, "alpha", 0, 0.1f);
                objectAnimator.setDuration(800);
                objectAnimator.setStartDelay(3000);
                objectAnimator.start();
            }
        }

        // A local broadcast with the action "br_become_super_user" closes this screen.
        // Registration here is paired with the unregister call in onDestroy.
        superUserReceiver = new SuperUserReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("br_become_super_user");
        LocalBroadcastManager.getInstance(this).registerReceiver(superUserReceiver, filter);

    }

    /**
     * Handles that broadcast exactly as the dialog's onClose does: dismiss the dialog if it is
     * showing, open HomeActivity when source is 2, then finish.
     */
    final class SuperUserReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (superUserDialog != null && superUserDialog.isShowing()) {
                superUserDialog.dismiss();
            }

            if (source == 2) {
                Intent i = new Intent(SuperUserActivity.this, HomeActivity.class);
                startActivity(i);
            }

            finish();
        }
    }

    @Override
    public final void initBeforeLayout() {
        // requestWindowFeature only takes effect before the content view is set, so this must run
        // before the layout is inflated. The flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.e("Success","Success");

        // Billing gets the first look at the result, and HomeActivity opens only when billing
        // reports that it handled it. This screen is not finished here, and the super call runs in
        // every case.
        if (iabManager != null && iabManager.handleActivityResult(requestCode, resultCode, data)) {
            Log.e("SuccessSupperUser","SuccessSupperUser");
            Intent intent = new Intent(this, HomeActivity.class);

            startActivity(intent);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // With source 2, back never closes the screen: it shows the dialog when ads are enabled
        // and otherwise does nothing.
        if (source == 2) {
            if (ConfigManager.getInstance().isAdEnabled()) {
                showSuperUserDialog();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * from goes to billing unchanged: source when the subscribe button is tapped, 6 from the
     * dialog. A VIP user gets a toast and no purchase. The HUD is shown only once a purchase
     * actually starts and is dismissed on success or failure alike.
     */
    private void purchase(int from) {

        if (UserManager.getInstance().isVip()) {
            Toast.makeText(this, getResources().getString(R.string.already_premium), Toast.LENGTH_SHORT).show();
            return;
        }

        if (iabManager == null) {
            return;
        }

        String iapAq = ConfigManager.getInstance().config.getIapVipAqPid(SuperUserActivity.this);

        showProgress();
        iabManager.purchase(from, iapAq, new SubscriptionManager.OnPurchaseResultListener() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        if (progressHud != null && progressHud.isShowing()) {
                            progressHud.dismiss();
                        }
                    }
                });
    }

    /**
     * Builds the HUD once, then reuses it; the isShowing check stops a second tap from showing it
     * twice.
     */
    private void showProgress() {
        if (progressHud == null) {
            progressHud = KProgressHUD.create(this);
            progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        }
        if (progressHud != null && !progressHud.isShowing()) {
            progressHud.show();
        }
    }

    @OnClick({R.id.super_button_close, R.id.super_button_subscribe, R.id.restore, R.id.privacy, R.id.terms})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Close finishes directly unless source is 2, in which case it goes through the dialog
            // just as back does.
            case R.id.super_button_close:
                if (source != 2) {
                    finish();
                } else {
                    showSuperUserDialog();
                }
                break;
            case R.id.super_button_subscribe:
                purchase(source);
                break;
            case R.id.restore:
                // Restore shares the purchase HUD, dismisses it in its callback and reports the
                // outcome in a long toast.
                showProgress();
                iabManager.restore(source, new SubscriptionManager.OnPurchaseResultListener() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        if (progressHud != null && progressHud.isShowing()) {
                            progressHud.dismiss();
                        }
                        String message;
                        if (isSuccess) {
                            message = "Your purchases were restored.";
                        } else {
                            message = "Your restore was failed.";
                        }
                        Toast.makeText(SuperUserActivity.this, message, Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case R.id.privacy:
                // WebViewActivity's "type" extra selects the page: 0 for privacy, 1 for terms.
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.terms:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }

    private void showSuperUserDialog() {
        // The dialog and its listener are built once and reused; the listener reads source and
        // superUserDialog from the activity when it fires.
        if (superUserDialog == null) {
            superUserDialog = new SuperUserDialog(this);
            superUserDialog.actionListener = new SuperUserDialog.DialogActionListener() {
                @Override
                public void onClose() {
                    // Same exit path as SuperUserReceiver.onReceive: dismiss, open HomeActivity
                    // for source 2, finish.
                    if (superUserDialog != null && superUserDialog.isShowing()) {
                        superUserDialog.dismiss();
                    }

                    if (source == 2) {
                        Intent i = new Intent(SuperUserActivity.this, HomeActivity.class);
                        startActivity(i);
                    }

                    finish();
                }

                @Override
                public void onSubscribe() {
                    // Purchases started from the dialog pass the fixed origin 6 instead of source.
                    purchase(6);
                }
            };
        }

        superUserDialog.show();
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver and disposes billing, matching the setup done in initViews.
        super.onDestroy();

        if (superUserReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(superUserReceiver);
        }

        if (iabManager != null) {
            iabManager.dispose();
        }
    }
}
