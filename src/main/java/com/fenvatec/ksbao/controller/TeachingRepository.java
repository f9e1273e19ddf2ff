/*
 * Serves one teaching page's HTML to a Handler. It prefers the copy bundled in the app's assets
 * and falls back to a KeyValueApi request only when that asset cannot be opened.
 */
package com.fenvatec.ksbao.controller;

import android.os.Handler;

import com.fenvatec.ksbao.network.BaseComponent;
import com.fenvatec.ksbao.network.KeyValueApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * The HTML of the teaching pages listed in the asset ZCYY_JY.txt: from the bundled page
 * ZCYY_JY/&lt;ID&gt;.html, else from the server.
 */
public class TeachingRepository extends BaseComponent {

	private final KeyValueApi keyValueApi = new KeyValueApi();

	/**
	 * Answers what 1 with the page's HTML, or another code when it cannot be had.
	 */
	public void loadContent(String number, Handler handler) {
		// The number picks the file: for example, "12" opens ZCYY_JY/12.html.
		String html = readAsset("ZCYY_JY/" + number + ".html");
		if (html != null) {
			handler.sendMessage(handler.obtainMessage(1, html));
			return;
		}
		// readAsset returns null for a missing asset, so only then is the server asked. A reply
		// that is not a JSON object, or that has no Html field, yields an empty string.
		keyValueApi.requestByValue(number, new NotesBodyCallback(handler) {
			@Override
			Object convert(Object body) {
				return body instanceof JSONObject ? ((JSONObject) body).optString("Html") : "";
			}
		});
	}

	private String readAsset(String name) {
		try {
			InputStream in = getApp().getAssets().open(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}
}
