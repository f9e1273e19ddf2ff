/*
 * Activity that shows the signed-in user's nickname, avatar and a paged list of all their notes
 * inside a pull-to-refresh scroll view, where notes can be replied to, starred, reported or
 * deleted, or their question opened as an exercise. onCreate gets the user, note and exercise
 * services from the application context and wires the views and listeners. It then calls loadData,
 * which asks those services for the photo and for page pageIndex of notes, passing handler objects
 * built with this activity. The static helpers take the activity as an argument and use its
 * package-private fields, which the listener and handler classes share as well. showPopup and
 * focusReply both copy the tapped view's tag onto the reply button before a reply is sent.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.ExamMode;
import com.fenvatec.ksbao.model.ExamPaper;
import com.fenvatec.ksbao.model.Note;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.model.UserInfo;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.common.DensityUtils;
import com.fenvatec.ksbao.ui.adapter.NoteAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.widget.pull.PullToRefreshScrollView;
import com.fenvatec.ksbao.util.DateUtils;

/**
 * 全部笔记详情页
 * @category Activity
 */
public class UIMyAllNote extends BaseActivity {
	/**
	 * 下拉可刷新的ScrollView
	 */
	PullToRefreshScrollView pullRefresh;
	/**
	 * 内容主容器
	 */
	private View contentView;
	/**
	 * Send button of the reply box; showPopup and focusReply overwrite its tag, so it holds the
	 * tag of the most recently tapped view.
	 */
	private Button replyButton;
	/**
	 * 昵称TextView控件
	 */
	private TextView nameView;
	/**
	 * 头像ImageView控件
	 */
	ImageView avatarView;
	/**
	 * Found inside the inflated contentView, not in the activity layout.
	 */
	ListView noteList;
	/**
	 * 下拉刷新控件内部的ScrollView
	 */
	private ScrollView scrollView;
	/**
	 * 回复框
	 */
	View replyBox;
	/**
	 * 回复内容输入框
	 */
	EditText replyInput;
	/**
	 * 标识是否正在加载
	 */
	boolean loading;
	/**
	 * 等待对话框
	 */
	ProgressDialog progressDialog;
	/**
	 * Page number passed to loadAllNotes; it starts at 1 and onRestart sets it back to 1.
	 */
	int pageIndex = 1;
	/**
	 * 笔记数据
	 */
	NoteAdapter noteAdapter;
	String keyword = "";
	/**
	 * 回复功能实现
	 */
	com.fenvatec.ksbao.controller.NoteService topicService;
	private com.fenvatec.ksbao.controller.UserService userService;
	/**
	 * Holds only the latest popup; each showPopup call replaces it.
	 */
	PopupWindow popupWindow;
	private com.fenvatec.ksbao.service.ExerciseService exerciseService;
	
