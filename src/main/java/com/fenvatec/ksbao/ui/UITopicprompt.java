/*
 * Shows a translucent prompt with a question range and a text from the Intent. It closes on the
 * first touch-down or when TopicPromptDismissTask runs after 5000 ms via DelayedTasks. In night
 * mode the background is swapped for a night drawable.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.util.DelayedTasks;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

public class UITopicprompt extends BaseActivity
{
	private TextView numberView, contentView;

	private View rootView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		showTitleBar = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_topicprompt);

		rootView = (LinearLayout) findViewById(R.id.topic_bg_one);
		// Alpha 220 of 255 makes the panel slightly see-through; a night-mode background set later
		// replaces this drawable, so that one keeps its own alpha.
		rootView.getBackground().setAlpha(220);

		numberView = (TextView) findViewById(R.id.topic_number);
		contentView = (TextView) findViewById(R.id.topic_content);

		Intent intent = this.getIntent();
		String content = intent
		        .getStringExtra("content");
		int start = intent.getIntExtra("many",
		        0);
		int count = intent
		        .getIntExtra("sum", 0);

		// "many" is a zero-based start and "sum" a count: many 10 and sum 5 show "（11-15）题". With
		// both missing, the range reads "（1-0）题".
		numberView.setText("（" + (start + 1) + "-"
		        + (count + start) + "）题");

		contentView.setText(content);

		String nightMode = ((AppContext) getApplicationContext())
		        .getProperty("night_mode");
		// A missing property is treated as day mode.
		if (nightMode == null)
			nightMode = "false";

		if (nightMode
		        .equalsIgnoreCase("true"))
		{
			rootView.setBackgroundResource(R.drawable.topcpmint_night);
		}

		// Kept in a field and posted for 5000 ms, so the prompt closes by itself if not touched.
		dismissTask = new TopicPromptDismissTask(this);
		DelayedTasks.postDelayed(dismissTask, 5000L);
	}

	Runnable dismissTask;

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		// Any finger-down closes the prompt at once; the event still goes on to the default
		// handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			finish();
		}
		return super.onTouchEvent(event);
	}

}
