/*
 * Activity for the notes on one question, passed in the "topic" intent extra. A header shows the
 * note title and count, and lists show notes and replies; the user can add a note, reply, or
 * delete. onCreate reads the question, gets the NoteService, binds views, then calls loadNotes and
 * loadReplies and attaches listeners. Results come back through handler objects built with this
 * activity, which use its package-private fields, as do the static helpers sendReply,
 * showDeleteDialog and appContextOf. onResume calls loadNotes again, so the notes are requested
 * both in onCreate and right after it.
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.common.DensityUtils;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.widget.pull.PullToRefreshScrollView;
import com.fenvatec.ksbao.util.DateUtils;

/**
 * 我的笔记详情页
 * @category Activity
 */
public class UIMyNotes extends BaseActivity {
	EditText noteInput;
	/**
	 * 回复的主题
	 */
	Question topic;
	com.fenvatec.ksbao.ui.adapter.NoteListAdapter noteAdapter;
	
	ListView noteListView;
	
	ScrollView contentScroll;
	/**
	 * 空白视图
	 */
	View emptyView;
	/**
	 * 回复内容输入框以及提交按钮布局容器
	 */
	View replyBoxView;
	/**
	 * 头部主题信息
	 */
	TextView titleView;
	TextView countView;
	/**
	 * showTitle writes into this note, so it must be set before showTitle is called with non-empty
	 * text.
	 */
	com.fenvatec.ksbao.model.Note noteData;
	/**
	 * 底部回复框
	 */
	EditText inputField;
	Button submitButton;
	com.fenvatec.ksbao.ui.adapter.ReplyAdapter replyAdapter;
	/**
	 * 等待对话框
	 */
	ProgressDialog progressDialog;
	com.fenvatec.ksbao.controller.NoteService topicService;
	/**
	 * 没有笔记时的提示图标
	 */
	RelativeLayout emptyLayout;
	
	/**
	 * Reset to 1 by every loadNotes call.
	 */
	int pageIndex = 1;
	/**
	 * 下拉刷新控件
	 */
	PullToRefreshScrollView pullRefresh;
	private View headerView;
	/**
	 * 滚动控件
	 */
	private ScrollView scrollView;
	ListView noteList;
	View replyBox;
	String keyword = "";
	/**
	 * PopupWindow对象
	 */
    PopupWindow popupWindow;
	
	/**
	 * One instance is shared by the popup's star and report buttons and by replyButton.
	 */
	private View.OnClickListener clickListener = new NotesClickListener(this);
	private Button replyButton;
	private ImageButton backButton;
	
