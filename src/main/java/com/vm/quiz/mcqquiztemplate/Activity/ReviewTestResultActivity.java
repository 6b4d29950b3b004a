/*
 * Shows a finished test again, one question at a time. It loads the reviewed questions from the
 * quiz database and copies them into the list given to the pager adapter. The user steps through
 * them with previous and next arrow buttons. Both buttons call getNextPossibleItemIndex, which
 * picks the target page and also updates the current-question label and each arrow's enabled state
 * and icon. A banner ad follows the activity lifecycle, and leaving by Up or Back returns to the
 * dashboard.
 */
package com.vm.quiz.mcqquiztemplate.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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

public class ReviewTestResultActivity extends AppCompatActivity {

    TextView txtCurrentQuesNo, txtTotalQuestion;
    CustomViewPager viewPager;
    /**
     * Holds fresh copies of the rows in arrayQuestions; this is the list the pager adapter
     * receives, so it must be filled before setAdapter runs.
     */
    List<BeanQuestions> QuestionsList = new ArrayList<>();

    DB_QuizQuestions dbQuestionsList;
    /**
     * Raw rows from selectAllQuestionsReviewTest; its size is what the total-questions label
     * shows.
     */
    ArrayList<BeanQuestions> arrayQuestions;
    ImageButton btnPreviousQuestion, btnNextQuestion;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_test_result);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Review Test");

        viewPager = findViewById(R.id.test_review_viewpager);
        btnNextQuestion = findViewById(R.id.btn_review_test_next);
        btnPreviousQuestion = findViewById(R.id.btn_review_test_prev);
        // The pager starts on the first question, so there is nothing to go back to until the user
        // moves forward.
        btnPreviousQuestion.setEnabled(false);
        btnPreviousQuestion.setImageResource(R.drawable.arrow_left_disable);

        txtCurrentQuesNo = findViewById(R.id.tv_review_test_currentQueNo);
        txtTotalQuestion = findViewById(R.id.tv_review_test_totalQueNo);

        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.admob_appid));
        mAdView = findViewById(R.id.adView_review);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The label is one-based while pager indexes are zero-based; getNextPossibleItemIndex
        // keeps them in step by showing nextIndex + 1.
        txtCurrentQuesNo.setText("1");

        dbQuestionsList = new DB_QuizQuestions(this);
        // Must run before the next lines: it sets arrayQuestions, used for the total label, and
        // fills QuestionsList for the adapter.
        LoadQuestions();

        txtTotalQuestion.setText(String.valueOf(arrayQuestions.size()));

        viewPager.setAdapter(new CustomPagerAdapter(ReviewTestResultActivity.this, QuestionsList, 0, 1));
        // Paging is turned off on the pager, so the arrow buttons' setCurrentItem calls move
        // between questions.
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
    }

    /**
     * Copies each database row field by field into a new BeanQuestions and appends it to
     * QuestionsList, so the adapter gets its own objects rather than the rows themselves.
     * QuestionsList is not cleared here, so a second call would append the rows again.
     */
    private List LoadQuestions() {
        arrayQuestions = dbQuestionsList.selectAllQuestionsReviewTest();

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
     * Returns the page to show after moving by change (+1 or -1) and, as a side effect, updates
     * the question label and both arrows. Going below zero clamps to 0 and only disables the
     * previous arrow. Otherwise the index is taken modulo the page count. For example, with 5
     * pages, current 2 and change +1 it gives 3, shows "4" and enables both arrows, while landing
     * on 4 disables next.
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
                // Up clears any activities above an existing dashboard instance and closes this
                // screen, the same as onBackPressed.
                Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the dashboard the same way as Up, instead of returning to the previous
        // activity on the stack.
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

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
