/*
 * List click handler of UIVideoFree. On Wi-Fi the tapped position plays at once; otherwise a tip
 * dialog asks first and only its continue button plays the video.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;

/**
 * Plays a free video; off Wi-Fi it asks first.
 */
final class VideoFreeItemClickListener implements AdapterView.OnItemClickListener {
    final UIVideoFree activity;

    VideoFreeItemClickListener(UIVideoFree activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if (activity.appContext.getNetworkType() == AppContext.NETTYPE_WIFI) {
            activity.playVideo(position);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_title_tip);
        builder.setMessage(R.string.video_wifi_prompt);
        // position is final so the dialog's callback can later play the same row.
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.playVideo(position);
            }
        });
        // With a null listener, cancel only dismisses the dialog and nothing plays.
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }
}
