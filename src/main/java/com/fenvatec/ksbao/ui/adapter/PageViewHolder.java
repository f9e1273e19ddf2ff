/*
 * Holds the child views of one inflated question page so QuestionPagerAdapter can fill and restyle
 * them without repeated lookups. The adapter keeps only the holder of the page it built or
 * restyled last.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public final class PageViewHolder {
    public LinearLayout answerContainer;

    public Button bottomSubmitButton;

    public Button analyzeButton;
    public TextView titleView;
    public TextView analysisText;
    public Button submitButton;
    public Button noteButton;
    public TextView indexText;

    public Button favoriteButtonBottom;

    public Button redoButton;

    public LinearLayout analysisPanel;
    public TextView correctAnswerText;
    public ImageButton favoriteButton;

    public ScrollView scrollView;
    public TextView typeNote;

    final QuestionPagerAdapter adapter;
    public PageViewHolder(final QuestionPagerAdapter adapter) {
        this.adapter = adapter;
    }
}
