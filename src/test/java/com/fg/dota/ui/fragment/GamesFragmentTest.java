/*
 * Opens the games tab of the main screen and checks that each quiz card and its play button start
 * that quiz's activity. Each click is paired with the intent it started: the test reads that
 * intent from the activity's shadow before the next click.
 */
package com.fg.dota.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;

import com.fg.dota.R;
import com.fg.dota.TestServers;
import com.fg.dota.ui.activity.MainActivity;
import com.fg.dota.ui.activity.game.ItemsQuizActivity;
import com.fg.dota.ui.activity.game.QuizActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class GamesFragmentTest {

    @BeforeClass
    public static void startServers() throws IOException {
        TestServers.start();
    }

    @Test
    public void eachCardAndItsPlayButtonOpenItsQuiz() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_games);
        // Selecting a tab posts work to the main looper, so it is drained before the fragment and
        // title are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Games", activity.getTitle().toString());

        // The two arrays run in parallel: clicking views[i] must start quizzes[i], so a card and
        // its play button lead to the same quiz.
        int[] views = {R.id.items_quiz_cv, R.id.items_quiz_play_btn, R.id.general_quiz_cv, R.id.general_quiz_play_btn};
        Class<?>[] quizzes = {ItemsQuizActivity.class, ItemsQuizActivity.class, QuizActivity.class, QuizActivity.class};
        for (int i = 0; i < views.length; i++) {
            activity.findViewById(views[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // intent from the click just made.
            assertEquals(quizzes[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
