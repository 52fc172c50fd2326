/*
 * Runs a timed quiz screen with four answers per question, driven by QuizEngine, which calls back
 * into this activity through QuizListener with loaded questions, answer results, timer ticks, and
 * score and progress changes. Taps on the answer buttons become answer indexes 0 to 3 for
 * checkAnswer. A valid answer logs the level end and checks achievements. A wrong answer or a
 * timeout ends the game with a dialog that offers retry or quit. When Google Play services are
 * available, a GoogleApiClient is built in onCreate, connected in onStart and disconnected in
 * onStop, and each leaderboard or achievement call is skipped unless it is connected.
 */
package com.fg.dota.ui.activity.game;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.LevelEndEvent;
import com.crashlytics.android.answers.LevelStartEvent;
import com.fg.dota.R;
import com.fg.dota.engine.QuizEngine;
import com.fg.dota.engine.model.Question;
import com.fg.dota.util.GameUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class QuizActivity extends AppCompatActivity implements QuizEngine.QuizListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Only the sign-in code is handled in onActivityResult; results from the achievements and
     * leaderboard screens are ignored.
     */
    private static final int REQUEST_CODE_SIGN_IN = 9001;
    private static final int REQUEST_CODE_ACHIEVEMENTS = 9002;
    private static final int REQUEST_CODE_LEADERBOARD = 9003;

    /**
     * Shared by all instances and used only by onTimerChange; with an mm:ss pattern an hour or
     * more wraps, so 3,725,000 ms (62 min 5 s) shows as 02:05.
     */
    private static final SimpleDateFormat TIMER_SDF = new SimpleDateFormat("mm:ss", Locale.getDefault());

    static {
        // The remaining time is a duration, so no zone offset may shift its minutes.
        TIMER_SDF.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private QuizEngine quizEngine;

    private TextView progressTv;
    private ProgressBar progressPb;
    private TextView scoreTv;
    private TextView timerTv;

    private TextView textTv;

    private Button answer1Btn;
    private Button answer2Btn;
    private Button answer3Btn;
    private Button answer4Btn;

    /**
     * Stays null when Play services are unavailable, which is why each guarded use repeats the
     * availability check before touching it.
     */
    private GoogleApiClient googleApiClient;
    /**
     * True while a sign-in resolution started by onConnectionFailed is pending; onActivityResult
     * clears it for the sign-in request code.
     */
    private boolean resolvingConnectionFailure = false;
    /**
     * Allows one automatic sign-in attempt per activity instance, since onConnectionFailed clears
     * it and nothing sets it back.
     */
    private boolean autoStartSignInFlow = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressTv = (TextView) findViewById(R.id.progress_tv);
        progressPb = (ProgressBar) findViewById(R.id.progress_pb);

        scoreTv = (TextView) findViewById(R.id.score_tv);
        timerTv = (TextView) findViewById(R.id.timer_tv);

        textTv = (TextView) findViewById(R.id.text_tv);

        answer1Btn = (Button) findViewById(R.id.answer1_btn);
        answer2Btn = (Button) findViewById(R.id.answer2_btn);
        answer3Btn = (Button) findViewById(R.id.answer3_btn);
        answer4Btn = (Button) findViewById(R.id.answer4_btn);

        answer1Btn.setOnClickListener(onAnswerClickListener);
        answer2Btn.setOnClickListener(onAnswerClickListener);
        answer3Btn.setOnClickListener(onAnswerClickListener);
        answer4Btn.setOnClickListener(onAnswerClickListener);

        progressPb.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);

        // The engine reports through this activity's listener methods, which write to the views
        // found above, so those fields must be set first.
        quizEngine = new QuizEngine(this, this);

        // Built here so that onStart, which runs after onCreate, has a client to connect.
        createGoogleApiClient();

        logQuiz();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client exists only under this same condition, so the check also keeps connect off a
        // null field.
        if (GameUtils.isGooglePlayServicesAvailable(this)) {
            googleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        if (GameUtils.isGooglePlayServicesAvailable(this)) {
            googleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The Up arrow closes the quiz and returns to whatever screen lies beneath it, with no
            // explicit parent navigation.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void createGoogleApiClient() {
        if (GameUtils.isGooglePlayServicesAvailable(this)) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(Games.API)
                    .addScope(Games.SCOPE_GAMES)
                    .build();
        }
    }

    /**
     * Restarts with the engine's reset, the same call that begins the first game in onQuizLoaded.
     */
    private void startGame() {
        quizEngine.reset();
    }

    /**
     * Sends the engine's current score to the quiz leaderboard; when not connected the score is
     * dropped, not queued.
     */
    private void submitScore() {
        if (GameUtils.isGooglePlayServicesAvailable(QuizActivity.this)
                && googleApiClient.isConnected()) {
            Games.Leaderboards.submitScore(googleApiClient, getString(R.string.leaderboard_top_quiz_players),
                    quizEngine.getScore());
        }
    }

    private void showAchievements() {
        if (GameUtils.isGooglePlayServicesAvailable(QuizActivity.this)
                && googleApiClient.isConnected()) {
            startActivityForResult(Games.Achievements.getAchievementsIntent(googleApiClient),
                    REQUEST_CODE_ACHIEVEMENTS);
        }
    }

    private void showLeaderboard() {
        if (GameUtils.isGooglePlayServicesAvailable(QuizActivity.this)
                && googleApiClient.isConnected()) {
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(googleApiClient,
                    getString(R.string.leaderboard_top_quiz_players)), REQUEST_CODE_LEADERBOARD);
        }
    }

    /**
     * The first game starts only after the engine reports that its questions are loaded.
     */
    @Override
    public void onQuizLoaded() {
        quizEngine.reset();
    }

    /**
     * Without questions there is nothing to play, so the screen closes.
     */
    @Override
    public void onFailedToLoadQuiz() {
        finish();
    }

    @Override
    public void onAnswerValid() {
        logQuizLevelEnd(true);
        checkAchievements();
    }

    /**
     * Ends the game: the quiz is shuffled for a possible retry, the level end is logged as failed,
     * and the final score is submitted before the dialog shows it.
     */
    @Override
    public void onAnswerInvalid() {
        quizEngine.shuffleQuiz();
        logQuizLevelEnd(false);
        submitScore();
        // Inflated with no parent because AlertDialog takes over the view as its content.
        View customView = LayoutInflater.from(QuizActivity.this).inflate(R.layout.view_dialog_quiz_game_over, null);
        TextView textTv = (TextView) customView.findViewById(R.id.text_tv);
        textTv.setText(getString(R.string.text_quiz_game_over, quizEngine.getScore()));
        customView.findViewById(R.id.achievements_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAchievements();
            }
        });
        customView.findViewById(R.id.leaderboard_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLeaderboard();
            }
        });

        // Not cancelable, so the player must pick retry or quit; retry first writes the default
        // score text, since the score label changes only through onScoreChanged animations.
        AlertDialog gameOverDialog = new AlertDialog.Builder(QuizActivity.this)
                .setView(customView)
                .setPositiveButton(R.string.title_btn_quiz_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        scoreTv.setText(R.string.title_items_quiz_score_default);
                        startGame();
                    }
                })
                .setNegativeButton(R.string.title_btn_quiz_quit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setCancelable(false)
                .create();

        // A timeout can arrive after the player has left, and a dialog shown on a finishing
        // activity has no window to attach to.
        if (!isFinishing()) gameOverDialog.show();
    }

    /**
     * Thresholds are cumulative: with 30 solutions the first-blood, 15 and 30 achievements are all
     * unlocked again on every valid answer, because no earlier unlock is recorded here. The last
     * one needs solutions to reach the engine's question count.
     */
    private void checkAchievements() {
        if (GameUtils.isGooglePlayServicesAvailable(QuizActivity.this)
                && googleApiClient.isConnected()) {
            int successfulSolutions = quizEngine.getSolutionsCount();
            Games.Achievements.unlock(googleApiClient, getString(R.string.achievement_quiz__first_blood));

            if (successfulSolutions >= 15) {
                Games.Achievements.unlock(googleApiClient, getString(R.string.achievement_quiz__killing_spree));
            }
            if (successfulSolutions >= 30) {
                Games.Achievements.unlock(googleApiClient, getString(R.string.achievement_quiz__monster_kill));
            }
            if (successfulSolutions >= 50) {
                Games.Achievements.unlock(googleApiClient, getString(R.string.achievement_quiz__unstoppable));
            }
            if (successfulSolutions >= 200) {
                Games.Achievements.unlock(googleApiClient, getString(R.string.achievement_quiz__beyond_godlike));
            }
            if (successfulSolutions >= quizEngine.getQuestionsCount()) {
                Games.Achievements.unlock(googleApiClient, getString(R.string.achievement_quiz__10k_mmr));
            }
        }
    }

    @Override
    public void onScoreChanged(int oldScore, int newScore) {
        // Counts the label from the old score up to the new one over one second, slowing toward
        // the end.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(oldScore, newScore);

        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new DecelerateInterpolator());

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scoreTv.setText(String.valueOf(animation.getAnimatedValue()));
            }
        });

        valueAnimator.start();
    }

    @Override
    public void onTimerChange(long timeRemains) {
        // The remaining milliseconds become a date at the epoch, so formatting in UTC yields
        // minutes and seconds; 75,000 ms shows as 01:15.
        Date date = new Date(timeRemains);
        timerTv.setText(TIMER_SDF.format(date));
    }

    @Override
    public void onTimeOut() {
        // Resets the timer label, then takes the same game-over path as a wrong answer.
        timerTv.setText(R.string.title_quiz_timer_default);
        onAnswerInvalid();
    }

    @Override
    public void onProgressChanged(int solutions, int questions) {
        // The maximum is set before the progress because ProgressBar clamps progress to the
        // current maximum, which could still be an older, smaller value.
        progressTv.setText(getString(R.string.title_quiz_progress, solutions, questions));
        progressPb.setMax(questions);
        progressPb.setProgress(solutions);
    }

    @Override
    public void onNextQuestion(Question question) {
        // The level name is the number of solutions before this question, so after four correct
        // answers the fifth question is level 4.
        logQuizLevelStart();

        textTv.setText(question.getText());

        // Assumes each question has at least four answers; list positions match the button order
        // and the indexes sent to checkAnswer.
        answer1Btn.setText(question.getAnswers().get(0).getText());
        answer2Btn.setText(question.getAnswers().get(1).getText());
        answer3Btn.setText(question.getAnswers().get(2).getText());
        answer4Btn.setText(question.getAnswers().get(3).getText());
    }

    /**
     * One listener serves all four buttons and turns the clicked view's id into an answer index;
     * any other id is ignored.
     */
    private final View.OnClickListener onAnswerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.answer1_btn:
                    quizEngine.checkAnswer(0);
                    break;
                case R.id.answer2_btn:
                    quizEngine.checkAnswer(1);
                    break;
                case R.id.answer3_btn:
                    quizEngine.checkAnswer(2);
                    break;
                case R.id.answer4_btn:
                    quizEngine.checkAnswer(3);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // After the sign-in screen the client reconnects only on success; otherwise it stays
        // disconnected, and because autoStartSignInFlow is already false no further prompt appears
        // automatically.
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            resolvingConnectionFailure = false;
            if (resultCode == RESULT_OK){
                googleApiClient.connect();
            }
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // empty
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // A suspended connection is reopened at once, without any delay or retry limit.
        googleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        // Tries to resolve the failure only if no resolution is pending and the single automatic
        // attempt is unused; the returned flag records whether a resolution is now pending.
        if (!resolvingConnectionFailure && autoStartSignInFlow) {
            autoStartSignInFlow = false;
            resolvingConnectionFailure = GameUtils.resolveConnectionFailure(this, googleApiClient,
                    result, REQUEST_CODE_SIGN_IN, getString(R.string.game_sign_in_failed));
        }
    }

    /**
     * Logged once per onCreate, so a recreated activity, such as after rotation, logs another
     * view.
     */
    private void logQuiz() {
        Answers.getInstance().logContentView(new ContentViewEvent()
                    .putContentType("game")
                    .putContentId("quiz")
                    .putContentName("Quiz"));
    }

    private void logQuizLevelStart() {
        Answers.getInstance().logLevelStart(new LevelStartEvent()
                        .putLevelName(String.valueOf(quizEngine.getSolutionsCount()))
                        .putCustomAttribute("game_type", "quiz"));
    }

    /**
     * A valid solution is already counted, so the level it ends, as logged at its start, is one
     * below the count.
     */
    private void logQuizLevelEnd(boolean success) {
        // Solving the fifth question raises the count to 5, so 4 is logged, matching its start
        // event; a failed fifth question leaves the count at 4 and logs 4 as well.
        Answers.getInstance().logLevelEnd(new LevelEndEvent()
                        .putSuccess(success)
                        .putScore(quizEngine.getScore())
                        .putLevelName(String.valueOf(quizEngine.getSolutionsCount() - (success ? 1 : 0)))
                        .putCustomAttribute("game_type", "quiz"));
    }

}
