/*
 * Holds one batch-removal row's check box and text view, kept in the row's tag for reuse.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Views of one row of the batch-removal list.
 */
public final class TestListHolder {
    public CheckBox checkBox;
    public TextView contentView;
}
