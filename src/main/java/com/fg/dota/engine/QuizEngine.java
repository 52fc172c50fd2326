/*
 * Runs a timed trivia quiz loaded from a JSON asset. The constructor starts loading on an
 * AsyncTask; on success the listener gets onQuizLoaded and then the first question, otherwise
 * onFailedToLoadQuiz. checkAnswer judges an answer by its position in the current question's
 * shuffled answers, adds 110 points and moves on after a correct one, and stops the countdown
 * after a wrong one. solutionsCount doubles as the index of the current question, so score,
 * progress and question order move together.
 */
package com.fg.dota.engine;

import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;

import com.fg.dota.engine.model.Answer;
import com.fg.dota.engine.model.Question;
import com.fg.dota.prefs.Preferences;
import com.fg.dota.util.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.List;

public class QuizEngine {

    private static final long SOLUTION_TIME = 30000;

    private static final int VALID_SOLUTION_SCORE = 100;
    private static final float SCORE_MULTIPLIER = 1.1f;

    /**
     * Null until loadQuiz parses the asset; methods that read it need the load to have finished.
     */
    private List<Question> questions;
    private Question currentQuestion;

    private int solutionsCount = 0;
    private int score = 0;

    private CountDownTimer countDownTimer;

    private final Context context;
    private final QuizListener quizListener;

    public QuizEngine(Context context, QuizListener quizListener) {
        this.context = context;
        this.quizListener = quizListener;

        // Results arrive later through onPostExecute on the main thread, never from inside this
        // constructor.
        loadQuizAsync();
    }

    public void reset() {
        // resetScore runs before loadNextQuestion so the index returns to 0; question order stays
        // as it was unless shuffleQuiz is called.
        resetTimer();
        resetScore();
        loadNextQuestion();
    }

    public void shuffleQuiz() {
        Collections.shuffle(questions);
    }

    /* Quiz related methods */

    private void loadQuizAsync() {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return loadQuiz(context);
            }

            @Override
            protected void onPostExecute(Boolean isLoaded) {
                super.onPostExecute(isLoaded);
                if (isLoaded) {
                    quizListener.onQuizLoaded();
                    loadNextQuestion();
                } else {
                    quizListener.onFailedToLoadQuiz();
                }
            }
        }.execute();
    }

    private boolean loadQuiz(Context context) {
        // The path follows the media language, e.g. "quiz/dota_russian.json" when the stored
        // language is "ukrainian"; Preferences.init must have run.
        String location = String.format("quiz/dota_%s.json", Preferences.getInstance().getMediaLanguage());

        StringBuilder stringBuilder = new StringBuilder();

        try {
            InputStream inputStream = context.getAssets().open(location);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            // Lines are joined without newline characters; JSON needs no line breaks between its
            // tokens.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            inputStream.close();
        } catch (IOException e) {
            Logger.e(QuizEngine.class, "Failed to open assets: " + e.getMessage());
            return false;
        }

        Gson gson = new Gson();
        questions = gson.fromJson(stringBuilder.toString(), new TypeToken<List<Question>>() {
        }.getType());

        // Shuffling once per load gives each engine its own question order.
        shuffleQuiz();

        return true;
    }

    private void loadNextQuestion() {
        // solutionsCount is the index and must be below questions.size(); checkAnswer checks this
        // before calling here.
        currentQuestion = questions.get(solutionsCount);
        // Answers are shuffled in place, so the positions checkAnswer receives refer to this
        // order, the same list the listener gets.
        Collections.shuffle(currentQuestion.getAnswers());

        // Progress is one-based: after two correct answers it reports 3 of the total.
        quizListener.onProgressChanged(solutionsCount + 1, questions.size());
        quizListener.onNextQuestion(questions.get(solutionsCount));
    }

    /* Score related methods */
    private void increaseScore() {
        solutionsCount++;
        int prevScore = score;
        score = (int) (score + VALID_SOLUTION_SCORE * SCORE_MULTIPLIER);
        quizListener.onScoreChanged(prevScore, score);
    }

    public int getSolutionsCount() {
        return solutionsCount;
    }

    public int getScore() {
        return score;
    }

    public void resetScore() {
        solutionsCount = 0;
        score = 0;
    }

    public int getQuestionsCount() {
        return questions.size();
    }

    public void checkAnswer(int position) {
        // position must index the current question's answers in their shuffled order.
        Answer answer = currentQuestion.getAnswers().get(position);
        if (answer.isValid()) {
            // Timer and score are updated before onAnswerValid, so the listener already sees the
            // new values.
            resetTimer();
            increaseScore();

            quizListener.onAnswerValid();
            if (solutionsCount < questions.size()) {
                loadNextQuestion();
            } else {
                // Every question is solved: the round ends with the game-over dialog.
                stopTimer();
                quizListener.onAnswerInvalid();
            }
        } else {
            // A wrong answer ends the round without advancing; reset starts it over.
            stopTimer();
            quizListener.onAnswerInvalid();
        }
    }

    /* Timer related methods */

    public void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void resetTimer() {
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

        void onQuizLoaded();

        void onFailedToLoadQuiz();

        void onNextQuestion(Question question);

        void onAnswerValid();

        void onAnswerInvalid();

        void onTimerChange(long timeRemains);

        void onTimeOut();

        void onScoreChanged(int prevScore, int currentScore);

        void onProgressChanged(int current, int max);
    }
}
