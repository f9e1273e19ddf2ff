/*
 * List item handler that selects the ranking tab whose index equals the tapped row's position.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.widget.AdapterView;

final class RankingItemListener implements AdapterView.OnItemClickListener {
    final UITestRanking ranking;

    RankingItemListener(UITestRanking ranking) {
        this.ranking = ranking;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        this.ranking.selectTab(position);
    }
}
