/*
 * Reuses the parent's list and click handling but reads a chapter's sections synchronously from
 * LectureService.getLocalSections instead of the server.
 */
package com.fenvatec.ksbao.ui;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.controller.LectureService;

import java.util.List;

/**
 * The sections of one lecture chapter ("lectureId", title "parentName") from the subject's data
 * package on the SD card.
 */
public class UITaachNotePager2 extends UITaachNotePager {

	@Override
	void loadSections(int lectureId) {
		List list = ((AppContext) getApplicationContext()).getService(LectureService.class)
				.getLocalSections(lectureId);
		if (list.isEmpty()) {
			CommonHelper.showToastText((AppContext) getApplicationContext(), "讲义不存在！");
		}
		// Runs even for an empty list, so the screen shows no rows after the toast.
		showSections(this, list);
	}
}
