/*
 * Tracks the bytes this app sends and receives, split into Wi-Fi and mobile totals plus daily and
 * monthly figures, kept in app preferences. onStart reloads the saved counters, zeroing the daily
 * or monthly ones when the saved date lies in another day or month, then schedules run after 3000
 * ms. Each run adds the change in the app's byte count since the last baseline to the current
 * network's counters and saves them once 60 connected runs have passed with a change. onStop
 * cancels the task and saves all six counters.
 */
package com.fenvatec.ksbao.network;

import android.content.Context;
import android.net.TrafficStats;
import android.util.Log;

import com.fenvatec.ksbao.util.DelayedTasks;

import java.util.Date;

public class TrafficCounter extends BaseComponent implements Runnable {
	public static final String TAG = TrafficCounter.class.getName();

	// 上次读取GPRS流量
	private long lastGprsBytes = -1;

	// 上次读取WIFI流量
	private long lastWifiBytes = -1;

	// 总计数量
	private long gprsTotal, wifiTotal;
	// 当天计数量
	private long gprsDay, wifiDay;
	// 当月计数量
	private long gprsMonth, wifiMonth;

	// 计数时间片
	private int ticks;
	// 标志，是否有新计数可以需要保存
	private boolean dirty;

	public final long getGprsBytes() {
		return gprsTotal;
	}

	@Override
	public final void onStart(Context ctx) {
		super.onStart(ctx);

		String countGPRS = getApp().getPreference("countGPRS");
		String countWIFI = getApp().getPreference("countWIFI");
		String countGPRSDay = getApp().getPreference("countGPRSDay");
		String countWIFIDay = getApp().getPreference("countWIFIDay");
		String countGPRSMonth = getApp().getPreference("countGPRSMonth");
		String countWIFIMonth = getApp().getPreference("countWIFIMonth");
		String countByDate = getApp().getPreference("countByDate");
		String countByMonth = getApp().getPreference("countByMonth");
		// A missing date falls back to now, so on a first start the daily and monthly counters
		// (defaulting to 0) are loaded as current.
		Date countDate = new Date(
				Long.parseLong(countByDate != null ? countByDate : System
						.currentTimeMillis() + ""));
		Date countMonth = new Date(
				Long.parseLong(countByMonth != null ? countByMonth : System
						.currentTimeMillis() + ""));

		gprsTotal = Long.parseLong(countGPRS != null ? countGPRS : "0");
		wifiTotal = Long.parseLong(countWIFI != null ? countWIFI : "0");
		Log.i(TAG, "Count GPRS: " + gprsTotal + " WIFI: " + wifiTotal);

		Date now = new Date();
		// Compares calendar fields with the deprecated Date getters in the local time zone; a date
		// saved at 23:50 yesterday zeros the daily counters today.
		if (countDate.getYear() == now.getYear()
				&& countDate.getMonth() == now.getMonth()
				&& countDate.getDate() == now.getDate()) {
			// 流量统计以天计算

			gprsDay = Long
					.parseLong(countGPRSDay != null ? countGPRSDay : "0");
			wifiDay = Long
					.parseLong(countWIFIDay != null ? countWIFIDay : "0");
			getApp().putPreference("countByDate", countDate.getTime() + "");

			Log.i(TAG, "载入流量统计以天计算：GPRS: " + gprsDay + " wifi: " + wifiDay);
		} else {
			// 流量统计重新计算

			gprsDay = 0;
			wifiDay = 0;

			// Stamping now lets later starts on the same day keep the daily counts.
			getApp().putPreference("countByDate", System.currentTimeMillis() + "");
		}

		if (countMonth.getYear() == now.getYear()
				&& countMonth.getMonth() == now.getMonth()) {
			// 流量统计以月计算

			gprsMonth = Long
					.parseLong(countGPRSMonth != null ? countGPRSMonth : "0");
			wifiMonth = Long
					.parseLong(countWIFIMonth != null ? countWIFIMonth : "0");
			getApp().putPreference("countByMonth", countMonth.getTime() + "");

			Log.i(TAG, "载入流量统计以月计算：GPRS: " + gprsMonth + " wifi: "
					+ wifiMonth);
		} else {
			// 流量统计重新计算

			gprsMonth = 0;
			wifiMonth = 0;

			getApp().putPreference("countByMonth", System.currentTimeMillis() + "");
		}

		DelayedTasks.schedule(this, 3000);
	}

