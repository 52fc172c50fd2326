/*
 * Runs a timed quiz in which the player rebuilds an item from its components. Each problem is
 * fetched asynchronously from the API, shown with its name and image, and handed to
 * ItemsQuizEngine, which reports back through the QuizListener callbacks for score, timer, valid
 * and invalid solutions. A valid solution unlocks achievements and loads the next problem. An
 * invalid solution or a timeout submits the score and opens a game-over dialog whose retry button
 * clears the score and the item history. When Play Services are available, a Google API client is
 * connected between onStart and onStop and is used for the leaderboard and achievements, with one
 * automatic sign-in attempt after a connection failure.
 */
package com.fg.dota.ui.activity.game;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.LevelEndEvent;
import com.crashlytics.android.answers.LevelStartEvent;
import com.fg.dota.R;
import com.fg.dota.api.Api;
import com.fg.dota.api.ApiFactory;
import com.fg.dota.api.Constants;
import com.fg.dota.api.model.item.Item;
import com.fg.dota.api.model.quiz.QuizProblem;
import com.fg.dota.engine.ItemsQuizEngine;
import com.fg.dota.ui.listener.OnItemClickListener;
import com.fg.dota.ui.view.quiz.ComponentsView;
import com.fg.dota.ui.view.quiz.SolutionView;
import com.fg.dota.util.CircleTransform;
import com.fg.dota.util.GameUtils;
import com.fg.dota.util.Logger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Response;

