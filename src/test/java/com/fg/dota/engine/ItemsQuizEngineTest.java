/*
 * Drives the items quiz engine directly with a Bracer problem: Circlet, Gauntlets of Strength and
 * a key-less Recipe are valid, and Tango is a decoy. Every listener callback is recorded as a
 * string in calls. One test shows the check stays silent until the solution holds as many items as
 * there are valid components, accepts them in any order and scores 0 to 110, then rejects a
 * repeated Circlet. The other shows that picks beyond the solution size are dropped and that
 * removing one frees its place.
 */
package com.fg.dota.engine;

import static org.junit.Assert.assertEquals;

import com.fg.dota.api.model.item.Item;
import com.fg.dota.api.model.quiz.QuizProblem;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Under Robolectric for the engine's CountDownTimer. */
@RunWith(RobolectricTestRunner.class)
public class ItemsQuizEngineTest {

    private static final String CIRCLET = "{'dota_key_name':'circlet','name':'Circlet'}";
    private static final String GAUNTLETS = "{'dota_key_name':'gauntlets','name':'Gauntlets of Strength'}";
    private static final String TANGO = "{'dota_key_name':'tango','name':'Tango'}";

    /**
     * Each callback appends a token, so the order of events can be compared as one string; timer
     * ticks record nothing, so the countdown adds no entries.
     */
    private final List<String> calls = new ArrayList<>();
    private final ItemsQuizEngine engine = new ItemsQuizEngine(new ItemsQuizEngine.QuizListener() {
        @Override
        public void onValidSolution() {
            calls.add("valid");
        }

        @Override
        public void onInvalidSolution() {
            calls.add("invalid");
        }

        @Override
        public void onTimerChange(long timeRemains) {
        }

        @Override
        public void onTimeOut() {
            calls.add("time-out");
        }

        @Override
        public void onScoreChanged(int prevScore, int currentScore) {
            // Score changes are logged as previous>current, for example 0>110 for the first valid
            // solution.
            calls.add(prevScore + ">" + currentScore);
        }
    });

    @Before
    public void setProblem() {
        // The recipe comes without a key, as the server sends it.
        engine.setProblem(new Gson().fromJson("{'item':{'dota_key_name':'bracer','name':'Bracer'},'components':["
                + CIRCLET + "," + GAUNTLETS + "," + TANGO + ",{'name':'Recipe'}],'valid_components':["
                + CIRCLET + "," + GAUNTLETS + ",{'name':'Recipe'}]}", QuizProblem.class));
    }

    @Test
    public void theCheckWaitsForAFullSolutionAndIgnoresThePickingOrder() {
        engine.addItem(item("{'dota_key_name':'recipe','name':'Recipe'}"));
        engine.addItem(item(GAUNTLETS));
        engine.checkSolution();
        assertEquals("[]", calls.toString());
        engine.addItem(item(CIRCLET));
        engine.checkSolution();
        assertEquals("[0>110, valid]", calls.toString());

        // A new problem clears the picks but keeps the score: the check below reports invalid
        // rather than valid, and getScore still reads 110.
        setProblem();
        engine.addItem(item(CIRCLET));
        engine.addItem(item(CIRCLET));
        engine.addItem(item(GAUNTLETS));
        engine.checkSolution();
        assertEquals("[0>110, valid, invalid]", calls.toString());
        assertEquals(110, engine.getScore());
    }

    @Test
    public void picksStopAtTheSolutionSizeAndTakingOneBackFreesItsPlace() {
        engine.addItem(item(CIRCLET));
        engine.addItem(item(GAUNTLETS));
        engine.addItem(item(TANGO));
        // This fourth pick on a three-place solution is dropped, so the size stays 3.
        engine.addItem(item(CIRCLET));
        assertEquals(3, engine.getSolution().size());
        engine.removeItem(item(GAUNTLETS));
        // The freed place is filled at the end: circlet and tango keep their order and the new
        // circlet follows them.
        engine.addItem(item(CIRCLET));
        assertEquals("circlet tango circlet", keys(engine.getSolution()));
    }

    private static Item item(String json) {
        return new Gson().fromJson(json, Item.class);
    }

    private static String keys(List<Item> items) {
        StringBuilder keys = new StringBuilder();
        for (Item item : items) {
            keys.append(keys.length() > 0 ? " " : "").append(item.getKeyName());
        }
        return keys.toString();
    }
}
