/*
 * HTTP callback that parses the response as JSON and scans its "Body" array for the entry whose
 * "Value" equals the subject_ename property saved on the app context. It posts that entry's
 * "EndTime" string to the reply handler as message.obj.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EndTimeCallback extends com.fenvatec.ksbao.network.http.ResponseCallback
{

	EndTimeCallback(UISubjectCenter uisubjectcenter, Handler handler1)
	{
		owner = uisubjectcenter;
		replyHandler = handler1;
	}

	// Finds the end time of the saved subject in the response and passes it to the handler
	@Override
    public final void onSuccess(int i, String s)
	{
		String s1 = null;
		int j = 0;
		try
		{
			JSONArray arr = new JSONObject(s).getJSONArray("Body");
			String s2 = (new StringBuilder(String.valueOf(owner.appContext.getProperty("subject_ename")))).toString();
			// The loop does not stop at a match, so if several entries share the value, the last
			// one's end time wins.
			for (; j < arr.length(); j++)
			{
				JSONObject obj = arr.getJSONObject(j);
				if ((new StringBuilder(String.valueOf(obj.getString("Value")))).toString()
						.equals(s2))
					s1 = obj.getString("EndTime");
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		// The message is sent even when parsing fails or nothing matches, with obj left null, so
		// the handler gets a reply in every case.
		Message message = replyHandler.obtainMessage();
		message.obj = s1;
		replyHandler.sendMessage(message);
		super.onSuccess(i, s);
	}

	@Override
    public final void onFailure(Throwable throwable, String s)
	{
		super.onFailure(throwable, s);
	}

	private final Handler replyHandler;
	final UISubjectCenter owner;
}
