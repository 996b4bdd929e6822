/*
 * Builds the main screen from two fragments, home and quiz, which FragmentChangeManager shows one
 * at a time, and a CommonTabLayout whose selection switches between them. The order of the
 * fragment list and the order of the tab list must match, because a tab position is passed on
 * unchanged as a fragment index.
 */
package com.gallarex.mitefen.activity.home;

import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.utils.FragmentChangeManager;
import com.gallarex.mitefen.R;
import com.gallarex.mitefen.base.BaseActivity;
import com.gallarex.mitefen.model.TabEntity;

import java.util.ArrayList;

/**
 * The main screen: a home tab and a quiz tab, switched in fl_change.
 */
public class HomeActivity extends BaseActivity {
    @BindView(R.id.commonTablayout)
    CommonTabLayout commonTablayout;

    private FragmentChangeManager fragmentChanger;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initViews() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new QuizFragment());
        // The manager adds both fragments hidden and then shows index 0, so the home tab is
        // visible before any tab is chosen.
        fragmentChanger = new FragmentChangeManager(getSupportFragmentManager(), fragments);

        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        // The selected and unselected icons are the same drawable, so only the tab's own styling
        // marks which tab is active.
        tabs.add(new TabEntity(getString(R.string.tab_home), R.drawable.ic_launcher_background, R.drawable.ic_launcher_background));
        tabs.add(new TabEntity(getString(R.string.tab_quiz), R.drawable.ic_launcher_background, R.drawable.ic_launcher_background));
        commonTablayout.setTabData(tabs);
        commonTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 shows HomeFragment and position 1 shows QuizFragment; every other
                // fragment is hidden.
                fragmentChanger.setFragments(position);
            }
        });
    }
}
