/*
 * Shows a screen that only inflates the ui_standalone_pre layout when created, with no listeners
 * or state.
 */
package com.fenvatec.ksbao.ui;

import android.os.Bundle;

import com.fenvatec.dictionary_zhichengyingyu.R;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

public class UIStandalonePre extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_standalone_pre);
	}

}
