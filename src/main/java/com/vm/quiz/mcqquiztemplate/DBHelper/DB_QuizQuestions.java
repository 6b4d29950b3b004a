/*
 * Reads and updates two tables of a bundled SQLite quiz database through the SQLiteAssetHelper it
 * extends. MST_Questions holds the question bank with a practice isTrue mark. INS_QuestionTest
 * holds the questions for one test with their selected answer and isTrue mark. insertData copies
 * the first rows of the bank into the test table. Update methods then record answers and marks,
 * select methods read rows back as BeanQuestions, and count queries of isTrue = 1 give scores.
 * insertData only appends, so an earlier test's rows stay unless deleteAllData runs first.
 */
package com.vm.quiz.mcqquiztemplate.DBHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.vm.quiz.mcqquiztemplate.Bean.BeanQuestions;
import com.vm.quiz.mcqquiztemplate.Utility.Constant;

import java.util.ArrayList;

public class DB_QuizQuestions extends SQLiteAssetHelper {

    /**
     * Name and version come from Constant, and the null cursor factory means the default cursor
     * type is used.
     */
    public DB_QuizQuestions(Context context) {
        super(context, Constant.dbName, null, Constant.dbVersion);
    }


    // Select all data
    public ArrayList<BeanQuestions> selectAllQuestions(){
        // Every bank row is read and mapped column by column; SelectedAnswer is not read here, so
        // it is left unset on each bean.
        ArrayList<BeanQuestions> allQuestions=new ArrayList<BeanQuestions>();
        SQLiteDatabase dbRead=getReadableDatabase();
        String sqlQuery="select * from MST_Questions";
        Cursor cr=dbRead.rawQuery(sqlQuery,null);
        // moveToFirst returns false on an empty result, so the do-while is skipped and an empty
        // list is returned.
        if(cr.moveToFirst())
        {
            do {
                BeanQuestions bc=new BeanQuestions();
                bc.setQuestionID(cr.getString(cr.getColumnIndex("QuestionID")));
                bc.setQuestionDescription(cr.getString(cr.getColumnIndex("QuestionDescription")));
                bc.setOption1(cr.getString(cr.getColumnIndex("Option1")));
                bc.setOption2(cr.getString(cr.getColumnIndex("Option2")));
                bc.setOption3(cr.getString(cr.getColumnIndex("Option3")));
                bc.setOption4(cr.getString(cr.getColumnIndex("Option4")));
                bc.setAnswer(cr.getString(cr.getColumnIndex("CorrectAnswer")));
                bc.setIsTrue(cr.getString(cr.getColumnIndex("isTrue")));
                allQuestions.add(bc);
            }while (cr.moveToNext());
        }
        cr.close();
        return allQuestions;
    }

    // Select all data of test table
    public ArrayList<BeanQuestions> selectAllQuestionsTest(String count){
        ArrayList<BeanQuestions> allQuestions=new ArrayList<BeanQuestions>();
        SQLiteDatabase dbRead=getReadableDatabase();
        // count is bound as a parameter to LIMIT; for example, "10" against 25 rows returns the
        // first 10, and fewer rows return all of them.
        String sqlQuery="select * from INS_QuestionTest LIMIT ?";
        Cursor cr=dbRead.rawQuery(sqlQuery,new String[]{count});
        if(cr.moveToFirst())
        {
            do {
                BeanQuestions bc=new BeanQuestions();
                bc.setQuestionID(cr.getString(cr.getColumnIndex("QuestionID")));
                // The test table stores the question text under Questions, not QuestionDescription
                // as the bank does.
                bc.setQuestionDescription(cr.getString(cr.getColumnIndex("Questions")));
                bc.setOption1(cr.getString(cr.getColumnIndex("Option1")));
                bc.setOption2(cr.getString(cr.getColumnIndex("Option2")));
                bc.setOption3(cr.getString(cr.getColumnIndex("Option3")));
                bc.setOption4(cr.getString(cr.getColumnIndex("Option4")));
                bc.setAnswer(cr.getString(cr.getColumnIndex("CorrectAnswer")));
                bc.setSelectedAnswer(cr.getString(cr.getColumnIndex("SelectedAnswer")));
                bc.setIsTrue(cr.getString(cr.getColumnIndex("isTrue")));
                allQuestions.add(bc);
            }while (cr.moveToNext());
        }
        cr.close();
        return allQuestions;
    }