	public final long getTotalGprsBytes() {
		return gprsTotal;
	}

	public final long getTotalWifiBytes() {
		return wifiTotal;
	}

	@Override
	public final void onStop(Context ctx) {
		super.onStop(ctx);

		DelayedTasks.cancel(this);

		// 存储当前的统计结果
		getApp().putPreference("countGPRS", gprsTotal + "");
		getApp().putPreference("countWIFI", wifiTotal + "");
		getApp().putPreference("countGPRSDay", gprsDay + "");
		getApp().putPreference("countWIFIDay", wifiDay + "");
		getApp().putPreference("countGPRSMonth", gprsMonth + "");
		getApp().putPreference("countWIFIMonth", wifiMonth + "");
	}

	@Override
	public void run() {
		int uid = getApp().getApplicationInfo().uid;
		// TrafficStats returns -1 for each call when unsupported, giving -2, which the baseline
		// tests below treat as no baseline, so nothing is ever counted.
		long nowBytes = TrafficStats.getUidRxBytes(uid)
				+ TrafficStats.getUidTxBytes(uid);

		// Disconnected runs return before ticks++, so they do not advance the save.
		if (!getApp().isNetworkConnected()) {
			return;
		}

		// Type 1 counts as Wi-Fi, 2 and 3 as mobile; any other type adds nothing but still counts
		// a tick.
		switch (getApp().getNetworkType()) {
		case 1:
			// 统计WIFI流量

			lastGprsBytes = -1;
			// Clearing the mobile baseline means the first run after a switch only records a
			// baseline, so bytes moved between networks are not counted.
			if (lastWifiBytes <= 0 || nowBytes == lastWifiBytes) {
				lastWifiBytes = TrafficStats.getUidRxBytes(uid)
						+ TrafficStats.getUidTxBytes(uid);
				break;
			}

			// Example: a baseline of 10000 and a reading of 10500 add 500 to the total, month and
			// day Wi-Fi counters, and the baseline moves to 10500.
			wifiTotal += nowBytes - lastWifiBytes;
			wifiMonth += nowBytes - lastWifiBytes;
			wifiDay += nowBytes - lastWifiBytes;
			lastWifiBytes = nowBytes;

			dirty = true;
			Log.i(TAG, "countWIFI: " + wifiTotal);

			break;

		case 3:
		case 2:
			// 统计GPRS流量

			lastWifiBytes = -1;
			if (lastGprsBytes <= 0 || nowBytes == lastGprsBytes) {
				lastGprsBytes = TrafficStats.getUidRxBytes(uid)
						+ TrafficStats.getUidTxBytes(uid);
				break;
			}

			gprsTotal += nowBytes - lastGprsBytes;
			gprsMonth += nowBytes - lastGprsBytes;
			gprsDay += nowBytes - lastGprsBytes;

			lastGprsBytes = nowBytes;

			dirty = true;
			Log.i(TAG, "countGPRS: " + gprsTotal);

			break;

		default:
		}

		ticks++;

		// When nothing changed, ticks keeps growing past 60, so the first run that counts bytes
		// afterwards saves at once.
		if (ticks >= 60 && dirty) {
			// 定期存储统计结果

			getApp().putPreference("countGPRS", gprsTotal + "");
			getApp().putPreference("countWIFI", wifiTotal + "");
			getApp().putPreference("countGPRSDay", gprsDay + "");
			getApp().putPreference("countWIFIDay", wifiDay + "");
			getApp().putPreference("countGPRSMonth", gprsMonth + "");
			getApp().putPreference("countWIFIMonth", wifiMonth + "");

			ticks = 0;
			dirty = false;

			Log.i(TAG, "save network count: countGPRS-" + gprsTotal
					+ " countWIFI-" + wifiTotal);
		}
	}
}
