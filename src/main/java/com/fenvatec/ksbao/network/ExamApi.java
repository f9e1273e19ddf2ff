/*
 * Builds the exam-related requests of the app. Most methods read the AppEName of the session's
 * current subject, format it with their arguments into a URL string resource, log the URL, and
 * pass it to the inherited get with the caller's callback. The submit and search methods instead
 * build a JSON body, wrap it as a UTF-8 StringEntity and send it through post as text/json.
 * requestCount and requestAllTest supply their own logging callbacks, so their responses reach
 * only the log. Most methods need the session to hold a current subject before they are called.
 */
package com.fenvatec.ksbao.network;

import android.util.Log;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.ExamPaper;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.network.http.ResponseCallback;
import com.fenvatec.ksbao.util.DateUtils;
import com.fenvatec.ksbao.util.ResourceUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class ExamApi extends BaseRequest {
	/**
	 * Public so that SimpleLogCallback and ExamLogCallback log under the same tag as this class.
	 */
	public static final String tag = ExamApi.class.getName();
	
	/**
	 * 提交试卷到服务器
	 * @param reply 试卷对象
	 * @param responseCallback 提醒回调
	 * @throws JSONException
	 * @throws UnsupportedEncodingException
	 */
	public final void submitReply(ExamPaper reply, ResponseCallback responseCallback) throws JSONException, UnsupportedEncodingException {
		// The subject's AppEName is the only argument of format_exam_reply.
		Subject subject = getAppContext().getSession().getSubject();
		String url = ResourceUtil.format(getAppContext(), R.string.format_exam_reply, subject.getAppEName());
		Log.i(tag, "request url:" + url);
		// JSONStringer writes keys in call order. The object() opened here must be closed by
		// endObject() before toString() is used as the body.
		JSONStringer jsonStringer = new JSONStringer();
		jsonStringer.object();
		// The user id is read from the session, so a user must be set there as well as a subject.
		jsonStringer.key("UsersID").value(getAppContext().getSession().getUser().getUserId());
		jsonStringer.key("Caption").value(reply.getCaption());
		// TestNum counts every question in the paper and RightTestNum only the right ones, e.g. 10
		// and 7 for a paper with seven correct answers.
		jsonStringer.key("TestNum").value(reply.getQuestions().size());
		jsonStringer.key("RightTestNum").value(reply.getRightQuestions().size());
		// These three values are sent as strings through String.valueOf, unlike the integer counts
		// above.
		jsonStringer.key("").value(String.valueOf(reply.getReplyValue()));
		jsonStringer.key("UserScore").value(String.valueOf(reply.getUserScore()));
		jsonStringer.key("Score").value(String.valueOf(reply.getScore()));
		// All three reply times go through DateUtils.formatDateTime, so they arrive in one format.
		jsonStringer.key("ReplyStartTime").value(DateUtils.formatDateTime(reply.getReplyStartTime()));
		jsonStringer.key("ReplyEndTime").value(DateUtils.formatDateTime(reply.getReplyEndTime()));
		jsonStringer.key("ReplyDate").value(DateUtils.formatDateTime(reply.getReplyDate()));
		jsonStringer.key("TestKind").value(reply.getTestKind());
		jsonStringer.key("TestType").value(reply.getTestType());
		JSONArray jsonArray = new JSONArray();
		List<Question> questions = reply.getQuestions();
		JSONObject jsonObject;
		Question question;
		// Each question becomes one entry of ReplyLogArr, in the order of getQuestions().
		for (int i = 0; i < questions.size(); i++) {
			question = questions.get(i);
			jsonObject = new JSONObject();
			jsonObject.put("AllTestID", question.getAllTestId());
			jsonObject.put("ChildTableName", question.getChildTableName());
			jsonObject.put("ChildTableID", question.getChildTableId());
			// A null user answer is sent as an empty string, so Answer always holds a string.
			jsonObject.put("Answer", question.getUserAnswer() == null ? "" : question.getUserAnswer());
			jsonObject.put("Score", question.getScore());
			// equalsIgnoreCase returns false for a null argument, so an unanswered question is
			// marked wrong. Case is ignored, so right answer "A" and user answer "a" count as
			// right and get the full question score.
			if (question.getRightAnswer().equalsIgnoreCase(question.getUserAnswer())) {
				jsonObject.put("UserScore", question.getScore());
				jsonObject.put("IsRight", "True");
			} else {
				// A wrong answer sends UserScore as the string 0, while a right one sends the
				// question's score value. IsRight is always the text True or False.
				jsonObject.put("UserScore", "0");
				jsonObject.put("IsRight", "False");
			}
			jsonArray.put(jsonObject);
		}
		jsonStringer.key("ReplyLogArr").value(jsonArray);
		jsonStringer.endObject();
		Log.i(tag, jsonStringer.toString());
		// JSONException and UnsupportedEncodingException are not caught but declared, so they
		// reach the caller and nothing is posted.
		StringEntity entity = new StringEntity(jsonStringer.toString(), "UTF-8");
		post(url, entity, "text/json", responseCallback);
	}
	
	/**
	 * 获得用户做题数据
	 * @param responseCallback 提醒回调
	 */
	public final void requestUserData(ResponseCallback responseCallback) {
		Subject subject = getAppContext().getSession().getSubject();
		String url = ResourceUtil.format(getAppContext(), R.string.format_request_user_data, subject.getAppEName());
		Log.i(tag, "request: " + url);
		get(url, responseCallback);
	}
	
	/**
	 * 从服务器获取做题页面数据
	 * @param allTestId 所获取大题的id
	 * @param childTableName 所获取小题的table名
	 * @param responseCallback 提醒回调
	 */
	public final void requestChildTest(int allTestId, String childTableName, ResponseCallback responseCallback) {
		Subject subject = getAppContext().getSession().getSubject();
		String url = ResourceUtil.format(getAppContext(), R.string.format_request_child_test, subject.getAppEName(), allTestId, childTableName);
		Log.i(tag, "request: " + url);
		get(url, responseCallback);
	}
	
	/**
	 * 按大题 id 发送请求, 结果只写入日志
	 * @param allTestId 某大题的 id
	 */
	public final void requestCount(int allTestId) {
		Subject subject = getAppContext().getSession().getSubject();
		String appEName = subject.getAppEName();
		// The id is turned into a String before formatting, so the format receives text rather
		// than an int.
		String id = "" + allTestId;
		String url = ResourceUtil.format(getAppContext(), R.string.format_request_count, appEName, id);
		Log.i(tag, "request: " + url);
		// No caller callback is taken here. SimpleLogCallback only logs the response or the error.
		ResponseCallback responseCallback = new SimpleLogCallback(this);
		get(url, responseCallback);
	}
	
	/**
	 * 根据某大题和某小题的名字，取得总题目数
	 * @param allTestId 某大题的 id
	 * @param childTableName 某小题的名字
	 * @param responseCallback
	 */
	public final void requestDetail(int allTestId, String childTableName, ResponseCallback responseCallback) {
		Subject subject = getAppContext().getSession().getSubject();
		String url = ResourceUtil.format(getAppContext(), R.string.format_request_detail, subject.getAppEName(), allTestId, childTableName);
		Log.i(tag, "request: " + url);
		get(url, responseCallback);
	}
	
	/**
	 * 历史记录
	 * @param responseCallback 提醒回调
	 */
	public final void requestHistory(ResponseCallback responseCallback) {
		Subject subject = getAppContext().getSession().getSubject();
		String url = ResourceUtil.format(getAppContext(), R.string.format_request_history, subject.getAppEName());
		Log.i(tag, "request: " + url);
		get(url, responseCallback);
	}
	
	/**
	 * 获得用户做题数据
	 * 
	 * @param userKey 用户账户 Key
	 * @param responseCallback 提醒回调
	 */
	public final void requestSubject(String userKey, ResponseCallback responseCallback) {
		Subject subject = getAppContext().getSession().getSubject();
		String url = ResourceUtil.format(getAppContext(), R.string.format_request_subject, subject.getAppEName(), userKey);
		Log.i(tag, "request: " + url);
		get(url, responseCallback);
	}
	
	/**
	 * 从服务器获得首页数据
	 * @param responseCallback 提醒回调
	 */
	public final void requestHomeList(ResponseCallback responseCallback) {
		Subject subject = getAppContext().getSession().getSubject();
		// The second format argument is a fixed 20.
		String url = ResourceUtil.format(getAppContext(), R.string.format_request_home_list, subject.getAppEName(), 20);
		Log.i(tag, "request: " + url);
		get(url, responseCallback);
	}
	
	/**
	 * 登录
	 * 
	 * @param userInfo 包含用户名与加密密码的验证信息
	 * @param responseCallback 提醒回调
	 */
	public final void requestLoginInfo(String userInfo, ResponseCallback responseCallback) {
		// Login, like the update check below, uses no subject, only the given userInfo as the
		// format argument.
		String url = ResourceUtil.format(getAppContext(), R.string.format_request_login_info, userInfo);
		Log.i(tag, "request: " + url);
		get(url, responseCallback);
	}
	
	public final void requestCheckUpdate(String userInfo, ResponseCallback responseCallback) {
		String url = ResourceUtil.format(getAppContext(), R.string.format_request_check_update, userInfo);
		Log.i(tag, "request: " + url);
		get(url, responseCallback);
	}
	
	public final void requestByAccount(String userInfo, ResponseCallback responseCallback) {
		Subject subject = getAppContext().getSession().getSubject();
		String url = ResourceUtil.format(getAppContext(), R.string.format_request_by_account, subject.getAppEName(), userInfo);
		Log.i(tag, "request: " + url);
		get(url, responseCallback);
	}
	
	/**
	 * @param requestId 请求 id
	 * @param responseCallback 提醒回调
	 */
	public final void requestAppInfo(String requestId, ResponseCallback responseCallback) {
		Subject subject = getAppContext().getSession().getSubject();
		String url = ResourceUtil.format(getAppContext(), R.string.format_request_app_info, subject.getAppEName(), requestId);
		Log.e("~~~~~~~~~~~~~~~~request: ", url);
		get(url, responseCallback);
	}
	
	/**
	 * 请求用户分数
	 * @param userKey 生成的验证信息
	 * @param responseCallback
	 */
	public final void requestUserScore(String userKey, ResponseCallback responseCallback) {
		Subject subject = getAppContext().getSession().getSubject();
		String url = ResourceUtil.format(getAppContext(), R.string.format_request_user_score, subject.getAppEName(), userKey);
		Log.i(tag, "request: " + url);
		get(url, responseCallback);
	}
	
	/**
	 * 根据大题号获得小题
	 * @param allTestId 所获取大题的id
	 * @param childTableName 所获取小题的table名
	 * @param responseCallback 提醒回调
	 */
	public final void requestChildItems(int allTestId, String childTableName, ResponseCallback responseCallback) {
		Subject subject = getAppContext().getSession().getSubject();
		String url = ResourceUtil.format(getAppContext(), R.string.format_request_child_items, subject.getAppEName(), allTestId, childTableName);
		Log.i(tag, "request: " + url);
		get(url, responseCallback);
	}
	
	/**
	 * 获得思维导图数据
	 * @param responseCallback 提醒回调
	 */
	public final void requestOverview(ResponseCallback responseCallback) {
		Subject subject = getAppContext().getSession().getSubject();
		String url = ResourceUtil.format(getAppContext(), R.string.format_request_overview, subject.getAppEName());
		Log.i(tag, "request: " + url);
		get(url, responseCallback);
	}
	
	/**
	 * 提交某大题的 StarNum 等信息, 结果只写入日志
	 * 
	 * @param allTestId 某大题的 id
	 */
	public final void requestAllTest(int allTestId) {
		// This URL takes no arguments. The subject's AppEName travels in the JSON body instead.
		String url = ResourceUtil.format(getAppContext(), R.string.format_url_request_all_test);
		Log.i(tag, "request: " + url);
		String appEName = getAppContext().getSession().getSubject().getAppEName();
		StringEntity entity = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("AppEName", appEName);
			// StarNum is always the string 3, and AllTestID is the given id as a number.
			jsonObject.put("StarNum", "3");
			jsonObject.put("", "1");
			jsonObject.put("AllTestID", allTestId);
			entity = new StringEntity(jsonObject.toString(), "UTF-8");
			Log.i(tag, jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// ExamLogCallback only logs, so callers of requestAllTest get no result back.
		ResponseCallback responseCallback = new ExamLogCallback(this);
		// entity is null here if either exception was caught, since the catches only print the
		// stack trace.
		post(url, entity, "text/json", responseCallback);
	}

	/**
	 * 按关键词分页搜索
	 */
	public final void requestSearch(String appEName, String eName, String word, int page, ResponseCallback responseCallback) {
		// appEName comes from the argument rather than from the session.
		String url = ResourceUtil.format(getAppContext(), R.string.format_url_request_search);
		StringEntity entity = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("AppEName", appEName);
			jsonObject.put("", eName);
			jsonObject.put("Word", word);
			// PageIndex is the caller's page, and PageSize is fixed at 20 per request.
			jsonObject.put("PageIndex", page);
			jsonObject.put("PageSize", 20);
			System.out.println(jsonObject.toString());
			entity = new StringEntity(jsonObject.toString(), "UTF-8");
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.i(tag, "request: " + url);
		post(url, entity, "text/json", responseCallback);
	}

	public final void submitKeyWords(List<Map<String, Object>> keyword, String appEName, ResponseCallback responseCallback) {
		Subject subject = getAppContext().getSession().getSubject();
		String url = ResourceUtil.format(getAppContext(), R.string.format_url_submit_key_words);
		StringEntity entity = null;
		try {
			JSONObject jsonObject = new JSONObject();
			// AppEName is the session subject's name, while the appEName argument is stored under
			// a separate key.
			jsonObject.put("AppEName", subject.getAppEName());
			jsonObject.put("", appEName);
			JSONArray array = new JSONArray();
			// Each map becomes one Key and Value pair. Both values are joined to an empty string,
			// so a count of 5 is sent as "5" and a missing entry as "null".
			for (Map<String, Object> map : keyword) {
				JSONObject temp = new JSONObject();
				temp.put("Key", "" + map.get(""));
				temp.put("Value", "" + map.get("count"));
				array.put(temp);
			}
			jsonObject.put("KeyWord", array);
			entity = new StringEntity(jsonObject.toString(), "UTF-8");
			Log.i(tag, jsonObject.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// As in requestAllTest, a caught exception leaves entity null, and it is still posted.
		post(url, entity, "text/json", responseCallback);
	}

	public final void requestByNameAndId(String name, int id, ResponseCallback responseCallback) {
		// api_user_hint is formatted with the name and the id. No session data is used.
		String url = ResourceUtil.format(getAppContext(), R.string.api_user_hint, name, id);
		Log.i(tag, "request: " + url);
		get(url, responseCallback);
	}

	public final void requestAppData(String param, ResponseCallback responseCallback) {
		Subject subject = getAppContext().getSession().getSubject();
		String url = ResourceUtil.format(getAppContext(), R.string.format_request_app_data, subject.getAppEName(), param);
		Log.i(tag, "request: " + url);
		get(url, responseCallback);
	}

	/**
	 * 以给定的 JSON 字符串为请求体提交
	 */
	public final void postJson(String json, ResponseCallback responseCallback) {
		StringEntity entity;
		try {
			entity = new StringEntity(json, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// An encoding failure prints the stack trace, and the method goes on to post a null
			// entity rather than stopping.
			e.printStackTrace();
			entity = null;
		}
		// The submit URL is a fixed resource string with no format arguments.
		String url = getAppContext().getResources().getString(R.string.url_order_submit);
		Log.i(tag, "request: " + url);
		post(url, entity, "text/json", responseCallback);
	}

	public final void requestFromResource(String value, ResponseCallback responseCallback) {
		// Resources.getString with a format argument puts value into url_order_activate. The next
		// method does the same with url_order_cdkey.
		String url = getAppContext().getResources().getString(R.string.url_order_activate, value);
		Log.i(tag, "request: " + url);
		get(url, responseCallback);
	}

	public final void requestFromSecondResource(String value, ResponseCallback responseCallback) {
		String url = getAppContext().getResources().getString(R.string.url_order_cdkey, value);
		Log.i(tag, "request: " + url);
		get(url, responseCallback);
	}

}
