/*
 * Runs the main subject screen: a right-side sliding personal-center menu, a grid of
 * subject-center entries, and a title built from the session's current subject. onCreate takes its
 * services from AppContext and binds the views; when the session has no subject it opens the
 * category picker instead. Loading a subject's data goes through loadDatabase, which checks the SD
 * card, sets the database path from the subject's code and value, and starts one update check at a
 * time under the updating flag. Static helpers take the activity as their first argument and act
 * on its fields, covering the activated-subject list and its expiry notice, subject switching and
 * the menu badge count. The "Time" property is read as a record of subject values in
 * five-character slots, and a subject found there gets no expiry notice.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.SdCardUtil;
import com.fenvatec.ksbao.model.ExamMode;
import com.fenvatec.ksbao.model.ExamPaper;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.model.UserInfo;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.common.DensityUtils;
import com.fenvatec.ksbao.network.ApiService;
import com.fenvatec.ksbao.controller.AccountService;
import com.fenvatec.ksbao.controller.DatabaseService;
import com.fenvatec.ksbao.controller.ExamInfoService;
import com.fenvatec.ksbao.controller.ExamService;
import com.fenvatec.ksbao.controller.LoginService;
import com.fenvatec.ksbao.controller.UpdateService;
import com.fenvatec.ksbao.controller.UserService;
import com.fenvatec.ksbao.ui.adapter.ExpiryAdapter;
import com.fenvatec.ksbao.ui.adapter.MenuAdapter;
import com.fenvatec.ksbao.ui.adapter.SubjectGridAdapter;
import com.fenvatec.ksbao.ui.extend.ActivityHandler;
import com.fenvatec.ksbao.ui.sliding.SlidingActivity;
import com.fenvatec.ksbao.ui.sliding.SlidingMenu;
import com.fenvatec.ksbao.util.CacheUtils;
import com.fenvatec.ksbao.util.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Extends SlidingActivity, whose behind view is the personal-center layout set in onCreate, and
 * acts as the click listener for the login prompt.
 */
public class UISubjectCenter extends SlidingActivity implements View.OnClickListener {

	/**
	 * Null until showExpiryList first runs; refreshLoginState checks it for null before use, but
	 * switchSubject does not.
	 */
	ExpiryAdapter subjectAdapter;
	/**
	 * Compared in updateSubjectTitle against two version-time strings; any other value, including
	 * null, leaves the title as it is.
	 */
	String versionTime;
	private ExamInfoService examInfoService;

	TextView expandLabel;
	TextView collapseToggle;

	ListView subjectList;

	private GridView subjectGrid;
	private UpdateService updateService;
	private UserService profileService;
	private ExamService examService;
	private LoginService accountService;
	
	private AccountService userInfoService;
	private RelativeLayout userPanel;

	private LinearLayout loginPrompt;
	ImageView avatarImage;
	TextView userNameText;

	private ListView menuList;
	MenuAdapter menuAdapter;
	private ImageView settingsIcon;
	
