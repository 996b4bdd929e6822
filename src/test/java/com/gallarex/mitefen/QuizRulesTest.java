/*
 * Checks how CategroyAdapter binds a category row, with no activity or RecyclerView involved. Each
 * row is created and bound against a bare FrameLayout parent, and images are identified by the
 * resource id Robolectric records when a drawable is created. The three categories parsed by Gson
 * cover new plus locked, locked only, and neither.
 */
package com.gallarex.mitefen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallarex.mitefen.adapter.CategroyAdapter;
import com.gallarex.mitefen.model.QuizDataModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QuizRulesTest {

    private static View bind(CategroyAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        // Calling onBindViewHolder directly is enough to fill the row's views.
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static int image(View row, int id) {
        // getCreatedFromResId gives the drawable's resource id, so images can be compared as
        // R.drawable values.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aCategoryShowsNewBeforeLockedAndStarsUpToItsRating() {
        QuizDataModel model = new Gson().fromJson("{\"quizzes\":["
                + "{\"type\":\"A\",\"is_new\":true,\"is_locked\":true,\"count\":3,\"star\":2},"
                + "{\"type\":\"B\",\"is_locked\":true,\"count\":4,\"star\":5},"
                + "{\"type\":\"C\",\"count\":6,\"star\":0}]}", QuizDataModel.class);
        CategroyAdapter adapter = new CategroyAdapter(RuntimeEnvironment.getApplication(), model.getQuizzes(), null);

        // Category A is both new and locked and shows the new badge, so new takes precedence over
        // locked. With star 2, star 2 is selected and star 3 is normal.
        View isNew = bind(adapter, 0);
        assertEquals(View.VISIBLE, isNew.findViewById(R.id.img_new).getVisibility());
        assertEquals(R.drawable.ic_categroy_new, image(isNew, R.id.img_new));
        assertEquals(R.drawable.ic_categroy_star_select, image(isNew, R.id.star2));
        assertEquals(R.drawable.ic_categroy_star_normal, image(isNew, R.id.star3));

        // Category B is locked only, so the same image view shows the lock, and with star 5 the
        // fifth star is selected.
        View locked = bind(adapter, 1);
        assertEquals(R.drawable.ic_categroy_lock, image(locked, R.id.img_new));
        assertEquals(R.drawable.ic_categroy_star_select, image(locked, R.id.star5));
        assertEquals("4 tests", ((TextView) locked.findViewById(R.id.test_count)).getText().toString());

        // Category C has neither flag, so the badge is gone, and star 0 leaves all five stars
        // normal.
        View plain = bind(adapter, 2);
        assertEquals(View.GONE, plain.findViewById(R.id.img_new).getVisibility());
        assertEquals("6 tests", ((TextView) plain.findViewById(R.id.test_count)).getText().toString());
        for (int star : Arrays.asList(R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5)) {
            assertEquals(R.drawable.ic_categroy_star_normal, image(plain, star));
        }
    }
}
