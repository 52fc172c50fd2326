/*
 * Runs one round of an item-building quiz: setProblem loads a target item, the offered components
 * and the valid recipe, addItem and removeItem let the player assemble a guess, and checkSolution
 * compares that guess with the valid components regardless of pick order. A valid solution raises
 * the score and restarts a 30-second countdown, and a wrong one stops the timer; every outcome
 * reaches the caller through QuizListener. setProblem must run before the list-reading methods,
 * and score and timer carry over between problems.
 */
package com.fg.dota.engine;

import android.os.CountDownTimer;

import com.fg.dota.api.model.item.Item;
import com.fg.dota.api.model.quiz.QuizProblem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ItemsQuizEngine {

    /**
     * Countdown length in milliseconds, so each solution gets 30 seconds.
     */
    private static final long SOLUTION_TIME = 30000;

    private static final int VALID_SOLUTION_SCORE = 100;
    private static final float SCORE_MULTIPLIER = 1.1f;

    /**
     * The player's current picks; addItem caps it at the valid component count and setProblem
     * empties it.
     */
    private final List<Item> solutionItems = new ArrayList<>(0);

    private Item item;
    private List<Item> components;
    private List<Item> validComponents;

    private int solutionsCount = 0;
    private int score = 0;

    private CountDownTimer countDownTimer;

    private final QuizListener quizListener;

    public ItemsQuizEngine(QuizListener quizListener) {
        this.quizListener = quizListener;
    }

    public void setProblem(QuizProblem problem) {
        this.item = problem.getItem();
        this.components = convertQuizComponentsToItems(problem.getComponents());
        this.validComponents = convertQuizComponentsToItems(problem.getValidComponents());

        // Sorted once here by Item's natural order; checkSolution sorts its copy the same way, so
        // both lists line up index by index.
        Collections.sort(validComponents);

        solutionItems.clear();
    }

    /**
     * Keeps each component that has a key name and swaps each one without a key name for a new
     * placeholder Item keyed "recipe", preserving order and size; both problem lists go through
     * it.
     */
    private List<Item> convertQuizComponentsToItems(List<Item> components) {
        List<Item> items = new ArrayList<>(components.size());

        for (Item component : components) {
            if ((component.getKeyName() != null)) {
                items.add(component);
            } else {
                Item recipe = new Item();
                recipe.setKeyName("recipe");
                recipe.setName("Recipe");
                items.add(recipe);
            }
        }

        return items;
    }

    public Item getItem() {
        return item;
    }

    public List<Item> getComponents() {
        return components;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller alter the engine's
     * solution.
     */
    public List<Item> getSolution() {
        return solutionItems;
    }

    public int getValidComponentsCount() {
        return validComponents.size();
    }

    /* Solution constructing related methods */

    public void addItem(Item item) {
        // Picks beyond the valid component count are silently dropped.
        if (solutionItems.size() < validComponents.size()) {
            solutionItems.add(item);
        }
    }

    /**
     * Removes only the first equal entry, so a duplicate pick keeps its other copies.
     */
    public void removeItem(Item item) {
        for (int i = 0; i < solutionItems.size(); i++) {
            Item solutionItem = solutionItems.get(i);
            if (solutionItem.equals(item)) {
                solutionItems.remove(i);
                break;
            }
        }
    }

    public void checkSolution() {
        // An incomplete guess returns with no callback and leaves the timer running.
        if (solutionItems.size() != validComponents.size()) {
            return;
        }

        // A sorted copy leaves the player's pick order in solutionItems untouched.
        List<Item> solutionCopy = new ArrayList<>(solutionItems.size());
        solutionCopy.addAll(solutionItems);
        Collections.sort(solutionCopy);

        // Comparing two sorted lists by position treats them as multisets: valid [A, A, B] needs
        // two A picks, and a single mismatch fails the whole guess.
        for (int i = 0; i < solutionCopy.size(); i++) {
            Item solutionItem = solutionCopy.get(i);
            Item validItem = validComponents.get(i);
            if (!solutionItem.equals(validItem)) {
                quizListener.onInvalidSolution();
                stopTimer();
                return;
            }
        }

        increaseScore();
        resetTimer();
        quizListener.onValidSolution();
    }

    /* Score related methods */
    private void increaseScore() {
        solutionsCount++;
        int prevScore = score;
        // 100 * 1.1f is 110.0 in float, so a score of 220 becomes (int) 330.0 = 330.
        score = (int) (score + VALID_SOLUTION_SCORE * SCORE_MULTIPLIER);
        quizListener.onScoreChanged(prevScore, score);
    }

    public int getSolutionsCount() {
        return solutionsCount;
    }

    public int getScore() {
        return score;
    }

    /**
     * Does not call onScoreChanged and leaves the timer as it is.
     */
    public void resetScore() {
        solutionsCount = 0;
        score = 0;
    }

    /* Timer related methods */

    public void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void resetTimer() {
        // Cancelling first keeps one live countdown, so an earlier timer cannot also fire
        // onTimeOut.
        stopTimer();
        countDownTimer = new CountDownTimer(SOLUTION_TIME, 1000) {
            @Override
            public void onTick(long timeRemains) {
                quizListener.onTimerChange(timeRemains);
            }

            @Override
            public void onFinish() {
                quizListener.onTimeOut();
            }
        };
        countDownTimer.start();
    }

    public interface QuizListener {

        void onValidSolution();

        void onInvalidSolution();

        void onTimerChange(long timeRemains);

        void onTimeOut();

        void onScoreChanged(int prevScore, int currentScore);
    }
}
