// Stand-in for Google Play Games services (com.google.android.gms.games.Games): keeps the
// unlocked achievements and each leaderboard's submitted scores in memory, and makes the intents
// that show them.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Games {

    private static final String TAG = "Games";

    public static final Api API = new Api("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("games");

    /**
     * Intent actions of the screens the stand-in's intents name; no app on this device shows them.
     */
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_ACHIEVEMENTS = "achievements";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
    public static final String EXTRA_SCORES = "scores";

    private Games() {
    }

    public static final class Achievements {
        private static final Set<String> unlocked = new LinkedHashSet<>();

        private Achievements() {
        }

        /**
         * The client argument is ignored, connected or not, and unlocks are kept only in this
         * process's memory. Play Games services instead needs a connected client and records the
         * unlock for the signed-in player.
         */
        public static synchronized void unlock(GoogleApiClient client, String achievementId) {
            if (unlocked.add(achievementId)) {
                Log.i(TAG, "Achievement unlocked: " + achievementId);
            }
        }

        public static synchronized Set<String> getUnlocked() {
            return new LinkedHashSet<>(unlocked);
        }

        /**
         * An intent for the achievements screen, carrying the ids unlocked so far.
         */
        public static synchronized Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent(ACTION_SHOW_ACHIEVEMENTS)
                    .putStringArrayListExtra(EXTRA_ACHIEVEMENTS, new ArrayList<>(unlocked));
        }
    }

    public static final class Leaderboards {
        private static final Map<String, List<Long>> scores = new HashMap<>();

        private Leaderboards() {
        }

        /**
         * The client is ignored here too, and every submitted score is kept in order. Play Games
         * services keeps only the player's best score on each leaderboard.
         */
        public static synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            List<Long> submitted = scores.get(leaderboardId);
            if (submitted == null) {
                submitted = new ArrayList<>();
                scores.put(leaderboardId, submitted);
            }
            submitted.add(score);
            Log.i(TAG, "Score " + score + " submitted to " + leaderboardId);
        }

        public static synchronized List<Long> getScores(String leaderboardId) {
            List<Long> submitted = scores.get(leaderboardId);
            return submitted == null ? new ArrayList<Long>() : new ArrayList<>(submitted);
        }

        /**
         * An intent for the leaderboard screen, carrying the scores submitted to it so far.
         */
        public static synchronized Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            List<Long> submitted = getScores(leaderboardId);
            long[] values = new long[submitted.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = submitted.get(i);
            }
            return new Intent(ACTION_SHOW_LEADERBOARD)
                    .putExtra(EXTRA_LEADERBOARD_ID, leaderboardId)
                    .putExtra(EXTRA_SCORES, values);
        }
    }
}
