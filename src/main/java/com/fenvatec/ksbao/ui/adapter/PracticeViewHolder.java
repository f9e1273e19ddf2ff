/*
 * Caches the date and title views of a PracticeListAdapter row for reuse across binds.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.TextView;

/**
 * Views of one practice-record row.
 */
final class PracticeViewHolder {
    TextView dateView;
    TextView titleView;

    final PracticeListAdapter adapter;

    PracticeViewHolder(PracticeListAdapter adapter) {
        this.adapter = adapter;
    }
}
