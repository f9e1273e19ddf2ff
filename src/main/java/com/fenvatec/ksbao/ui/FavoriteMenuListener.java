/*
 * Builds the long-press context menu for the question list of UILookForQuestions and records the
 * pressed row in selectedIndex, so code that handles the chosen menu item afterwards knows which
 * question it concerns.
 */
package com.fenvatec.ksbao.ui;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

final class FavoriteMenuListener
    implements android.view.View.OnCreateContextMenuListener
{

    FavoriteMenuListener(UILookForQuestions uilookforquestions)
    {
        questions = uilookforquestions;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextmenu, View view, android.view.ContextMenu.ContextMenuInfo contextmenuinfo)
    {
        AdapterView.AdapterContextMenuInfo adaptercontextmenuinfo = (AdapterView.AdapterContextMenuInfo)contextmenuinfo;
        // The cast assumes the menu was opened from an AdapterView; position is the row index
        // within its adapter.
        questions.selectedIndex = adaptercontextmenuinfo.position;
        contextmenu.setHeaderTitle("收藏菜单");
        // Item ids 0 and 1 are what distinguish the two entries when a selection comes back.
        contextmenu.add(0, 0, 0, "收藏本题");
        contextmenu.add(0, 1, 0, "    取消");
    }

    final UILookForQuestions questions;
}