	/**
	 * 提交对笔记的回复
	 * @param notes 当前界面
	 * @param replyId 被回复的编号
	 * @param noteId 笔记编号
	 */
	static void sendReply(UIMyNotes notes, int replyId, int noteId) {
		String content = notes.inputField.getText().toString();
		if(!DateUtils.isEmpty(content)) {
			// A new dialog replaces the field for each reply that is sent.
			notes.progressDialog = CommonHelper.showProgress(notes);
			// Same packing as the note reply, e.g. replyId 3 with content "hi" gives
			// "ReplyID:3|hi".
			String reply = "ReplyID:" + replyId + "|" + content;
			notes.topicService.submitReply(noteId, "0", reply, new NoteLoadHandler(notes));
			notes.inputField.setText("");
			// The box is hidden right after submitting, without waiting for the result.
			notes.replyBoxView.setVisibility(View.GONE);
		}else {
			CommonHelper.showToast((AppContext) notes.getApplicationContext(), "您输入的内容不能为空");
		}
		InputMethodManager imm = (InputMethodManager) notes.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * 弹出删除笔记的确认对话框
	 * @param notes 当前界面
	 * @param noteId 笔记编号
	 */
	static void showDeleteDialog(UIMyNotes notes, String noteId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(notes);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(R.string.dialog_title_tip);
		builder.setMessage("您是否确定删除该笔记 吗？");
		// The confirm button's listener gets the note id as a string.
		builder.setPositiveButton(R.string.ok, new AddNoteListener(notes, noteId));
		builder.setNegativeButton(R.string.cancel, new NotesDeleteCancelListener(notes));
		builder.show();
	}
	
	/**
	 * 加载笔记
	 */
	final void loadNotes() {
		pageIndex = 1;
		// Needs topic from onCreate; a missing "topic" extra makes getId fail here.
		topicService.loadNotes(topic.getId(), pageIndex, new NotesInitHandler(this));
	}
	
	/**
	 * 加载回复
	 */
	final void loadReplies() {
		topicService.loadReplies(topic, new NotesRefreshHandler(this));
	}
	
	static AppContext appContextOf(UIMyNotes notes) {
		return (AppContext) notes.getApplicationContext();
	}
	
	protected final void submitNote() {
		String note = noteInput.getText().toString();
		if(!DateUtils.isEmpty(note)) {
			// The dialog appears only when a non-empty note is submitted.
			progressDialog = CommonHelper.showProgress(this);
			topicService.addNote(topic.getId(), note, new NotesHandler(this));
		}else {
			CommonHelper.showToast((AppContext) getApplicationContext(), "您输入的笔记内容不能为空");
		}
	}
	
	/**
	 * 更新头部笔记标题
	 * @param note
	 */
	public final void showTitle(String note) {
		// Empty text leaves both the title and noteData unchanged.
		if(!DateUtils.isEmpty(note)) {
			noteData.setContent(note);
			titleView.setText(note);
		}
	}
	
	/**
	 * Unlike the all-notes page, no tag is copied onto the popup's buttons here.
	 */
	public final void showPopup(View v) {
		//获取IInflater服务
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//设置PopupWindow的View
		View popupView = inflater.inflate(R.layout.option_popup, null);
		Button star = (Button) popupView.findViewById(R.id.btn_star);
		star.setOnClickListener(clickListener);
		Button report = (Button) popupView.findViewById(R.id.btn_report);
		report.setOnClickListener(clickListener);
		//设置pop
		popupWindow = new PopupWindow(popupView, DensityUtils.dip2px(this, 180.0F), DensityUtils.dip2px(this, 35.0F), true);
		popupWindow.setSplitTouchEnabled(true);
		//必须先设置背景后才能显示
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		//弹出位置
		popupWindow.showAsDropDown(v, -popupWindow.getWidth() + 3, -v.getHeight() - 4);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uimynote_detail);
		topicService = ((AppContext)getApplicationContext()).getService(com.fenvatec.ksbao.controller.NoteService.class);
		// Every later load uses this question, so it must be read before loadNotes.
		topic = (Question) getIntent().getSerializableExtra("topic");
		contentScroll = (ScrollView) findViewById(R.id.content_scroll);
		emptyView = findViewById(R.id.note_empty);
		noteListView = (ListView) findViewById(R.id.list_note_reply);
		replyBoxView = findViewById(R.id.reply_continer);
		countView = (TextView) findViewById(R.id.note_count);
		titleView = (TextView) findViewById(R.id.note_info_name);
		noteInput = (EditText) findViewById(R.id.edit_note_input);
		
		submitButton = (Button) findViewById(R.id.send_reply_detail);
		inputField = (EditText) findViewById(R.id.reply_inputfiled);
		replyButton = (Button) findViewById(R.id.btn_submit_note);
		replyButton.setOnClickListener(clickListener);
		backButton = (ImageButton) findViewById(R.id.quit_button);
		pullRefresh = ((PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview));
		headerView = LayoutInflater.from(this).inflate(R.layout.fmnote_item, null);
		noteList = (ListView) headerView.findViewById(R.id.note_list);
		emptyLayout = (RelativeLayout) findViewById(R.id.layout_title_empty001);
		// This runs before the pull-to-refresh views below are set up.
		loadNotes();
		//----------------------下拉刷新-------------------------------------
		pullRefresh = ((PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview));
		// A second header is inflated; this instance is the one added to the scroll view, and
		// noteList points into it.
		headerView = LayoutInflater.from(this).inflate(R.layout.fmnote_item, null);
		scrollView = (ScrollView) pullRefresh.getRefreshableView();
		noteList = (ListView) headerView.findViewById(R.id.note_list);
		replyBox = findViewById(R.id.reply_box);
		// The header is the scroll view's single child.
		scrollView.addView(headerView);
		scrollView.setOnTouchListener(new HidePopupTouchListener(this));
		pullRefresh.setOnRefreshListener(new NotesLoadMoreListener(this));
		// Replies are loaded after the scroll view has its content.
		loadReplies();
		// The send button keeps this listener; the popup's buttons get clickListener.
		submitButton.setOnClickListener(new NoteItemClickListener(this));
		backButton.setOnClickListener(new ActionClickListener(this));
		contentScroll.setOnTouchListener(new HideReplyTouchListener(this));
		noteListView.setOnItemClickListener(new NoteItemSelectListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Back first hides the reply container and only finishes the page when it is already
			// hidden.
			if(replyBoxView.getVisibility() == View.VISIBLE) {
				replyBoxView.setVisibility(View.GONE);
			}else {
				finish();
			}
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	/* 
	 * 从新回到该界面时加载数据
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadNotes();
	}
}
