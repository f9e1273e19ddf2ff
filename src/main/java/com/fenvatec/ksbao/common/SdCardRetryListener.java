/*
 * Handles the retry button of the SD card dialog: it checks for the card again, shows the escaped
 * text in the shared CommonHelper toast when the card is still missing, and closes the dialog
 * either way.
 */
package com.fenvatec.ksbao.common;

import android.content.Context;
import android.content.DialogInterface;

final class SdCardRetryListener implements DialogInterface.OnClickListener {

    private final Context context;

    SdCardRetryListener(Context context) {
        this.context = context;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        if (!com.fenvatec.ksbao.SdCardUtil.hasSdCard()) {
            CommonHelper.showToastText(context,
                    "\u60a8\u7684SD\u5361\u5df2\u7ecf\u79fb\u9664\uff0c\u8bf7\u63d2\u5165SD\u5361\u540e\u64cd\u4f5c");
        }
        dialogInterface.dismiss();
    }
}
