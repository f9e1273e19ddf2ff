/*
 * Handler for UISubjectCenter that either updates the avatar image or shows a toast, depending on
 * the message code.
 */
package com.fenvatec.ksbao.ui;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;

import java.io.File;

final class SubjectCenterHandler extends Handler {
    SubjectCenterHandler(UISubjectCenter center) {
        this.subjectCenter = center;
    }

    final UISubjectCenter subjectCenter;

    @Override
    public final void handleMessage(Message msg) {
        // Code 1 must carry a File in obj; its absolute path is decoded into the avatar drawable.
        if (msg.what == 1) {
            subjectCenter.avatarImage
                    .setImageDrawable(Drawable.createFromPath(((File) msg.obj).getAbsolutePath()));
        } else if (msg.what == -4) {
            // Code -4 puts back the bundled default avatar icon.
            subjectCenter.avatarImage.setImageResource(R.drawable.user_ico60);
        } else {
            // Every other code must carry a String in obj, which is shown as a toast.
            CommonHelper.showToastText(subjectCenter.getAppContext(), (String) msg.obj);
        }
    }
}
