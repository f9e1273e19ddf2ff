/*
 * Lets the user choose a font size with a seek bar and three radio buttons. The seek bar index is
 * shown as a 1-based label and saved under the font_size preference key. The radio choice is read
 * from the widget_state key, with medium as the default.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatec.dictionary_zhichengyingyu.R;
import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;

public class Settings extends Activity {
	RadioButton smallRadio;
	RadioButton mediumRadio;
	RadioButton largeRadio;
	TextView sizeLabel;
	SeekBar fontSizeSeekBar;
	
	View.OnClickListener backListener = new SettingsBackClickListener(this);
	
	/**
	 * Shows the stored 0-based index as a 1-based number, so index 3 reads 4.
	 */
	final void updateSizeLabel(int index) {
		sizeLabel.setText(String.valueOf(index + 1));
	}

	/**
	 * A value of 0 checks small, 1 checks medium and any other value checks large, so exactly one
	 * button is ever checked.
	 */
	final void checkSizeRadio(int fontSize) {
		if (fontSize == 0) {
			smallRadio.setChecked(true);
			mediumRadio.setChecked(false);
			largeRadio.setChecked(false);
		} else if (1 == fontSize){
			smallRadio.setChecked(false);
			mediumRadio.setChecked(true);
			largeRadio.setChecked(false);
		} else {
			smallRadio.setChecked(false);
			mediumRadio.setChecked(false);
			largeRadio.setChecked(true);
		}
	}

	/* 更新显示并保存字体大小 */
	static void saveFontSize(Settings settings, int index) {
		// Stores the index as given, not a point size, so index 5 is saved as 5 and shown as 6.
		settings.updateSizeLabel(index);
		AppUtils.putInt(settings, settings.getString(R.string.font_size), index);
	}

	SeekBar.OnSeekBarChangeListener seekBarListener = new FontSizeSeekBarListener(this);

	View.OnClickListener radioClickListener = new FontSizeRadioClickListener(this);
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting);
		((TextView) findViewById(R.id.title)).setText("软件设置");
		Button back = (Button) findViewById(R.id.back);
		back.setText("");
		back.setBackgroundResource(R.drawable.notselect);
		back.setPadding(24, 0, 24, 0);
		back.setCompoundDrawablesWithIntrinsicBounds(R.drawable.backpng, 0, 0, 0);
		back.setOnClickListener(backListener);
		
		smallRadio = (RadioButton) findViewById(R.id.smallr);
		mediumRadio = (RadioButton) findViewById(R.id.medimr);
		largeRadio = (RadioButton) findViewById(R.id.larger);
		sizeLabel = (TextView) findViewById(R.id.textSize);
		fontSizeSeekBar = (SeekBar) findViewById(R.id.sizeSeekBar);
		fontSizeSeekBar.setOnSeekBarChangeListener(seekBarListener);

		smallRadio.setOnClickListener(radioClickListener);
		mediumRadio.setOnClickListener(radioClickListener);
		largeRadio.setOnClickListener(radioClickListener);

		// With no saved value the default 1 checks the medium button.
		checkSizeRadio(AppUtils.getInt(this, getString(R.string.widget_state), 1));

		this.checkSizeRadio(AppUtils.getInt(this,
				getString(R.string.widget_state), 1));
		updateSizeLabel(AppUtils.getInt(this,
				getString(R.string.font_size), 3));
		// The max is set before setProgress, so the saved index, 3 by default, is placed in the 0
		// to 29 range, which is shown as 1 to 30.
		fontSizeSeekBar.setMax(29);
		fontSizeSeekBar.setProgress(AppUtils.getInt(this,
				getString(R.string.font_size), 3));
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
