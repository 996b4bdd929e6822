/*
 * Shows a list of quizzes handed over by the calling screen and opens the detail screen for the
 * one the user picks. initViews reads the list and the toolbar title from the intent extras. It
 * gives the list to a QuizListAdapter inside a vertical RecyclerView and registers this activity
 * as the adapter's IndexCallback. A selection therefore comes back through onIndexChanged, which
 * looks up the quiz by its position in that same list.
 */
package com.gallarex.mitefen.activity.categroy;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallarex.mitefen.R;
import com.gallarex.mitefen.activity.quiz.QuizDetailActivity;
import com.gallarex.mitefen.adapter.QuizListAdapter;
import com.gallarex.mitefen.base.BaseActivity;
import com.gallarex.mitefen.callback.IndexCallback;
import com.gallarex.mitefen.model.QuizDataModel;

import java.util.List;

public class CategroyActivity extends BaseActivity implements IndexCallback {
    @BindView(R.id.toolbar_title)
    TextView      toolbar_title;
    @BindView(R.id.btn_back)
    Button        btn_back;
    @BindView(R.id.recycler_quiz)
    RecyclerView  recycler_quiz;
    private QuizListAdapter                  adapter;
    /**
     * The same list object is handed to the adapter and read in onIndexChanged, so a position
     * reported by the adapter maps to the quiz at that position here.
     */
    private List<QuizDataModel.QuizBean.DataBean> quizzes;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_categroy;
    }

    @Override
    public final void initViews() {
        // The unchecked cast relies on the caller having stored a serializable List of DataBean
        // under the "quizList" key.
        quizzes = (List<QuizDataModel.QuizBean.DataBean>) getIntent().getSerializableExtra("quizList");
        String titlekey = getIntent().getStringExtra("titlekey");
        toolbar_title.setText(titlekey);
        adapter = new QuizListAdapter(this, quizzes, this);
        recycler_quiz.setAdapter(adapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_quiz.setLayoutManager(mLayoutManager);
    }

    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }

    }

    @Override
    public final void onIndexChanged(int index) {
        Intent intent = new Intent(this, QuizDetailActivity.class);
        // Only the quiz id is passed on; for example, index 2 sends the id of the third quiz in
        // the list.
        intent.putExtra("quiz_id", quizzes.get(index).getId());
        startActivity(intent);
    }
}
