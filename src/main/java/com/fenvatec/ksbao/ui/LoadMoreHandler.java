package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.model.Note;

import java.util.List;

//Referenced classes of package com.fenvatec.ksbao.ui:
//NotesLoadMoreListener

final class LoadMoreHandler extends Handler {
    
    final NotesLoadMoreListener owner;

    LoadMoreHandler(NotesLoadMoreListener NotesLoadMoreListener) {
        this.owner = NotesLoadMoreListener;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        if (paramMessage.what == 1) {
            List localList = (List) paramMessage.obj;
            // keyword holds the id of the last loaded note. A page whose last id equals it is a
            // repeat, e.g. ids 7, 8, 9 when keyword is "9".
            String str = localList.isEmpty() ? "" : (new StringBuilder(String.valueOf(((Note) localList
                    .get(-1 + localList.size())).getId()))).toString();
            // An empty page changes nothing and shows no toast.
            if (localList.isEmpty())
                ;
            else if (this.owner.notes.keyword.equals(str)) {
                CommonHelper.showToastText(UIMyNotes.appContextOf(this.owner.notes), "没有数据了");
            } else {

                // New notes are appended to the adapter's existing list, then the list is redrawn.
                this.owner.notes.noteAdapter.getList().addAll(
                        localList);
                this.owner.notes.noteAdapter.notifyDataSetChanged();
                this.owner.notes.findViewById(
                        R.id.tv_noResult).setVisibility(View.GONE);
                this.owner.notes.keyword = str;
                UIMyNotes uimynotes = this.owner.notes;
                // pageIndex grows only after a new page is appended, so a repeated or empty page
                // is requested again next time.
                uimynotes.pageIndex = 1 + uimynotes.pageIndex;
            }
        } else if (paramMessage.what == -2) {
            CommonHelper.showToastText(UIMyNotes.appContextOf(this.owner.notes), paramMessage.obj
                    .toString());
        }
        // Runs for every code, so the pull widget always leaves its loading state.
        this.owner.notes.pullRefresh.onLoadMoreComplete();
    }
}
