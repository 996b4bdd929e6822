/*
 * Fetches one quiz by the integer "quiz_id" extra of the launching intent, shows its questions one
 * at a time, and after the last one plays an animation and then displays a randomly chosen entry
 * from the quiz's results. initViews sets up both choice lists and starts the request. The success
 * callback stores the model and calls showNextQuestion, and every later step comes from the choice
 * adapters calling onIndexChanged. questionIndex is the cursor all of these share: it starts at
 * -1, so the first advance shows question 0. onDestroy cancels the request and, when a result is
 * on screen for a VIP user, sends a local broadcast.
 */
package com.gallarex.mitefen.activity.quiz;

import android.animation.Animator;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.gallarex.mitefen.R;
import com.gallarex.mitefen.adapter.AnswerImgAdapter;
import com.gallarex.mitefen.adapter.AnswerTextAdapter;
import com.gallarex.mitefen.api.ApiCallback;
import com.gallarex.mitefen.api.ApiClient;
import com.gallarex.mitefen.base.BaseActivity;
import com.gallarex.mitefen.callback.IndexCallback;
import com.gallarex.mitefen.decoration.DpUtils;
import com.gallarex.mitefen.decoration.SpaceItemDecoration;
import com.gallarex.mitefen.model.QuizDetailDataModel;
import com.gallarex.mitefen.model.httpmodel.EBody;
import com.gallarex.mitefen.model.httpmodel.EResult;
import com.gallarex.mitefen.service.UserManager;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import retrofit2.Call;

