/*
 * Shows total Wi-Fi and mobile traffic from TrafficCounter, in MB with up to two decimals at 0.99
 * MB or more, and in whole KB otherwise; opening the screen also sets the "gprs_on" property to
 * "false".
 */
package com.fenvatec.ksbao.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.network.TrafficCounter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.util.DateUtils;

/**
 * 流量统计
 * 
 */
public class UINetworkStatistics extends BaseActivity {
	private TextView wifiTrafficView;
	private TextView mobileTrafficView;
	private TrafficCounter trafficStats;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.network_statistics);

		((AppContext)getApplicationContext()).setProperty("gprs_on", "false");
		trafficStats = ((AppContext)getApplicationContext()).getService(TrafficCounter.class);
		wifiTrafficView = (TextView) findViewById(R.id.network_wifi_total);
		mobileTrafficView = (TextView) findViewById(R.id.network_mobile_total);
		long wifiBytes = trafficStats.getTotalWifiBytes();
		long mobileBytes = trafficStats.getTotalGprsBytes();
		// Bytes are divided as doubles into megabytes, e.g. 500000 bytes gives about 0.477.
		double wifiTraffic = wifiBytes / 1024.0 / 1024.0;
		double mobileTraffic = mobileBytes / 1024.0 / 1024.0;
		// Below 0.99 MB the KB branch uses integer division, e.g. 500000 / 1024 shows "488KB".
		if (wifiTraffic >= 0.99) {
			wifiTrafficView.setText(DateUtils.format(wifiTraffic, ".##") + "MB");
		} else {
			wifiTrafficView.setText(wifiBytes / 1024 + "KB");
		}
		if (mobileTraffic >= 0.99) {
			mobileTrafficView.setText(DateUtils.format(mobileTraffic, ".##")
					+ "MB");
		} else {
			mobileTrafficView.setText(mobileBytes / 1024 + "KB");
		}
	}
}
