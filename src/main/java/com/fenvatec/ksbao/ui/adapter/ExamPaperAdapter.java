/*
 * List adapter over the questions of one ExamPaper. Each row is inflated once and then reused,
 * numbered from 1, and shows the question content parsed from HTML.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.ExamPaper;
import com.fenvatec.ksbao.model.Question;

/**
 * One row per question of the paper, showing its number and text. Each row's tag is its Question.
 */
public final class ExamPaperAdapter extends BaseAdapter {
    private final ExamPaper paper;
    private final LayoutInflater inflater;

    public ExamPaperAdapter(ExamPaper paper, Context context) {
        this.paper = paper;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null paper counts as zero rows, so getItem and getView are never asked for one.
        return paper == null ? 0 : paper.getQuestions().size();
    }

    @Override
    public Object getItem(int position) {
        return paper.getQuestions().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_exam_paper_item, null);
        }
        Question question = paper.getQuestions().get(position);
        TextView textView = (TextView) convertView.findViewById(R.id.txt_exam_question);
        // Position 0 shows as "1. ", followed by the parsed content.
        textView.setText((position + 1) + ". " + android.text.Html.fromHtml(question.getContent()));
        // The tag lets click handlers get the Question back from the row view.
        convertView.setTag(question);
        return convertView;
    }
}
