/*
 * Validates the nickname after each edit and uses the screen's hint line to show errors.
 * SubmitClickListener refuses to save while that line is visible.
 */
package com.fenvatec.ksbao.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Checks the nickname as it is typed and shows the problem in the hint line: it must not be empty
 * and not longer than 16 characters.
 */
final class NicknameWatcher implements TextWatcher {
	final UIPersonalData data;

	NicknameWatcher(UIPersonalData uiPersonalData) {
		this.data = uiPersonalData;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Length is measured after trimming, so "  " counts as empty. A 16-character nickname
		// passes and a 17-character one fails.
		String nickname = s.toString().trim();
		if (nickname.length() == 0) {
			data.hintView.setText("昵称不能为空");
			data.hintView.setVisibility(View.VISIBLE);
		} else if (nickname.length() > 16) {
			data.hintView.setText("昵称不能超过16个字符");
			data.hintView.setVisibility(View.VISIBLE);
		} else {
			// A hidden hint is what marks the nickname as valid for the save button.
			data.hintView.setVisibility(View.GONE);
		}
	}
}
