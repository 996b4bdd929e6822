/*
 * Shows quiz categories in a two-column grid that is filled from getQuizList's quizzes. The
 * categories field and the adapter hold the same list after each successful response. A tapped
 * category's index selects from that list, and its quizzes and type are passed to
 * CategroyActivity.
 */
package com.gallarex.mitefen.activity.home;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.gallarex.mitefen.R;
import com.gallarex.mitefen.activity.categroy.CategroyActivity;
import com.gallarex.mitefen.adapter.CategroyAdapter;
import com.gallarex.mitefen.api.ApiCallback;
import com.gallarex.mitefen.api.ApiClient;
import com.gallarex.mitefen.base.BaseFragment;
import com.gallarex.mitefen.callback.IndexCallback;
import com.gallarex.mitefen.decoration.DpUtils;
import com.gallarex.mitefen.decoration.SpaceItemDecoration;
import com.gallarex.mitefen.model.QuizDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The quiz tab: the grid of quiz categories; a category opens its quizzes.
 */
public class QuizFragment extends BaseFragment implements IndexCallback {
    @BindView(R.id.recycler_categroy)
    RecyclerView recycler_categroy;

    private CategroyAdapter adapter;
    /**
     * This starts as an empty list rather than null, so a tap or an adapter bind before the
     * response does not hit null.
     */
    private List<QuizDataModel.QuizBean> categories = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quiz;
    }

    @Override
    protected void initViews() {
        adapter = new CategroyAdapter(getActivity(), categories, this);
        recycler_categroy.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The spacing is given as 16 dp and converted to whole pixels for the decoration.
        recycler_categroy.addItemDecoration(new SpaceItemDecoration(DpUtils.dpToPxInt(16.0f)));
        recycler_categroy.setAdapter(adapter);

        ApiClient.getInstance().getQuizList(new ApiCallback<QuizDataModel>() {
            @Override
            public void onSuccess(QuizDataModel model) {
                if (model.getQuizzes() != null) {
                    // The field is replaced, not appended to, and the same list goes to the
                    // adapter, so tap indices refer to exactly the rows shown; errors and failures
                    // leave the grid empty.
                    categories = model.getQuizzes();
                    adapter.setQuizzes(categories);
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

    @Override
    public void onIndexChanged(int index) {
        QuizDataModel.QuizBean category = categories.get(index);
        Intent intent = new Intent(getActivity(), CategroyActivity.class);
        // The category's data is copied into an ArrayList so the extra is stored as a serializable
        // list.
        intent.putExtra("quizList", new ArrayList<>(category.getData()));
        intent.putExtra("titlekey", category.getType());
        startActivity(intent);
    }
}
