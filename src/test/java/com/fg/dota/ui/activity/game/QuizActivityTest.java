/*
 * Plays the trivia quiz screen against the question asset it reads. The test loads the same JSON,
 * maps each question text to its valid answer, and taps either the button with that answer or a
 * different one. Five right answers score 110 each, end the round with a game-over dialog showing
 * 550, post that score to the leaderboard, unlock an achievement and stop the timer. A wrong
 * answer ends the game, a restart resets score and progress, a thirty-second wait times out, and
 * the time-out's negative button closes the screen. Setting Russian makes the screen ask questions
 * from the Russian asset.
 */
package com.fg.dota.ui.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.fg.dota.R;
import com.fg.dota.TestServers;
import com.fg.dota.engine.model.Answer;
import com.fg.dota.engine.model.Question;
import com.fg.dota.prefs.Preferences;
import com.google.android.gms.games.Games;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    /**
     * The four answer buttons in screen order; answer() scans them in this order.
     */
    private static final int[] ANSWERS = {R.id.answer1_btn, R.id.answer2_btn, R.id.answer3_btn, R.id.answer4_btn};

    @BeforeClass
    public static void startServers() throws IOException {
        TestServers.start();
    }

    @Test
    public void eachRightAnswerScoresAndTheLastOneEndsTheRound() throws Exception {
        QuizActivity activity = start();
        Map<String, String> valid = validAnswers(activity, "english");
        // Progress reads i/5 before each answer; the final 550 holds only when the map has five
        // entries, at 110 per answer.
        for (int i = 1; i <= valid.size(); i++) {
            assertEquals(i + "/5", text(activity, R.id.progress_tv));
            // The question text shown is the map key. One second of looper time then lets the
            // score update and the next question appear.
            answer(activity, valid.get(text(activity, R.id.text_tv)), true);
            idleFor(1);
            assertEquals(String.valueOf(110 * i), text(activity, R.id.score_tv));
        }
        AlertDialog gameOver = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(gameOver.isShowing());
        assertEquals("Game over! Your score: 550", ((TextView) gameOver.findViewById(R.id.text_tv)).getText().toString());
        assertTrue(Games.Leaderboards.getScores(activity.getString(R.string.leaderboard_top_quiz_players)).contains(550L));
        assertTrue(Games.Achievements.getUnlocked().contains(activity.getString(R.string.achievement_quiz__10k_mmr)));
        // The round's timer has stopped: no time-out follows.
        idleFor(31);
        assertSame(gameOver, ShadowDialog.getLatestDialog());

        gameOver.findViewById(R.id.achievements_btn).performClick();
        assertEquals(Games.ACTION_SHOW_ACHIEVEMENTS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aWrongAnswerOrTheTimeOutEndsTheGame() throws Exception {
        QuizActivity activity = start();
        answer(activity, validAnswers(activity, "english").get(text(activity, R.id.text_tv)), true);
        idleFor(1);
        answer(activity, validAnswers(activity, "english").get(text(activity, R.id.text_tv)), false);
        AlertDialog gameOver = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Game over! Your score: 110", ((TextView) gameOver.findViewById(R.id.text_tv)).getText().toString());

        gameOver.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idleFor(0) runs only the tasks already due, without moving the clock.
        idleFor(0);
        assertEquals("0", text(activity, R.id.score_tv));
        assertEquals("1/5", text(activity, R.id.progress_tv));
        // The tests run in a zone half an hour off a whole hour, which must not shift the minutes.
        idleFor(1);
        assertTrue(text(activity, R.id.timer_tv), text(activity, R.id.timer_tv).matches("00:2\\d"));
        idleFor(29);
        AlertDialog timeOut = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(gameOver, timeOut);
        assertEquals("00:00", text(activity, R.id.timer_tv));
        // The time-out dialog's negative button finishes the activity.
        timeOut.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRussianMediaLanguageAsksTheRussianQuestions() throws Exception {
        Preferences.getInstance().setLanguage("russian");
        QuizActivity activity = start();
        assertTrue(validAnswers(activity, "russian").containsKey(text(activity, R.id.text_tv)));
    }

    private static QuizActivity start() throws Exception {
        final QuizActivity activity = Robolectric.buildActivity(QuizActivity.class).setup().get();
        TestServers.waitFor(() -> text(activity, R.id.text_tv).length() > 0);
        return activity;
    }

    /** Question text to the text of its valid answer, from the asset the quiz reads. */
    private static Map<String, String> validAnswers(Activity activity, String language) throws IOException {
        // Reads quiz/dota_<language>.json from the app's assets as UTF-8 into Question objects;
        // the type token lets Gson build the generic list.
        List<Question> questions = new Gson().fromJson(new InputStreamReader(activity.getAssets()
                .open("quiz/dota_" + language + ".json"), "UTF-8"), new TypeToken<List<Question>>() {
        }.getType());
        Map<String, String> valid = new HashMap<>();
        for (Question question : questions) {
            for (Answer answer : question.getAnswers()) {
                // If a question had several valid answers, the last one would win, since put
                // overwrites the earlier entry.
                if (answer.isValid()) {
                    valid.put(question.getText(), answer.getText());
                }
            }
        }
        return valid;
    }

    /** Taps the button showing the given answer, or the first one that doesn't. */
    private static void answer(Activity activity, String answer, boolean thatOne) {
        for (int id : ANSWERS) {
            Button button = activity.findViewById(id);
            // With thatOne true this taps the button equal to the answer, and with false the first
            // button that differs; if no button qualifies, nothing is tapped.
            if (answer.equals(button.getText().toString()) == thatOne) {
                button.performClick();
                return;
            }
        }
    }

    /**
     * Advances the main looper's clock by the given seconds, running each task that falls due by
     * then.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