	/**
	 * Shared by every method here that opens a progress or loading dialog; each new dialog
	 * replaces the reference to the one before.
	 */
	ProgressDialog progressDialog;
	/**
	 * Badge number built by refreshUpdateBadge: one for a pending update plus one for a known
	 * expiry date, so it ranges from 0 to 2.
	 */
	int badgeCount = 0;
	/**
	 * Guard for loadDatabase: while it is true, no new update check starts. Only resetUpdating and
	 * onRestart clear it.
	 */
	boolean updating = false;
	DatabaseService databaseService;
	/**
	 * Counts showExpiryList calls; the expiry check there runs only on the first call, so that
	 * path gives at most one notice per activity instance.
	 */
	int loadCount = 0;
	boolean handled = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The behind view must be set before setupViews, because setupViews configures the sliding
		// menu and calls showMenu.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		View leftMenuView = getLayoutInflater().inflate(
				R.layout.sliding_presonal_center, null);
		setBehindContentView(leftMenuView);

		// Each service comes from the AppContext registry; onRestart fetches all of them again
		// except the exam info service.
		examInfoService = ((AppContext) getApplicationContext())
				.getService(ExamInfoService.class);
		profileService = ((AppContext) getApplicationContext())
				.getService(UserService.class);
		examService = ((AppContext) getApplicationContext())
				.getService(ExamService.class);
		accountService = (LoginService) ((AppContext) getApplicationContext())
				.getService(LoginService.class);
		updateService = ((AppContext) getApplicationContext())
				.getService(UpdateService.class);
		databaseService = ((AppContext) getApplicationContext())
				.getService(DatabaseService.class);
		userInfoService = ((AppContext) getApplicationContext())
				.getService(AccountService.class);

		setupViews();
	}

	private Handler loadHandler = new ActivityHandler(this);

	private boolean initialized = false;
	private void setupViews() {
		((AppContext) getApplicationContext()).setProperty("gprs_on", "false");

		// With no subject in the session, the category picker opens and the method returns before
		// any view is bound, so userPanel stays null; onRestart uses that to run this method
		// again.
		if (getCurrentSubject() == null) {
			Intent inst = new Intent(UISubjectCenter.this,
					UISubjectCategory.class);
			startActivity(inst);
			return;
		} else {

			// Stores the current session in CacheUtils under "session"; the last argument is
			// Integer.MAX_VALUE widened to long.
			CacheUtils.store((AppContext) getApplicationContext(),
					"session",
					((AppContext) getApplicationContext()).getSession(),
					true,
					2147483647L);

			if (getCurrentSubject() != null) {
				// An empty expiry date is fetched through the login service, and
				// SubscriptionNoticeHandler gets the result; loadDatabase, called at the end of
				// this method, repeats the same check with NoticeCheckHandler.
				if (getCurrentSubject().getExpiryDate().isEmpty()) {
					SubscriptionNoticeHandler handler = new SubscriptionNoticeHandler(
							this);
					accountService.loadExpiryDate(((AppContext) getApplicationContext()),
							handler);

				}
			}

			settingsIcon = (ImageView) this.findViewById(R.id.settingsIcon);

			avatarImage = (ImageView) this.findViewById(R.id.avatarImage);

			// collapseToggle is bound to the theOnlyButton view and expandLabel to the
			// collapseToggle view; refreshLoginState hides both when logged out.
			collapseToggle = (TextView) this.findViewById(R.id.theOnlyButton);
			collapseToggle.setBackgroundResource(R.drawable.bg_expand);
			expandLabel = (TextView) this.findViewById(R.id.collapseToggle);
			subjectList = (ListView) this.findViewById(R.id.subjectList);
			menuList = (ListView) this.findViewById(R.id.user_menu_list);

			// 在九宫格中显示各个科目列表
			subjectGrid = (GridView) this.findViewById(R.id.subjectCategoryList);

			loginPrompt = (LinearLayout) this.findViewById(R.id.loginPrompt);
			userPanel = (RelativeLayout) this.findViewById(R.id.userPanel);
			userNameText = (TextView) this.findViewById(R.id.userNameText);

			loginPrompt.setOnClickListener(this);
			collapseToggle.setTag("点击收起");
			settingsIcon.setOnClickListener(new PersonalCenterButtonListener(this));
			userPanel.setOnClickListener(new PersonalCenterLinkListener(this));

			// 设置和显示个人中心
			menuAdapter = new MenuAdapter(UISubjectCenter.this,
					CommonHelper
							.getUserMenuList((AppContext) getApplicationContext()));

			menuList.setAdapter(menuAdapter);
			// The height is computed from the adapter's children, so this must follow setAdapter.
			CommonHelper.setListViewHeightBasedOnChildren(menuList);
			menuList.setOnItemClickListener(new SubjectMenuItemListener(this));

			// 侧滑菜单设置
			SlidingMenu slidingMenu = this.getSlidingMenu();
			// Shadow width and behind offset are given in dp and converted to pixels; the menu is
			// placed on the right side.
			slidingMenu.setShadowWidth(DensityUtils.dip2px(UISubjectCenter.this, 40));
			slidingMenu.setBehindOffset(DensityUtils.dip2px(UISubjectCenter.this, 60));
			slidingMenu.setFadeDegree(0.35f);
			slidingMenu.setMode(SlidingMenu.RIGHT);
			slidingMenu
					.setShadowDrawable(R.drawable.slidingmenu_shadow);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

			// The menu starts open; refreshTitle, called at the end of setupViews, calls
			// showContent afterwards.
			this.showMenu();
			
			// 显示一系列科目列表
			List subjectCenterItems = CommonHelper.getSubjectCenterList((AppContext) getApplicationContext());
			// The same list backs the adapter and SubjectCenterItemListener, so a clicked position
			// maps to the entry shown there.
			SubjectGridAdapter gridAdapter = new SubjectGridAdapter(
					(AppContext) getApplicationContext(), subjectCenterItems);

			subjectGrid.setAdapter(gridAdapter);

			subjectGrid
					.setOnItemClickListener(new SubjectCenterItemListener(this, subjectCenterItems));

			// Auto-login runs only when the property exists and equals "true". The session's
			// stored user logs in again behind a progress dialog that LoginHandler receives.
			if (((AppContext) getApplicationContext()).containsProperty("auto_login") &&
					((AppContext) getApplicationContext())
							.getProperty("auto_login").equals("true")) {
				UserInfo loginUserDraft = ((AppContext) getApplicationContext())
						.getSession().getUser();
				ProgressDialog progDlg = CommonHelper.showProgressDialog(
						UISubjectCenter.this, "请稍等", "正在登录中……");
				accountService.login(loginUserDraft, new LoginHandler(this, progDlg));
			}
			// The views are bound: an update found from now on may open the update screen.
			setHandled(this);
		}

		// Reached only when a subject exists, because the other branch returned; refreshTitle and
		// loadDatabase both read the subject.
		refreshTitle();

		loadDatabase(true);
	}// setupViews()

	/**
	 * Not cached: each call reads the subject from the session again, so every later call sees the
	 * subject that switchSubject stores.
	 */
	final Subject getCurrentSubject() {
		return ((AppContext) getApplicationContext()).getSession()
				.getSubject();
	}

	/**
	 * Chooses between the user panel (with avatar and settings icon) and the login prompt, based
	 * on the session's login flag.
	 */
	final void refreshLoginState() {
		if (((AppContext) getApplicationContext()).getSession().isLogin()) {// 该用户登录了
			avatarImage
					.setImageResource(R.drawable.sliding_menu_personal_avatar);
			// User info is requested for the stored "username" property, and SubjectCenterHandler
			// handles the reply.
			profileService.getUserInfo(
					((AppContext) getApplicationContext())
							.getProperty("username"),
					new SubjectCenterHandler(this));

			loginPrompt.setVisibility(View.GONE);
			userPanel.setVisibility(View.VISIBLE);
			avatarImage.setVisibility(View.VISIBLE);
			settingsIcon.setVisibility(View.VISIBLE);
			userNameText.setText("");

			// A null or empty session user name is loaded through the account service instead of
			// shown; the text was cleared just above, so an old name does not stay while the load
			// runs.
			if (((AppContext) getApplicationContext())
					.getSession().getUser().getUserName() != null
					&& !((AppContext) getApplicationContext())
							.getSession().getUser().getUserName()
							.equals("")) {
				userNameText.setText(((AppContext) getApplicationContext())
						.getSession().getUser().getUserName());
			} else {

				userInfoService.loadUserName(new UserNameHandler(this));
			}
			
			// Marks the session's subject in the activated list once showExpiryList has created
			// the adapter.
			if(subjectAdapter!=null)
			{
				subjectAdapter.setSelectedValue(getCurrentSubject().getValue());
			}
		} else {
			// Logged out: the activated list and both toggle views are hidden along with the user
			// panel.
			userPanel.setVisibility(View.GONE);
			loginPrompt.setVisibility(View.VISIBLE);
			subjectList.setVisibility(View.GONE);
			avatarImage.setVisibility(View.GONE);
			settingsIcon.setVisibility(View.GONE);
			collapseToggle.setVisibility(View.GONE);
			expandLabel.setVisibility(View.GONE);
		}
	}

	/**
	 * Requests a new exercise paper of 12 questions with paper id -1. ExamPaperHandler gets the
	 * paper, and the loading dialog is kept in progressDialog.
	 */
	protected final void startExerciseRequest() {

		ExamPaper paper = new ExamPaper();
		paper.setMode(ExamMode.Exercise);
		paper.setQuestionCount(12);
		paper.setPaperId(-1);
		progressDialog = CommonHelper
				.showLoadingDialog(UISubjectCenter.this);
		examService.createPaper(paper,
				new ExamPaperHandler(UISubjectCenter.this, paper));
	}

	@Override
	public final void onTitleButtonClick(View btn) {
		toggle();
	}

	// 检查SD卡后设置当前科目的数据库路径并检查更新
	public final void loadDatabase(boolean showProgress)// 加载数据库
	{
		// An empty expiry date starts a fetch on every call, even while an update check is already
		// running.
		if (getCurrentSubject() != null) {
			if (getCurrentSubject().getExpiryDate().isEmpty()) {
				NoticeCheckHandler handler = new NoticeCheckHandler(this);
				accountService.loadExpiryDate(((AppContext) getApplicationContext()),
						handler);
			}
		}
		// The checks are ordered: a missing card opens the message screen, then an available size
		// below 50 as reported by SdCardUtil does the same, and only after both may an update
		// check start.
		if (!SdCardUtil.isAvailable())// 判断内存卡是否取得到
		{
			Intent intent = new Intent();
			intent.putExtra("message", "没有读取到题库，请插入SD卡");
			intent.setClass(UISubjectCenter.this, UIMessage.class);
			startActivity(intent);
		} else if (SdCardUtil.getAvailableSize() < 50L) {
			Log.i(TAG,
					"SD卡大小：" + SdCardUtil.getAvailableSize());
			Intent intent = new Intent();
			intent.putExtra("message", "SD卡存储空间不足，请清理SD卡后使用");
			intent.setClass(UISubjectCenter.this, UIMessage.class);
			startActivity(intent);
		} else if (!updating) {

			if (showProgress) {
				progressDialog = CommonHelper.showProgressDialog(
						UISubjectCenter.this, "获取更新信息", "请稍等……");
			}
			// Set before the request so that a second call during the check is dropped; this
			// method never clears it.
			updating = true;
			// The path is the data root, then code, a separator, then value plus ".db", with no
			// separator added after the root. For root "root/", code "A1" and value "B2" on a '/'
			// system it gives "root/A1/B2.db". A current subject is required here.
			String parentPath = String.valueOf(AppContext.getDataRootPath());
			String fullPath = parentPath
					+ getCurrentSubject().getCode() + File.separator
					+ getCurrentSubject().getValue() + ".db";
			getCurrentSubject().setDatabasePath(fullPath);
			// UpdateCheckHandler gets the same showProgress flag that decided whether the dialog
			// above was opened.
			updateService.checkUpdate(new UpdateCheckHandler(this,
					showProgress));
		}
	}

	public final void refreshTitle() {
		showContent();
		// Names containing the full-course marker lose their long prefix and get no parentheses;
		// any other name is wrapped in parentheses, so "X" becomes "(X)" in the main_title format,
		// followed by the app's title suffix.
		if (getCurrentSubject().getName().contains("零基础完整")) {
			Log.i("getSubjectInfo", getCurrentSubject().getName());
			setTitle(getString(
					R.string.main_title,
					// 显示考试科目（名称）
					getCurrentSubject()
							.getName()
							.replace("职称英语零基础完整",
									""),
					((AppContext) getApplicationContext()).getTitleSuffix()));
		} else {
			Log.i("getSubjectInfo", getCurrentSubject().getName());
			setTitle(getString(R.string.main_title,
					"("
							// 显示考试科目（名称）
							+ getCurrentSubject().getName() + ")",
					((AppContext) getApplicationContext()).getTitleSuffix()));
		}

		// The activated-app list is fetched only for a logged-in user; SubjectTextHandler gets the
		// reply through EndTimeCallback.
		if (this.getCurrentSubject() != null
				&& ((AppContext) getApplicationContext()).getSession()
						.isLogin()) {
			loadAppNameList(new SubjectTextHandler(this));
		}
	}

	/**
	 * Issues a GET through the API service; EndTimeCallback wraps the given handler, so each
	 * caller picks how the reply is used, as refreshTitle and requestAppNameList do.
	 */
	private void loadAppNameList(Handler handler) {
		ApiService api = (ApiService) ((AppContext) this.getApplicationContext()).getService(ApiService.class);
		String url = "/API/1.0/json/user/GetActivateAppNameList";
		api.get(url, new EndTimeCallback(this, handler));

	}

	/**
	 * ResultHandler receives the profile loaded by the database service.
	 */
	public final void loadProfile() {
		this.databaseService.loadProfile(new ResultHandler(
				this));
	}

	/**
	 * initInfo runs before getTitle is read. For the two known version times, the old-edition text
	 * in the title is swapped for the matching edition name and the suffix is appended.
	 */
	public final void updateSubjectTitle() {
		getCurrentSubject().initInfo();
		if(versionTime!=null&&versionTime.equals("2017-04-27")){
		setTitle(getCurrentSubject()
				.getTitle().replace("2016职称英语考试宝典零基础完整","2017职称英语题库练习版") + ((AppContext) getApplicationContext())
				.getTitleSuffix());
		}		
		else if(versionTime!=null&&versionTime.equals("2017-04-28")){
		setTitle(getCurrentSubject()
				.getTitle().replace("2016职称英语考试宝典零基础完整","2017职称英语强化通关完整版") + ((AppContext) getApplicationContext())
				.getTitleSuffix());
		}
	}

	@Override
	public final void initViews() {
		// After the base call, this centers the title and resets the badge to the plain icon.
		super.initViews();
		getTitleView().setGravity(
				Gravity.CENTER);
		updateBadge(0);
	}

	/**
	 * Upgrade checks run only for a logged-in session; ListDataHandler gets the result.
	 */
	public final void checkUpdate() {

		if (((AppContext) getApplicationContext()).getSession()
				.isLogin()) {
			databaseService.checkUpgrades(new ListDataHandler(this));
		}
	}

	/**
	 * Made non-cancelable, so the back key cannot dismiss it while a data package is processed.
	 */
	public final void showUpdateProgress() {

		progressDialog = CommonHelper.showProgressDialog(
				UISubjectCenter.this, "更新数据包", "正在处理，请等待……");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Queues message 10000 on messageHandler, a DismissProgressHandler, so the message is handled
	 * later on the handler's looper rather than inline.
	 */
	public final void sendRefreshMessage() {
		Message refreshMessage = Message.obtain();
		refreshMessage.what = 10000;
		messageHandler.sendMessage(refreshMessage);
	}

	/**
	 * Draws the count onto the menu icon shown on the back button; a count of 0 gives the plain
	 * icon.
	 */
	private void updateBadge(int num) {
		Button tab = getBackButton();
		tab.setText("");
		tab.setBackgroundResource(R.color.transparent);
		String key;
		Drawable badge;
		// Each count has its own cached drawable, keyed by "makeUIconMark" plus the number (2
		// gives "makeUIconMark2"), so each count is drawn only once.
		if (num != 0) {
			AppContext context = (AppContext) getApplicationContext();
			key = "makeUIconMark" + num;
			badge = (Drawable) context.getCachedObject(key);

			if (badge == null) {
				// The decoded bitmap is copied as a mutable ARGB_8888 bitmap, because a Canvas can
				// only draw into a mutable bitmap.
				Bitmap map = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.main_menu_icon).copy(
						Bitmap.Config.ARGB_8888, true);

				Paint p = new Paint();
				p.setStyle(Paint.Style.FILL);
				p.setColor(Color.rgb(220, 50, 0));

				Paint paintText = new Paint();
				Typeface font = Typeface.create("宋体", Typeface.BOLD);

				paintText.setStyle(Paint.Style.FILL_AND_STROKE);
				paintText.setTypeface(font);
				paintText.setColor(Color.WHITE);
				paintText.setTextSize(DensityUtils.dip2px(
						context, 42));

				Canvas canvas = new Canvas(map);
				// The red box spans 70 to 130 dp across and 0 to 50 dp down; the digits start at
				// 90 dp with their baseline at 40 dp, all converted to pixels.
				Rect rect = new Rect(DensityUtils.dip2px(
						context, 70),
						DensityUtils.dip2px(
								context, 0),
						DensityUtils.dip2px(context,
								130), DensityUtils.dip2px(
								context, 50));

				canvas.drawRect(rect, p);
				canvas.drawText(String.valueOf(num),
						DensityUtils.dip2px(context,
								90), DensityUtils.dip2px(
								context, 40),
						paintText);

				badge = new BitmapDrawable(map);
				context.putCachedObject(key, badge, true);
			}
		} else {
			badge = getResources().getDrawable(R.drawable.main_menu_icon);
		}

		// Both kinds of drawable are sized to a 32 dp square, because setCompoundDrawables uses
		// the bounds as set; the right padding is half that size.
		int unit = DensityUtils.dip2px((AppContext) getApplicationContext(),
				32);
		badge.setBounds(0, 0, unit, unit);

		tab.setCompoundDrawables(badge, null, null, null);
		tab.setPadding(0, 0, unit / 2, 0);
	}

	/**
	 * Runs only once menuAdapter exists. It counts one for a pending update, which also shows the
	 * menu tip text, and one for a non-empty expiry date, so an update plus a known expiry date
	 * gives a badge of 2.
	 */
	static void refreshUpdateBadge(UISubjectCenter center) {
		if (center.menuAdapter != null) {
			center.badgeCount = 0;
			if (center.getCurrentSubject().hasUpdate()) {
				center.badgeCount++;
				TextView tipText = center.menuAdapter.getViewHolder().tipText;
				tipText.setText("有更新");
				tipText.setVisibility(View.VISIBLE);
			} else {
				center.menuAdapter.getViewHolder().tipText.setVisibility(View.GONE);
			}
			((AppContext) center.getApplicationContext()).getSession();
			if (center.getCurrentSubject() != null
					&& !center.getCurrentSubject().getExpiryDate().isEmpty()) {
				center.badgeCount++;
			}
			center.updateBadge(center.badgeCount);
		}
	}

	/**
	 * Gives static callers access to the private loadAppNameList.
	 */
	static void requestAppNameList(UISubjectCenter center, Handler handler) {
		center.loadAppNameList(handler);
	}

	/**
	 * The message is set only for the two known version times; any other subject, or null, leaves
	 * the text empty.
	 */
	static void showSubjectChoiceDialog(UISubjectCenter center, Subject subject) {
		LinearLayout layout = new LinearLayout(center);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(20, 8, 20, 8);
		TextView view = new TextView(center);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
		view.setTextColor(Color.WHITE);
		if (subject != null && subject.getVersionTime().equals("2017-04-27")) {
			view.setText("您确定选择“" + subject.getName()
					.replace("2016职称英语零基础完整", "2017职称英语题库练习版") + "”吗？");
		} else if (subject != null && subject.getVersionTime().equals("2017-04-28")) {
			view.setText("您确定选择“" + subject.getName()
					.replace("2016职称英语零基础完整", "2017职称英语强化通关完整版") + "”吗？");
		}
		CheckBox box = new CheckBox(center);
		box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
		box.setTextColor(Color.WHITE);
		// "Remember choice" starts checked, and the box is handed to SubjectConfirmListener.
		box.setChecked(true);
		box.setText("记住选择");
		layout.addView(view);
		layout.addView(box);
		AlertDialog.Builder builder = new AlertDialog.Builder(center);
		builder.setTitle("选择");
		builder.setView(layout);
		builder.setPositiveButton(R.string.ok, new SubjectConfirmListener(center, subject, box));
		// Cancel has no listener, so it only closes the dialog.
		builder.setNegativeButton(R.string.alert_dialog_cancel, null);
		builder.show();
	}

	/**
	 * Keeps only entries whose "Time" equals one of the two known version strings, shows them with
	 * the session subject selected, and on the first call checks that subject's expiry.
	 */
	static void showExpiryList(UISubjectCenter center, List list) {
		String selectedValue = ((AppContext) center.getApplicationContext()).getSession().getSubject().getValue();
		List expiryList = new ArrayList();
		for (Map map : (List<Map>) list) {
			if (!map.get("Time").equals("2017-04-28") && !map.get("Time").equals("2017-04-27")) {
				continue;
			}
			expiryList.add(map);
		}
		center.subjectAdapter = new ExpiryAdapter(center, expiryList, selectedValue);
		center.subjectList.setAdapter(center.subjectAdapter);
		center.loadCount++;
		if (center.loadCount == 1) {
			try {
				for (int i = 0; i < expiryList.size(); i++) {
					// Only the entry matching the session subject is examined, and every path
					// leaves the loop after it.
					if (((Map) expiryList.get(i)).get("Value").equals(selectedValue)) {
						String expiryTime = ((Map) expiryList.get(i)).get("Time").toString();
						String noticeRecord = ((AppContext) center.getApplicationContext()).getProperty("Time");
						String subjectName = ((AppContext) center.getApplicationContext()).getSession().getSubject().getName();
						String subjectValue = ((AppContext) center.getApplicationContext()).getSession().getSubject().getValue();
						// Today's date is formatted as yyyy-MM-dd for daysBetween.
						String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
						System.out.println("到期时间" + expiryTime);
						System.out.println("剩余天数" + StringUtils.daysBetween(today, expiryTime));
						try {
							// A negative day count, meaning the date has passed, removes the
							// subject's five-character slot from the "Time" record.
							if (StringUtils.daysBetween(today, expiryTime) < 0L) {
								try {
									center.removeSegment(subjectValue, noticeRecord);
									break;
								} catch (Exception e1) {
									e1.printStackTrace();
									break;
								}
							}
							// With 0 to 7 days left, inclusive, the notice shows unless the
							// subject is in the record: 5 days left and unrecorded gives a notice,
							// while 8 or more gives none.
							if (StringUtils.daysBetween(today, expiryTime) <= 7L
									&& StringUtils.daysBetween(today, expiryTime) >= 0L
									&& !containsSegment(subjectValue, noticeRecord)) {
								center.showExpireNotice(subjectName, expiryTime);
							}
							break;
						} catch (Exception e1) {
							if (StringUtils.daysBetween(today, expiryTime) <= 7L
									&& StringUtils.daysBetween(today, expiryTime) >= 0L) {
								center.showExpireNotice(subjectName, expiryTime);
							}
							e1.printStackTrace();
							break;
						}
					}
				}
			} catch (Exception e1) {}
		}
		// The height follows the new adapter's items, and item clicks get the filtered list, so
		// positions match the rows shown.
		CommonHelper.setListViewHeightBasedOnChildren(center.subjectList);
		center.subjectList.setOnItemClickListener(new SubjectItemClickListener(center, expiryList));
	}

	/**
	 * Both buttons get the checkbox, so TimeRecordListener and TimeAppendListener can act on the
	 * "no more reminders" choice.
	 */
	final void showExpireNotice(String subjectName, String expiryTime) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(20, 8, 20, 8);
		TextView view = new TextView(this);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
		view.setTextColor(Color.WHITE);
		view.setText("考试宝典提示您\n您的 " + subjectName + " 将于 " + expiryTime
				+ "到期");
		CheckBox box = new CheckBox(this);
		box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
		box.setTextColor(Color.WHITE);
		box.setChecked(true);
		box.setText("不再提示");
		layout.addView(view);
		layout.addView(box);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setView(layout);
		builder.setPositiveButton("确定", new TimeRecordListener(this, box));
		builder.setNegativeButton(R.string.alert_dialog_cancel, new TimeAppendListener(this, box));
		builder.show();
	}

	// 提示记录中每5个字符为一个科目值
	static Boolean containsSegment(String value, String record) {
		// Only aligned slots at 0, 5, 10 and so on are compared, and a trailing part shorter than
		// 5 is ignored. With record "1234567890", value "67890" is found at 5 but "34567" is not.
		// A value that is not 5 characters long never matches, and a null record throws.
		Boolean found = false;
		for (int i = 0; i + 5 <= record.length(); i += 5) {
			if (record.subSequence(i, i + 5).equals(value)) {
				found = true;
				break;
			}
			System.out.println("数量" + record);
			System.out.println("数量" + record.subSequence(i, i + 5));
		}
		return found;
	}

	/**
	 * The session subject must change before the refresh calls, since each one reads it through
	 * getCurrentSubject, and subjectAdapter must already exist. loadDatabase(false) starts a check
	 * without a dialog, and only if no check is running.
	 */
	static void switchSubject(UISubjectCenter center, Subject subject) {
		((AppContext) center.getApplicationContext()).clearCache();
		subject.setSelected(true);
		((AppContext) center.getApplicationContext()).getSession().setSubject(subject);
		center.subjectAdapter.setSelectedValue(subject.getValue());
		center.refreshTitle();
		center.refreshLoginState();
		center.loadDatabase(false);
	}

	// 从提示记录中删去该科目值所在的5个字符
	final void removeSegment(String value, String record) {
		// Scans the same aligned slots as containsSegment and writes the record back to "Time"
		// without the first match: "1111122222" minus "11111" saves "22222". No match, or a null
		// record, leaves the property unchanged.
		int i = 0;
		while (record != null && i + 5 <= record.length()) {
			if (!record.subSequence(i, i + 5).equals(value)) {
				i += 5;
				continue;
			}
			StringBuilder builder = new StringBuilder(String.valueOf(record.substring(0, i).toString()));
			i += 5;
			String remaining = builder.append(record.substring(i, record.length()).toString()).toString();
			((AppContext) getApplicationContext()).setProperty("Time", remaining);
			break;
		}
	}

	static AppContext getAppContext(UISubjectCenter center) {
		return (AppContext) center.getApplicationContext();
	}

	static void setHandled(UISubjectCenter center) {
		center.handled = true;
	}

	/**
	 * Returns true only when the card is present and the subject's database file exists and passes
	 * isDatabaseValid. Otherwise it starts the needed step and returns false: a missing card opens
	 * the message screen, an empty path runs loadDatabase without a dialog, and a missing or
	 * invalid file (the latter after a toast) runs it with one.
	 */
	static boolean checkDatabase(UISubjectCenter center) {
		if (!SdCardUtil.isAvailable()) {
			Intent intent = new Intent();
			intent.putExtra("message", "没有读取到题库，请插入SD卡");
			intent.setClass(center, UIMessage.class);
			center.startActivity(intent);
		} else {
			String path = center.getCurrentSubject().getDatabasePath();
			if (StringUtils.isEmpty(path)) {
				center.loadDatabase(false);
			} else {
				if (new File(path).exists()) {
					boolean valid = center.databaseService.isDatabaseValid();
					if (valid) {
						return valid;
					}
					CommonHelper.showToastMessage(center, "数据库文件不可用，请重新更新下载");
				}
				center.loadDatabase(true);
			}
		}
		return false;
	}

	/**
	 * Clears the guard so the next loadDatabase call may start another update check.
	 */
	static void resetUpdating(UISubjectCenter center) {
		center.updating = false;
	}

	/**
	 * Field initializers run during construction, before onCreate, so these handlers and listeners
	 * already exist when setupViews and the callbacks use them.
	 */
	private Handler messageHandler = new DismissProgressHandler(this);
	View.OnClickListener buttonClickListener = new ExpandToggleListener(this);
	DialogInterface.OnKeyListener keyListener = new BackKeyListener(this);

	/**
	 * The positive button goes to DialogPersonalCenterListener and the negative button to
	 * ProfilePromptCancelListener.
	 */
	public final void showConfirmDialog() {
		AlertDialog.Builder adb = new AlertDialog.Builder(UISubjectCenter.this);
		adb.setMessage(R.string.dialog_modify_compact_message);
		adb.setTitle(R.string.dialog_modify_compact_title);
		adb.setPositiveButton(R.string.dialog_modify_compact_positive_button,
				new DialogPersonalCenterListener(this));
		adb.setNegativeButton(R.string.alert_dialog_cancel,
				new ProfilePromptCancelListener(this));
		AlertDialog ad = adb.create();
		ad.show();
	}

	/** Before a subject switch from the menu: the badge goes back to the plain icon. */
	final void resetSubjectViews() {
		badgeCount = 0;
		updateBadge(0);
	}

	/** After a login or a payment: the login views and the activated-subject list. */
	public final void refreshSubjects() {
		refreshLoginState();
		checkUpdate();
	}

	/** After a login: the title and the subject's data package. */
	public final void reloadSubjects() {
		refreshTitle();
		loadDatabase(false);
	}

	/**
	 * auto_login is set to false, so a later setupViews does not log in again. Only the prompt and
	 * the user panel are switched here; the other logged-in views keep their state until
	 * refreshLoginState runs.
	 */
	public void logout() {
		loginPrompt.setVisibility(View.VISIBLE);
		userPanel.setVisibility(View.GONE);
		((AppContext) getApplicationContext()).setProperty(
				"auto_login", "false");
		accountService.logout();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View btn) {
		// Only the login prompt registers this listener; any other id does nothing.
		switch (btn.getId()) {
		case R.id.loginPrompt:
			startActivity(new Intent(UISubjectCenter.this, UILogin.class));
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Only a first, non-repeated back press while the menu is not showing opens the exit dialog, and
		// does not reach super.onKeyDown. Every other key goes to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && !getSlidingMenu().isMenuShowing()) {
			CommonHelper.showExitDialog(this);
			result = false;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Services are fetched again, except the exam info service, and the update guard is
		// cleared below so that loadDatabase can run again.
		profileService = ((AppContext) getApplicationContext())
				.getService(UserService.class);
		examService = ((AppContext) getApplicationContext())
				.getService(ExamService.class);
		accountService = (LoginService) ((AppContext) getApplicationContext())
				.getService(LoginService.class);
		updateService = ((AppContext) getApplicationContext())
				.getService(UpdateService.class);
		databaseService = ((AppContext) getApplicationContext())
				.getService(DatabaseService.class);
		userInfoService = ((AppContext) getApplicationContext())
				.getService(AccountService.class);
		updating = false;
		// A null userPanel means setupViews left before binding views, so binding is tried again.
		if (userPanel == null) {
			setupViews();
		}
		// Still no subject: setupViews opened the category picker again and bound no view.
		if (getCurrentSubject() == null) {
			return;
		}
		refreshTitle();
		refreshLoginState();
		// Uses the same path formula as loadDatabase but sets the path without starting an update
		// check.
		String parentPath = String.valueOf(AppContext.getDataRootPath());
		String fullPath = parentPath + getCurrentSubject().getCode()
				+ File.separator + getCurrentSubject().getValue() + ".db";
		getCurrentSubject().setDatabasePath(fullPath);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!CommonHelper.isNetworkAvailable(this)) {
		}
	}
}
