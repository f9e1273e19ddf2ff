package com.fenvatec.ksbao.ui;

import com.fenvatec.ksbao.ui.widget.pull.OnLoadMoreListener;

final class NoteListRefreshListener
    implements OnLoadMoreListener
{

    NoteListRefreshListener(UIMyAllNote uimyallnote)
    {
        note = uimyallnote;
    }

    @Override
    public final void loadMore()
    {
        note.topicService.loadNotes(1 + note.pageIndex, new NoteLoadMoreHandler(this));
    }

    final UIMyAllNote note;
}
