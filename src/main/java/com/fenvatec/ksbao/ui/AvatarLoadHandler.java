package com.fenvatec.ksbao.ui;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;

import java.io.File;

// Referenced classes of package com.fenvatec.ksbao.ui:
// UIPersonalCenter

final class AvatarLoadHandler extends Handler {
	final UIPersonalCenter center;

	AvatarLoadHandler(UIPersonalCenter uiPersonalCenter) {
		this.center = uiPersonalCenter;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		if (paramMessage.what == 1) {
			// On success obj is a File. createFromPath returns null for an unreadable file, which
			// clears the image.
			Drawable localDrawable = Drawable
					.createFromPath(((File) paramMessage.obj).getAbsolutePath());
			this.center.avatarView.setImageDrawable(localDrawable);
		} else if (paramMessage.what == -4) {
			this.center.avatarView.setImageResource(R.drawable.icon);
		} else {
			String str = (String) paramMessage.obj;
			CommonHelper.showToastText(center.getAppContext(), str);
		}
		// progressDialog must already exist; it is cancelled only while showing.
		if (this.center.progressDialog.isShowing())
			this.center.progressDialog.cancel();
	}
}
