/*
 * Builds the pages of a question pager from a shared list of BeanQuestions, one inflated
 * item_question layout per position. Each page's option buttons are first restored from the bean's
 * SelectedAnswer. Only after that, in the answerable mode, a listener is attached that writes each
 * new choice back to the bean and to the test table. Later rebuilds of the same page then show
 * that choice.
 */
package com.vm.quiz.mcqquiztemplate.Activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.vm.quiz.mcqquiztemplate.Bean.BeanQuestions;
import com.vm.quiz.mcqquiztemplate.DBHelper.DB_QuizQuestions;
import com.vm.quiz.mcqquiztemplate.R;

import java.util.List;

/**
 * One page per question: its text and its four options. With answerable 1 (the test) the user
 * picks an option, which is kept in the bean and stored in INS_QuestionTest; with 0 (the review)
 * the options are read-only, the right one marked green and a wrong choice red.
 */
public class CustomPagerAdapter extends PagerAdapter {

    Context context;
    List<BeanQuestions> questionsList;
    /**
     * Only 1 attaches the answer listener and only 0 disables and colours the options. Any other
     * value shows the choice but stores nothing.
     */
    int answerable;

    // Both callers pass 1 as the last argument; nothing here depends on it.
    public CustomPagerAdapter(Context context, List<BeanQuestions> questionsList, int answerable, int unused) {
        this.context = context;
        this.questionsList = questionsList;
        this.answerable = answerable;
    }

    @Override
    public int getCount() {
        return questionsList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Passing false makes inflate return the page itself, not the container. The page is
        // attached exactly once, by addView below.
        View page = LayoutInflater.from(context).inflate(R.layout.item_question, container, false);
        final BeanQuestions bean = questionsList.get(position);
        ((TextView) page.findViewById(R.id.tv_question)).setText(bean.getQuestionDescription());

        final RadioGroup options = page.findViewById(R.id.rg_options);
        // Option n is the radio group's child n-1, so the layout must hold at least four
        // RadioButtons directly under rg_options, in order.
        String[] texts = {bean.getOption1(), bean.getOption2(), bean.getOption3(), bean.getOption4()};
        for (int i = 0; i < texts.length; i++) {
            RadioButton option = (RadioButton) options.getChildAt(i);
            String number = String.valueOf(i + 1);
            option.setText(texts[i]);
            // The stored choice is a string such as "3". The unanswered "99999" matches no number,
            // so no button is checked.
            option.setChecked(number.equals(bean.getSelectedAnswer()));
            if (answerable == 0) {
                option.setEnabled(false);
                // The right option turns green whether or not it was chosen; red marks only a
                // checked wrong one. With answer "3" and choice "1", option 1 is red and option 3
                // green.
                if (number.equals(bean.getAnswer())) {
                    option.setTextColor(context.getResources().getColor(R.color.color_green_true));
                } else if (option.isChecked()) {
                    option.setTextColor(context.getResources().getColor(R.color.color_red_false));
                }
            }
        }

        if (answerable == 1) {
            // The listener is added after the loop, so the setChecked calls that restore a choice
            // do not trigger database writes.
            options.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The checked button's position plus one gives the option number; the third
                    // child yields 3.
                    int selected = group.indexOfChild(group.findViewById(checkedId)) + 1;
                    bean.setSelectedAnswer(String.valueOf(selected));
                    // QuestionID must be numeric text, or parseInt throws.
                    int questionID = Integer.parseInt(bean.getQuestionID());
                    DB_QuizQuestions db = new DB_QuizQuestions(context);
                    db.UpdateTestByID(questionID, selected);
                    // Both values are compared as strings, so "2" against "2" scores 1.
                    db.UpdateTestIsTrueByID(questionID, bean.getSelectedAnswer().equals(bean.getAnswer()) ? 1 : 0);
                }
            });
        }

        // The page must be in the container before it is returned, as PagerAdapter expects.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
