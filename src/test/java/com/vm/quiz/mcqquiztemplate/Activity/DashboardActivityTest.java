/*
 * Robolectric tests of the path from the launcher through the Create Test dialog. A shared helper
 * starts the dashboard, presses its button, builds the TestActivity it asks for, and grabs the
 * dialog that appears. Each test then fills the dialog and checks started intents, the dialog's
 * state and the test table's row count. Started activities are not run but recorded, so each next
 * screen is built by hand from its recorded intent.
 */
package com.vm.quiz.mcqquiztemplate.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.vm.quiz.mcqquiztemplate.DBHelper.DB_QuizQuestions;
import com.vm.quiz.mcqquiztemplate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /**
     * testActivity and dialog are set only by openCreateTestDialog, so every test calls it first.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private TestActivity testActivity;
    private AlertDialog dialog;

    /** Starts the launcher activity of the manifest and presses its button. */
    private void openCreateTestDialog() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the manifest's launcher entry is the dashboard.
        assertEquals(DashboardActivity.class.getName(), launch.getComponent().getClassName());
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, launch).setup().get();
        dashboard.findViewById(R.id.btn_dashboard_test).performClick();
        // Robolectric records started intents without launching them; this call takes the most
        // recent one off the list.
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());
        // The recorded intent carries no extras, so this TestActivity opens the Create Test
        // dialog.
        testActivity = Robolectric.buildActivity(TestActivity.class, next).setup().get();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Values are set as typed, with no trimming by the test.
     */
    private void proceed(String questions, String minutes) {
        ((EditText) dialog.findViewById(R.id.et_dialog_questions)).setText(questions);
        ((EditText) dialog.findViewById(R.id.et_dialog_minutes)).setText(minutes);
        dialog.findViewById(R.id.btn_dialog_proceed).performClick();
    }

    @Test
    public void dashboardOpensTestWithOnlyTheCreateTestDialog() {
        openCreateTestDialog();
        assertTrue(dialog.isShowing());
        // Although the dialog is not cancelable, it still responds to Back, as the last test
        // shows.
        assertFalse(shadowOf(dialog).isCancelable());
        TextView title = dialog.findViewById(R.id.tv_dialog_title);
        assertEquals("Create Test", title.getText().toString());
        assertEquals(Color.parseColor("#00796B"), title.getCurrentTextColor());
        // No adapter yet: the pager stays empty until a test is created.
        assertNull(((CustomViewPager) testActivity.findViewById(R.id.test_viewpager)).getAdapter());
    }

    @Test
    public void proceedCreatesTheTestAndStartsIt() {
        openCreateTestDialog();
        proceed("3", "2");
        // The dialog's host, not the dashboard, starts the test screen.
        Intent started = shadowOf(testActivity).getNextStartedActivity();
        assertEquals("3", started.getStringExtra("QuestionCount"));
        assertEquals("2", started.getStringExtra("Time"));
        assertFalse(dialog.isShowing());
        assertTrue(testActivity.isFinishing());
        // Proceeding with "3" leaves three rows in the test table.
        assertEquals(3, new DB_QuizQuestions(app).selectAllQuestionsReviewTest().size());

        // Building a second TestActivity from the started intent shows that the QuestionCount
        // extra reaches the screen.
        TestActivity test = Robolectric.buildActivity(TestActivity.class, started).setup().get();
        assertEquals("3", ((TextView) test.findViewById(R.id.tv_test_totalQueNo)).getText().toString());
    }

    @Test
    public void emptyFieldIsRefusedAndBackLeadsToDashboard() {
        openCreateTestDialog();
        // The questions field is filled, so the minutes check is the one that fails.
        proceed("3", "");
        assertNotNull(((EditText) dialog.findViewById(R.id.et_dialog_minutes)).getError());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(testActivity).getNextStartedActivity());
        // Zero rows, because clearing and inserting happen only after both checks pass.
        assertEquals(0, new DB_QuizQuestions(app).selectAllQuestionsReviewTest().size());

        // Both key down and key up are sent, since a dialog acts on Back only when the key is
        // released.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(testActivity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(testActivity.isFinishing());
    }
}
