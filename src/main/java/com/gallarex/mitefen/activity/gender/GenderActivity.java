/*
 * Shows a horizontal strip of 21 male style samples above a preview image. Tapping a sample plays
 * the loading animation and then swaps the preview to that sample's after-image. The try area
 * leads to the camera screen after camera and storage permissions are requested. VIP users are
 * first checked against MergeLimiter's daily merge quota. PermissionHelper is given
 * cameraPermissionListener, and its onGranted starts NormalCameraActivity. Permission results
 * return through onRequestPermissionsResult and are forwarded back to PermissionHelper. Views and
 * the two click targets are wired by GenderActivity_ViewBinding.
 */
package com.gallarex.mitefen.activity.gender;

import android.Manifest;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallarex.mitefen.R;
import com.gallarex.mitefen.activity.camera.NormalCameraActivity;
import com.gallarex.mitefen.adapter.GenderAdapter;
import com.gallarex.mitefen.base.BaseActivity;
import com.gallarex.mitefen.decoration.PermissionHelper;
import com.gallarex.mitefen.decoration.SpacingItemDecoration;
import com.gallarex.mitefen.model.ResultItem;
import com.gallarex.mitefen.service.MergeLimiter;
import com.gallarex.mitefen.service.UserManager;
import com.gallarex.mitefen.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class GenderActivity extends BaseActivity implements GenderAdapter.OnItemClickListener {
    @BindView(R.id.img_after)
    ImageView img_after;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.constr_try)
    ConstraintLayout constr_try;
    @BindView(R.id.loadingiview)
    LoadingView loadingview;
    /**
     * Position of the last tapped sample. The loading callback reads this field, not the tap's
     * parameter, so a newer tap changes the value an earlier pending callback will use.
     */
    private int selectedIndex;

    /**
     * Handed to PermissionHelper on every try-area request; only the granted case is handled here,
     * by opening the camera screen.
     */
    PermissionHelper.PermissionCallback cameraPermissionListener = new PermissionHelper.PermissionCallback() {
        @Override
        public void onGranted() {
            Intent intent = new Intent(GenderActivity.this, NormalCameraActivity.class);
            intent.putExtra("cameraType", 2);
            startActivity(intent);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_gender;
    }

    @Override
    public void initViews() {
        // Type ids run 1 to 21 in list order, so the item at position p has id p + 1. onItemClick
        // works with the position, not this id.
        List<ResultItem> items = new ArrayList<ResultItem>();
        items.add(new ResultItem(1, R.drawable.male_1surge, "Surge"));
        items.add(new ResultItem(2, R.drawable.male_2british, "Brithsh"));
        items.add(new ResultItem(3, R.drawable.male_3clay, "Clay"));
        items.add(new ResultItem(4, R.drawable.male_4beard, "Beard"));
        items.add(new ResultItem(5, R.drawable.male_5cavalier, "Cavalier"));
        items.add(new ResultItem(6, R.drawable.male_6india, "India"));
        items.add(new ResultItem(7, R.drawable.male_7magic, "Magic"));
        items.add(new ResultItem(8, R.drawable.male_8knight, "Knight"));
        items.add(new ResultItem(9, R.drawable.male_9player, "Player"));
        items.add(new ResultItem(10, R.drawable.male_10suits, "Suits"));
        items.add(new ResultItem(11, R.drawable.male_11poseidon, "Poseidon"));
        items.add(new ResultItem(12, R.drawable.male_12yark, "Yark"));
        items.add(new ResultItem(13, R.drawable.male_13country, "Country"));
        items.add(new ResultItem(14, R.drawable.male_14teenager, "Teenager"));
        items.add(new ResultItem(15, R.drawable.male_15retro, "Retro"));
        items.add(new ResultItem(16, R.drawable.male_16moustache, "Moustache"));
        items.add(new ResultItem(17, R.drawable.male_17thug, "Thug"));
        items.add(new ResultItem(18, R.drawable.male_18middleaged, "Middleaged"));
        items.add(new ResultItem(19, R.drawable.male_19beanie, "Beanie"));
        items.add(new ResultItem(20, R.drawable.male_20barechested, "Barechested"));
        items.add(new ResultItem(21, R.drawable.male_21warrior, "Warrior"));

        // The adapter reports taps back through onItemClick, since this activity is passed as its
        // listener.
        GenderAdapter adapter = new GenderAdapter(this, true, items, 1, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation makes the samples a single scrolling row, spaced by
        // SpacingItemDecoration.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.addItemDecoration(new SpacingItemDecoration());
        recycler_view.setAdapter(adapter);
    }

    @OnClick({R.id.btn_back, R.id.constr_try})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.constr_try:
                // Only VIP users are checked against the quota. Non-VIP users go straight to the
                // permission request in the else branch.
                if (UserManager.getInstance().isVip()) {
                    // When canMerge is false, the user gets a toast and no permissions are
                    // requested, so the camera is not opened.
                    if (!MergeLimiter.getInstance().canMerge()) {
                        Toast.makeText(this, "Sorry, you have run out of today's quota, please try tomorrow", Toast.LENGTH_LONG).show();
                    } else {
                        // The same three permissions are asked for in both branches, so a change
                        // to the list must be made in both places.
                        PermissionHelper.getInstance().requestPermissions(this, new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, cameraPermissionListener);
                    }
                } else {
                    PermissionHelper.getInstance().requestPermissions(this, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, cameraPermissionListener);
                }
                break;
        }
    }

    @Override
    public void onItemClick(ResultItem item, int position) {
        // Stored before loading starts, so the finish callback knows which after-image to show.
        selectedIndex = position;
        loadingview.setVisibility(View.VISIBLE);
        loadingview.startLoading(false, new LoadingView.OnLoadingFinishedListener() {
            @Override
            public void onLoadingFinished() {
                // Only positions 0 to 3 have a case. Any other position leaves img_after as it
                // was, while the loading view is still hidden.
                switch (selectedIndex) {
                    case 0:
                        img_after.setImageResource(R.drawable.male_after_1surge);
                        break;
                    case 1:
                        img_after.setImageResource(R.drawable.male_after_2british);
                        break;
                    case 2:
                        img_after.setImageResource(R.drawable.male_after_3clay);
                        break;
                    case 3:
                        img_after.setImageResource(R.drawable.male_after_4beard);
                        break;
                }
                // Hides and stops the loading view on every path, including positions without a
                // matching image.
                loadingview.setVisibility(View.GONE);
                loadingview.stopLoading();
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results go to PermissionHelper, which holds the callback given in onClick's
        // request.
        PermissionHelper.getInstance().onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
