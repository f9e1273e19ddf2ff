/*
 * Static helpers that act on answer views the caller supplies: formatText renders question markup,
 * markAnswer and resetOptions set or clear the right and wrong icons in the right-hand drawable
 * slot, and updateAnswerState switches panels and options between answering and browsing.
 */
package com.fenvatec.ksbao.common;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenvatec.ksbao.model.ExamPaper;
import com.fenvatec.ksbao.zhichengyingyu.R;

import java.util.List;
import java.util.Map;

/** Helpers for the answer views of the question pager. */
public class ViewUtils {

	/**
	 * Renders the view's current text as rich text (the question markup is HTML). With
	 * keepLineBreaks, line breaks of the plain text stay line breaks.
	 */
	public static void formatText(Context context, TextView view, boolean keepLineBreaks) {
		if (view == null || view.getText() == null) {
			return;
		}
		String text = view.getText().toString();
		if (keepLineBreaks) {
			// The \r\n pairs are replaced first so each becomes one <br/> with no stray \r;
			// Html.fromHtml would otherwise fold plain line breaks into spaces.
			text = text.replace("\r\n", "\n").replace("\n", "<br/>");
		}
		view.setText(Html.fromHtml(text));
	}

	/**
	 * Marks the options: a right mark on each option whose tag (its letter) is in the correct
	 * answer, a wrong mark on each other option that was picked (or that is not a choice button).
	 */
	public static void markAnswer(TextView[] options, String correctAnswer) {
		for (TextView option : options) {
			if (option == null) {
				continue;
			}
			Object tag = option.getTag();
			// Matching is by substring: with the correct answer "BD", the options tagged B and D
			// both get the right mark.
			boolean right = tag != null && correctAnswer != null
					&& correctAnswer.contains(tag.toString());
			if (right) {
				option.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.answer_right, 0);
			} else if (!(option instanceof CompoundButton) || ((CompoundButton) option).isChecked()) {
				option.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.answer_error, 0);
			}
		}
	}

	/** Removes the right/wrong marks from all options. */
	public static void resetOptions(TextView[] options) {
		for (TextView option : options) {
			if (option != null) {
				option.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		}
	}

	/**
	 * While answering (startedQuiz) the analysis panels are hidden and the options take input;
	 * otherwise (browsing) the panels show and the options are locked.
	 */
	public static void updateAnswerState(boolean startedQuiz, int count, ExamPaper paper,
			Map questionPanels, List answerViews) {
		List questions = paper.getQuestions();
		for (int i = 0; i < count && i < questions.size(); i++) {
			// Panels are looked up by the question object itself, and only the first count
			// questions are changed.
			View panel = (View) questionPanels.get(questions.get(i));
			if (panel != null) {
				panel.setVisibility(startedQuiz ? View.GONE : View.VISIBLE);
			}
		}
		for (Object view : answerViews) {
			((View) view).setEnabled(startedQuiz);
			if (startedQuiz && view instanceof TextView) {
				((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		}
	}
}