    // Select Count
    public int SelectCount() {
        // count(*) always yields one row, so the loop runs once and c ends as the row total.
        int c=0;
        SQLiteDatabase dbRead = getReadableDatabase();
        String sqlQuery = "select count(*) from MST_Questions";
        Cursor cr = dbRead.rawQuery(sqlQuery, null);
        if (cr.moveToFirst()) {
            do {
                c=cr.getInt(0);
            } while (cr.moveToNext());
        }
        cr.close();
        return c;
    }

    //insert data into test table

    public void insertData(int count){
        ArrayList<BeanQuestions> allQuestions=new ArrayList<BeanQuestions>();
        SQLiteDatabase dbRead=getReadableDatabase();
        // count is joined into the SQL text, so count 10 reads at most the first 10 bank rows.
        String sqlQuery="Select * from MST_Questions LIMIT "+count;
        Cursor cr=dbRead.rawQuery(sqlQuery,null);
        if(cr.moveToFirst())
        {
            do {
                // isTrue is not copied, so bank practice marks never carry into the test table.
                BeanQuestions bc=new BeanQuestions();
                bc.setQuestionID(cr.getString(cr.getColumnIndex("QuestionID")));
                bc.setQuestionDescription(cr.getString(cr.getColumnIndex("QuestionDescription")));
                bc.setOption1(cr.getString(cr.getColumnIndex("Option1")));
                bc.setOption2(cr.getString(cr.getColumnIndex("Option2")));
                bc.setOption3(cr.getString(cr.getColumnIndex("Option3")));
                bc.setOption4(cr.getString(cr.getColumnIndex("Option4")));
                bc.setAnswer(cr.getString(cr.getColumnIndex("CorrectAnswer")));
                allQuestions.add(bc);
            }while (cr.moveToNext());
        }
        cr.close();

        // Rows are inserted one at a time after the read cursor is closed, keeping the bank's row
        // order.
        SQLiteDatabase db=getWritableDatabase();
        for (int i=0;i<allQuestions.size();i++) {
            ContentValues cv = new ContentValues();
            cv.put("QuestionID", allQuestions.get(i).getQuestionID());
            cv.put("Questions", allQuestions.get(i).getQuestionDescription());
            cv.put("Option1", allQuestions.get(i).getOption1());
            cv.put("Option2", allQuestions.get(i).getOption2());
            cv.put("Option3", allQuestions.get(i).getOption3());
            cv.put("Option4", allQuestions.get(i).getOption4());
            cv.put("CorrectAnswer", allQuestions.get(i).getAnswer());
            // Both fields start at 99999, the same value UpdateAllPracticeIstrue writes; since it
            // is not 1, these rows add nothing to SelectTestCountTrue until marked.
            cv.put("SelectedAnswer", "99999");
            cv.put("isTrue", "99999");
            db.insert("INS_QuestionTest", null, cv);
        }
        db.close();
    }

