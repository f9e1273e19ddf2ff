/*
 * Caches the title, info and mark views of a QuestionListAdapter row so recycled rows skip view
 * lookups.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one question-list row.
 */
final class QuestionViewHolder {
    TextView titleView;
    TextView infoView;
    ImageView markView;

    final QuestionListAdapter adapter;

    QuestionViewHolder(QuestionListAdapter adapter) {
        this.adapter = adapter;
    }
}
