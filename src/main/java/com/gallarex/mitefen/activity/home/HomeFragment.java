/*
 * Sets up the home tab. The quiz list starts empty and is filled when getHomeList succeeds. The
 * banner pager gets its adapter only when getQuizList succeeds and the fragment is still added.
 * API errors and failures are ignored, leaving those parts empty. A looping scan animation on
 * future_scan starts after layout and is cancelled in onDestroyView. Taps on the four entries open
 * their screens, and a tap on a quiz row opens QuizDetailActivity with that quiz's id.
 */
package com.gallarex.mitefen.activity.home;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallarex.mitefen.R;
import com.gallarex.mitefen.activity.camera.HandCameraActivity;
import com.gallarex.mitefen.activity.child.ChildFirstStepActivity;
import com.gallarex.mitefen.activity.futureFace.FutureFaceActivity;
import com.gallarex.mitefen.activity.gender.GenderActivity;
import com.gallarex.mitefen.activity.quiz.QuizDetailActivity;
import com.gallarex.mitefen.adapter.BannerPagerAdapter;
import com.gallarex.mitefen.adapter.HomeQuizAdapter;
import com.gallarex.mitefen.api.ApiCallback;
import com.gallarex.mitefen.api.ApiClient;
import com.gallarex.mitefen.base.BaseFragment;
import com.gallarex.mitefen.callback.IndexCallback;
import com.gallarex.mitefen.model.HomeDataModel;
import com.gallarex.mitefen.model.QuizDataModel;
import com.gallarex.mitefen.view.HomeFutureScanView;

import java.util.ArrayList;

/**
 * The home tab: the banners, the entries of the four face and palm jobs, and the home quiz list.
 */
public class HomeFragment extends BaseFragment implements IndexCallback {
    @BindView(R.id.banner_pager)
    ViewPager banner_pager;
    @BindView(R.id.future_scan)
    HomeFutureScanView future_scan;
    @BindView(R.id.recycler_home_quiz)
    RecyclerView recycler_home_quiz;

    private HomeQuizAdapter quizAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        // The adapter starts with an empty list so the RecyclerView can be attached before the
        // network answer arrives.
        quizAdapter = new HomeQuizAdapter(getActivity(), new ArrayList<HomeDataModel.QuizBean>(), this);
        recycler_home_quiz.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_home_quiz.setAdapter(quizAdapter);
        // The offset listener is set but does nothing with the offset.
        future_scan.setOffsetListenner(new HomeFutureScanView.OffsetListener() {
            @Override
            public void onOffsetChanged(int offset) {
            }
        });
        // Posting delays the start until after layout; before that getWidth and getHeight are 0,
        // which would give the animation a zero range.
        future_scan.post(new Runnable() {
            @Override
            public void run() {
                startFutureScan();
            }
        });

        ApiClient.getInstance().getHomeList(new ApiCallback<HomeDataModel>() {
            @Override
            public void onSuccess(HomeDataModel model) {
                if (model.getQuizzes() != null) {
                    // The adapter's list is replaced as a whole; onIndexChanged later reads from
                    // this same list, so row positions match quiz indices.
                    quizAdapter.quizzes = model.getQuizzes();
                    quizAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFailure() {
            }
        });
        ApiClient.getInstance().getQuizList(new ApiCallback<QuizDataModel>() {
            @Override
            public void onSuccess(QuizDataModel model) {
                // The response can arrive after the fragment has been detached;
                // getChildFragmentManager needs an attached fragment, so without isAdded this line
                // could throw.
                if (model.getBanners() != null && isAdded()) {
                    banner_pager.setAdapter(new BannerPagerAdapter(getActivity(), getChildFragmentManager(), model.getBanners()));
                }
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /** Sweeps the scan drawable across the future-face entry, back and forth. */
    private void startFutureScan() {
        // This returns when the view is already unbound (null) or when a sweep is running, so
        // repeated calls never stack a second animator.
        if (future_scan == null || future_scan.running) {
            return;
        }
        future_scan.running = true;
        // The band is one third of the view's width. For example, with a width of 300, the band is
        // 100 and the value runs from -100 to 300, so the band starts fully off the left edge and
        // ends just past the right edge.
        future_scan.width = future_scan.getWidth() / 3;
        future_scan.height = future_scan.getHeight();
        future_scan.animator = ValueAnimator.ofInt(-future_scan.width, future_scan.getWidth());
        future_scan.animator.setDuration(2000);
        future_scan.animator.setInterpolator(new LinearInterpolator());
        // With REVERSE and INFINITE, each 2000 ms pass runs back the other way, with no end, until
        // the animator is cancelled.
        future_scan.animator.setRepeatMode(ValueAnimator.REVERSE);
        future_scan.animator.setRepeatCount(ValueAnimator.INFINITE);
        future_scan.animator.addUpdateListener(future_scan.updateListener);
        future_scan.animator.addListener(future_scan.animatorListener);
        future_scan.animator.start();
    }

    @Override
    public void onDestroyView() {
        // The animator repeats forever, so it is cancelled here, while future_scan is still bound,
        // before super.onDestroyView runs.
        if (future_scan.animator != null) {
            future_scan.animator.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onIndexChanged(int index) {
        Intent intent = new Intent(getActivity(), QuizDetailActivity.class);
        // The index is a row position in quizAdapter.quizzes, the list set by getHomeList's
        // success.
        intent.putExtra("quiz_id", quizAdapter.quizzes.get(index).getId());
        startActivity(intent);
    }

    @OnClick({R.id.entry_future, R.id.entry_gender, R.id.entry_child, R.id.entry_hand})
    public void onClick(View view) {
        Class<?> screen;
        // Only the four bound ids reach this switch, so the default branch is the entry_hand case.
        switch (view.getId()) {
            case R.id.entry_future:
                screen = FutureFaceActivity.class;
                break;
            case R.id.entry_gender:
                screen = GenderActivity.class;
                break;
            case R.id.entry_child:
                screen = ChildFirstStepActivity.class;
                break;
            default:
                screen = HandCameraActivity.class;
                break;
        }
        startActivity(new Intent(getActivity(), screen));
    }
}
