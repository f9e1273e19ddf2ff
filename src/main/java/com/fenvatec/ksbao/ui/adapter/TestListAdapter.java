/*
 * Lists the questions of an ExamPaper as numbered rows, each with a check box whose state comes
 * from a static map keyed by row position. Building an adapter resets that map so every question
 * starts unchecked, and other code reads and writes the same map through getCheckedStates. Row
 * views are reused through a TestListHolder kept in the view's tag.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.ExamPaper;
import com.fenvatec.ksbao.model.Question;

import java.util.HashMap;
import java.util.Map;

/**
 * Rows of the batch-removal list: a check box and the question text. The checked state of each
 * position is kept in one shared map, which a new adapter fills with false.
 */
public final class TestListAdapter extends BaseAdapter {
    /**
     * Static, so one map is shared by every instance and outlives them; a second adapter wipes the
     * first one's choices.
     */
    private static Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();

    private final ExamPaper testList;
    private final LayoutInflater inflater;

    public TestListAdapter(ExamPaper testList, Context context) {
        this.testList = testList;
        this.inflater = LayoutInflater.from(context);
        // The map is cleared and then refilled, so with 3 questions it becomes {0=false, 1=false,
        // 2=false}.
        checkedStates.clear();
        for (int i = 0; i < testList.getQuestions().size(); i++) {
            checkedStates.put(i, false);
        }
    }

    /**
     * Returns the live map, not a copy; entries that callers flip here show on the next getView.
     */
    public static Map<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }

    @Override
    public int getCount() {
        return testList.getQuestions().size();
    }

    @Override
    public Object getItem(int position) {
        return testList.getQuestions().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TestListHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_test_list_item, null);
            holder = new TestListHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.chk_test_item);
            holder.contentView = (TextView) convertView.findViewById(R.id.txt_test_item);
            convertView.setTag(holder);
        } else {
            holder = (TestListHolder) convertView.getTag();
        }
        Question question = testList.getQuestions().get(position);
        // Position 0 gives the prefix "1. ". The Html result is joined as plain text, so tags are
        // stripped and any styling is lost.
        holder.contentView.setText((position + 1) + ". " + android.text.Html.fromHtml(question.getContent()));
        Boolean checked = checkedStates.get(position);
        holder.checkBox.setChecked(checked != null && checked.booleanValue());
        return convertView;
    }
}
