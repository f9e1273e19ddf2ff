/*
 * Requests the user's per-chapter record through UserRecordApi and passes the reply to
 * ExamService.RowsReply, which reports the outcome to the given Handler.
 */
package com.fenvatec.ksbao.controller;

import android.os.Handler;

import com.fenvatec.ksbao.network.BaseComponent;
import com.fenvatec.ksbao.network.UserRecordApi;

/**
 * The user's figures per chapter from the server: what 1 with a List of rows (HashMap of
 * "Name", "Total", "Done", "Right", "Rate"), -4 login needed, -2 a message.
 */
public class StatisticsRepository extends BaseComponent {
	private final UserRecordApi userRecordApi = new UserRecordApi();

	public void loadStatistics(Handler handler) {
		userRecordApi.requestUserRecord(new ExamService.RowsReply(handler));
	}
}
