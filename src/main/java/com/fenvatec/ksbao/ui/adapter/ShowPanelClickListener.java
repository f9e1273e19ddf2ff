/*
 * Reveals the given analysis panel when its button is clicked. It never hides the panel and does
 * not look at the typed answer.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.view.View;

final class ShowPanelClickListener implements View.OnClickListener {
    private final View panel;

    final QuestionPagerAdapter adapter;

    ShowPanelClickListener(final QuestionPagerAdapter adapter, final View panel) {
        this.adapter = adapter;
        this.panel = panel;
    }

    @Override
    public final void onClick(final View view) {
        this.panel.setVisibility(View.VISIBLE);
    }
}
