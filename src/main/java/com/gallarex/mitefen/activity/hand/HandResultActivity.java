/*
 * Shows a palm reading loaded from the bundled hand_result.json and renders it in a list through
 * HandResultAdapter. The text shown is picked by the device language, and the adapter is told
 * once, at setup, whether the user is VIP. While the rows are locked, the adapter calls back
 * onIndexChanged, which opens the upgrade screen. A local broadcast received later unlocks the
 * same adapter in place. The receiver is registered in initViews and unregistered in onDestroy.
 */
package com.gallarex.mitefen.activity.hand;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallarex.mitefen.R;
import com.gallarex.mitefen.activity.vip.SuperUserActivity;
import com.gallarex.mitefen.adapter.HandResultAdapter;
import com.gallarex.mitefen.base.BaseActivity;
import com.gallarex.mitefen.callback.IndexCallback;
import com.gallarex.mitefen.decoration.AssetUtils;
import com.gallarex.mitefen.model.HandResultModel;
import com.gallarex.mitefen.service.UserManager;
import com.google.gson.Gson;

import java.util.Locale;

/**
 * The palm reading: the header and four rows in the language of the device, locked until the user
 * is VIP.
 */
public class HandResultActivity extends BaseActivity implements IndexCallback {
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.recycler_hand_result)
    RecyclerView recycler_hand_result;

    private HandResultAdapter adapter;
    private SuperUserReceiver receiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hand_result;
    }

    @Override
    public void initViews() {
        // The whole reading is parsed from the asset each time the screen's views are set up;
        // nothing is fetched from the network here.
        HandResultModel model = new Gson().fromJson(AssetUtils.readAssetText(this, "hand_result.json"), HandResultModel.class);
        // The VIP flag is read only once here; a change of status after this point reaches the
        // list only through SuperUserReceiver.
        adapter = new HandResultAdapter(this, languageOf(model, Locale.getDefault().getLanguage()), UserManager.getInstance().isVip(), this);
        recycler_hand_result.setLayoutManager(new LinearLayoutManager(this));
        recycler_hand_result.setAdapter(adapter);

        receiver = new SuperUserReceiver();
        // The action string must match the one the broadcasting side sends, and this registration
        // is paired with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("br_become_super_user"));
    }

    /** The model's text in the given language, English where it has none. */
    static HandResultModel.LanguageBean languageOf(HandResultModel model, String language) {
        HandResultModel.LanguageBean bean = null;
        // Locale.getLanguage gives only the language part, for example "pt" for both Brazil and
        // Portugal, so each case covers every region of its language; "fr" matches no case and
        // leaves bean null.
        switch (language) {
            case "es":
                bean = model.getEs();
                break;
            case "ja":
                bean = model.getJa();
                break;
            case "ko":
                bean = model.getKo();
                break;
            case "pt":
                bean = model.getPt();
                break;
            case "zh":
                bean = model.getZh();
                break;
        }
        // English serves both unmatched languages and matched languages whose bean is missing from
        // the JSON, so "ko" with no ko block still shows the en text.
        return bean != null ? bean : model.getEn();
    }

    /** Read more, on a locked row. */
    @Override
    public void onIndexChanged(int index) {
        // The row index is not used; every locked row leads to the same upgrade screen.
        Intent intent = new Intent(this, SuperUserActivity.class);
        intent.putExtra("source", 5);
        startActivity(intent);
    }

    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        // The receiver is removed before the activity is torn down, so a late broadcast cannot
        // touch a destroyed adapter.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    final class SuperUserReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The field is flipped on the existing adapter and every row is redrawn, so the open
            // screen unlocks without being rebuilt.
            adapter.unlocked = true;
            adapter.notifyDataSetChanged();
        }
    }
}
