/*
 * Jumps the test pager to the tapped answer-card item, then closes the card tab.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.ServiceLocator;

final class TestCardJumpListener implements AdapterView.OnItemClickListener {
    final UITestCardTab tab;

    TestCardJumpListener(UITestCardTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // initialize is called before get on every tap. The page number is the row id cast to int,
        // not the row position.
        ServiceLocator.initialize();
        ((UITestPager) ServiceLocator.get(UITestPager.class)).setCurrentPage((int) id);
        this.tab.finish();
    }
}
