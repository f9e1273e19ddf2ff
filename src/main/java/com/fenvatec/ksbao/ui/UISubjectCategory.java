/*
 * Lets the user browse a category tree and pick a subject. onCreate loads the first child of the
 * DatabaseService root through an ActivityHandler. handleMessage shows a category for code 1,
 * wraps search results for code 10, toasts errors for -2 and runs callbacks for -4, keeping the
 * shown node in currentCategory. Back walks up by posting code 1 with the parent node, and at the
 * top it either asks for confirmation or finishes. A chosen subject goes through showSelectDialog
 * to openSubjectCenter.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.dictionary_zhichengyingyu.R;
import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.model.CategoryInfo;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.controller.DatabaseService;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.session.UserSession;
import com.fenvatec.ksbao.ui.adapter.SubjectCategoryAdapter;
import com.fenvatec.ksbao.ui.extend.ActivityHandler;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

import java.util.LinkedList;
import java.util.List;

public class UISubjectCategory extends BaseActivity {

	EditText searchInput;
	DatabaseService subjectRepository;
	private Button backButton;
	private Button searchButton;
	/**
	 * The node whose items are listed; null until the first category arrives, and its parent chain
	 * drives back navigation.
	 */
	CategoryInfo currentCategory;
	ProgressDialog progressDialog;
	Handler handler = new ActivityHandler(this);
	private LinearLayout noDataLayout;
	private ListView subjectListView;

	/** Asks whether the chosen subject should be taken, with a box to remember the choice. */
	static void showSelectDialog(UISubjectCategory category, Subject subject) {
		LinearLayout layout = new LinearLayout(category);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(20, 8, 20, 8);
		TextView message = new TextView(category);
		message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		message.setTextColor(Color.WHITE);
		message.setText("您确定选择“" + subject.getName() + "”吗？");
		CheckBox rememberBox = new CheckBox(category);
		rememberBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		rememberBox.setTextColor(Color.WHITE);
		// The remember box starts checked. SubjectSaveDialogListener receives the box to read the
		// choice.
		rememberBox.setChecked(true);
		rememberBox.setText("记住选择");
		layout.addView(message);
		layout.addView(rememberBox);
		AlertDialog.Builder builder = new AlertDialog.Builder(category);
		builder.setTitle("选择");
		builder.setView(layout);
		builder.setPositiveButton(R.string.ok, new SubjectSaveDialogListener(category, subject, rememberBox));
		// A null listener on the cancel button just dismisses the dialog.
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

	/** Stores the subject in the session and opens the subject center. */
	static void openSubjectCenter(UISubjectCategory category, Subject subject) {
		Intent intent = new Intent();
		intent.setClass(category, UISubjectCenter.class);
		// The subject goes into the intent extra and into the session; a session is created first
		// when none exists, so setSubject never runs on null.
		intent.putExtra("subject", subject);
		subject.setSelected(true);
		if (((AppContext) category.getApplicationContext()).getSession() == null) {
			((AppContext) category.getApplicationContext()).setSession(new UserSession());
		}
		((AppContext) category.getApplicationContext()).getSession().setSubject(subject);
		category.startActivity(intent);
	}

	/**
	 * Static accessor that takes the activity and returns its application context cast to
	 * AppContext.
	 */
	static AppContext getAppContext(UISubjectCategory category) {
		return (AppContext) category.getApplicationContext();
	}

	@Override
	public final void handleMessage(final Message pMsg) {
		switch (pMsg.what) {
		case -2:
			CommonHelper.showToastText((AppContext) getApplicationContext(), (String) pMsg.obj);
			// The error view appears only while no category has loaded; otherwise the current list
			// stays in place.
			if (currentCategory == null) {
				this.findViewById(R.id.subject_category_error).setVisibility(View.VISIBLE);
			}
			break;
		case -4:
			ActionCallback callback = (ActionCallback) pMsg.obj;
			callback.execute((AppContext) getApplicationContext());
			noDataLayout.setVisibility(View.GONE);
			if (currentCategory == null) {
				this.findViewById(R.id.subject_category_loading).setVisibility(View.VISIBLE);

			}
			break;
		case 1:
			this.currentCategory = ((CategoryInfo) pMsg.obj);
			subjectListView.setAdapter(new SubjectCategoryAdapter((AppContext) getApplicationContext(), this.currentCategory.getItems()));
			// Scrolls the list to the index stored on the node itself.
			subjectListView.setSelection(currentCategory.getSelectedIndex());
			updateTitle();
			noDataLayout.setVisibility(View.GONE);
			hideStatusViews();

			break;
		case 10:

			// Search results become a temporary node; currentCategory must already be set, since
			// its items are inspected below.
			List data = (List) pMsg.obj;
			CategoryInfo listTmp = new CategoryInfo();
			listTmp.setItems(data);
			// When the current items are a LinkedList, the new node takes the current node's
			// parent, so back skips the current node; otherwise back returns to it.
			if (currentCategory.getItems() instanceof LinkedList) {
				listTmp.setParent(currentCategory.getParent());

			} else {
				listTmp.setParent(currentCategory);
			}
			currentCategory = listTmp;
			this.subjectListView.setAdapter(new SubjectCategoryAdapter((AppContext) getApplicationContext(), data));
			this.updateTitle();
			// setTitle changes the activity title, which is separate from the title view that
			// updateTitle just set.
			setTitle("查找科目");

			if (data.size() > 0) {
				noDataLayout.setVisibility(View.GONE);
			} else {
				CommonHelper.showToastText((AppContext) getApplicationContext(), "抱歉，没有查到您所要的数据！");
				noDataLayout.setVisibility(View.VISIBLE);
			}
			hideStatusViews();
			break;
		}

		// The dialog from onCreate is cancelled after every message, including those posted by
		// onClick.
		if (progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back release runs onClick and skips super, so the default back handling does not
		// finish the activity; the press itself still passes through super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			this.onClick(null);

			return false;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public final void onClick(View pView) {
		// With the home extra true, the top level finishes instead of asking for confirmation.
		boolean isHome = getIntent().getBooleanExtra("home", false);
		if (currentCategory != null) {
			if (currentCategory.getParent() == null && !isHome) {
				CommonHelper.showConfirmDialog(this);
			} else if (currentCategory.getParent() != null) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = currentCategory.getParent();
				this.handler.sendMessage(msg);
			} else {
				finish();
			}
		} else {
			if(!isHome){
				CommonHelper.showConfirmDialog(this);
			}else{
				finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!CommonHelper.checkNetwork(this)) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_subject_category);
		subjectRepository = ((AppContext) getApplicationContext()).getService(DatabaseService.class);
		// currentCategory is still null here, so the title falls back to the string resource.
		updateTitle();

		// Created before loadCategory, since handleMessage cancels it on every reply.
		progressDialog = CommonHelper.showLoadingDialog(this);

		noDataLayout = (LinearLayout) findViewById(R.id.subject_category_nodata);
		subjectListView = (ListView) findViewById(R.id.subjectList);
		searchButton = (Button) findViewById(R.id.subject_category_search_button);
		backButton = (Button) findViewById(R.id.subject_category_backbutton);
		searchInput = (EditText) findViewById(R.id.subject_category_searchInput);
		backButton.setOnClickListener(new SubjectBackListener(this));
		searchButton.setOnClickListener(new SubjectSearchClickListener(this));

		subjectRepository.loadCategory((CategoryInfo) DatabaseService.getRootCategory().getItems().get(0), handler);
		this.subjectListView.setOnItemClickListener(new CategoryItemClickListener(this));
		subjectListView.setOnScrollListener(new ScrollStateListener(this));

	}



	private void updateTitle() {
		TextView title = getTitleView();
		// A missing or empty title falls back to the resource string; both branches use 26 sp
		// centred text and hide the back view.
		if (this.currentCategory == null || this.currentCategory.getTitle() == null || this.currentCategory.getTitle().equals("")) {
			title.setText(R.string.app_subject_category);
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			title.setGravity(Gravity.CENTER);
			getBackView().setVisibility(View.GONE);
		} else {
			title.setText("");
			title.append(this.currentCategory.getTitle());
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			title.setGravity(Gravity.CENTER);
			getBackView().setVisibility(View.GONE);
		}

	}

	private void hideStatusViews() {
		findViewById(R.id.subject_category_loading).setVisibility(View.GONE);
		findViewById(R.id.subject_category_error).setVisibility(View.GONE);
	}
}
