/*
 * Walks the home screen and quiz flow end to end. It covers HomeActivity's tabs and job entries,
 * the home quiz list and the category list, CategroyActivity, and QuizDetailActivity answering
 * questions, being left early, and asking for an unknown quiz. The tap helper lays a RecyclerView
 * out by hand so its holders exist before a row is clicked, and fragment finds a HomeActivity
 * fragment by class. Started activities are read back through Host.nextStarted, and Host.runUntil
 * waits for backend data before the lists are touched.
 */
package com.gallarex.mitefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.gallarex.mitefen.activity.camera.HandCameraActivity;
import com.gallarex.mitefen.activity.categroy.CategroyActivity;
import com.gallarex.mitefen.activity.child.ChildFirstStepActivity;
import com.gallarex.mitefen.activity.futureFace.FutureFaceActivity;
import com.gallarex.mitefen.activity.gender.GenderActivity;
import com.gallarex.mitefen.activity.home.HomeActivity;
import com.gallarex.mitefen.activity.home.HomeFragment;
import com.gallarex.mitefen.activity.home.QuizFragment;
import com.gallarex.mitefen.activity.quiz.QuizDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Host.backend();
    }

    private static void tap(RecyclerView list, int position) {
        // The list is measured at a fixed 480 px width and at most 2000 px height, then laid out,
        // so a holder exists for the tapped position. Without a bound holder the lookup would
        // return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Fragment fragment(HomeActivity home, Class<?> type) {
        // The first fragment of the given class is returned; if none is found, the test fails with
        // the class in the message.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError(type + " missing");
    }

    @Test
    public void homeOpensEachJobAndListsTheQuizzesAndACategoryOpensItsQuizzes() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView homeList = home.findViewById(R.id.recycler_home_quiz);
        RecyclerView categories = home.findViewById(R.id.recycler_categroy);
        // Both lists fill from the backend, so the wait ends only once home shows 2 quizzes and
        // the category list shows 3.
        Host.runUntil(() -> homeList.getAdapter().getItemCount() == 2 && categories.getAdapter().getItemCount() == 3);
        // HomeFragment starts visible and QuizFragment hidden, and the second tab swaps them.
        assertFalse(fragment(home, HomeFragment.class).isHidden());
        assertTrue(fragment(home, QuizFragment.class).isHidden());

        CommonTabLayout tabs = home.findViewById(R.id.commonTablayout);
        // The tab children are read as TextViews, and index 1 is Quiz.
        assertEquals("Quiz", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        Host.runUntil(() -> !fragment(home, QuizFragment.class).isHidden());
        assertTrue(fragment(home, HomeFragment.class).isHidden());

        // entries and screens are parallel arrays: entry i must start screens[i].
        int[] entries = {R.id.entry_future, R.id.entry_gender, R.id.entry_child, R.id.entry_hand};
        Class<?>[] screens = {FutureFaceActivity.class, GenderActivity.class, ChildFirstStepActivity.class, HandCameraActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Idling before each click lets queued work from the previous click run first.
            Host.idle();
            home.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), Host.nextStarted().getComponent().getClassName());
        }

        tap(homeList, 1);
        Intent detail = Host.nextStarted();
        assertEquals(QuizDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1 of the home list is quiz 2, and its id travels as the quiz_id extra.
        assertEquals(2, detail.getIntExtra("quiz_id", 0));

        tap(categories, 0);
        Intent category = Host.nextStarted();
        assertEquals(CategroyActivity.class.getName(), category.getComponent().getClassName());
        // Category 0 is Personality, and it is sent with its two quizzes as a serializable list
        // under quizList.
        assertEquals("Personality", category.getStringExtra("titlekey"));
        Serializable quizzes = category.getSerializableExtra("quizList");
        assertEquals(2, ((List<?>) quizzes).size());

        // The captured intent is used to build CategroyActivity, so the screen shows exactly what
        // was sent.
        CategroyActivity screen = Robolectric.buildActivity(CategroyActivity.class, category).setup().get();
        assertEquals("Personality", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        // Row 1 of this category also opens quiz 2.
        tap(screen.findViewById(R.id.recycler_quiz), 1);
        assertEquals(2, Host.nextStarted().getIntExtra("quiz_id", 0));
        screen.findViewById(R.id.btn_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aQuizAsksEachQuestionWithTextOrImageChoicesThenShowsAResult() throws Exception {
        // Quiz 1 has two questions, the first with text answers and the second with image answers.
        // The toolbar counts 1/2, then 2/2, then Result.
        Intent intent = new Intent().putExtra("quiz_id", 1);
        QuizDetailActivity quiz = Robolectric.buildActivity(QuizDetailActivity.class, intent).setup().get();
        TextView title = quiz.findViewById(R.id.toolbar_title);
        RecyclerView texts = quiz.findViewById(R.id.recycler_answer_text);
        RecyclerView images = quiz.findViewById(R.id.recycler_answer_img);
        Host.runUntil(() -> "1/2".equals(title.getText().toString()));
        assertEquals(View.VISIBLE, texts.getVisibility());
        assertEquals(View.GONE, images.getVisibility());
        assertEquals("Where do you rest?", ((TextView) quiz.findViewById(R.id.question_tv)).getText().toString());

        // Answering moves on at once: the next question and its image list show without a wait.
        tap(texts, 0);
        assertEquals("2/2", title.getText().toString());
        assertEquals(View.GONE, texts.getVisibility());
        assertEquals(View.VISIBLE, images.getVisibility());

        // The last answer shows the animation first, and the result title fills in later, so the
        // title is awaited.
        tap(images, 1);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.animation_view).getVisibility());
        TextView result = quiz.findViewById(R.id.result_title);
        Host.runUntil(() -> result.getText().length() > 0);
        // The check accepts either result title, so it does not fix which one these answers
        // produce.
        assertTrue(result.getText().toString().matches("The owl|The fox"));
        assertEquals("Result", title.getText().toString());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.answer_result_constr).getVisibility());
    }

    @Test
    public void aQuizLeftBeforeItsQuestionsArriveIsNotFilledIn() throws Exception {
        // Only create runs, and destroy follows before the question request can answer.
        ActivityController<QuizDetailActivity> controller = Robolectric.buildActivity(QuizDetailActivity.class,
                new Intent().putExtra("quiz_id", 1)).create();
        controller.destroy();
        // Ten rounds of a 100 ms sleep followed by idle give a late reply about a second to arrive
        // on the main looper.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            Host.idle();
        }
        // Neither the answer panel nor a toast appears, so a reply after destroy fills nothing in.
        assertEquals(View.GONE, controller.get().findViewById(R.id.answer_constr).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aQuizTheServerDoesNotKnowSaysTheRequestFailed() throws Exception {
        // quiz_id 99 is unknown to the backend, and the failure shows only as toast text, which is
        // awaited.
        Robolectric.buildActivity(QuizDetailActivity.class, new Intent().putExtra("quiz_id", 99)).setup();
        Host.runUntil(() -> "Network request failed".equals(ShadowToast.getTextOfLatestToast()));
    }
}
