/*
 * Plain holder for one question row, filled and read field by field by the database helper and the
 * pager adapter.
 */
package com.vm.quiz.mcqquiztemplate.Bean;

/**
 * One question row. Answer holds the number (1 to 4) of the right option; SelectedAnswer and
 * IsTrue hold the user's choice and whether it was right (99999 until answered).
 */
public class BeanQuestions {

    /**
     * Every field is text, numbers included. The adapter parses QuestionID with Integer.parseInt,
     * so it must hold digits only.
     */
    private String QuestionID, QuestionDescription, Option1, Option2, Option3, Option4;
    /**
     * Answer and SelectedAnswer are compared as strings, so both must use the same form, for
     * example "2".
     */
    private String Answer, SelectedAnswer, IsTrue;

    public String getQuestionID() {
        return QuestionID;
    }

    public void setQuestionID(String questionID) {
        QuestionID = questionID;
    }

    public String getQuestionDescription() {
        return QuestionDescription;
    }

    public void setQuestionDescription(String questionDescription) {
        QuestionDescription = questionDescription;
    }

    public String getOption1() {
        return Option1;
    }

    public void setOption1(String option1) {
        Option1 = option1;
    }

    public String getOption2() {
        return Option2;
    }

    public void setOption2(String option2) {
        Option2 = option2;
    }

    public String getOption3() {
        return Option3;
    }

    public void setOption3(String option3) {
        Option3 = option3;
    }

    public String getOption4() {
        return Option4;
    }

    public void setOption4(String option4) {
        Option4 = option4;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public String getSelectedAnswer() {
        return SelectedAnswer;
    }

    public void setSelectedAnswer(String selectedAnswer) {
        SelectedAnswer = selectedAnswer;
    }

    /**
     * A freshly inserted test row yields "99999" here, as the database test checks.
     */
    public String getIsTrue() {
        return IsTrue;
    }

    public void setIsTrue(String isTrue) {
        IsTrue = isTrue;
    }
}
