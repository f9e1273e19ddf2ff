/*
 * Runs the settings screen for a five-step font size, keep-screen-on and night mode, plus a
 * separate global font-size seek bar. The three flags live in string fields: they are read from
 * AppContext settings when font_size_flag is stored, and otherwise default to "2", "false" and
 * "false". Row and check-box listeners receive this activity and work on those fields. The seek
 * bar value goes straight to a preference through saveFontSize. onClick, also reached from the
 * back key, writes the flags only when they differ from the stored ones or none are stored, then
 * finishes.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvatec.dictionary_zhichengyingyu.R;
import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.ServiceLocator;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.util.DateUtils;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

public class UISoftwareSetup extends BaseActivity {
	private ProgressDialog progressDialog;
	private SeekBar fontSizeSeekBar;
	private TextView fontSizeValueText;
	/**
	 * Font step as a string from "1" to "5"; applySettings parses it as an int, so it must stay
	 * numeric. The two mode flags below hold "true" or "false".
	 */
	String fontSizeFlag;
	String brightnessFlag;
	String nightModeFlag;
	SeekBar.OnSeekBarChangeListener seekBarListener = new FontSeekBarListener(this);
	private LinearLayout fontSizeLayout;
	private LinearLayout brightnessLayout;
	private LinearLayout clearCacheLayout;
	private LinearLayout nightModeLayout;
	private TextView fontSizeText;
	TextView brightnessText;
	TextView nightModeText;
	CheckBox brightnessCheckBox;
	CheckBox nightModeCheckBox;

	/**
	 * Static accessor that takes the activity and returns its application context cast to
	 * AppContext.
	 */
	static AppContext getAppContext(UISoftwareSetup setup) {
		return (AppContext) setup.getApplicationContext();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_software_setup);

		TextView title = getTitleView();
		title.setText("");
		title.append("设置管理");
		getBackView().setVisibility(View.VISIBLE);

		// Only font_size_flag is tested; the other two keys are read on the assumption that
		// applySettings wrote all three together.
		if (((AppContext) getApplicationContext()).hasSetting("font_size_flag")) {
			fontSizeFlag = ((AppContext) getApplicationContext()).getSetting("font_size_flag");
			brightnessFlag = ((AppContext) getApplicationContext()).getSetting("chang_liang_screen");
			nightModeFlag = ((AppContext) getApplicationContext()).getSetting("night_mode");
		} else {
			fontSizeFlag = "2";
			brightnessFlag = "false";
			nightModeFlag = "false";
		}

		fontSizeValueText = (TextView) findViewById(R.id.settings_fontSizeValue);
		fontSizeSeekBar = (SeekBar) findViewById(R.id.font_size_seek_bar);

		// The listener is attached before setProgress below, so it already receives that first
		// progress change.
		fontSizeSeekBar.setOnSeekBarChangeListener(this.seekBarListener);

		// The label shows progress plus one, so the default stored value 3 reads as 4.
		updateFontSizeLabel(AppUtils.getInt(this, getString(R.string.preference_global_font_size), 3));
		// Progress runs 0 to 29, shown as 1 to 30; setting the max first means a stored value
		// above 29 is clamped to 29.
		fontSizeSeekBar.setMax(29);
		fontSizeSeekBar.setProgress(AppUtils.getInt(this, getString(R.string.preference_global_font_size), 3));

		fontSizeLayout = (LinearLayout) findViewById(R.id.settings_fontSizeLayout_1);
		clearCacheLayout = (LinearLayout) findViewById(R.id.settings_clearCache_rl_clearCache_2);
		nightModeLayout = (LinearLayout) findViewById(R.id.settings_nightModeLayout_2);
		brightnessLayout = (LinearLayout) findViewById(R.id.settings_brightnessLayout_2);
		fontSizeLayout.setBackgroundResource(android.R.drawable.list_selector_background);
		clearCacheLayout.setBackgroundResource(android.R.drawable.list_selector_background);
		nightModeLayout.setBackgroundResource(android.R.drawable.list_selector_background);
		brightnessLayout.setBackgroundResource(android.R.drawable.list_selector_background);

		fontSizeText = (TextView) findViewById(R.id.settings_fontSizeText_1_7);
		brightnessText = (TextView) findViewById(R.id.setting_brightnessText_2);
		nightModeText = (TextView) findViewById(R.id.setting_nightModeText_2);

		brightnessCheckBox = (CheckBox) findViewById(R.id.setting_brightnessCheckBox_1);
		nightModeCheckBox = (CheckBox) findViewById(R.id.setting_nightModeCheckBox_1);

		setFontSize(fontSizeFlag);

		// This runs before the check-box listeners are attached, so setting the initial checked
		// state does not fire them.
		updateModeViews(brightnessFlag, nightModeFlag);

		fontSizeLayout.setOnClickListener(new FontSizeRowListener(this));
		clearCacheLayout.setOnClickListener(new ClearCacheListener(this));
		nightModeLayout.setOnClickListener(new NightModeRowListener(this));
		brightnessLayout.setOnClickListener(new BrightnessRowListener(this));
		brightnessCheckBox.setOnCheckedChangeListener(new BrightnessCheckListener(this));
		nightModeCheckBox.setOnCheckedChangeListener(new NightModeCheckListener(this));
		findViewById(R.id.setting_saveSettingButton).setOnClickListener(new SaveSettingsListener(this));

		findViewById(R.id.setting_cancelButton).setOnClickListener(new CancelSettingsListener(this));

		// When the activity is opened with the extra from equal to testPager, its save button is
		// hidden.
		String from = getIntent().getStringExtra("from");

		if (!DateUtils.isEmpty(from) && from.equals("testPager")) {
			findViewById(R.id.setting_saveSettingButton).setVisibility(View.GONE);
		}

	}

	/**
	 * Any value other than exactly "true" counts as off for either check box.
	 */
	private void updateModeViews(String pBrightnessFlag, String pNightModeFlag) {
		if (pNightModeFlag.equals("true")) {
			nightModeCheckBox.setChecked(true);
			nightModeText.setText("当前模式：夜晚");

		} else {
			nightModeCheckBox.setChecked(false);
			nightModeText.setText("当前模式：白天");
		}
		if (pBrightnessFlag.equals("true")) {
			brightnessCheckBox.setChecked(true);
			brightnessText.setText("当前设置为：屏幕常亮");
		} else {
			brightnessCheckBox.setChecked(false);
			brightnessText.setText("当前设置为：屏幕不常亮");
		}
	}

	/**
	 * 监听点击【返回】按钮
	 */
	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		// Only a back release with repeat count 0 triggers onClick, which may save and then
		// finishes; every key-up returns true as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
			this.onClick(null);
		return true;
	}

	/**
	 * Writes the progress to the global font-size preference at once, apart from the flag saving
	 * done in onClick.
	 */
	void saveFontSize(int pProgress) {
		updateFontSizeLabel(pProgress);
		AppUtils.putInt(this, getString(R.string.preference_global_font_size), pProgress);
	}
	
	
	/**
	 * Resets the font step to "2", both modes to off and the seek bar to 3, saving the seek bar
	 * value at once. The flags are only persisted if onClick later runs. The check-box listeners
	 * are attached by now, so setChecked fires them when a box changes state.
	 */
	public final void resetDefaults() {
		fontSizeFlag = "2";
		nightModeFlag = "false";
		brightnessFlag = "false";
		setFontSize(fontSizeFlag);
		updateModeViews(brightnessFlag, nightModeFlag);
		
		fontSizeSeekBar.setProgress(3);
		this.saveFontSize(fontSizeSeekBar.getProgress());

		
	}

	final void updateFontSizeLabel(int pProgress) {
		this.fontSizeValueText.setText(String.valueOf(pProgress + 1));
	}

	
    @Override
    public final void onClick(View pView) {
        // Nothing stored yet counts as a change, so the first exit saves.
        if (((AppContext) this.getApplicationContext()).hasSetting("font_size_flag")) {
            // The save is skipped only if all three stored values equal the fields; one differing
            // flag rewrites all of them.
            if ((((AppContext) this.getApplicationContext()).getSetting("font_size_flag").equals(this.fontSizeFlag)) && (((AppContext) this.getApplicationContext()).getSetting("night_mode").equals(nightModeFlag)) && (((AppContext) this.getApplicationContext()).getSetting("chang_liang_screen").equals(brightnessFlag))) {
                // nothing changed, nothing to save
            } else {
                this.progressDialog = CommonHelper.showSavingDialog(this);
                this.applySettings();
            }
        } else {
            this.progressDialog = CommonHelper.showSavingDialog(this);
            this.applySettings();
        }

        // A dialog is cancelled only if one exists and is showing, which on the no-change path it
        // need not be.
        if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
            this.progressDialog.cancel();
        }
        this.finish();
    }
    
    
    /**
     * Maps the step to a point size: "3" gives 20 and "5" gives 24. A numeric step outside 1 to 5
     * keeps 18, and a non-numeric one makes parseInt throw NumberFormatException.
     */
    private void applySettings() {
        int fontSize = 18;
        switch (Integer.parseInt(this.fontSizeFlag)) {
            case 1:
                fontSize = 14;
                break;
            case 2:
                fontSize = 18;
                break;
            case 3:
                fontSize = 20;
                break;
            case 4:
                fontSize = 22;
                break;
            case 5:
                fontSize = 24;
                break;
        }
        // The text-size preference gets the step number itself, while the font_size setting gets
        // the mapped point size as a string.
        AppUtils.putInt(this, getString(R.string.preference_text_size), Integer.parseInt(this.fontSizeFlag));
        ((AppContext) this.getApplicationContext()).putSetting("font_size", String.valueOf(fontSize));
        ((AppContext) this.getApplicationContext()).putSetting("font_size_flag", this.fontSizeFlag);
        ((AppContext) this.getApplicationContext()).putSetting("night_mode", nightModeFlag);
        ((AppContext) this.getApplicationContext()).putSetting("chang_liang_screen", brightnessFlag);

        // After the reset, a UITestPager returned by the locator has its theme applied again.
        ServiceLocator.reset();
        UITestPager page = ServiceLocator.getService(UITestPager.class);
        if (page != null) {
            page.applyTheme();
        }

    }

    /**
     * Stores the flag and updates the description text; a flag outside "1" to "5" is still stored
     * but leaves the text unchanged.
     */
    public final void setFontSize(String pFlag) {
        fontSizeFlag = pFlag;
        if (this.fontSizeFlag.equals("1")) {
            fontSizeText.setText("当前字体大小为：小");
        } else if (fontSizeFlag.equals("2")) {
            fontSizeText.setText("当前字体大小为：中（默认）");
        } else if (fontSizeFlag.equals("3")) {
            fontSizeText.setText("当前字体大小为：大");
        } else if (fontSizeFlag.equals("4")) {
            fontSizeText.setText("当前字体大小为：特大");
        } else if (fontSizeFlag.equals("5")) {
            fontSizeText.setText("当前字体大小为：超大");
        }
    }

}
