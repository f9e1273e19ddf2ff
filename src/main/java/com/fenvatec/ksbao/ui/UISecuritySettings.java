/*
 * Shows the security settings screen with a title and back button, and wires its change-password
 * row to start UIChangePassword; nothing else on the screen is handled here.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

/**
 * Security settings of the personal centre; its row "修改密码" opens UIChangePassword.
 */
public class UISecuritySettings extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_security_settings);
		getTitleView().setText("安全设置");
		getBackButton().setVisibility(View.VISIBLE);
		findViewById(R.id.security_change_password).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(UISecuritySettings.this, UIChangePassword.class));
			}
		});
	}
}
