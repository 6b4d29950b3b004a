/*
 * Builds the Create Test dialog around one inflated layout whose title and divider views the
 * chained setters restyle. Proceed validates both fields, replaces the test table with the
 * requested number of questions, and sets the TEST_CREATE flag. It then starts TestActivity with
 * the counts as string extras and closes both the dialog and its host activity. The dialog must be
 * opened through this builder's show(), which keeps the handle Proceed dismisses.
 */
package com.vm.quiz.mcqquiztemplate.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vm.quiz.mcqquiztemplate.DBHelper.DB_QuizQuestions;
import com.vm.quiz.mcqquiztemplate.R;

/**
 * AlertDialog.Builder with its own title view (text and a divider line under it) whose body is
 * the "Create Test" form: the number of questions and the minutes, and a Proceed button.
 */
public class QustomDialogBuilder extends AlertDialog.Builder {

    private final TextView title;
    private final View divider;
    /**
     * Assigned only by show(); Proceed relies on it being set.
     */
    private AlertDialog dialog;

    public QustomDialogBuilder(final Activity activity) {
        super(activity);
        View dialogView = View.inflate(activity, R.layout.dialog_create_test, null);
        setView(dialogView);
        title = dialogView.findViewById(R.id.tv_dialog_title);
        divider = dialogView.findViewById(R.id.view_dialog_divider);
        final EditText edtQuestions = dialogView.findViewById(R.id.et_dialog_questions);
        final EditText edtMinutes = dialogView.findViewById(R.id.et_dialog_minutes);

        dialogView.findViewById(R.id.btn_dialog_proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes input of only spaces count as empty.
                String questions = edtQuestions.getText().toString().trim();
                String minutes = edtMinutes.getText().toString().trim();
                if (questions.isEmpty()) {
                    edtQuestions.setError("Enter the number of questions");
                    return;
                }
                // Questions are checked first; an empty field gets an error and returns before
                // anything is written.
                if (minutes.isEmpty()) {
                    edtMinutes.setError("Enter the number of minutes");
                    return;
                }

                DB_QuizQuestions db = new DB_QuizQuestions(activity);
                // Clearing comes first because insertData appends: 3 rows plus a later
                // insertData(2) gives 5, as the database test shows.
                db.deleteAllData();
                // Text that is not a whole number makes parseInt throw here.
                db.insertData(Integer.parseInt(questions));
                // commit() writes synchronously, so the flag is stored before the next
                // TestActivity reads it.
                activity.getSharedPreferences(TestActivity.PREFS_TEST_CREATE, Context.MODE_PRIVATE)
                        .edit().putInt(TestActivity.TEST_CREATE, 1).commit();

                Intent test = new Intent(activity, TestActivity.class);
                test.putExtra("QuestionCount", questions);
                test.putExtra("Time", minutes);
                activity.startActivity(test);
                // The new TestActivity replaces the host, which finishes right after the dialog is
                // dismissed.
                dialog.dismiss();
                activity.finish();
            }
        });
    }

    @Override
    public QustomDialogBuilder setTitle(CharSequence text) {
        // Writes to the inflated title view instead of AlertDialog's own title.
        title.setText(text);
        return this;
    }

    public QustomDialogBuilder setTitleColor(String colorString) {
        // Color.parseColor throws IllegalArgumentException for text it cannot read, e.g. anything
        // other than a form like "#00796B".
        title.setTextColor(Color.parseColor(colorString));
        return this;
    }

    public QustomDialogBuilder setDividerColor(String colorString) {
        divider.setBackgroundColor(Color.parseColor(colorString));
        return this;
    }

    @Override
    public AlertDialog show() {
        dialog = super.show();
        return dialog;
    }
}
