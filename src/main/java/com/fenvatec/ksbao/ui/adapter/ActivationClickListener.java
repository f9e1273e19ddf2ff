/*
 * Click handler for the activate link on a recharge row. It opens UIActivation from the adapter's
 * context and passes the row's key code as the "keyCode" extra.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvatec.ksbao.model.AccountInfo;
import com.fenvatec.ksbao.ui.UIActivation;

final class ActivationClickListener implements View.OnClickListener {
	
	final RechargeAdapter adapter;
	private final AccountInfo recharge;

	ActivationClickListener(final RechargeAdapter adapter, final AccountInfo recharge) {
		this.adapter = adapter;
		this.recharge = recharge;
	}

	@Override
	public final void onClick(View paramView) {
		Intent i = new Intent(this.adapter.context, UIActivation.class);
		// The key code comes from the AccountInfo captured when the row was bound.
		i.putExtra("keyCode", this.recharge.getKeyCode());
		this.adapter.context.startActivity(i);
	}

}