public class ItemsQuizActivity extends AppCompatActivity implements ItemsQuizEngine.QuizListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Turns the remaining milliseconds into minutes and seconds, so 75000 ms shows as 01:15.
     */
    private static final SimpleDateFormat TIMER_SDF = new SimpleDateFormat("mm:ss", Locale.getDefault());

    static {
        // The remaining time is a duration, so no zone offset may shift its minutes.
        TIMER_SDF.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Request code for auto Google Play Services error resolution.
     */
    private static final int REQUEST_CODE_SIGN_IN = 9001;
    /**
     * Only the sign-in code is handled in onActivityResult, so the results of these two screens
     * are ignored.
     */
    private static final int REQUEST_CODE_ACHIEVEMENTS = 9002;
    private static final int REQUEST_CODE_LEADERBOARD = 9003;

    private final Api api = ApiFactory.createApi();
    /**
     * Rolling history of recently shown item key names. The capacity of 15 matches the cap applied
     * in onProblemLoaded, where the oldest entry is dropped first.
     */
    private final List<String> shownItems = new ArrayList<>(15);

    private ViewGroup gameLayout;
    private ImageView imageIv;
    private ProgressBar imagePb;
    private TextView nameTv;
    private TextView scoreTv;
    private TextView timerTv;
    private SolutionView solutionView;
    private ComponentsView componentsView;
    private ImageView blurImageIv;
    private View startLayout;

    /**
     * The engine gets this activity as its QuizListener, so its score, timer and solution events
     * arrive in the callbacks below.
     */
    private final ItemsQuizEngine quizEngine = new ItemsQuizEngine(this);
    /**
     * Set from the start of loadProblem until onProblemLoaded accepts a problem. Both click
     * listeners ignore taps while it is set, so no input reaches the engine between problems.
     */
    private boolean isLoading;

    /**
     * Are we already resolving a connection failure?
     */
    private boolean resolvingConnectionFailure = false;

    /**
     * Should the sign-in flow start automatically on a connection failure?
     */
    private boolean autoStartSignInFlow = true;

    /**
     * The Google Api Client.
     */
    private GoogleApiClient googleApiClient;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_items_quiz);

        // Initialize toolbar and layout
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout)
                findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle("");

        gameLayout = (ViewGroup) findViewById(R.id.game_layout);
        imageIv = (ImageView) findViewById(R.id.image_iv);
        blurImageIv = (ImageView) findViewById(R.id.blur_image_iv);
        imagePb = (ProgressBar) findViewById(R.id.image_pb);
        scoreTv = (TextView) findViewById(R.id.score_tv);
        timerTv = (TextView) findViewById(R.id.timer_tv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        solutionView = (SolutionView) findViewById(R.id.solution_view);
        componentsView = (ComponentsView) findViewById(R.id.components_view);
        componentsView.setOnItemClickListener(onComponentsItemClickListener);
        solutionView.setOnItemClickListener(onSolutionItemClickListener);

        // Must run before onStart, which connects this client. When Play Services are unavailable
        // the client stays null, so every later use repeats the same availability check.
        createGoogleApiClient();

        startGame();

        logQuiz();
    }

    @Override
    public void onStart() {
        super.onStart();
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
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home button closes the quiz. Every other menu item falls through
                // to the default handling.
                finish();

                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void createGoogleApiClient() {
        if (GameUtils.isGooglePlayServicesAvailable(this)) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(ItemsQuizActivity.this)
                    .addOnConnectionFailedListener(ItemsQuizActivity.this)
                    .addApi(Games.API)
                    .addScope(Games.SCOPE_GAMES)
                    .build();
        }
    }

    private void startGame() {
        gameLayout.setVisibility(View.VISIBLE);
        loadProblem();
    }

    private void loadProblem() {
        isLoading = true;
        // Stopping the timer first keeps a timeout from firing for the old problem while the next
        // one is being fetched.
        quizEngine.stopTimer();
        imageIv.setVisibility(View.INVISIBLE);
        imagePb.setVisibility(View.VISIBLE);
        nameTv.setVisibility(View.INVISIBLE);
        timerTv.setText(R.string.title_items_quiz_timer_default);
        hideComponentsView();

        api.getQuizProblem().enqueue(new retrofit2.Callback<QuizProblem>() {
            @Override
            public void onResponse(Call<QuizProblem> call, Response<QuizProblem> response) {
                // A non-2xx response or a network failure ends the activity instead of retrying
                // the request.
                if (response.isSuccessful()) {
                    onProblemLoaded(response.body());
                } else {
                    Logger.e(ItemsQuizActivity.class, "Failed to load: " + response.code());
                    finish();
                }
            }

            @Override
            public void onFailure(Call<QuizProblem> call, Throwable t) {
                Logger.e(ItemsQuizActivity.class, "Failed to load: " + t.getMessage());
                finish();
            }
        });
    }

    private void onProblemLoaded(@NonNull final QuizProblem problem) {
        // The level start is logged before the duplicate check, so a repeated item that triggers
        // another request logs one more level start.
        logQuizLevelStart();

        if (shownItems.contains(problem.getItem().getKeyName())) {
            // Keeps requesting until an item whose key is not in the history arrives. isLoading
            // stays true the whole time.
            loadProblem();
        } else {
            // Example: once 15 keys are stored, the 16th problem removes the first one shown and
            // then appends its own key, so the size stays at 15.
            if (shownItems.size() >= 15) {
                shownItems.remove(0);
            }
            shownItems.add(problem.getItem().getKeyName());

            imagePb.setVisibility(View.INVISIBLE);
            imageIv.setVisibility(View.VISIBLE);

            nameTv.setText(problem.getItem().getName());
            nameTv.setVisibility(View.VISIBLE);

            // setProblem must come before resetSolution, which reads the new problem's components
            // back from the engine.
            quizEngine.setProblem(problem);
            resetSolution(problem);
            setItemImage(problem);

            // Reset the timer.
            quizEngine.resetTimer();
            // Cleared only after the engine, the views and the timer all hold the new problem.
            isLoading = false;
        }
    }

    private void hideComponentsView() {
        componentsView.setVisibility(View.INVISIBLE);
    }

    private void showComponentsView() {
        componentsView.setVisibility(View.VISIBLE);
    }

    private void resetSolution(@NonNull final QuizProblem problem) {
        componentsView.setComponents(quizEngine.getComponents());
        // Sizes the solution view to the number of valid components for this problem.
        solutionView.setup(problem.getValidComponents().size());
        showComponentsView();
    }

    private void setItemImage(@NonNull final QuizProblem problem) {
        // Picasso loads the image asynchronously, so it can appear after the name and the timer
        // have already been shown.
        Picasso.with(this)
                .load(Constants.getItemImageUrlFromAssets(problem.getItem().getKeyName()))
                .transform(new CircleTransform())
                .into(imageIv);
    }

    private void showAchievements() {
        // The client may be null or disconnected here, so the achievements screen opens only when
        // both checks pass.
        if (GameUtils.isGooglePlayServicesAvailable(this)
                && googleApiClient.isConnected()) {
            startActivityForResult(Games.Achievements.getAchievementsIntent(googleApiClient),
                    REQUEST_CODE_ACHIEVEMENTS);
        }
    }

    private void showLeaderboard() {
        if (GameUtils.isGooglePlayServicesAvailable(this)
                && googleApiClient.isConnected()) {
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                    googleApiClient,
                    getString(R.string.leaderboard_top_items_quiz_players)), REQUEST_CODE_LEADERBOARD
            );
        }
    }

    private Bitmap applyBlur(Bitmap image) {

        Bitmap outputBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), image.getConfig());

        RenderScript renderScript = RenderScript.create(this);
        ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation input = Allocation.createFromBitmap(renderScript, image, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_GRAPHICS_TEXTURE);
        Allocation output = Allocation.createFromBitmap(renderScript, outputBitmap);

        intrinsicBlur.setRadius(10);
        intrinsicBlur.setInput(input);
        intrinsicBlur.forEach(output);
        output.copyTo(outputBitmap);

        renderScript.destroy();

        return outputBitmap;
    }

    @Override
    public void onScoreChanged(int oldScore, int newScore) {
        // Counts the displayed score from the old value to the new one over one second, slowing
        // toward the end. For example, 3 to 5 shows 3, 4 and then 5.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(oldScore, newScore);
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                scoreTv.setText(String.valueOf(valueAnimator.getAnimatedValue()));
            }
        });
        valueAnimator.start();
    }

    @Override
    public void onTimerChange(long timeRemains) {
        // The remaining time is wrapped in a Date only so TIMER_SDF can format it. The formatter's
        // UTC zone keeps the minutes unshifted.
        Date date = new Date(timeRemains);
        timerTv.setText(TIMER_SDF.format(date));
    }

    @Override
    public void onValidSolution() {
        logQuizLevelEnd(true);

        // Achievements are checked before loadProblem starts the next round.
        checkAchievements();
        loadProblem();
    }

    @Override
    public void onInvalidSolution() {
        logQuizLevelEnd(false);

        // The score is submitted before the dialog is built, so the leaderboard receives the final
        // score whether the player retries or quits.
        submitScore();

        // Inflated with no parent because the view is handed to the dialog rather than attached to
        // the activity layout.
        final View view = LayoutInflater.from(this).inflate(R.layout.view_dialog_item_quiz_game_over, null);
        final TextView textTv = (TextView) view.findViewById(R.id.text_tv);
        textTv.setText(getString(R.string.text_items_quiz_game_over, quizEngine.getScore()));

        final View achievementsBtn = view.findViewById(R.id.achievements_btn);
        achievementsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                showAchievements();
            }
        });

        final View leaderboardBtn = view.findViewById(R.id.leaderboard_btn);
        leaderboardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                showLeaderboard();
            }
        });

        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(view)
                .setPositiveButton(R.string.title_btn_items_quiz_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The score is reset and the history cleared before the new request. The
                        // score text is set directly, with no animation back to zero.
                        quizEngine.resetScore();
                        shownItems.clear();
                        loadProblem();
                        scoreTv.setText(R.string.title_items_quiz_score_default);
                    }
                })
                .setNegativeButton(R.string.title_btn_items_quiz_quit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .setCancelable(false)
                .create();
        // The dialog is only shown while the activity is not finishing.
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    @Override
    public void onTimeOut() {
        // A timeout resets the timer text to its default and then ends the game exactly like a
        // wrong solution.
        timerTv.setText(R.string.title_items_quiz_timer_default);
        onInvalidSolution();
    }

    private final OnItemClickListener onSolutionItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull Item item) {
            if (!isLoading) {
                // Tapping a placed component takes it back out of the solution. The view is then
                // redrawn from the engine's updated solution list.
                quizEngine.removeItem(item);
                solutionView.setItems(quizEngine.getSolution());
            }
        }
    };

    private final OnItemClickListener onComponentsItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull Item item) {
            // The solution is checked after every added component. The engine reports the result
            // through onValidSolution or onInvalidSolution. An empty slot gives a null item.
            if (!isLoading && item != null) {
                quizEngine.addItem(item);
                solutionView.setItems(quizEngine.getSolution());
                quizEngine.checkSolution();
            }
        }
    };

    private void submitScore() {
        // Skipped silently when the client is absent or not connected, so the score of that game
        // is not sent.
        if (GameUtils.isGooglePlayServicesAvailable(this)
                && googleApiClient.isConnected()) {
            Games.Leaderboards.submitScore(googleApiClient,
                    getString(R.string.leaderboard_top_items_quiz_players), quizEngine.getScore());
        }
    }

    private void checkAchievements() {
        if (GameUtils.isGooglePlayServicesAvailable(this)
                && googleApiClient.isConnected()) {
            final int solutionsCount = quizEngine.getSolutionsCount();

            // First blood is unlocked on every valid solution. Each threshold below is tested on
            // its own, so a count of 60 unlocks first blood, 10 and 50. The calls repeat on later
            // solutions for achievements already earned.
            Games.Achievements.unlock(googleApiClient, getString(R.string.achievement_items_quiz__first_blood));
            if (solutionsCount >= 10) {
                Games.Achievements.unlock(googleApiClient, getString(R.string.achievement_10_in_a_row));

            }
            if (solutionsCount >= 50) {
                Games.Achievements.unlock(googleApiClient, getString(R.string.achievement_50_in_a_row));

            }
            if (solutionsCount >= 100) {
                Games.Achievements.unlock(googleApiClient, getString(R.string.achievement_100_in_a_row));

            }
            if (solutionsCount >= 200) {
                Games.Achievements.unlock(googleApiClient, getString(R.string.achievement_200_in_a_row));

            }
            if (solutionsCount >= 500) {
                Games.Achievements.unlock(googleApiClient, getString(R.string.achievement_500_in_a_row));

            }
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Nothing else depends on connecting. Every feature that uses the client checks
        // isConnected itself.
        Logger.i(ItemsQuizActivity.class, "Google connected!");
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Only the sign-in request is handled. The resolving flag is cleared whatever the result,
        // so later failures can be processed again, and reconnecting is attempted only on
        // RESULT_OK.
        switch (requestCode) {
            case REQUEST_CODE_SIGN_IN:
                resolvingConnectionFailure = false;
                if (responseCode == RESULT_OK) {
                    googleApiClient.connect();
                }
                break;
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspended connection is simply reconnected.
        googleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Logger.i(ItemsQuizActivity.class, "Google connection failed: "+ connectionResult.getErrorCode());
        // Only the first failure starts automatic resolution, because autoStartSignInFlow is
        // cleared here. Later failures are only logged. The flag stays set as long as GameUtils
        // reports that a resolution is under way.
        if (!resolvingConnectionFailure) {
            if (autoStartSignInFlow) {
                autoStartSignInFlow = false;

                resolvingConnectionFailure = GameUtils.resolveConnectionFailure(this, googleApiClient,
                        connectionResult, REQUEST_CODE_SIGN_IN, getString(R.string.game_sign_in_failed)
                );
            }
        }
    }

    private void logQuiz() {
        // Logged once for each onCreate, not once per round.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentType("game")
                .putContentId("items_quiz")
                .putContentName("Items Quiz")
        );
    }

    private void logQuizLevelStart() {
        // The level name is the solution count at the start of the round. For example, after 3
        // valid solutions the level is "3".
        Answers.getInstance().logLevelStart(new LevelStartEvent()
                .putLevelName(String.valueOf(quizEngine.getSolutionsCount()))
                .putCustomAttribute("game_type", "items_quiz")
        );
    }

    /**
     * A valid solution is already counted, so the level it ends, as logged at its start, is one
     * below the count.
     */
    private void logQuizLevelEnd(boolean success) {
        // Example: a round logged as level "3" that ends validly has a count of 4, which logs as 4
        // − 1 = "3". A failed round logs its count of 3 unchanged.
        Answers.getInstance().logLevelEnd(new LevelEndEvent()
                        .putSuccess(success)
                        .putScore(quizEngine.getScore())
                        .putLevelName(String.valueOf(quizEngine.getSolutionsCount() - (success ? 1 : 0)))
                        .putCustomAttribute("game_type", "items_quiz")
        );
    }
}