public class QuizDetailActivity extends BaseActivity implements IndexCallback {
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.recycler_answer_img)
    RecyclerView recycler_answer_img;
    @BindView(R.id.recycler_answer_text)
    RecyclerView recycler_answer_text;
    @BindView(R.id.question_tv)
    TextView question_tv;
    @BindView(R.id.question_img)
    ImageView question_img;
    @BindView(R.id.answer_constr)
    ConstraintLayout answer_constr;
    @BindView(R.id.answer_img)
    ImageView answer_img;
    @BindView(R.id.result_title)
    TextView result_title;
    @BindView(R.id.result_detail)
    TextView result_detail;

    @BindView(R.id.answer)
    ConstraintLayout answer;
    @BindView(R.id.answer_result_constr)
    ConstraintLayout answer_result_constr;
    @BindView(R.id.animation_view)
    LottieAnimationView animation_view;
    @BindView(R.id.question_constr)
    ConstraintLayout question_constr;
    @BindView(R.id.card_view)
    CardView card_view;

    /**
     * Position of the question on screen: -1 before any is shown, and equal to the question count
     * once all are done, which sends showNextQuestion down the result path.
     */
    private int questionIndex = -1;
    /**
     * Null until the detail request succeeds, and showNextQuestion reads it, so no question can be
     * shown before onSuccess has set it.
     */
    private QuizDetailDataModel quizData;
    /**
     * Empty list handed to both adapters at creation; each question later replaces the adapter's
     * items field with that question's own choices rather than filling this list.
     */
    private List<QuizDetailDataModel.QuestionsBean.ChoicesBean> choices = new ArrayList<>();

    private KProgressHUD progressHud;
    private Call<EResult> detailCall;
    private AnswerImgAdapter imgAdapter;
    private AnswerTextAdapter textAdapter;


    /**
     * Either choice adapter calls this when a choice is picked; the index passed in is ignored,
     * and any pick simply moves on to the next question.
     */
    @Override
    public void onIndexChanged(int index) {
        showNextQuestion();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quiz_detail;
    }

    @Override
    public void initViews() {
        // Both adapters receive this activity twice, once as context and once as the IndexCallback
        // that reports a pick.
        imgAdapter = new AnswerImgAdapter(this, choices, this);
        recycler_answer_img.setAdapter(imgAdapter);
        // A grid with a single span, so image choices stack one per row, spaced 15 dp apart by the
        // decoration.
        GridLayoutManager gridManager = new GridLayoutManager(this, 1);
        recycler_answer_img.addItemDecoration(new SpaceItemDecoration(DpUtils.dpToPxInt(15.0f)));
        recycler_answer_img.setLayoutManager(gridManager);
        recycler_answer_img.setFocusable(false);

        textAdapter = new AnswerTextAdapter(this, choices, this);
        recycler_answer_text.setAdapter(textAdapter);
        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        linearManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_answer_text.setLayoutManager(linearManager);
        recycler_answer_text.setFocusable(false);

        // The spinner is created once and shown while the quiz detail loads; every callback below
        // dismisses it.
        if (progressHud == null) {
            progressHud = KProgressHUD.create(this);
            progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        }
        if (progressHud != null && !progressHud.isShowing())
            progressHud.show();
        // If the extra is missing, id 0 is used and still sent in the request.
        int quiz_id = getIntent().getIntExtra("quiz_id", 0);

        ApiClient apiClient = ApiClient.getInstance();
        ApiCallback<QuizDetailDataModel> callback = new ApiCallback<QuizDetailDataModel>() {
            // Reveals the question area, stores the quiz and shows its first question, because
            // questionIndex is still -1 at this point.
            @Override
            public void onSuccess(QuizDetailDataModel model) {
                answer_constr.setVisibility(View.VISIBLE);

                if (progressHud != null && progressHud.isShowing())
                    progressHud.dismiss();

                quizData = model;

                showNextQuestion();
            }

            @Override
            public void onFailure() {
                if (progressHud != null && progressHud.isShowing())
                    progressHud.dismiss();

                Toast.makeText(QuizDetailActivity.this, "Network request failed", Toast.LENGTH_LONG).show();
            }

            // The server's code and message are not used; the user sees the same toast as for a
            // network failure.
            @Override
            public void onError(int code, String msg) {
                if (progressHud != null && progressHud.isShowing())
                    progressHud.dismiss();

                Toast.makeText(QuizDetailActivity.this, "Network request failed", Toast.LENGTH_LONG).show();
            }
        };

        // The path, verb and id are passed to buildEncryptedBody rather than used as the HTTP
        // route; the request goes out through postEntry with the shared headers, and the callback
        // is given the uri and the model class to parse into.
        String uri = "/v1/list/quiz-detail";
        String method = "GET";

        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(quiz_id));

        EBody body = ApiClient.buildEncryptedBody(uri, method, params, null);
        // Kept in a field so onDestroy can cancel it.
        detailCall = apiClient.api.postEntry(ApiClient.getHeaders(), body);
        detailCall.enqueue(apiClient.createCallback(callback, QuizDetailDataModel.class, uri));
    }

    /**
     * Advances questionIndex by one and renders either that question or, once the index has passed
     * the last question, the closing animation and then a result. Example: with 3 questions,
     * successive calls show 1/3, 2/3 and 3/3, and the fourth call takes the result branch.
     */
    public void showNextQuestion() {
        questionIndex++;

        if (quizData.getQuestions().size() <= questionIndex) {
            // All questions answered: play the animation, then show a random result
            answer_constr.setVisibility(View.GONE);
            toolbar_title.setText("");
            animation_view.setVisibility(View.VISIBLE);

            // Plays at 0.6 speed; the result panel appears only when the animation ends, through
            // the listener below.
            animation_view.setSpeed(0.6f);
            animation_view.playAnimation();

            animation_view.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    animation_view.setVisibility(View.GONE);
                    toolbar_title.setText(R.string.result_title);
                    answer_result_constr.setVisibility(View.VISIBLE);

                    // The result is picked uniformly at random, independent of the choices made;
                    // with 4 results, position is 0 to 3.
                    int position = new Random().nextInt(quizData.getResults().size());

                    // A result without an image hides the image view instead of leaving it empty.
                    if (TextUtils.isEmpty(quizData.getResults().get(position).getImage()))
                        answer_img.setVisibility(View.GONE);
                    else {
                        answer_img.setVisibility(View.VISIBLE);
                        Glide.with(QuizDetailActivity.this).load(quizData.getResults().get(position).getImage()).into(answer_img);
                    }

                    result_title.setText(quizData.getResults().get(position).getTitle());
                    result_detail.setText(quizData.getResults().get(position).getDescription());
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        } else {
            // Progress is shown as the one-based position over the total; for example, index 0 of
            // 5 gives "1/5".
            toolbar_title.setText((questionIndex + 1) + "/" + quizData.getQuestions().size());

            // The image card and the question text are each hidden when empty, so a question can
            // be image-only or text-only.
            if (TextUtils.isEmpty(quizData.getQuestions().get(questionIndex).getImage()))
                card_view.setVisibility(View.GONE);
            else {
                card_view.setVisibility(View.VISIBLE);

                Glide.with(QuizDetailActivity.this).load(quizData.getQuestions().get(questionIndex).getImage()).into(question_img);
            }
            if (TextUtils.isEmpty(quizData.getQuestions().get(questionIndex).getQuestion()))
                question_constr.setVisibility(View.GONE);
            else {
                question_constr.setVisibility(View.VISIBLE);
                question_tv.setText(quizData.getQuestions().get(questionIndex).getQuestion());
            }

            // Choices without images are shown as a text list, otherwise as an image grid
            if (TextUtils.isEmpty(quizData.getQuestions().get(questionIndex).getChoices().get(0).getImage())) {
                recycler_answer_text.setVisibility(View.VISIBLE);
                recycler_answer_img.setVisibility(View.GONE);
                // The adapter's items reference is swapped to this question's list and redrawn.
                // The first choice's image alone decides the layout for every choice of the
                // question.
                textAdapter.items = quizData.getQuestions().get(questionIndex).getChoices();
                textAdapter.notifyDataSetChanged();
            } else {
                recycler_answer_text.setVisibility(View.GONE);
                recycler_answer_img.setVisibility(View.VISIBLE);
                imgAdapter.items = quizData.getQuestions().get(questionIndex).getChoices();
                imgAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A detail request still under way is cancelled, so its answer reaches no destroyed view.
        detailCall.cancel();

        // Sent only when the result panel is visible, meaning the quiz was finished, and the user
        // is VIP. LocalBroadcastManager delivers it only to receivers in this app process.
        if (answer_result_constr.getVisibility() == View.VISIBLE && UserManager.getInstance().isVip())
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("first_see_result"));
    }

    /**
     * Only the back button is wired here; it closes the screen, which leads to onDestroy and the
     * cancel above.
     */
    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
