/*
 * Robolectric tests of the result and review screens. The first builds the result screen from
 * score extras and follows its buttons. The second fills the test table with one right, one wrong
 * and one unanswered question. It then walks the review pager, checking that every option is
 * disabled and coloured green, red or plain.
 */
package com.vm.quiz.mcqquiztemplate.Activity;

import static com.vm.quiz.mcqquiztemplate.Activity.TestActivityTest.optionsOf;
import static com.vm.quiz.mcqquiztemplate.Activity.TestActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.vm.quiz.mcqquiztemplate.DBHelper.DB_QuizQuestions;
import com.vm.quiz.mcqquiztemplate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TestResultActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void resultShowsTheScoreAndOpensTheReview() {
        // Score extras of "2" and "3" should read "2 / 3".
        Intent intent = new Intent(app, TestResultActivity.class)
                .putExtra("CorrectAnswer", "2").putExtra("TotalQuestions", "3");
        TestResultActivity activity = Robolectric.buildActivity(TestResultActivity.class, intent).setup().get();
        assertEquals("2 / 3", text(activity.findViewById(R.id.tv_result_score)));
        activity.findViewById(R.id.btn_result_review).performClick();
        assertEquals(ReviewTestResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Back from the result leads to the dashboard.
        activity.onBackPressed();
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The page's options with the colour of each one's text. */
    private void assertMarks(RadioGroup options, int... colors) {
        for (int i = 0; i < 4; i++) {
            assertFalse(options.getChildAt(i).isEnabled());
            assertEquals("option " + (i + 1), colors[i], ((RadioButton) options.getChildAt(i)).getCurrentTextColor());
        }
    }

    @Test
    public void reviewMarksRightAndWrongAnswers() {
        DB_QuizQuestions db = new DB_QuizQuestions(app);
        db.deleteAllData();
        db.insertData(3);
        // Question 1: answer 2 chosen, right. Question 2: answer 1 chosen, wrong (3 is right).
        db.UpdateTestByID(1, 2);
        db.UpdateTestIsTrueByID(1, 1);
        db.UpdateTestByID(2, 1);
        db.UpdateTestIsTrueByID(2, 0);

        // Started without extras; the review reads everything from the test table.
        ReviewTestResultActivity activity = Robolectric.buildActivity(ReviewTestResultActivity.class).setup().get();
        CustomViewPager pager = activity.findViewById(R.id.test_review_viewpager);
        View prev = activity.findViewById(R.id.btn_review_test_prev), next = activity.findViewById(R.id.btn_review_test_next);
        int green = app.getResources().getColor(R.color.color_green_true);
        int red = app.getResources().getColor(R.color.color_red_false);
        // Option 1 of question 1 is neither the right one nor chosen, so its colour is the layout
        // default used as "plain".
        int plain = ((RadioButton) optionsOf(pager, activity.QuestionsList.get(0).getQuestionDescription()).getChildAt(0)).getCurrentTextColor();
        assertEquals("3", text(activity.findViewById(R.id.tv_review_test_totalQueNo)));

        // Option 2 is both chosen and right, so it is the only coloured one.
        assertMarks(optionsOf(pager, activity.QuestionsList.get(0).getQuestionDescription()), plain, green, plain, plain);
        assertFalse(prev.isEnabled());
        next.performClick();
        assertMarks(optionsOf(pager, activity.QuestionsList.get(1).getQuestionDescription()), red, plain, green, plain);
        next.performClick();
        assertEquals("3", text(activity.findViewById(R.id.tv_review_test_currentQueNo)));
        // Question 3 is still "99999", which matches no option, so only its right answer is green
        // and nothing is red.
        assertMarks(optionsOf(pager, activity.QuestionsList.get(2).getQuestionDescription()), plain, plain, green, plain);
        assertFalse(next.isEnabled());
        assertTrue(prev.isEnabled());
    }
}
