package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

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
        if (activity.appContext.getNetworkType() == 1) {
            activity.playVideo(position);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(2131099734);
        builder.setMessage(2131099735);
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.playVideo(position);
            }
        });
        builder.setNegativeButton(2131099730, null);
        builder.show();
    }
}
