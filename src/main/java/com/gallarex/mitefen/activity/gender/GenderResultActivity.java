/*
 * Restyles the cached result photo with a female or male style. Two tabs swap the adapter between
 * femaleItems and maleItems. Both lists begin with one shared Original item that holds the cached
 * bitmap, so position 0 always restores the source photo. For VIP users, FaceManager builds the
 * styled bitmap right away, within MergeLimiter's daily quota. Other users see a blurred copy of
 * the style sample behind an overlay that opens SuperUserActivity. The last tapped item is kept in
 * pendingItem, and a br_become_super_user local broadcast generates it later. Generated bitmaps
 * are stored on their items, so repeat taps cost no request.
 */
package com.gallarex.mitefen.activity.gender;

import jp.wasabeef.blurry.Blurry;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gallarex.mitefen.R;
import com.gallarex.mitefen.activity.vip.SuperUserActivity;
import com.gallarex.mitefen.adapter.GenderAdapter;
import com.gallarex.mitefen.base.BaseActivity;
import com.gallarex.mitefen.common.BitmapCache;
import com.gallarex.mitefen.decoration.SpacingItemDecoration;
import com.gallarex.mitefen.model.Result;
import com.gallarex.mitefen.model.ResultItem;
import com.gallarex.mitefen.model.TabEntity;
import com.gallarex.mitefen.service.FaceManager;
import com.gallarex.mitefen.service.MergeLimiter;
import com.gallarex.mitefen.service.UserManager;
import com.gallarex.mitefen.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class GenderResultActivity extends BaseActivity implements GenderAdapter.OnItemClickListener {

    @BindView(R.id.navigation_left_button)
    Button navigation_left_button;
    @BindView(R.id.img_result)
    ImageView img_result;
    @BindView(R.id.commonTablayout)
    CommonTabLayout commonTablayout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.loadingiview)
    LoadingView loadingView;
    @BindView(R.id.img_blurry)
    ImageView img_blurry;
    @BindView(R.id.constr_show_result)
    ConstraintLayout constr_show_result;

    /**
     * Filled in initViews in the same order as tabTitles, so tab index and title index match.
     */
    private ArrayList<CustomTabEntity> tabs;
    private String[] tabTitles;
    /**
     * Either "Female" or "Male". The non-VIP loading callback compares it to pick the list that
     * selectedPosition indexes into.
     */
    private String gender;
    private GenderAdapter adapter;
    private List<ResultItem> maleItems;
    private List<ResultItem> femaleItems;
    private SuperUserReceiver receiver;
    /**
     * Last tapped style item past position 0. SuperUserReceiver generates it once the user
     * upgrades.
     */
    private ResultItem pendingItem;
    /**
     * Set after each tap past position 0 and read later by the non-VIP loading callback to find
     * the sample to blur.
     */
    private int selectedPosition;
    /**
     * Snapshot taken from BitmapCache in initViews. Its bitmap, imageUrl and first face feed every
     * generation.
     */
    private Result result;

    public GenderResultActivity() {
        tabs = new ArrayList<>();
        // Index 0 is "Female" because onTabSelect maps tab 0 to femaleItems and any other tab to
        // maleItems.
        tabTitles = new String[]{"Female", "Male"};
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gender_result;
    }

    @Override
    public void initViews() {
        // Starts as Female to match the adapter, which is first given femaleItems.
        gender = "Female";

        tabs.add(new TabEntity(tabTitles[0], R.drawable.ic_launcher_background, R.drawable.ic_launcher_background));
        tabs.add(new TabEntity(tabTitles[1], R.drawable.ic_launcher_background, R.drawable.ic_launcher_background));
        commonTablayout.setTabData(tabs);

        // BitmapCache must already hold a result before this screen opens, or reading
        // result.bitmap below throws.
        result = BitmapCache.getInstance().result;
        // One instance is added to both lists, so the Original entry sits at position 0 whichever
        // tab is shown. Its type is -1 and it has no drawable.
        final ResultItem originalItem = new ResultItem(-1, 0, "Original");
        originalItem.bitmap = result.bitmap;

        img_result.setImageBitmap(BitmapCache.getInstance().result.bitmap);
        maleItems = new ArrayList<>();
        maleItems.add(originalItem);
        // Male types run 24 to 45 and female types 0 to 23. The two ranges do not overlap, and
        // item.type is what FaceManager receives.
        maleItems.add(new ResultItem(24, R.drawable.male_7magic, "Magic"));
        maleItems.add(new ResultItem(25, R.drawable.male_10suits, "Suits"));
        maleItems.add(new ResultItem(26, R.drawable.male_1surge, "Surge"));
        maleItems.add(new ResultItem(27, R.drawable.male_12yark, "Yark"));
        maleItems.add(new ResultItem(28, R.drawable.male_5cavalier, "Cavalier"));
        maleItems.add(new ResultItem(29, R.drawable.male_21warrior, "Warrior"));
        maleItems.add(new ResultItem(30, R.drawable.male_8knight, "Knight"));
        maleItems.add(new ResultItem(31, R.drawable.male_11poseidon, "Poseidon"));
        maleItems.add(new ResultItem(32, R.drawable.male_4beard, "Beard"));
        maleItems.add(new ResultItem(33, R.drawable.male_6india, "India"));
        maleItems.add(new ResultItem(34, R.drawable.male_9player, "Player"));
        maleItems.add(new ResultItem(35, R.drawable.male_20barechested, "Barechested"));
        maleItems.add(new ResultItem(36, R.drawable.male_17thug, "Thug"));
        maleItems.add(new ResultItem(37, R.drawable.male_3clay, "Clay"));
        maleItems.add(new ResultItem(38, R.drawable.male_15retro, "Retro"));
        maleItems.add(new ResultItem(39, R.drawable.male_24hoodie, "Hoodie"));
        maleItems.add(new ResultItem(40, R.drawable.male_19beanie, "Beanie"));
        maleItems.add(new ResultItem(41, R.drawable.male_2british, "Brithsh"));
        maleItems.add(new ResultItem(42, R.drawable.male_13country, "Country"));
        maleItems.add(new ResultItem(43, R.drawable.male_16moustache, "Moustache"));
        maleItems.add(new ResultItem(44, R.drawable.male_14teenager, "Teenager"));
        maleItems.add(new ResultItem(45, R.drawable.male_18middleaged, "Middleaged"));

        femaleItems = new ArrayList<>();
        femaleItems.add(originalItem);
        femaleItems.add(new ResultItem(0, R.drawable.female_1beach, "Beach"));
        femaleItems.add(new ResultItem(1, R.drawable.female_9cheongsam, "Cheongsam"));
        femaleItems.add(new ResultItem(2, R.drawable.female_2queen, "Queen"));
        femaleItems.add(new ResultItem(3, R.drawable.female_4witch, "Witch"));
        femaleItems.add(new ResultItem(4, R.drawable.female_5vietnamese, "Vietnamese"));
        femaleItems.add(new ResultItem(5, R.drawable.female_6blond, "Blond"));
        femaleItems.add(new ResultItem(6, R.drawable.female_7bookworm, "BookWorm"));
        femaleItems.add(new ResultItem(7, R.drawable.female_8cacique, "Cacique"));
        femaleItems.add(new ResultItem(8, R.drawable.female_3chinese, "Chinese"));
        femaleItems.add(new ResultItem(9, R.drawable.female_10fairy, "Fairy"));
        femaleItems.add(new ResultItem(10, R.drawable.female_11judah, "Judah"));
        femaleItems.add(new ResultItem(11, R.drawable.female_12magician, "Magician"));
        femaleItems.add(new ResultItem(12, R.drawable.female_13orangy, "Orangy"));
        femaleItems.add(new ResultItem(13, R.drawable.female_14pharmacist, "Pharmacist"));
        femaleItems.add(new ResultItem(14, R.drawable.female_15princess, "Princess"));
        femaleItems.add(new ResultItem(15, R.drawable.female_16lantern, "Lantern"));
        femaleItems.add(new ResultItem(16, R.drawable.female_17nun, "Nun"));
        femaleItems.add(new ResultItem(17, R.drawable.female_18pearl, "Pearl"));
        femaleItems.add(new ResultItem(18, R.drawable.female_19fortunteller, "Fortunteller"));
        femaleItems.add(new ResultItem(19, R.drawable.female_20braid, "Braid"));
        femaleItems.add(new ResultItem(20, R.drawable.female_21flower, "Flower"));
        femaleItems.add(new ResultItem(21, R.drawable.female_22girly, "Girly"));
        femaleItems.add(new ResultItem(22, R.drawable.female_23indian, "Indian"));
        femaleItems.add(new ResultItem(23, R.drawable.female_24iranian, "Iranian"));

        // Opens on the female list, matching gender and the first tab.
        adapter = new GenderAdapter(this, false, femaleItems, 2, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.addItemDecoration(new SpacingItemDecoration());
        recycler_view.setAdapter(adapter);

        commonTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only the list and gender change. selectedPosition and pendingItem keep their
                // values across tab switches.
                if (position == 0) {
                    gender = "Female";
                    adapter.setItems(femaleItems);
                } else {
                    gender = "Male";
                    adapter.setItems(maleItems);
                }
            }
        });

        // Registered with the local broadcast manager and unregistered in onDestroy.
        receiver = new SuperUserReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("br_become_super_user");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @OnClick({R.id.navigation_left_button, R.id.constr_show_result})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navigation_left_button:
                finish();
                break;
            case R.id.constr_show_result:
                // The overlay shown to non-VIP users opens the upgrade screen, marked with source
                // 7.
                Intent intent = new Intent(this, SuperUserActivity.class);
                intent.putExtra("source", 7);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(final ResultItem item, int position) {
        // Position 0 is the shared Original item and is handled in the else branch.
        if (position > 0) {
            // Recorded even when the tap ends at the cache or quota check, so a later upgrade
            // broadcast acts on the latest tapped item.
            this.pendingItem = item;
            // A bitmap already generated for this item is shown directly. There is no loading,
            // quota check or count.
            if (item.bitmap != null) {
                img_result.setImageBitmap(item.bitmap);
                return;
            }
            // Exhausted quota blocks VIP users only. Non-VIP users never reach generation from
            // here and always fall through to the blurred preview.
            if (UserManager.getInstance().isVip() && !MergeLimiter.getInstance().canMerge()) {
                Toast.makeText(this, "Sorry, you have run out of today's quota, please try tomorrow", Toast.LENGTH_LONG).show();
                return;
            }
            loadingView.setVisibility(View.VISIBLE);
            if (UserManager.getInstance().isVip()) {
                // The request is started before the animation. startLoading gets no listener, so
                // the FaceManager callback is what hides the loading view.
                generateItemBitmap(item);
                loadingView.startLoading(true, null);
            } else {
                // Non-VIP path: the animation runs to its end, then the sample at selectedPosition
                // is shown blurred under the overlay.
                loadingView.startLoading(false, new LoadingView.OnLoadingFinishedListener() {
                    @Override
                    public void onLoadingFinished() {
                        loadingView.setVisibility(View.GONE);
                        loadingView.stopLoading();
                        img_blurry.setVisibility(View.VISIBLE);
                        constr_show_result.setVisibility(View.VISIBLE);

                        // Example: on the Male tab with selectedPosition 3, this is
                        // maleItems.get(3), the Yark sample.
                        ResultItem curItem = gender.equals("Female") ? femaleItems.get(selectedPosition) : maleItems.get(selectedPosition);
                        int resId = curItem.getDrawableResId();
                        Bitmap resBitmap = BitmapFactory.decodeResource(getResources(), resId);

                        // The tint is white at alpha 100 out of 255, laid over the blurred sample.
                        Blurry.with(GenderResultActivity.this).animate().async().color(Color.argb(100, 255, 255, 255))
                        .from(resBitmap).into(img_blurry);
                    }
                });
            }
            // Assigned after startLoading, and the callback above reads this field when it fires
            // rather than the position passed in.
            selectedPosition = position;
        } else {
            // Restores the original photo and hides both the blur and the upgrade overlay that a
            // non-VIP tap may have shown.
            img_result.setImageBitmap(item.bitmap);
            img_blurry.setVisibility(View.GONE);
            constr_show_result.setVisibility(View.GONE);
        }
    }

    private void generateItemBitmap(final ResultItem item) {
        // Uses the first detected face only, so result.result.faces must hold at least one entry
        // or this index throws.
        FaceManager.getInstance().loadFaceThumbnail(result.imageUrl, result.result.faces[0], item.type, new FaceManager.BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                // A null bitmap means generation failed. Loading stops, an error toast is shown,
                // and neither the item nor the quota count changes.
                if (bitmap == null) {
                    loadingView.setVisibility(View.GONE);
                    loadingView.stopLoading();
                    Toast.makeText(GenderResultActivity.this, R.string.analyze_failed, Toast.LENGTH_LONG).show();
                    return;
                }
                // Storing the bitmap on the item lets the cached-bitmap branch in onItemClick show
                // it on later taps.
                item.bitmap = bitmap;
                loadingView.setVisibility(View.GONE);
                loadingView.stopLoading();
                // Writes into the item's own list at its own index, whichever tab is shown now.
                List<ResultItem> items = maleItems.contains(item) ? maleItems : femaleItems;
                items.set(items.indexOf(item), item);
                // Success removes any blurred preview and overlay left from a non-VIP tap before
                // showing the new bitmap.
                img_blurry.setVisibility(View.GONE);
                constr_show_result.setVisibility(View.GONE);
                img_result.setImageBitmap(bitmap);
                // The quota is counted only after a bitmap has actually been produced.
                MergeLimiter.getInstance().incrementMergeCount();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so the receiver cannot fire on a destroyed screen.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        super.onDestroy();
        // Sent on every destroy while the user is VIP, as a local broadcast to whatever listens
        // for first_see_result.
        if (UserManager.getInstance().isVip()) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("first_see_result"));
        }
    }

    /**
     * Inner class, so it reads pendingItem and loadingView from the enclosing activity.
     */
    final class SuperUserReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // pendingItem is null until a tap past position 0. loadingView becomes null once the
            // bindings are cleared.
            if (pendingItem != null && loadingView != null) {
                // Starts the request before the animation, the same order as the VIP branch of
                // onItemClick.
                generateItemBitmap(pendingItem);
                loadingView.setVisibility(View.VISIBLE);
                loadingView.startLoading(true, null);
            }
        }
    }
}
