/*
 * Handles the payment screen's buttons: the two pay options act as a radio pair that sets
 * nativePay, and the confirm button starts the payment and logs an analytics event.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.Subject;

import java.util.HashMap;

final class PayInfoClickListener implements android.view.View.OnClickListener {
	final UIPayInfo payInfo;

	PayInfoClickListener(UIPayInfo uiPayInfo) {
		this.payInfo = uiPayInfo;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.pay_info_first_pay:
			// Each option checks its own icon and clears the other so only one looks selected; the
			// first sets nativePay true, the second false.
			payInfo.firstPayIcon.setImageResource(R.drawable.rb_checked);
			payInfo.secondPayIcon.setImageResource(R.drawable.rb_normal);
			payInfo.nativePay = true;
			break;
		case R.id.pay_info_second_pay:
			payInfo.firstPayIcon.setImageResource(R.drawable.rb_normal);
			payInfo.secondPayIcon.setImageResource(R.drawable.rb_checked);
			payInfo.nativePay = false;
			break;
		case R.id.pay_info_confirm_pay:
			payInfo.startPay();
			// 友盟页面统计
			Subject subject = this.payInfo.getAppContext().getSession().getSubject();
			HashMap<String, String> map = new HashMap<>();
			map.put("科目", subject.getName());
			map.put("科目英文", subject.getEnglishName());
			map.put("购买时长", this.payInfo.orderInfo.getDays() + "天");
			map.put("价格", this.payInfo.orderInfo.getPrice());
			// The method label comes from orderInfo's pay type: 0 gives the online top-up label,
			// any other value the recharge-code label.
			map.put(
					"购买方式",
					this.payInfo.orderInfo.getPayType() == 0 ? "在线充值"
							: "充值码购买");
			MobclickAgent.onEvent(payInfo, "ActivationPay", map);
			break;
		}
	}
}
