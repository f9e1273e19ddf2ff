/*
 * Forwards the action button's click to runAction on the download screen, which acts on the
 * checked videos.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

/**
 * The download screen's action button: download or delete the checked videos.
 */
final class DownloadActionListener implements View.OnClickListener {
    final UIDownloadVideo activity;

    DownloadActionListener(UIDownloadVideo activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.runAction();
    }
}
