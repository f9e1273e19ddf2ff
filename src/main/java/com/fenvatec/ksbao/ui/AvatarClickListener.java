/*
 * Forwards any tap on the view it is set on to the screen's showAvatarDialog; the view itself is
 * ignored.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

/**
 * A tap on the avatar asks where the new avatar comes from.
 */
final class AvatarClickListener implements View.OnClickListener {
	final UIPersonalData data;

	AvatarClickListener(UIPersonalData uiPersonalData) {
		this.data = uiPersonalData;
	}

	@Override
	public final void onClick(View view) {
		data.showAvatarDialog();
	}
}
