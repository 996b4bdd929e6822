/*
 * Supplies a ViewPager with one BannerFragment per banner entry, passing each fragment the shared
 * context and its banner. FragmentPagerAdapter calls getCount to size the pager and getItem only
 * when it holds no fragment for a position yet. instantiateItem just returns what the superclass
 * gives.
 */
package com.gallarex.mitefen.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.gallarex.mitefen.activity.home.BannerFragment;
import com.gallarex.mitefen.model.QuizDataModel;

import java.util.List;

public final class BannerPagerAdapter extends FragmentPagerAdapter {

    private List<QuizDataModel.BannerBean> banners;
    private Context context;

    public BannerPagerAdapter(Context context, FragmentManager fm,
                              List<QuizDataModel.BannerBean> banners) {
        super(fm);
        this.banners = banners;
        this.context = context;
    }

    @Override
    public final Fragment getItem(int position) {
        // A new fragment is built on each call, and the position must lie in 0..size-1 or List.get
        // throws.
        return new BannerFragment(context, banners.get(position));
    }

    @Override
    public final int getCount() {
        return banners.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
