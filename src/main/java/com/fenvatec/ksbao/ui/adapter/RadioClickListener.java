/*
 * Handles a tap on a single-choice option. The tapped radio button becomes the only checked one,
 * and its tag is stored as the user answer. Outside examination mode, or when redoing, it also
 * shows a right-or-wrong message in green or red, marks options through ViewUtils, opens the
 * analysis panel and disables the toolbar analyze button. It is built from a RadioGroup whose tag
 * is the page view, and that page view's tag is the Question.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.ExamMode;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.common.ViewUtils;

final class RadioClickListener implements View.OnClickListener {
    private TextView answerLabel;

    final QuestionPagerAdapter adapter;

    private View actionButton;

    private RadioGroup group;

    private Question question;

    private View analysisPanel;

    public RadioClickListener(final QuestionPagerAdapter adapter, final RadioGroup group) {
        this.adapter = adapter;
        this.group = group;
        final View view = (View)group.getTag();
        this.question = (Question)view.getTag();
        this.answerLabel = (TextView)view.findViewById(R.id.page_answer_label);
        this.analysisPanel = view.findViewById(R.id.page_analysis_panel);
        this.actionButton = view.findViewById(R.id.page_btn_analyze);
    }

    @Override
    public final void onClick(final View view) {
        // Clearing first keeps exactly one button checked, even when buildQuestionView calls
        // onClick directly rather than through the group.
        this.group.clearCheck();
        final RadioButton[] array = new RadioButton[this.group.getChildCount()];
        for (int i = 0; i < this.group.getChildCount(); ++i) {
            array[i] = (RadioButton)this.group.getChildAt(i);
        }
        ((RadioButton)view).setChecked(true);
        this.question.setUserAnswer(view.getTag().toString());
        if (this.adapter.paper.getExamMode() != ExamMode.Examination || this.adapter.paper.getViewMode() == ExamMode.Redo) {
            ViewUtils.resetOptions(array);
            // A right answer passes only the tapped button to markAnswer; a wrong one passes every
            // button in the group.
            if (view.getTag().equals(this.question.getAnswer())) {
                this.answerLabel.setText((CharSequence)"您答对了");
                this.answerLabel.setTextColor(Color.parseColor("#006600"));
                ViewUtils.markAnswer(new TextView[] { (TextView)view }, this.question.getAnswer());
            }
            else {
                this.answerLabel.setText((CharSequence)("您的选择：" + view.getTag() + "（答错了）"));
                this.answerLabel.setTextColor(Color.RED);
                ViewUtils.markAnswer(array, this.question.getAnswer());
            }
            this.analysisPanel.setVisibility(View.VISIBLE);
            this.actionButton.setEnabled(false);
        }
    }
}
