/*
 * Handles the reply to the app-name list request started from the grid's teaching-materials item.
 * The String in obj is stored as subjectCenter.versionTime, and UIVideoList opens with that value
 * as the "subjectEndTime" extra.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class VideoListHandler extends Handler {
    final SubjectCenterItemListener parent;

    VideoListHandler(SubjectCenterItemListener parent) {
        this.parent = parent;
    }

    @Override
    public final void handleMessage(Message msg) {
        Intent intent = new Intent(this.parent.subjectCenter, UIVideoList.class);
        // Stored on subjectCenter before being put into the intent, so the field and the extra
        // hold the same value.
        this.parent.subjectCenter.versionTime = (String) msg.obj;
        intent.putExtra("subjectEndTime", this.parent.subjectCenter.versionTime);
        this.parent.subjectCenter.startActivity(intent);
    }
}
