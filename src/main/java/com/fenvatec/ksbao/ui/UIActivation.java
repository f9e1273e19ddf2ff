/*
 * Activates the current subject with a recharge code, or starts a purchase. onCreate fills the
 * code field from the "keyCode" extra, or else from the recharge code of an "orderInfo" extra. The
 * submit button runs activate, which sends the trimmed code to PaymentController with handler.
 * handleMessage then closes the dialog and acts on the reply's what. The buy button builds an
 * OrderInfo and passes it to UIUserAgreement without any server call.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.controller.PaymentController;
import com.fenvatec.ksbao.model.OrderInfo;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.ui.extend.ActivityHandler;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

/**
 * Activate or buy the subject ("在线激活"). A recharge code, typed or handed in as "keyCode" or as
 * the "orderInfo" of a code purchase, is sent to the server and activates the subject. Or a product
 * and a way to pay are chosen and the order goes to the user agreement (UIUserAgreement).
 */
public class UIActivation extends BaseActivity {

	private EditText codeEdit;
	private RadioButton fullVersionRadio;
	private RadioButton codePayRadio;
	private ProgressDialog progressDialog;
	private Handler handler = new ActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_activation);
		getTitleView().setText("在线激活");
		getBackButton().setVisibility(View.VISIBLE);
		codeEdit = (EditText) findViewById(R.id.activation_code);
		fullVersionRadio = (RadioButton) findViewById(R.id.activation_product_298);
		codePayRadio = (RadioButton) findViewById(R.id.activation_pay_code);

		String keyCode = getIntent().getStringExtra("keyCode");
		OrderInfo order = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
		// A "keyCode" extra wins. The order's recharge code is used only when no keyCode came, and
		// with neither the field stays empty.
		if (keyCode == null && order != null) {
			keyCode = order.getRechargeCode();
		}
		if (keyCode != null) {
			codeEdit.setText(keyCode);
		}

		findViewById(R.id.activation_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activate();
			}
		});
		findViewById(R.id.activation_buy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buy();
			}
		});
	}

	final void activate() {
		String code = codeEdit.getText().toString().trim();
		if (code.length() == 0) {
			CommonHelper.showToastText(this, "请输入充值码");
			return;
		}
		// The dialog is kept in progressDialog so handleMessage can dismiss it whatever the reply
		// is.
		progressDialog = CommonHelper.showSubmittingDialog(this);
		getAppContext().getService(PaymentController.class).activateCode(code, handler);
	}

	/** Builds the order of the chosen product and way to pay, and shows the agreement for it. */
	final void buy() {
		OrderInfo order = new OrderInfo();
		boolean fullVersion = fullVersionRadio.isChecked();
		// The checked full-version radio gives "298" and anything else "98"; both run 365 days.
		// Pay type is 1 for the code-pay radio, otherwise 0.
		order.setPrice(fullVersion ? "298" : "98");
		order.setDays(365);
		order.setPayType(codePayRadio.isChecked() ? 1 : 0);
		Subject subject = getAppContext().getSession().getSubject();
		// The session subject's name is used when there is a subject with a name; otherwise one of
		// two fixed titles is chosen by the same radio.
		order.setDescription(subject != null && subject.getName() != null ? subject.getName()
				: (fullVersion ? "2017职称英语强化通关完整版" : "2017职称英语题库练习版"));
		Intent intent = new Intent(this, UIUserAgreement.class);
		intent.putExtra("orderInfo", order);
		startActivity(intent);
	}

	@Override
	public void handleMessage(Message msg) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// what 1 refreshes the app context and reloads the subject center before closing. -4
		// carries an ActionCallback in obj. Any other what shows obj cast to String.
		if (msg.what == 1) {
			CommonHelper.showToastText(this, "激活成功");
			getAppContext().refresh();
			CommonHelper.reloadSubjectCenter();
			finish();
		} else if (msg.what == -4) {
			((ActionCallback) msg.obj).execute(getAppContext());
		} else {
			CommonHelper.showToastText(this, (String) msg.obj);
		}
	}
}
