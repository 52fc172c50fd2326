/*
 * Plays the items quiz screen against the stub servers. The test asks the items API which
 * components belong to the item on screen, finds the slots that show them and taps those slots.
 * Picking every valid component, here in reverse order, scores 110, unlocks the first achievement
 * and loads the next problem. A solution made only of wrong components ends the game with a dialog
 * whose buttons open the leaderboard or start again, and a new round times out after thirty
 * seconds.
 */
package com.fg.dota.ui.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fg.dota.R;
import com.fg.dota.TestServers;
import com.fg.dota.api.ApiFactory;
import com.fg.dota.api.model.item.Item;
import com.fg.dota.ui.view.quiz.ComponentsView;
import com.fg.dota.ui.view.quiz.QuizItemView;
import com.fg.dota.ui.view.quiz.SolutionView;
import com.google.android.gms.games.Games;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemsQuizActivityTest {

    @BeforeClass
    public static void startServers() throws IOException {
        TestServers.start();
    }

    @Test
    public void theComponentsPickedInAnyOrderScoreAndBringTheNextProblem() throws Exception {
        ItemsQuizActivity activity = start();
        List<String> valid = validKeys(activity);
        List<QuizItemView> offered = slots(activity.findViewById(R.id.components_view));
        SolutionView solution = activity.findViewById(R.id.solution_view);
        // The solution view has one place per valid component, the recipe included.
        assertEquals(valid.size(), solution.getChildCount());

        // Pick one and take it back.
        slot(offered, valid.get(0)).performClick();
        assertEquals(valid.get(0), ((QuizItemView) solution.getChildAt(0)).getItem().getKeyName());
        solution.getChildAt(0).performClick();
        // Tapping a filled place empties it, leaving the place without an item rather than
        // removing it.
        assertNull(((QuizItemView) solution.getChildAt(0)).getItem());

        // Picking in reverse order shows that the order of picks does not matter.
        for (int i = valid.size() - 1; i >= 0; i--) {
            slot(offered, valid.get(i)).performClick();
        }
        // Moves the looper clock one second so delayed work after the last pick, including the
        // score update, has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("110", text(activity, R.id.score_tv));
        assertTrue(Games.Achievements.getUnlocked().contains(activity.getString(R.string.achievement_items_quiz__first_blood)));
        waitForProblem(activity);
    }

    @Test
    public void aWrongSolutionOrTheTimeOutEndsTheGame() throws Exception {
        ItemsQuizActivity activity = start();
        List<String> valid = validKeys(activity);
        ComponentsView componentsView = activity.findViewById(R.id.components_view);
        List<Item> offered = new ArrayList<>();
        for (QuizItemView slot : slots(componentsView)) {
            // Keeps only offered items that are not valid components, so any full solution built
            // from them is wrong.
            if (!valid.contains(slot.getItem().getKeyName())) {
                offered.add(slot.getItem());
            }
        }
        // With fewer components than slots, a tap on an empty slot is ignored.
        componentsView.setComponents(offered);
        List<QuizItemView> slots = slots(componentsView);
        slots.get(8).performClick();
        // Slot 0 is tapped once per place, filling the solution with the same wrong item; the
        // check then ends the game with a score of 0.
        for (int i = 0; i < valid.size(); i++) {
            slots.get(0).performClick();
        }
        AlertDialog gameOver = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Game over! Your score: 0", ((TextView) gameOver.findViewById(R.id.text_tv)).getText().toString());
        gameOver.findViewById(R.id.leaderboard_btn).performClick();
        assertEquals(Games.ACTION_SHOW_LEADERBOARD, shadowOf(activity).getNextStartedActivity().getAction());

        gameOver.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForProblem(activity);
        // The tests run in a zone half an hour off a whole hour, which must not shift the minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The message argument shows the actual timer text if the match fails; one second into a
        // 30-second round the timer reads 00:2x.
        assertTrue(text(activity, R.id.timer_tv), text(activity, R.id.timer_tv).matches("00:2\\d"));
        // 29 more seconds bring the round to its 30-second limit; the time-out shows a new dialog,
        // so the latest dialog is no longer the old one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertNotSame(gameOver, ShadowDialog.getLatestDialog());
        assertEquals("00:00", text(activity, R.id.timer_tv));
    }

    private static ItemsQuizActivity start() throws Exception {
        ItemsQuizActivity activity = Robolectric.buildActivity(ItemsQuizActivity.class).setup().get();
        waitForProblem(activity);
        return activity;
    }

    private static void waitForProblem(final ItemsQuizActivity activity) throws Exception {
        TestServers.waitFor(() -> activity.findViewById(R.id.name_tv).getVisibility() == View.VISIBLE);
    }

    /** The keys of the shown item's components, and "recipe" when it has one, from the items list. */
    private static List<String> validKeys(ItemsQuizActivity activity) throws IOException {
        List<String> keys = new ArrayList<>();
        // Items are matched by their displayed name, so each item with that name adds its keys,
        // and a recipe cost above zero adds "recipe".
        for (Item item : ApiFactory.createApi().getItems().execute().body()) {
            if (item.getName().equals(text(activity, R.id.name_tv))) {
                for (Item component : item.getComponents()) {
                    keys.add(component.getKeyName());
                }
                if (item.getRecipeCost() > 0) {
                    keys.add("recipe");
                }
            }
        }
        return keys;
    }

    /**
     * The components view holds rows of slots; they are flattened row by row, so index 0 is the
     * first slot of the first row.
     */
    private static List<QuizItemView> slots(ViewGroup componentsView) {
        List<QuizItemView> slots = new ArrayList<>();
        for (int row = 0; row < componentsView.getChildCount(); row++) {
            ViewGroup rowView = (ViewGroup) componentsView.getChildAt(row);
            for (int i = 0; i < rowView.getChildCount(); i++) {
                slots.add((QuizItemView) rowView.getChildAt(i));
            }
        }
        return slots;
    }

    /**
     * Expects every slot to hold an item, as on the full offer; fails the test when no slot shows
     * the key.
     */
    private static QuizItemView slot(List<QuizItemView> slots, String keyName) {
        for (QuizItemView slot : slots) {
            if (keyName.equals(slot.getItem().getKeyName())) {
                return slot;
            }
        }
        throw new AssertionError("No slot shows " + keyName);
    }

    private static String text(ItemsQuizActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
