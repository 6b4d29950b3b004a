/*
 * Launch screen with a single action, starting TestActivity without any extras.
 */
package com.vm.quiz.mcqquiztemplate.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.vm.quiz.mcqquiztemplate.R;

/**
 * The launcher: its one button opens TestActivity, which asks for a new test.
 */
public class DashboardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // Per the dashboard test, a TestActivity started without QuestionCount and Time shows only
        // the Create Test dialog.
        findViewById(R.id.btn_dashboard_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), TestActivity.class));
            }
        });
    }
}
