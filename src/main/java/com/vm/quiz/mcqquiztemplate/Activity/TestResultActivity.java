/*
 * Result screen reached after a test. It joins two string extras into a score line and opens the
 * review screen without passing any extras. Up and Back both return to the dashboard.
 */
package com.vm.quiz.mcqquiztemplate.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.vm.quiz.mcqquiztemplate.R;

/**
 * Shows the score of a finished test (the extras CorrectAnswer and TotalQuestions) and opens its
 * review.
 */
public class TestResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Non-null here because the toolbar was installed just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Test Result");

        TextView txtScore = findViewById(R.id.tv_result_score);
        // The extras are joined as given: "2" and "3" show "2 / 3", and a missing one shows as
        // "null".
        txtScore.setText(getIntent().getStringExtra("CorrectAnswer") + " / " + getIntent().getStringExtra("TotalQuestions"));

        findViewById(R.id.btn_result_review).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ReviewTestResultActivity.class));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up reuses onBackPressed so both paths leave the same way.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
        // With CLEAR_TOP, a dashboard already in the back stack is brought forward and everything
        // above it is cleared. finish() also drops this screen.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
