/*
 * Handles orders and payment with the server and the Alipay SDK. submitOrder gets an order number,
 * payWithAlipay pays it on a worker thread, and activateAccount asks the server whether it is
 * paid. activateAccount and activateCode share the activated reply, which copies the returned
 * Account into the session user. requestCdKey fetches the code of a paid code order.
 */
package com.fenvatec.ksbao.controller;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.OrderInfo;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.model.UserAccount;
import com.fenvatec.ksbao.model.UserInfo;
import com.fenvatec.ksbao.network.ApiService;
import com.fenvatec.ksbao.network.BaseComponent;
import com.fenvatec.ksbao.network.ExamApi;
import com.fenvatec.ksbao.util.TaskRunner;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Orders and payment: submit an order, pay it in the app, confirm an online payment (which
 * activates the subject), fetch the recharge code of a code purchase, and activate a recharge
 * code. Whether an order is paid is the payment service's and the server's answer alone.
 */
public class PaymentController extends BaseComponent {

	/** Sends the order: what 1 with an OrderInfo carrying the server's order number and id. */
	public void submitOrder(OrderInfo order, Handler handler) {
		JSONObject json = new JSONObject();
		try {
			json.put("Days", order.getDays());
			json.put("Price", order.getPrice());
			json.put("PayType", order.getPayType());
			json.put("Description", order.getDescription());
			Subject subject = getApp().getSession().getSubject();
			// AppEName is added only when a subject is chosen; without it the order carries no
			// subject.
			if (subject != null) {
				json.put("AppEName", subject.getAppEName());
			}
		} catch (JSONException e) {
			// the keys and values are plain
		}
		getApp().getService(ExamApi.class).postJson(json.toString(), new ExamReply(handler) {
			@Override
			void deliver(Object body) throws JSONException {
				JSONObject reply = (JSONObject) body;
				OrderInfo submitted = new OrderInfo();
				// getString throws when OrderNo is missing. OrderID falls back to the order
				// number, e.g. "N1" and "N1".
				submitted.setOrderNo(reply.getString("OrderNo"));
				submitted.setOrderId(reply.optString("OrderID", reply.getString("OrderNo")));
				send(1, submitted);
			}
		});
	}

	/**
	 * Pays the order with the in-app payment service, on a worker thread: what 1 with the
	 * service's raw result (read with util.PayResult).
	 */
	public void payWithAlipay(final Activity activity, OrderInfo order, final Handler handler) {
		// Each value is put in double quotes, e.g.
		// out_trade_no="N1"&subject="Exam"&total_fee="9.9", with the description and price as
		// given.
		final String payInfo = "out_trade_no=\"" + order.getOrderNo() + "\"&subject=\""
				+ order.getDescription() + "\"&total_fee=\"" + order.getPrice() + "\"";
		// PayTask.pay blocks until the payment UI finishes, so it runs on a TaskRunner worker.
		// Only its result string is posted back to the handler.
		TaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(payInfo, true);
				handler.sendMessage(handler.obtainMessage(1, result));
			}
		});
	}

	/**
	 * Confirms an online payment: the server activates the subject when the order is paid (what
	 * 1; the session user's account is updated); otherwise -2 with its reason.
	 */
	public void activateAccount(String orderNo, Handler handler) {
		getApp().getService(ExamApi.class).requestFromResource(orderNo, activated(handler));
	}

	/** The recharge code bought with a paid code order: what 1 with the code. */
	public void requestCdKey(String orderNo, Handler handler) {
		getApp().getService(ExamApi.class).requestFromSecondResource(orderNo, new ExamReply(handler) {
			@Override
			void deliver(Object body) throws JSONException {
				send(1, ((JSONObject) body).getString("CdKey"));
			}
		});
	}

	/** Activates the subject with a recharge code: what 1, or -2 with the server's reason. */
	public void activateCode(String code, Handler handler) {
		String url;
		try {
			// The code is URL-encoded before going into the URL format; if encoding fails, it goes
			// in raw.
			url = getApp().getString(R.string.format_activate_code, URLEncoder.encode(code, "UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			url = getApp().getString(R.string.format_activate_code, code);
		}
		getApp().getService(ApiService.class).get(url, activated(handler));
	}

	/** Today plus the given number of days, as "yyyy-MM-dd". */
	public static String addDaysToToday(String days) {
		Calendar calendar = Calendar.getInstance();
		// The string is trimmed and parsed, so " 30 " gives the date 30 days after today.
		// Non-numeric text throws NumberFormatException. Negative values give earlier dates.
		calendar.add(Calendar.DAY_OF_YEAR, Integer.parseInt(days.trim()));
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
	}

	/**
	 * One reply shared by both kinds of activation.
	 */
	private ExamReply activated(Handler handler) {
		return new ExamReply(handler) {
			@Override
			void deliver(Object body) {
				JSONObject account = body instanceof JSONObject
						? ((JSONObject) body).optJSONObject("Account") : null;
				UserInfo user = getApp().getSession().getUser();
				// The account is replaced only when the reply has Account and a user is in the
				// session. Success is still sent without it, and the session then keeps the old
				// account.
				if (account != null && user != null) {
					UserAccount userAccount = new UserAccount();
					userAccount.setFullVersion(account.optBoolean("FullVersion"));
					userAccount.setExpireDate(account.isNull("ExpireDate") ? null : account.optString("ExpireDate"));
					user.setAccount(userAccount);
				}
				send(1, null);
			}
		};
	}
}
