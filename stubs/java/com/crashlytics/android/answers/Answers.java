// Stand-in for Crashlytics Answers (com.crashlytics.android.answers.Answers): keeps every logged
// event in memory and writes it to the log, so a run shows what each screen logged.
package com.crashlytics.android.answers;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Answers {

    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    private final List<AnswersEvent> events = new ArrayList<>();

    public static Answers getInstance() {
        return INSTANCE;
    }

    /**
     * The events logged so far, oldest first.
     */
    public synchronized List<AnswersEvent> getLoggedEvents() {
        return new ArrayList<>(events);
    }

    public void logCustom(CustomEvent event) {
        log(event);
    }

    public void logContentView(ContentViewEvent event) {
        log(event);
    }

    public void logShare(ShareEvent event) {
        log(event);
    }

    public void logRating(RatingEvent event) {
        log(event);
    }

    public void logSearch(SearchEvent event) {
        log(event);
    }

    public void logLevelStart(LevelStartEvent event) {
        log(event);
    }

    public void logLevelEnd(LevelEndEvent event) {
        log(event);
    }

    private synchronized void log(AnswersEvent event) {
        events.add(event);
        Log.i(TAG, event.toString());
    }
}
