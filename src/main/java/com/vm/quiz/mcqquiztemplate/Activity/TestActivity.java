/*
 * Runs a timed test in one of two modes, chosen by an integer flag in shared preferences. With the
 * flag at 0 it only shows a "Create Test" dialog and clears the preferences. Otherwise it reads
 * the question count and minutes from the launching intent, starts a countdown, and loads that
 * many questions into a pager stepped by arrow buttons. The test ends when the user taps Finish or
 * when the timer runs out: both read the correct-answer count from the database and open the
 * result screen with it and the question total. Up and Back return to the dashboard, and the timer
 * and ad view are released on destroy.
 */
package com.vm.quiz.mcqquiztemplate.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.vm.quiz.mcqquiztemplate.Bean.BeanQuestions;
import com.vm.quiz.mcqquiztemplate.DBHelper.DB_QuizQuestions;
import com.vm.quiz.mcqquiztemplate.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TestActivity extends AppCompatActivity {

    /**
     * Test length in milliseconds, set from the Time extra each time a test starts; because it is
     * static, it is shared by every instance of this activity.
     */
    private static long COUNTDOWN_IN_MILLIS;
    AdView mAdView;
    TextView txtQuestionNo, txtCurrentQuesNo, txtTotalQuestion, txtCorrectAnswerCount, txtTimerCountDown;
    CustomViewPager viewPager;
    List<BeanQuestions> QuestionsList = new ArrayList<>();
    Button btnFinishQuiz;
    String strTotalQuestions, strFinalCorrectCount;
    String fromDialog_questions, fromDialog_time;
    QustomDialogBuilder qustomDialogBuilder;
    DB_QuizQuestions dbQuestionsList;
    SharedPreferences sp, sp_test;
    /**
     * PREFS_QUIZ and PREFS_TEST_CREATE hold the same file name, so sp and sp_test read and write
     * one preferences file.
     */
    public static final String PREFS_QUIZ = "com.vm.quiz.mcqquiztemplate";
    public static final String CORRECT_SCORE = "QuizScore";
    public static final String PREFS_TEST_CREATE = "com.vm.quiz.mcqquiztemplate";
    /**
     * Key of the int flag that chooses between the create-test dialog (0 or absent) and starting a
     * test.
     */
    public static final String TEST_CREATE = "Proceed";
    ArrayList<BeanQuestions> arrayQuestions;
    private CountDownTimer countDownTimer;
    private ColorStateList textColorDefaultCd;
    /**
     * Remaining time, updated on every tick and read by updateCountdownTimerText.
     */
    private long timeLeftInMillis;
    ImageButton btnPreviousQuestion, btnNextQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        sp_test = getSharedPreferences(PREFS_TEST_CREATE, Context.MODE_PRIVATE);
        // getInt returns 0 when the key is absent, so a missing flag also takes the dialog branch.
        final int testCreate = sp_test.getInt(TEST_CREATE, 0);

        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.admob_appid));
        mAdView = findViewById(R.id.adView_test);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        if (testCreate == 0) {

            qustomDialogBuilder = new QustomDialogBuilder(this).
                    setTitle("Create Test").
                    setTitleColor("#00796B").
                    setDividerColor("#00796B");
            // Back on key release leaves for the dashboard; returning false leaves the key event
            // unconsumed.
            qustomDialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                    return false;
                }
            });

            // Non-cancelable, so Back and outside touches do not dismiss the dialog; Back is
            // handled by the listener above.
            qustomDialogBuilder.setCancelable(false);
            qustomDialogBuilder.show();

            // Clears the flag along with the rest of the shared file, so the next launch shows the
            // dialog unless the flag is set again first.
            sp_test.edit().clear().commit();

        } else {

            //getting values from dialog
            fromDialog_questions = getIntent().getStringExtra("QuestionCount");
            fromDialog_time = getIntent().getStringExtra("Time");

            // Converting the time to seconds
            int timeInSeconds = Integer.parseInt(fromDialog_time) * 60;

            // The Time extra is minutes and must parse as an integer, since parseInt throws on
            // null or non-numeric text. For example, "10" gives 600 seconds and 600000 ms.
            COUNTDOWN_IN_MILLIS = timeInSeconds * 1000;//seconds in milli seconds

            viewPager = findViewById(R.id.test_viewpager);
            btnNextQuestion = findViewById(R.id.btn_test_next);
            btnPreviousQuestion = findViewById(R.id.btn_test_prev);
            btnPreviousQuestion.setEnabled(false);
            btnPreviousQuestion.setImageResource(R.drawable.arrow_left_disable);
            btnFinishQuiz = findViewById(R.id.btn_test_finish);
            txtCurrentQuesNo = findViewById(R.id.tv_test_currentQueNo);
            txtTotalQuestion = findViewById(R.id.tv_test_totalQueNo);
            txtTimerCountDown = findViewById(R.id.tv_test_timeCounter);

            textColorDefaultCd = txtTimerCountDown.getTextColors();

            timeLeftInMillis = COUNTDOWN_IN_MILLIS;

            startCountDownTimer();

            txtCurrentQuesNo.setText("1");

            sp = getSharedPreferences(PREFS_QUIZ, Context.MODE_PRIVATE);
            // Wipes the shared file, which also removes the TEST_CREATE flag read above, because
            // both names point to the same file.
            sp.edit().clear().commit();

            dbQuestionsList = new DB_QuizQuestions(this);
            // Sets arrayQuestions and fills QuestionsList; both are used right after, for the
            // total label and the adapter.
            LoadQuestions(fromDialog_questions);

            txtTotalQuestion.setText(String.valueOf(arrayQuestions.size()));

            viewPager.setAdapter(new CustomPagerAdapter(TestActivity.this, QuestionsList, 1, 1));
            viewPager.setPagingEnabled(false);

            btnNextQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    viewPager.setCurrentItem(getNextPossibleItemIndex(1), true);
                }
            });

            btnPreviousQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    viewPager.setCurrentItem(getNextPossibleItemIndex(-1), true);
                }
            });

            btnFinishQuiz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The score comes from the database through SelectTestCountTrue, not from the
                    // in-memory list; both values go to the result screen as strings.
                    strFinalCorrectCount = String.valueOf(dbQuestionsList.SelectTestCountTrue());
                    strTotalQuestions = String.valueOf(arrayQuestions.size());

                    // Stops the timer first, so onFinish cannot start a second result screen after
                    // this one.
                    countDownTimer.cancel();

                    Intent resultDisplay = new Intent(getApplicationContext(), TestResultActivity.class);
                    resultDisplay.putExtra("CorrectAnswer", strFinalCorrectCount);
                    resultDisplay.putExtra("TotalQuestions", strTotalQuestions);
                    // Only this path sets the "from" extra; the timeout path in onFinish leaves it
                    // out.
                    resultDisplay.putExtra("from", "1");
                    resultDisplay.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(resultDisplay);
                    finish();
                }
            });
        }
    }

    /**
     * Counts down from timeLeftInMillis, ticking once a second to refresh the label. When time
     * runs out it forces the label to 00:00 and ends the test like the Finish button: it reads the
     * score from the database, opens the result screen, and closes this activity.
     */
    private void startCountDownTimer() {

        countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                timeLeftInMillis = millisUntilFinished;
                updateCountdownTimerText();
            }

            @Override
            public void onFinish() {

                timeLeftInMillis = 0;
                updateCountdownTimerText();

                strFinalCorrectCount = String.valueOf(dbQuestionsList.SelectTestCountTrue());
                strTotalQuestions = String.valueOf(arrayQuestions.size());

                Intent resultIntent = new Intent(getApplicationContext(), TestResultActivity.class);
                resultIntent.putExtra("CorrectAnswer", strFinalCorrectCount);
                resultIntent.putExtra("TotalQuestions", strTotalQuestions);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(resultIntent);
                finish();
            }
        }.start();
    }

    /**
     * Splits the remaining milliseconds into whole minutes and seconds; for example, 75500 ms is
     * 75 s, shown as "01:15". Seconds are truncated, so 9999 ms shows 00:09. Under ten seconds
     * left the text turns red; otherwise it uses the accent color.
     */
    private void updateCountdownTimerText() {

        int mins = (int) (timeLeftInMillis / 1000) / 60;
        int sec = (int) (timeLeftInMillis / 1000) % 60;

        String timeFormattedText = String.format(Locale.getDefault(), "%02d:%02d", mins, sec);

        txtTimerCountDown.setText(timeFormattedText);

        if (timeLeftInMillis < 10000) {
            txtTimerCountDown.setTextColor(getResources().getColor(R.color.color_red_false));
        } else {
            txtTimerCountDown.setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * Asks the database for loadQuestionsCount questions, passing the extra's string through
     * unchanged. It copies each row field by field into a new BeanQuestions appended to
     * QuestionsList, the list the pager adapter receives.
     */
    private List LoadQuestions(String loadQuestionsCount) {

        arrayQuestions = dbQuestionsList.selectAllQuestionsTest(loadQuestionsCount);

        Log.d("AllData", String.valueOf(arrayQuestions.size()));

        for (int i = 0; i < arrayQuestions.size(); i++) {

            BeanQuestions bnQuestions = new BeanQuestions();

            bnQuestions.setQuestionID(arrayQuestions.get(i).getQuestionID());
            bnQuestions.setQuestionDescription(arrayQuestions.get(i).getQuestionDescription());

            bnQuestions.setOption1(arrayQuestions.get(i).getOption1());
            bnQuestions.setOption2(arrayQuestions.get(i).getOption2());
            bnQuestions.setOption3(arrayQuestions.get(i).getOption3());
            bnQuestions.setOption4(arrayQuestions.get(i).getOption4());

            bnQuestions.setAnswer(arrayQuestions.get(i).getAnswer());
            bnQuestions.setSelectedAnswer(arrayQuestions.get(i).getSelectedAnswer());

            bnQuestions.setIsTrue(arrayQuestions.get(i).getIsTrue());

            QuestionsList.add(bnQuestions);

        }//for

        return QuestionsList;
    }

    /**
     * Follows the same rule as the review screen. Going below zero clamps to 0 and disables
     * previous. Otherwise the next index is the sum modulo the page count, and the label shows it
     * one-based; next is disabled on the last page and previous on the first. For example, with 3
     * pages, current 1 and change +1 gives 2, label "3", and next disabled.
     */
    private int getNextPossibleItemIndex(int change) {

        int currentIndex = viewPager.getCurrentItem();
        int total = viewPager.getAdapter().getCount();
        int nextIndex;
        if (currentIndex + change < 0) {
            btnPreviousQuestion.setEnabled(false);
            btnPreviousQuestion.setImageResource(R.drawable.arrow_left_disable);
            nextIndex = 0;
        } else {
            nextIndex = Math.abs((currentIndex + change) % total);
            txtCurrentQuesNo.setText(String.valueOf(nextIndex + 1));
            if (nextIndex == total - 1) {
                btnNextQuestion.setEnabled(false);
                btnNextQuestion.setImageResource(R.drawable.arrow_right_disable);
            } else {
                btnNextQuestion.setEnabled(true);
                btnNextQuestion.setImageResource(R.drawable.arrow_right);
            }
            if (nextIndex == 0) {
                btnPreviousQuestion.setEnabled(false);
                btnPreviousQuestion.setImageResource(R.drawable.arrow_left_disable);
            } else {
                btnPreviousQuestion.setEnabled(true);
                btnPreviousQuestion.setImageResource(R.drawable.arrow_left);
            }
        }
        return nextIndex;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up leaves the test for the dashboard without scoring; the timer is cancelled
                // later in onDestroy.
                Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null when the dialog branch ran, hence the check; cancelling keeps onFinish
        // from opening the result screen after this activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    @Override
    public void onBackPressed() {

        // Back also leaves without scoring, the same as Up.
        Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    public void onPause() {
        // The ad view is paused before the superclass call here and resumed after it in onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }
}
