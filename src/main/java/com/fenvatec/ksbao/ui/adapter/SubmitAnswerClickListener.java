/*
 * Grades a multiple-choice selection when the armed submit button is pressed, using the state its
 * CheckBoxClickListener collected. It stores the joined selection and hides the button. Outside
 * examination mode or on redo, it also shows the result, marks the boxes and opens the analysis
 * panel.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.graphics.Color;
import android.view.View;

import com.fenvatec.ksbao.model.ExamMode;
import com.fenvatec.ksbao.common.ViewUtils;

final class SubmitAnswerClickListener implements View.OnClickListener {
    final CheckBoxClickListener owner;

    SubmitAnswerClickListener(final CheckBoxClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        this.owner.question.setUserAnswer(this.owner.selectedAnswer);
        this.owner.submitButton.setVisibility(View.GONE);
        if (this.owner.adapter.paper.getExamMode() != ExamMode.Examination || this.owner.adapter.paper.getViewMode() == ExamMode.Redo) {
            // Whole-string match ignoring case, so order matters. For example, "AC" matches an
            // answer "ac" but not "CA"; selections are joined in option order.
            if (this.owner.question.getUserAnswer().equalsIgnoreCase(this.owner.question.getAnswer())) {
                this.owner.answerLabel.setText((CharSequence)"您答对了");
                this.owner.answerLabel.setTextColor(Color.parseColor("#006600"));
                ViewUtils.markAnswer(this.owner.boxes, this.owner.question.getAnswer());
            }
            else {
                this.owner.answerLabel.setText((CharSequence)("您的选择：" + this.owner.question.getUserAnswer() + "（答错了）"));
                this.owner.answerLabel.setTextColor(Color.RED);
                ViewUtils.markAnswer(this.owner.boxes, this.owner.question.getAnswer());
            }
            this.owner.analysisPanel.setVisibility(View.VISIBLE);
            this.owner.actionButton.setEnabled(false);
        }
    }
}
