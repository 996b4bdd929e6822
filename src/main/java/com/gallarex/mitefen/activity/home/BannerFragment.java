/*
 * Shows one page of the home banner by loading the banner's image with Glide into banner_img once
 * the layout's views are bound.
 */
package com.gallarex.mitefen.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.gallarex.mitefen.R;
import com.gallarex.mitefen.base.BaseFragment;
import com.gallarex.mitefen.model.QuizDataModel;

/**
 * One page of the home banner: the banner's image.
 */
@SuppressLint("ValidFragment")
public class BannerFragment extends BaseFragment {
    @BindView(R.id.banner_img)
    ImageView banner_img;

    private final Context context;
    private final QuizDataModel.BannerBean banner;

    /**
     * Both values arrive through this constructor, so the fragment has no no-argument constructor;
     * the lint check for that is suppressed on the class.
     */
    public BannerFragment(Context context, QuizDataModel.BannerBean banner) {
        this.context = context;
        this.banner = banner;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_banner;
    }

    @Override
    protected void initViews() {
        // Glide is tied to the context passed in at construction rather than to the fragment
        // itself.
        Glide.with(context).load(banner.getImage()).into(banner_img);
    }
}
