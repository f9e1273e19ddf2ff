/*
 * Pull-to-load-more callback that requests the page after pageIndex from topicService; pageIndex
 * itself only advances in NoteLoadMoreHandler once new notes arrive.
 */
package com.fenvatec.ksbao.ui;

import com.fenvatec.ksbao.ui.widget.pull.OnLoadMoreListener;

final class NoteListRefreshListener
    implements OnLoadMoreListener
{

    NoteListRefreshListener(UIMyAllNote uimyallnote)
    {
        activity = uimyallnote;
    }

    @Override
    public final void loadMore()
    {
        activity.topicService.loadNotes(1 + activity.pageIndex, new NoteLoadMoreHandler(this));
    }

    final UIMyAllNote activity;
}
