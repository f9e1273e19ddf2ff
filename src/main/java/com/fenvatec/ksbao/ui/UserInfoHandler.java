package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.model.ProfileData;

// Referenced classes of package com.fenvatec.ksbao.ui:
// UIPersonalCenter

final class UserInfoHandler extends Handler {
	final UIPersonalCenter center;

	UserInfoHandler(UIPersonalCenter uiPersonalCenter) {
		this.center = uiPersonalCenter;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		if (paramMessage.what == 1) {
			ProfileData localProfileData = (ProfileData) paramMessage.obj;
			// 设置用户昵称
			if (localProfileData.getNickName() != null
					&& !localProfileData.getNickName().equals("null")
					&& !localProfileData.getNickName().equals("")) {
				this.center.nameView.setText(localProfileData.getNickName());
			} else {
				this.center.nameView.setText("NEWUSER");
			}
			// The session user gets whatever the label now shows, so NEWUSER is stored as the
			// nickname too.
			center.getAppContext().getSession().getUser()
					.setNickName(center.nameView.getText().toString());
		} else if (paramMessage.what == -4) {
			((ActionCallback) paramMessage.obj)
					.execute(center.getAppContext());
		} else {
			String str = (String) paramMessage.obj;
			CommonHelper.showToastText(center.getAppContext(), str);
		}
	}
}
