/*
 * Robolectric tests of the quiz database helper. They cover counting and resetting practice
 * results in the question bank, copying bank questions into the test table, and counting correct
 * test answers.
 */
package com.vm.quiz.mcqquiztemplate.DBHelper;

import static org.junit.Assert.assertEquals;

import com.vm.quiz.mcqquiztemplate.Bean.BeanQuestions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DB_QuizQuestionsTest {

    private final DB_QuizQuestions db = new DB_QuizQuestions(RuntimeEnvironment.getApplication());

    @Test
    public void questionBankBookkeeping() {
        // The bank count should agree with the size of the full list.
        assertEquals(db.SelectCount(), db.selectAllQuestions().size());
        db.UpdatePracticeByID(1, 1);
        db.UpdatePracticeByID(2, 0);
        assertEquals(1, db.SelectCountTrue());
        // After the reset, no practice answer counts as right.
        db.UpdateAllPracticeIstrue();
        assertEquals(0, db.SelectCountTrue());
    }

    @Test
    public void testTableRules() {
        db.deleteAllData();
        db.insertData(3);
        List<BeanQuestions> test = db.selectAllQuestionsReviewTest();
        BeanQuestions first = db.selectAllQuestions().get(0);
        assertEquals(3, test.size());
        // Test rows copy the bank in order: the first test row repeats the first bank question and
        // its answer.
        assertEquals(first.getQuestionDescription(), test.get(0).getQuestionDescription());
        assertEquals(first.getAnswer(), test.get(0).getAnswer());
        assertEquals("99999", test.get(0).getSelectedAnswer());
        assertEquals("99999", test.get(0).getIsTrue());

        // insertData appends: 3 rows plus 2 gives 5.
        db.insertData(2);
        assertEquals(5, db.selectAllQuestionsReviewTest().size());
        // Passing "4" returns four of the five rows.
        assertEquals(4, db.selectAllQuestionsTest("4").size());

        db.UpdateTestIsTrueByID(3, 1);
        db.UpdateTestIsTrueByID(1, 0);
        // Question 3 was marked right and question 1 wrong, so the count is 1.
        assertEquals(1, db.SelectTestCountTrue());
    }
}
