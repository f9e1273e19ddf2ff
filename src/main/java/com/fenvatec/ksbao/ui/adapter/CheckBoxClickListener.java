/*
 * Handles taps on the check boxes of a multiple-choice page. Each tap rebuilds the selection by
 * joining the tags of all checked boxes, then takes one of three paths. It clears the answer when
 * no box is checked. In practice or redo modes it arms the page's submit button with a
 * SubmitAnswerClickListener, which later reads these fields to grade. In examination mode it
 * stores the selection at once. QuestionPagerAdapter also calls onClick directly, with an
 * autoSubmit tag, to replay a saved answer.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.ExamMode;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.common.ViewUtils;
import com.fenvatec.ksbao.ui.ToolbarButtonListener;

final class CheckBoxClickListener implements View.OnClickListener {
    CheckBox[] boxes;

    View actionButton;

    View analysisPanel;

    Question question;

    final QuestionPagerAdapter adapter;

    String selectedAnswer;

    TextView answerLabel;

    ToolbarButtonListener listener;

    Button submitButton;

    /**
     * The page view must carry its Question as its plain tag. R.id.btn_analyze (the submit button)
     * and R.id.page_btn_analyze (the toolbar button) are two different views.
     */
    public CheckBoxClickListener(final QuestionPagerAdapter adapter, final View view, final CheckBox[] boxes, final ToolbarButtonListener listener) {
        this.adapter = adapter;
        this.selectedAnswer = null;
        this.boxes = boxes;
        this.listener = listener;
        this.question = (Question)view.getTag();
        this.submitButton = (Button)view.findViewById(R.id.btn_analyze);
        this.answerLabel = (TextView)view.findViewById(R.id.page_answer_label);
        this.analysisPanel = view.findViewById(R.id.page_analysis_panel);
        this.actionButton = view.findViewById(R.id.page_btn_analyze);
    }

    @Override
    public final void onClick(final View view) {
        // The selection is rebuilt from scratch on every tap, in array order rather than tap
        // order. For example, with boxes A and C checked it becomes "AC" whichever was tapped
        // first.
        this.selectedAnswer = "";
        boolean b = false;
        for (final CheckBox checkBox : this.boxes) {
            if (checkBox.isChecked()) {
                this.selectedAnswer = new StringBuilder(String.valueOf(this.selectedAnswer)).append(checkBox.getTag().toString()).toString();
                b = true;
            }
        }
        // Nothing checked: the question's answer goes back to null, the analysis panel closes, and
        // the toolbar listener's pending button is cleared.
        if (!b) {
            this.question.setUserAnswer((String)null);
            this.question.setUserAnswer(null);
            ViewUtils.resetOptions(this.boxes);
            this.analysisPanel.setVisibility(View.GONE);
            this.listener.button = null;
        }
        else if (this.adapter.paper.getExamMode() != ExamMode.Examination || this.adapter.paper.getViewMode() == ExamMode.Redo) {
            this.submitButton.setVisibility(View.VISIBLE);
            ViewUtils.resetOptions(this.boxes);
            this.analysisPanel.setVisibility(View.GONE);
            this.actionButton.setEnabled(true);
            this.submitButton.setText((CharSequence)"提交答案");
            this.submitButton.setTag((Object)"submitAnswer");
            this.listener.button = this.submitButton;
            this.submitButton.setOnClickListener((View.OnClickListener)new SubmitAnswerClickListener(this));
            // This tag is present only while the adapter replays a saved answer, so grading runs
            // at once without a real tap.
            if (view.getTag(R.string.ok) != null && view.getTag(R.string.ok).equals("autoSubmit")) {
                this.submitButton.performClick();
                return;
            }
        }
        else {
            // Examination mode: only the last question keeps a visible submit button, retagged
            // "submit" and routed to the toolbar listener. Other pages hide it. The answer is
            // stored immediately.
            if (this.adapter.paper.getQuestions().indexOf(this.question) == this.adapter.paper.getQuestions().size() - 1) {
                this.submitButton.setTag((Object)"submit");
                this.submitButton.setText((CharSequence)"批阅");
                this.submitButton.setOnClickListener((View.OnClickListener)this.listener);
            }
            else {
                this.submitButton.setVisibility(View.GONE);
            }
            this.question.setUserAnswer(this.selectedAnswer);
        }
    }
}
