/*
 * Edits a note. onCreate puts the "content" extra into the field and keeps "topic" (0 when absent)
 * and "noteID". Save sends topic and text to NoteService.addNote with a DialogNotesHandler that
 * gets this activity and the text. Any other click, including cancel, only closes the screen.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.controller.NoteService;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.util.DateUtils;

/**
 * 编辑笔记: started with "content" (the note text), "topic" (the question key) and "noteID".
 */
public class UIDialogNotes extends BaseActivity implements View.OnClickListener {
	EditText contentInput;
	ProgressDialog progressDialog;
	int topic;
	String noteId;
	private NoteService noteService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_dialog_notes);
		getTitleView().setText("编辑笔记");
		noteService = ((AppContext) getApplicationContext()).getService(NoteService.class);
		topic = getIntent().getIntExtra("topic", 0);
		noteId = getIntent().getStringExtra("noteID");
		contentInput = (EditText) findViewById(R.id.edit_note_content);
		contentInput.setText(getIntent().getStringExtra("content"));
		((Button) findViewById(R.id.btn_note_save)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_note_cancel)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v != null && v.getId() == R.id.btn_note_save) {
			String content = contentInput.getText().toString();
			// Content that DateUtils.isEmpty reports as empty is refused with a toast, and nothing
			// is sent.
			if (DateUtils.isEmpty(content)) {
				CommonHelper.showToastText(this, "您输入的笔记内容不能为空");
				return;
			}
			// The dialog is kept in the package-private progressDialog field, which the handler
			// class built with this activity can reach.
			progressDialog = CommonHelper.showLoadingDialog(this);
			noteService.addNote(topic, content, new DialogNotesHandler(this, content));
		} else {
			finish();
		}
	}
}
