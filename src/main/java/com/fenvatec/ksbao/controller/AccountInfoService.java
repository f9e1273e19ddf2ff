/*
 * Asks ExamApi for the account rows with the RequestSigner key and turns them, through ExamReply,
 * into one AccountInfo tree for the screen's Handler; error statuses and failed requests take
 * ExamReply's -2 and -4 paths.
 */
package com.fenvatec.ksbao.controller;

import android.os.Handler;

import com.fenvatec.ksbao.model.AccountInfo;
import com.fenvatec.ksbao.network.BaseComponent;
import com.fenvatec.ksbao.network.ExamApi;
import com.fenvatec.ksbao.network.RequestSigner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's recharge records ("我的账户").
 */
public class AccountInfoService extends BaseComponent {

	/**
	 * Loads the records: what 1 with an AccountInfo whose children are the rows, 3 when there are
	 * none.
	 */
	public void loadAccountInfo(Handler handler) {
		String key = getApp().getService(RequestSigner.class).getKey();
		getApp().getService(ExamApi.class).requestByAccount(key, new ExamReply(handler) {
			@Override
			void deliver(Object body) {
				// A Body that is not an array is handled like an empty one, so it ends in what 3.
				JSONArray rows = body instanceof JSONArray ? (JSONArray) body : new JSONArray();
				if (rows.length() == 0) {
					send(3, null);
					return;
				}
				AccountInfo root = new AccountInfo();
				for (int i = 0; i < rows.length(); i++) {
					JSONObject row = rows.optJSONObject(i);
					AccountInfo info = new AccountInfo();
					info.setKeyCode(row.optString("KeyCode"));
					// A row without a Status field gets "0".
					info.setStatus(row.optString("Status", "0"));
					info.setSubjectName(row.optString("SubjectName"));
					info.setStartDate(row.optString("StartDate"));
					info.setEndDate(row.optString("EndDate"));
					info.setOrderNo(row.optString("OrderNo"));
					info.setAmount(row.optString("Amount"));
					root.addChild(info);
				}
				send(1, root);
			}
		});
	}
}
