/*
 * Builds a ProfileData from the form and the stored username and sends it with
 * AccountService.updateUserInfo. ProfileSaveHandler receives the result.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.controller.AccountService;
import com.fenvatec.ksbao.model.ProfileData;

/**
 * "保存" of UIPersonalData: sends the nickname, gender, birthday and region to the server.
 */
final class SubmitClickListener implements View.OnClickListener {
	final UIPersonalData data;

	SubmitClickListener(UIPersonalData uiPersonalData) {
		this.data = uiPersonalData;
	}

	@Override
	public final void onClick(View view) {
		String nickname = data.nicknameEdit.getText().toString().trim();
		// A visible hint line means NicknameWatcher found a problem, so both an empty and a
		// too-long nickname are refused here.
		if (nickname.length() == 0 || data.hintView.getVisibility() == View.VISIBLE) {
			CommonHelper.showToastText(data, "请输入正确的昵称");
			return;
		}
		ProfileData profile = new ProfileData();
		profile.setUsername(data.getAppContext().getProperty("username"));
		profile.setNickName(nickname);
		// A gender of "1" means male. Any other value, null included, sends female.
		profile.setMale("1".equals(data.gender));
		profile.setBirthday(data.birthday);
		profile.setRegion(data.region);
		// The dialog is stored on the screen so that ProfileSaveHandler can cancel it.
		data.progressDialog = CommonHelper.showSavingDialog(data);
		data.getAppContext().getService(AccountService.class)
				.updateUserInfo(profile, new ProfileSaveHandler(data, nickname));
	}
}
