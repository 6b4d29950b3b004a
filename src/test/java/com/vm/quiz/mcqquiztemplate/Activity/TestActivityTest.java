/*
 * Robolectric tests of the running test screen, each starting it the way the Create Test dialog
 * does. They cover storing answers and the prev/next buttons, with swiping switched off. They also
 * cover the countdown and its colour change, the result intent from a timeout or from Finish, and
 * leaving by Up or Back. The main looper is advanced by hand to drive the timer. optionsOf and
 * text are static so that the result tests can reuse them.
 */
package com.vm.quiz.mcqquiztemplate.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.vm.quiz.mcqquiztemplate.DBHelper.DB_QuizQuestions;
import com.vm.quiz.mcqquiztemplate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;


import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * One helper shared by every step of a test, built on the application context.
     */
    private final DB_QuizQuestions db = new DB_QuizQuestions(app);

    /** Starts the screen as the Create Test dialog does. */
    private ActivityController<TestActivity> start(int questions, String minutes) {
        db.deleteAllData();
        db.insertData(questions);
        app.getSharedPreferences(TestActivity.PREFS_TEST_CREATE, Context.MODE_PRIVATE)
                .edit().putInt(TestActivity.TEST_CREATE, 1).commit();
        Intent intent = new Intent(app, TestActivity.class)
                .putExtra("QuestionCount", String.valueOf(questions)).putExtra("Time", minutes);
        return Robolectric.buildActivity(TestActivity.class, intent).setup();
    }

    /** The options of the pager's page that shows the given question. */
    static RadioGroup optionsOf(CustomViewPager pager, String question) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.tv_question)).getText().toString().equals(question)) {
                return page.findViewById(R.id.rg_options);
            }
        }
        // Fails the test when no live page shows the question.
        throw new AssertionError("no page shows " + question);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void answersAreStoredAndButtonsMoveThePager() {
        TestActivity activity = start(3, "5").get();
        CustomViewPager pager = activity.findViewById(R.id.test_viewpager);
        View prev = activity.findViewById(R.id.btn_test_prev), next = activity.findViewById(R.id.btn_test_next);
        String first = activity.QuestionsList.get(0).getQuestionDescription();
        String second = activity.QuestionsList.get(1).getQuestionDescription();
        int right = Integer.parseInt(activity.QuestionsList.get(0).getAnswer());
        // answer % 4 + 1 picks the next option round-robin, so it never equals the answer: 2 gives
        // 3 and 4 gives 1.
        int wrong = Integer.parseInt(activity.QuestionsList.get(1).getAnswer()) % 4 + 1;

        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        // With paging turned off, neither touch handler takes the event, so swiping cannot move
        // the pager.
        assertFalse(pager.onInterceptTouchEvent(down) || pager.onTouchEvent(down));

        // Option numbers run from 1, child indices from 0.
        optionsOf(pager, first).getChildAt(right - 1).performClick();
        assertFalse(prev.isEnabled());
        next.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2", text(activity.findViewById(R.id.tv_test_currentQueNo)));
        optionsOf(pager, second).getChildAt(wrong - 1).performClick();
        // Of the two answers, only the first is right, so the count is 1.
        assertEquals(1, db.SelectTestCountTrue());

        next.performClick();
        assertEquals("3", text(activity.findViewById(R.id.tv_test_currentQueNo)));
        // On the last of three questions, Next is disabled and Prev enabled.
        assertFalse(next.isEnabled());
        assertTrue(prev.isEnabled());
        prev.performClick();
        prev.performClick();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(prev.isEnabled());
        // Going back to the first page still shows its earlier choice.
        assertTrue(((RadioButton) optionsOf(pager, first).getChildAt(right - 1)).isChecked());
    }

    @Test
    public void timerCountsDownTurnsRedAndEndsTheTest() {
        TestActivity activity = start(2, "1").get();
        TextView timer = activity.findViewById(R.id.tv_test_timeCounter);
        // Five seconds into a one-minute test, the display reads 00:5x and is still in the accent
        // colour.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(timer.getText().toString().matches("00:5\\d"));
        assertEquals(app.getResources().getColor(R.color.colorAccent), timer.getCurrentTextColor());
        // At 55 seconds the text has turned red, but the test has not ended yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertEquals(app.getResources().getColor(R.color.color_red_false), timer.getCurrentTextColor());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // At 65 seconds the timer has passed zero and the result screen is started. That timeout
        // intent has no "from" extra, unlike the Finish button's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("00:00", timer.getText().toString());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("2", result.getStringExtra("TotalQuestions"));
        assertNull(result.getStringExtra("from"));
    }

    @Test
    public void finishOpensTheResult() {
        TestActivity activity = start(2, "5").get();
        // Marks question 1 right directly in the table, so the result reports one correct answer
        // out of two.
        db.UpdateTestIsTrueByID(1, 1);
        activity.findViewById(R.id.btn_test_finish).performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("1", result.getStringExtra("CorrectAnswer"));
        assertEquals("2", result.getStringExtra("TotalQuestions"));
        assertEquals("1", result.getStringExtra("from"));
    }

    @Test
    public void upAndBackLeadToTheDashboard() {
        ActivityController<TestActivity> controller = start(2, "1");
        TestActivity activity = controller.get();
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After the screen is torn down, two minutes, longer than the one-minute test, pass
        // without a result being started.
        controller.pause().resume().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
