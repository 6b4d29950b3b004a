/*
 * Holds the database file name and schema version that DB_QuizQuestions opens.
 */
package com.vm.quiz.mcqquiztemplate.Utility;

public class Constant {
    public static String dbName = "QuizQuestions.db";
    public static int dbVersion = 1;
}