    // Select all data of test table
    public ArrayList<BeanQuestions> selectAllQuestionsReviewTest(){
        // Same mapping as selectAllQuestionsTest but without LIMIT, so every row of the current
        // test is returned.
        ArrayList<BeanQuestions> allQuestions=new ArrayList<BeanQuestions>();
        SQLiteDatabase dbRead=getReadableDatabase();
        String sqlQuery="select * from INS_QuestionTest";
        Cursor cr=dbRead.rawQuery(sqlQuery,null);
        if(cr.moveToFirst())
        {
            do {
                BeanQuestions bc=new BeanQuestions();
                bc.setQuestionID(cr.getString(cr.getColumnIndex("QuestionID")));
                bc.setQuestionDescription(cr.getString(cr.getColumnIndex("Questions")));
                bc.setOption1(cr.getString(cr.getColumnIndex("Option1")));
                bc.setOption2(cr.getString(cr.getColumnIndex("Option2")));
                bc.setOption3(cr.getString(cr.getColumnIndex("Option3")));
                bc.setOption4(cr.getString(cr.getColumnIndex("Option4")));
                bc.setAnswer(cr.getString(cr.getColumnIndex("CorrectAnswer")));
                bc.setSelectedAnswer(cr.getString(cr.getColumnIndex("SelectedAnswer")));
                bc.setIsTrue(cr.getString(cr.getColumnIndex("isTrue")));
                allQuestions.add(bc);
            }while (cr.moveToNext());
        }
        cr.close();
        return allQuestions;
    }

    //Delete all data from test table
    public void deleteAllData(){
        SQLiteDatabase dbWrite=getWritableDatabase();
        // Only the test table is emptied; the bank and its isTrue marks are untouched.
        String sqlQuery="Delete from INS_QuestionTest";
        dbWrite.execSQL(sqlQuery);
        dbWrite.close();
    }

    // Update data in test table
    public void UpdateTestByID(int QuestionID, int selectedAnswer) {
        // The where clause is built as text, so QuestionID 7 gives QuestionID=7; every row with
        // that ID is updated, and none if it is absent.
        String strQuestionID = "QuestionID=" + QuestionID;
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Replaces the 99999 that insertData put in SelectedAnswer.
        cv.put("SelectedAnswer", selectedAnswer);
        db.update("INS_QuestionTest", cv, strQuestionID, null);
        db.close();
    }

    // Update data
    public void UpdatePracticeByID(int QuestionID,int status){
        // Writes the practice mark on the bank row; SelectCountTrue counts only rows where it is
        // 1.
        String strQuestionID="QuestionID="+QuestionID;
        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put("isTrue",status);
        db.update("MST_Questions",cv,strQuestionID,null);
        db.close();
    }

    // Update data in test table
    public void UpdateTestIsTrueByID(int QuestionID,int status){
        // Same as UpdatePracticeByID but on the test table, which feeds SelectTestCountTrue.
        String strQuestionID="QuestionID="+QuestionID;
        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put("isTrue",status);
        db.update("INS_QuestionTest",cv,strQuestionID,null);
        db.close();
    }

    // Select Count
    public int SelectCountTrue() {
        int c=0;
        SQLiteDatabase dbRead = getReadableDatabase();
        // Only rows with isTrue equal to 1 are counted; rows holding 99999 or any other value are
        // not.
        String sqlQuery = "select count(*) from MST_Questions where isTrue=1";
        Cursor cr = dbRead.rawQuery(sqlQuery, null);
        if (cr.moveToFirst()) {
            do {
                c=cr.getInt(0);
            } while (cr.moveToNext());
        }
        cr.close();
        return c;
    }

    // Select Count
    public int SelectTestCountTrue() {
        int c=0;
        SQLiteDatabase dbRead = getReadableDatabase();
        // Scores the current test the same way; with 10 test rows of which 6 were marked 1, it
        // returns 6.
        String sqlQuery = "select count(*) from INS_QuestionTest where isTrue = 1";
        Cursor cr = dbRead.rawQuery(sqlQuery, null);
        if (cr.moveToFirst()) {
            do {
                c=cr.getInt(0);
            } while (cr.moveToNext());
        }
        cr.close();
        return c;
    }

    //Reset isTrue of all rows in question table
    public void UpdateAllPracticeIstrue()
    {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        // With no where clause every bank row is set to 99999, so SelectCountTrue then returns 0.
        cv.put("isTrue",99999 );
        db.update("MST_Questions", cv, null, null);
        db.close();
    }

}
