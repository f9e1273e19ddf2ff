/*
 * Handles a load-more result started by NotesLoadMoreListener, appending the new page to the
 * shared note adapter and ending the pull widget's loading state on every code.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.model.Note;

import java.util.List;

final class LoadMoreHandler extends Handler {
    
    final NotesLoadMoreListener owner;

    LoadMoreHandler(NotesLoadMoreListener listener) {
        this.owner = listener;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            List list = (List) msg.obj;
            // The last note's id is compared with notes.keyword, the last id already shown; e.g.
            // keyword "42" and a page ending in id 42 gives the no-more-data toast.
            String lastId = list.isEmpty() ? "" : String.valueOf(((Note) list
                    .get(-1 + list.size())).getId());
            if (list.isEmpty())
                ;
            else if (this.owner.notes.keyword.equals(lastId)) {
                CommonHelper.showToastText(UIMyNotes.appContextOf(this.owner.notes), "没有数据了");
            } else {

                this.owner.notes.noteAdapter.getList().addAll(
                        list);
                this.owner.notes.noteAdapter.notifyDataSetChanged();
                this.owner.notes.findViewById(
                        R.id.tv_noResult).setVisibility(View.GONE);
                this.owner.notes.keyword = lastId;
                // pageIndex only advances when items were appended, so an empty or repeated page
                // makes the next scroll request the same page.
                this.owner.notes.pageIndex = 1 + this.owner.notes.pageIndex;
            }
        } else if (msg.what == -2) {
            CommonHelper.showToastText(UIMyNotes.appContextOf(this.owner.notes), msg.obj
                    .toString());
        }
        this.owner.notes.pullRefresh.onLoadMoreComplete();
    }
}
