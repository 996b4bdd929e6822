/*
 * Drives the palm-reading flow under Robolectric with native graphics. The hand camera scans two
 * hands and then starts the result screen, and that screen's rows are then checked for a non-VIP
 * user and for a VIP user. Class setup starts the backend once and sets the system property
 * camera.photo from Host.photo() before any test builds a screen. The helpers row and text read
 * bound list rows and label text, and checks run only after Host.runUntil has seen the state they
 * need.
 */
package com.gallarex.mitefen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gallarex.mitefen.activity.camera.HandCameraActivity;
import com.gallarex.mitefen.activity.hand.HandResultActivity;
import com.gallarex.mitefen.activity.vip.SuperUserActivity;
import com.gallarex.mitefen.billing.PrefManager;
import com.gallarex.mitefen.decoration.DpUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.LinkedHashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PalmTest {

    @BeforeClass
    public static void startHost() throws Exception {
        Host.backend();
        // This is set in @BeforeClass so the property exists before the first activity of any test
        // is created.
        System.setProperty("camera.photo", Host.photo());
    }

    private static View row(HandResultActivity screen, int position) throws Exception {
        RecyclerView rows = screen.findViewById(R.id.recycler_hand_result);
        // A RecyclerView binds holders only after layout, so the row is awaited here; a lookup
        // made at once could give a null holder.
        Host.runUntil(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void bothHandsAreScannedThenTheLinesAreReadAndTheResultOpens() throws Exception {
        HandCameraActivity hand = Robolectric.buildActivity(HandCameraActivity.class).setup().get();
        hand.findViewById(R.id.take_picture).performClick();
        // The first shutter click switches the label to Right hand, and the loading overlay stays
        // hidden between the two scans.
        Host.runUntil(() -> "Right hand".equals(text(hand.getWindow().getDecorView(), R.id.tv_leftOrRight)));
        assertEquals("Now scan your right hand", text(hand.getWindow().getDecorView(), R.id.hand_camera_sign));
        assertEquals(View.GONE, hand.findViewById(R.id.constr_hand_loading).getVisibility());

        hand.findViewById(R.id.take_picture).performClick();
        // A LinkedHashSet keeps each loading text once, in the order first seen, so repeated polls
        // collapse into the sequence the screen showed; the empty text seen before the first line
        // is part of it.
        Set<String> lines = new LinkedHashSet<>();
        // This one-element array lets the lambda store the started intent, because a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        Host.runUntil(() -> {
            lines.add(text(hand.getWindow().getDecorView(), R.id.loading_tv));
            // The assignment both records the first started activity and ends the wait.
            return (next[0] = shadowOf(hand).getNextStartedActivity()) != null;
        });
        assertEquals("[, Heart line..., Head line..., Life line...]", lines.toString());
        assertEquals(HandResultActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void aNonVipSeesBlurredRowsWhoseReadMoreOpensThePaywall() throws Exception {
        HandResultActivity screen = Robolectric.buildActivity(HandResultActivity.class).setup().get();
        View header = row(screen, 0);
        // progress 78, 85, 66 and 92: the average, and the bar at 321/400 of 295 dp
        assertEquals("80", text(header, R.id.answer_lucky_rating));
        // The number 321 is the sum of the four scores, out of a maximum of 400. At one pixel per
        // dp, 295 * 321 / 400 = 236.7, and the int cast cuts that to 236.
        assertEquals((int) (DpUtils.dpToPx(295) * 321 / 400f), header.findViewById(R.id.answer_rating_progress_top).getLayoutParams().width);
        assertEquals("78", text(header, R.id.love_rate));
        assertEquals(View.VISIBLE, header.findViewById(R.id.read_more_constr).getVisibility());

        View money = row(screen, 2);
        assertEquals("Money", text(money, R.id.answer_type));
        assertEquals("85%", text(money, R.id.answer_index_tv));
        // A row bar scales the 220 dp track by its percent: 85 of 100 gives 187 px at one pixel
        // per dp.
        assertEquals((int) (DpUtils.dpToPx(220) * 85 / 100f), money.findViewById(R.id.answer_index_progress_bottom).getLayoutParams().width);
        assertEquals(View.VISIBLE, money.findViewById(R.id.card_view).getVisibility());
        // For a non-VIP user the detail text ends up hidden, while the read-more card stays
        // visible.
        Host.runUntil(() -> money.findViewById(R.id.answer_detail).getVisibility() != View.VISIBLE);

        // Read more on a blurred row starts SuperUserActivity.
        money.findViewById(R.id.constr_read_more).performClick();
        Intent paywall = Host.nextStarted();
        assertEquals(SuperUserActivity.class.getName(), paywall.getComponent().getClassName());
    }

    @Test
    public void aVipReadsTheRowsPlainly() throws Exception {
        // The VIP flag is written before the screen is built, so the adapter can read it on its
        // first bind.
        new PrefManager(RuntimeEnvironment.getApplication()).setVip(true);
        HandResultActivity screen = Robolectric.buildActivity(HandResultActivity.class).setup().get();
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.read_more_constr).getVisibility());
        // Position 4 holds the Life row, and for a VIP user its detail shows with no read-more
        // button.
        View life = row(screen, 4);
        assertEquals(View.VISIBLE, life.findViewById(R.id.answer_detail).getVisibility());
        assertEquals(View.GONE, life.findViewById(R.id.constr_read_more).getVisibility());
        assertEquals(true, text(life, R.id.answer_detail).startsWith("Life "));
    }
}
