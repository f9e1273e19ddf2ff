/*
 * Any item index other than 0 counts as the camera choice.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.fenvatec.ksbao.SdCardUtil;
import com.fenvatec.ksbao.common.CommonHelper;

import java.io.File;

/**
 * The avatar source dialog: item 0 picks a picture from the gallery (request code 0), item 1 takes
 * a photo into DCIM/headImage.jpg (request code 1), as UIPersonalData.onActivityResult expects.
 */
final class AvatarOptionListener implements DialogInterface.OnClickListener {
	final UIPersonalData data;

	AvatarOptionListener(UIPersonalData uiPersonalData) {
		this.data = uiPersonalData;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			data.startActivityForResult(intent, 0);
		} else if (SdCardUtil.hasSdCard()) {
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT the camera writes the full photo to this fixed file, replacing any
			// earlier one, instead of returning it in the result intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, "headImage.jpg")));
			data.startActivityForResult(intent, 1);
		} else {
			// Reached only when no storage card is present; no activity is started, so
			// onActivityResult is not called.
			CommonHelper.showToastText(data, "未找到存储卡，无法存储照片！");
		}
	}
}