	/**
	 * One instance is shared by the star and report buttons of every popup.
	 */
	private View.OnClickListener clickListener = new NoteClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uimynote);
		// All three services come from the same AppContext registry, so they must be available
		// before any load or submit call below.
		userService = ((AppContext)this.getApplicationContext()).getService(com.fenvatec.ksbao.controller.UserService.class);
		topicService = ((AppContext)this.getApplicationContext()).getService(com.fenvatec.ksbao.controller.NoteService.class);
		exerciseService = ((AppContext)getApplicationContext()).getService(com.fenvatec.ksbao.service.ExerciseService.class);
		//----------------------下拉刷新-------------------------------------
		pullRefresh = ((PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview));
		// Inflated without a parent; it becomes the scroll view's child further down, so the name,
		// avatar and list views are looked up in it.
		contentView = LayoutInflater.from(this).inflate(R.layout.fmnote, null);
		scrollView = (ScrollView) pullRefresh.getRefreshableView();
		
		nameView = (TextView) contentView.findViewById(R.id.name);
		avatarView = (ImageView) contentView.findViewById(R.id.imgPhoto);
		noteList = (ListView) contentView.findViewById(R.id.note_list);
		// The reply box and its input are part of the activity layout, outside the scrolling
		// content, so they stay in place while the list scrolls.
		replyBox = findViewById(R.id.reply_box);
		replyInput = (EditText) findViewById(R.id.edit_reply_input);
		replyButton = (Button) findViewById(R.id.btn_send_reply);
		
		
		// The reply button keeps this listener; the popup's buttons get clickListener.
		replyButton.setOnClickListener(new NoteTagClickListener(this) );
		// A ScrollView takes a single direct child, and contentView is that child.
		scrollView.addView(contentView);
		scrollView.setOnTouchListener(new HideOnTouchListener(this));
		pullRefresh.setOnRefreshListener(new NoteListRefreshListener(this));
		// Runs only after every view and listener is bound, because the load handlers update these
		// views.
		loadData();
	}
	
	/**
	 * 加载初始数据
	 */
	private void loadData() {
		// The nickname comes from the session, while the photo is fetched by the "username"
		// property.
		UserInfo user = ((AppContext)this.getApplicationContext()).getSession().getUserInfo();
		nameView.setText(user.getNickName());
		String username = ((AppContext)this.getApplicationContext()).getProperty("username");
		//设置用户头像
		userService.loadUserPhoto(username, new NoteImageHandler(this));
		//设置笔记列表 
		topicService.loadAllNotes(pageIndex, new NoteListHandler(this));
	}
	
	/**
	 * 弹出删除笔记的确认对话框
	 * @param note 当前界面
	 * @param position 笔记编号
	 */
	static void showDeleteDialog(UIMyAllNote note, int position) {
		// The dialog is bound to this activity. position is the note's id (NoteClickListener passes
		// it); the confirm listener deletes by it and removes the note with that id from the list.
		AlertDialog.Builder builder = new AlertDialog.Builder(note);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(R.string.dialog_title_tip);
		builder.setMessage("您是否确定删除该笔记吗？");
		builder.setPositiveButton(R.string.ok, new NoteDeleteListener(note, position));
		builder.setNegativeButton(R.string.cancel, new DismissDialogListener(note));
		builder.show();
	}
	
	/**
	 * 提交对笔记的回复
	 * @param note 当前界面
	 * @param item 被回复的笔记
	 * @param replyId 被回复的编号
	 * @param noteId 笔记编号
	 */
	static void sendReply(UIMyAllNote note, Note item, int replyId, int noteId) {
		String content = note.replyInput.getText().toString();
		// Blank input sends nothing and shows a toast instead.
		if(!DateUtils.isEmpty(content)) {
			// The reply target is packed into the text, e.g. replyId 7 with content "ok" gives
			// "ReplyID:7|ok".
			String reply = "ReplyID:" + replyId + "|" + content;
			note.topicService.submitReply(noteId, "0", reply, new NoteReplyHandler(note, item));
			// The input is cleared and the box hidden at once, before the submit result arrives.
			note.replyInput.setText("");
			note.replyBox.setVisibility(View.GONE);
		}else {
			CommonHelper.showToast((AppContext) note.getApplicationContext(), "您输入的内容不能为空");
		}
		// Runs whether or not the reply was sent; toggleSoftInput flips the keyboard's current
		// state.
		InputMethodManager imm = (InputMethodManager) note.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	static AppContext appContextOf(UIMyAllNote note) {
		return (AppContext) note.getApplicationContext();
	}
	
	static void resetLoading(UIMyAllNote note) {
		note.loading = false;
	}
	
	/**
	 * 更新笔记列表中的某一项
	 * @param position 笔记条目序号
	 * @param id 笔记编号
	 * @param content 笔记内容
	 */
	public final void updateItem(int position, int id, String content) {
		noteAdapter.updateItem(position, id, content);
	}
	
	/**
	 * 开始练习
	 * @param question
	 */
	public final void startExercise(Question question) {
		// The loading flag blocks a second start while a paper is loading; resetLoading and
		// onRestart clear it.
		if(!loading) {
			loading = true;
			progressDialog = CommonHelper.showProgress(this);
			ExamPaper paper = new ExamPaper();
			paper.setMode(ExamMode.Exercise);
			paper.setTestType(12);
			paper.setSectionId(-1);
			// The question id is sent as a string, and the handler gets the same paper object that
			// was configured here.
			exerciseService.loadPaper(paper, String.valueOf(question.getId()), new NoteOpenHandler(this,paper));
		}
	}
	
	/**
	 * 显示弹出菜单
	 * @param v
	 */
	public final void showPopup(View v) {
		//获取IInflater服务
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//设置PopupWindow的View
		View popupView = inflater.inflate(R.layout.option_popup, null);
		replyButton.setTag(v.getTag());
		Button star = (Button) popupView.findViewById(R.id.btn_star);
		star.setTag(v.getTag());
		star.setOnClickListener(clickListener);
		Button report = (Button) popupView.findViewById(R.id.btn_report);
		report.setTag(v.getTag());
		report.setOnClickListener(clickListener);
		//设置pop
		popupWindow = new PopupWindow(popupView, DensityUtils.dip2px(this, 180.0F), DensityUtils.dip2px(this, 35.0F), true);
		popupWindow.setSplitTouchEnabled(true);
		//必须先设置背景后才能显示
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		//弹出位置
		popupWindow.showAsDropDown(v, -popupWindow.getWidth() + 3, -v.getHeight() - 4);
	}
	
	/**
	 * 响应用户评论
	 * @param v
	 */
	public final void focusReply(View v) {
		// Records the target, shows the reply box and moves focus; the send happens on the button.
		replyButton.setTag(v.getTag());
		replyBox.setVisibility(View.VISIBLE);
		replyInput.requestFocus();
	}
	
	/* 
	 * 拦截返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event counts, so holding the key does not close the box and then
		// finish.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(replyBox.getVisibility() == View.VISIBLE) {
				replyBox.setVisibility(View.GONE);
			}else {
				finish();
			}
		}
		// Back is reported as handled; other keys go on to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	/* 
	 * 重新启动时重新加载数据
	 */
	@Override 
	protected void onRestart() {
		super.onRestart();
		// Paging restarts at the first page before the reload, and the loading flag is cleared so
		// exercises can start again.
		pageIndex = 1;
		loadData();
		loading = false;
	}
	
}
