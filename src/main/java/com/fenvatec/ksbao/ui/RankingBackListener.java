/*
 * Click handler that closes the ranking screen by finishing its activity.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class RankingBackListener implements View.OnClickListener {
    final UITestRanking ranking;

    RankingBackListener(UITestRanking ranking) {
        this.ranking = ranking;
    }

    @Override
    public final void onClick(View view) {
        this.ranking.finish();
    }
}
