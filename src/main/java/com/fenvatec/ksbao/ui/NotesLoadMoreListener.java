/*
 * Called by the pull widget when more notes are wanted; requests page pageIndex + 1 of the current
 * topic, and LoadMoreHandler advances pageIndex once that page is appended.
 */
package com.fenvatec.ksbao.ui;

import com.fenvatec.ksbao.ui.widget.pull.OnLoadMoreListener;

final class NotesLoadMoreListener implements OnLoadMoreListener {
    
    final UIMyNotes notes;

    NotesLoadMoreListener(UIMyNotes uimynotes) {
        this.notes = uimynotes;
    }

    @Override
    public final void loadMore() {
        this.notes.topicService.fetchNotes(this.notes.topic.getTopicId(),
                this.notes.pageIndex + 1, new LoadMoreHandler(this));
    }
}
