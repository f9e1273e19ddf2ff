/*
 * Holds one exam subject as a mutable bean on top of CategoryInfo: its codes, display names, key
 * seed, expiry and version times, trial state, local database path, update flag and notices.
 * Several getters fall back to another field when theirs is unset: the title and the app name fall
 * back to name, and the key seed falls back to the English code. The setters for expiry date,
 * version time and notices turn null into an empty value, so those getters never return null.
 * initInfo has to run after setAppCName to pick up the profile title.
 */
package com.fenvatec.ksbao.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An exam subject. Its English code (EName, AppEName and Value are one code) names it in every
 * request URL; the category code (CateEName) names the folder of its data package.
 */
public class Subject extends CategoryInfo {
	private static final long serialVersionUID = 1L;

	private String name;
	private String value;
	private String cateEName;
	private String quoteEName;
	private String appCName;
	private String keySeed;
	// 有效期, "" = 未知
	private String expiryDate = "";
	private String endTime;
	/**
	 * Written by setTime and read by getVersionTime; empty until set.
	 */
	private String versionTime = "";
	private boolean trial;
	private TrialInfo trialInfo;
	private boolean searchable = true;
	private String databasePath;
	private boolean needUpdate;
	private List notices = new ArrayList();
	private boolean selected;

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	/** The title from the subject profile, or the name until the profile is known. */
	@Override
	public String getTitle() {
		// While the inherited title is null, name is returned instead.
		return super.getTitle() != null ? super.getTitle() : name;
	}

	/** Takes the title from the profile (the app name) once it is loaded. */
	public void initInfo() {
		// A null or empty app name leaves the current title unchanged.
		if (appCName != null && appCName.length() > 0) {
			setTitle(appCName);
		}
	}

	public String getEName() {
		return value;
	}

	public void setEname(String eName) {
		this.value = eName;
	}

	public String getAppEName() {
		return value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getCateEName() {
		return cateEName;
	}

	public void setCateEname(String cateEName) {
		this.cateEName = cateEName;
	}

	public String getCode() {
		return cateEName;
	}

	public void setQuoteEName(String quoteEName) {
		this.quoteEName = quoteEName;
	}

	public String getAppCName() {
		// An empty value counts as unset: appCName "" with name "A" returns "A".
		return appCName != null && appCName.length() > 0 ? appCName : name;
	}

	public void setAppCName(String appCName) {
		this.appCName = appCName;
	}

	public String getEnglishName() {
		return value;
	}

	public String getKeySeed() {
		// Example: keySeed null or "" with code "abc" returns "abc", while keySeed "k1" returns
		// "k1".
		return keySeed != null && keySeed.length() > 0 ? keySeed : value;
	}

	public void setKeySeed(String keySeed) {
		this.keySeed = keySeed;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate == null ? "" : expiryDate;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getVersionTime() {
		return versionTime;
	}

	public void setTime(String time) {
		this.versionTime = time == null ? "" : time;
	}

	public boolean isTrial() {
		return trial;
	}

	public void setTrial(boolean trial) {
		this.trial = trial;
	}

	public TrialInfo getTrialInfo() {
		return trialInfo;
	}

	public void setTrialInfo(TrialInfo trialInfo) {
		this.trialInfo = trialInfo;
	}

	public boolean isSearchable() {
		return searchable;
	}

	public void setSearchable(boolean searchable) {
		this.searchable = searchable;
	}

	public String getDatabasePath() {
		return databasePath;
	}

	public void setDatabasePath(String databasePath) {
		this.databasePath = databasePath;
	}

	public boolean hasUpdate() {
		return needUpdate;
	}

	public void setNeedUpdate(boolean needUpdate) {
		this.needUpdate = needUpdate;
	}

	/** The subject's notices (never null). */
	public List getNotices() {
		return notices;
	}

	public void setNotices(List notices) {
		// Null becomes a new empty list, which keeps getNotices non-null; a non-null list is
		// stored as given, not copied.
		this.notices = notices == null ? new ArrayList() : notices;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public String toString() {
		// Returns name, which is null until setName runs.
		return name;
	}
}
