/*
 * Displays a word list one entry at a time, with phonetics, meaning, example, a favorite toggle,
 * speech and an automatic browsing mode. loadWords(letter) hands loading to a background task, and
 * the shared fields wordItems, wordCount and index are what showCurrentWord and the navigation and
 * favorite methods read. Listener, handler and task objects in separate classes receive this
 * activity and call back into its package-private methods. Auto browsing runs on its own thread
 * and holds a full wake lock so the screen stays on. It also disables manual navigation until
 * stopAutoBrowse, stopAutoBrowseAtEnd or toggleAutoBrowse with autoBrowsing false ends it.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.umeng.analytics.MobclickAgent;
import com.fenvatec.dictionary_zhichengyingyu.db.FavoriteManager;
import com.fenvatec.dictionary_zhichengyingyu.adapter.WordListAdapter;
import com.fenvatec.dictionary_zhichengyingyu.model.WordItem;
import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;
import com.fenvatec.ksbao.zhichengyingyu.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HighFrequencyWord extends Activity {
	
	ProgressDialog progressDialog;
	
	/**
	 * Raw list of WordItem objects; every reader casts on get and relies on index being below
	 * wordCount.
	 */
	ArrayList wordItems;
	TextToSpeech tts;
	ExecutorService executor;
	WordListAdapter wordAdapter;
	Thread autoPlayThread;
	
	
	LinearLayout headerLayout, phoneticLayout, controlsLayout, navLayout;
	TextView letterLabel;
	Spinner letterSpinner;
	ArrayAdapter letterAdapter;
	
	ViewFlipper viewFlipper;
	ListView wordList;
	TextView wordText, sampleText, hintText, phoneticText, progressText, meaningText, exampleHeader, exampleText;
	SeekBar seekBar;
	Button favoriteButton, reviewButton, speakButton, testButton , autoBrowseButton, previousButton, nextButton;

	/**
	 * Zero-based position of the shown word; it also drives the seek bar and the "n/total"
	 * progress label.
	 */
	int index;
	/**
	 * Bounds checks everywhere compare against this count rather than wordItems.size(), so the two
	 * must be kept in step.
	 */
	int wordCount;
	boolean isLoading;
	int pendingCount;
	/**
	 * While true, updateNavButtons leaves the buttons alone, so the disabled state set by
	 * toggleAutoBrowse persists.
	 */
	boolean autoBrowsing;

	private PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;

	View.OnClickListener headerClickListener = new HighFrequencyBackClickListener(this);

	public Handler uiHandler = new HighFrequencyHandler(this);

	private TextToSpeech.OnInitListener ttsInitListener = new HighFrequencyTtsInitListener(this);
	
	public HighFrequencyWord() {
		wordItems = new ArrayList();
	}

	// Shows the word at the current index and updates the related views
	final void showCurrentWord() {
		// Runs before the bounds check, so the buttons are updated even with nothing to show: with
		// wordCount 0 and index 0, both previous and next end up disabled.
		updateNavButtons();
		// Skips all view updates when index is past the list, which avoids a get on an empty list.
		if (this.index < this.wordCount) {
			WordItem wordItem = ((WordItem) wordItems.get(this.index));
			wordText.setText(wordItem.getWord());
			updateFavoriteButton();
			// The phonetic row is hidden for a null or empty phonetic string, so an empty box is
			// never shown.
			if (wordItem.getPhonetic() != null
					&& !wordItem.getPhonetic().equals("")) {
				// Phonetic symbols are rendered with the font bundled in assets; it is loaded
				// again on every call.
				Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/phonetic.ttf");
				phoneticText.setTypeface(typeface);
				phoneticText.setText(wordItem.getPhonetic());
				phoneticLayout.setVisibility(View.VISIBLE);
			} else {
				phoneticLayout.setVisibility(View.GONE);
			}
			// The label is one-based: index 4 with 20 words reads "5/20".
			progressText.setText((index + 1) + "/" + wordCount);
			meaningText.setText(wordItem.getExplain());
			// The example appears only when both the example and its translation are non-empty and
			// the example is neither of the two image file names. Otherwise the text is cleared so
			// the previous word's example does not linger.
			if (wordItem.getExample() != null
					&& wordItem.getExampleTranslation() != null
					&& !wordItem.getExample().equalsIgnoreCase("")
					&& !wordItem.getExampleTranslation().equalsIgnoreCase("")
					&& !wordItem.getExample().equalsIgnoreCase("imgpg1.bmp")
					&& !wordItem.getExample().equalsIgnoreCase("imgpg2.bmp")) {
				exampleText.setText(wordItem.getExample() + "\n" + wordItem.getExampleTranslation());
				exampleHeader.setVisibility(View.VISIBLE);
			} else {
				exampleText.setText("");
				exampleHeader.setVisibility(View.GONE);
			}
			progressText.setText((index + 1) + "/" + wordCount);
			meaningText.setText(wordItem.getExplain());
			// The seek bar position uses the zero-based index, matching the index field.
			seekBar.setProgress(index);
		}
	}

	/**
	 * Each call creates a fresh pool of five threads and submits a single load task for the given
	 * letter. shutdown then stops the pool from accepting more work, and its threads end once that
	 * task finishes.
	 */
	final void loadWords(String letter) {
		executor = Executors.newFixedThreadPool(5);
		// Sets up a spinner-style dialog in progressDialog; this method does not show it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("\u8bf7\u7a0d\u7b49");
		progressDialog.setMessage("\u6b63\u5728\u8bfb\u53d6\u6570\u636e...");
		executor.submit(new HighFrequencyLoadTask(this, letter));
		executor.shutdown();
	}

	final void updateFavoriteButton() {
		// Favorite state is a string: empty means not a favorite, and any other value means a
		// favorite (toggleFavorite writes "1"). It needs index < wordCount and a non-null favorite
		// value.
		boolean notFavorite = ((WordItem) wordItems.get(this.index))
				.getFavorite().equalsIgnoreCase("");
		if (notFavorite)
			this.favoriteButton.setBackgroundResource (R.drawable.button_underline);
		else
			this.favoriteButton.setBackgroundResource (R.drawable.button_selected_underline);
	}

	/**
	 * Clearing the reference matters because toggleAutoBrowse only starts a thread when
	 * autoPlayThread is null.
	 */
	final void stopAutoBrowseThread() {
		if (this.autoPlayThread != null) {
			this.autoPlayThread.interrupt();
			this.autoPlayThread = null;
		}
	}

	/**
	 * Acts only when auto browsing is off. At the last word (index + 1 >= wordCount), it also
	 * releases the wake lock and resets the auto-browse label, so reaching the end ends the
	 * screen-on period.
	 */
	final void updateNavButtons() {
		if (!this.autoBrowsing) {
			if (this.index == 0) {
				this.previousButton.setEnabled(false);
			} else if (this.index > 0) {
				this.previousButton.setEnabled(true);
			}
			if (this.index + 1 >= this.wordCount) {
				this.wakeLock.release();
				this.autoBrowseButton.setText("\u81ea\u52a8\u6d4f\u89c8");
				this.nextButton.setEnabled(false);
			} else if (this.index + 1 < this.wordCount) {
				this.nextButton.setEnabled(true);
			}
		}
	}

	final void stopAutoBrowse() {
		// The flag is cleared before updateNavButtons, which does nothing while autoBrowsing is
		// true.
		this.autoBrowsing = false;
		this.stopAutoBrowseThread();
		this.wakeLock.release();
		this.updateNavButtons();
		this.autoBrowseButton.setText("\u81ea\u52a8\u6d4f\u89c8");
	}

	// Adds the current word to the favorites or removes it from them
	final void toggleFavorite() {
		// The database row is changed first and the in-memory item after, so updateFavoriteButton
		// reads the same state the store now holds.
		FavoriteManager favoriteDao = new FavoriteManager(this);
		WordItem wordItem = ((WordItem) wordItems.get(this.index));
		if (wordItem.getFavorite().equalsIgnoreCase("")) {
			favoriteDao.addFavorite(wordItem.getId());
			wordItem.setFavorite("1");
			this.favoriteButton.setBackgroundResource(R.drawable.button_selected_underline);
			AppUtils.showToast(this, getString(R.string.favorite_added));
		} else {
			favoriteDao.removeFavorite(wordItem.getId());
			wordItem.setFavorite("");
			this.favoriteButton.setBackgroundResource(R.drawable.button_underline);
			AppUtils.showToast(this, getString(R.string.favorite_removed));
		}
	}

	/**
	 * Clears the flag and stops the thread only at the last word. The wake lock release and label
	 * reset are left to updateNavButtons, whose end-of-list branch does both once autoBrowsing is
	 * false.
	 */
	final void stopAutoBrowseAtEnd() {
		if (this.index + 1 >= this.wordCount) {
			this.autoBrowsing = false;
			this.stopAutoBrowseThread();
		}
	}

	/**
	 * Reads autoBrowsing as already set by the caller: true starts browsing, false stops it.
	 * Starting while at the last word just resets the flag and does nothing else.
	 */
	protected final void toggleAutoBrowse() {
		if (this.autoBrowsing) {
			if (this.index + 1 >= this.wordCount) {
				this.autoBrowsing = false;
				return;
			}
			this.wakeLock.acquire();
			this.previousButton.setEnabled(false);
			this.nextButton.setEnabled(false);
			this.autoBrowseButton.setText("\u505c\u6b62\u6d4f\u89c8");
			// A thread is created only if none exists, so a repeated start does not launch a
			// second one.
			if (this.autoPlayThread == null) {
				this.autoPlayThread = new Thread(
						new HighFrequencyAutoBrowseTask(this));

				this.autoPlayThread.start();
				return;
			}
		} else {
			// Stop path: updateNavButtons can re-enable the buttons here because the flag is
			// already false when this branch runs.
			this.wakeLock.release();
			this.autoBrowseButton.setText("\u81ea\u52a8\u6d4f\u89c8");
			this.updateNavButtons();
			this.stopAutoBrowseThread();
		}
	}

	/**
	 * true hides both the control row and the navigation row; false shows them again.
	 */
	protected final void setControlsHidden(boolean isReviewing) {
		if (isReviewing) {
			this.controlsLayout.setVisibility(View.GONE);
			this.navLayout.setVisibility(View.GONE);
			return;
		}
		this.controlsLayout.setVisibility(View.VISIBLE);
		this.navLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.highfrequencyword);
		((TextView) super.findViewById(R.id.title_text)).setText("\u9ad8\u9891\u8bcd\u5e93");
		Button back = (Button) super.findViewById(R.id.menu_back_Btn);
		back.setText("");
		back.setBackgroundResource(R.drawable.titlebtn_back);
		back.setPadding(24, 0, 24, 0);
		back.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.branch_back, 0, 0, 0);
		back.setOnClickListener(this.headerClickListener);

		
		this.powerManager = ((PowerManager) getSystemService(Context.POWER_SERVICE));
		// A full wake lock keeps the screen on while auto browsing. With reference counting off,
		// one release drops the lock after any number of acquire calls.
		this.wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
		this.wakeLock.setReferenceCounted(false);

		// Engine setup is asynchronous, and ttsInitListener receives the result.
		tts = new TextToSpeech(this, ttsInitListener);

		wordText = ((TextView) super.findViewById(R.id.highfrequencywordactivity_wordtext));
		sampleText = ((TextView) super.findViewById(R.id.highfrequencywordactivity_sampletext));
		hintText = ((TextView) super.findViewById(R.id.highfrequencyword_hint_text));
		phoneticText = ((TextView) super.findViewById(R.id.highfrequencywordactivity_phonetictext));
		progressText = ((TextView) super.findViewById(R.id.highfrequencywordactivity_progresstext));
		meaningText = ((TextView) super.findViewById(R.id.highfrequencywordactivity_meaningtext));
		exampleHeader = ((TextView) super.findViewById(R.id.highfrequencywordactivity_examplesheader));
		exampleText = ((TextView) super.findViewById(R.id.highfrequencywordactivity_examplestext));
		seekBar = ((SeekBar) super.findViewById(R.id.copysdactivity_seekBar));
		favoriteButton = ((Button) super.findViewById(R.id.highfrequencywordactivity_favoritebutton));
		reviewButton = ((Button) super.findViewById(R.id.highfrequencywordactivity_reviewbutton));
		autoBrowseButton = ((Button) super.findViewById(R.id.highfrequencywordactivity_playbutton));
		previousButton = ((Button) super.findViewById(R.id.highfrequencywordactivity_prebutton));
		nextButton = ((Button) super.findViewById(R.id.highfrequencywordactivity_nextbutton));
		speakButton = ((Button) super.findViewById(R.id.highfrequencywordactivity_testspeak));
		testButton = ((Button) super.findViewById(R.id.highfrequencywordactivity_testbutton));
		viewFlipper = ((ViewFlipper) super.findViewById(R.id.highfrequencywordactivity_viewflipper));
		phoneticLayout = ((LinearLayout) super.findViewById(R.id.highfrequencywordactivity_phoneticlayout));
		controlsLayout = ((LinearLayout) super.findViewById(R.id.highfrequencywordactivity_controlslayout));
		navLayout = ((LinearLayout) super.findViewById(R.id.highfrequencywordactivity_navlayout));
		wordList = ((ListView) super.findViewById(R.id.highfrequencywordactivity_listview));
		seekBar.setOnSeekBarChangeListener(seekBarListener);

		headerLayout = ((LinearLayout) super.findViewById(R.id.header_layout));
		headerLayout.setVisibility(View.VISIBLE);
		letterLabel = ((TextView) super.findViewById(R.id.textlabel));
		letterLabel.setText("\u9996\u5b57\u6bcd\uff1a");
		letterSpinner = ((Spinner) super.findViewById(R.id.spinner));

		// Body text shares one configured size, while the headword uses a separate word size.
		int fontSize = AppUtils.getTextFontSize(this);
		wordText.setTextSize(AppUtils.getWordFontSize(this));
		sampleText.setTextSize(fontSize);
		hintText.setTextSize(fontSize);
		phoneticText.setTextSize(fontSize);
		meaningText.setTextSize(fontSize);
		exampleHeader.setTextSize(fontSize);
		exampleText.setTextSize(fontSize);

		// creates adapter
		String[] alphabet = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
				"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
				"W", "X", "Y", "Z" };

		// The spinner offers the 26 letters A to Z as choices.
		letterAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, alphabet);
		letterAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// sets the adapter to spinner
		letterSpinner.setAdapter(letterAdapter);
		letterSpinner.setPrompt("\u8bf7\u9009\u62e9\u5355\u8bcd\u9996\u5b57\u6bcd");
		letterSpinner.setOnItemSelectedListener(new HighFrequencyLetterSelectedListener(this));

		favoriteButton.setOnClickListener(new HighFrequencyFavoriteClickListener(this));
		reviewButton.setOnClickListener(new HighFrequencyReviewClickListener(this));
		autoBrowseButton.setOnClickListener(new HighFrequencyAutoBrowseClickListener(this));
		previousButton.setOnClickListener(new HighFrequencyPreviousClickListener(this));
		nextButton.setOnClickListener(new HighFrequencyNextClickListener(this));
		speakButton.setOnClickListener(new HighFrequencySpeakClickListener(this));
		testButton.setOnClickListener(new HighFrequencyShowCardClickListener(this));
	}

	SeekBar.OnSeekBarChangeListener seekBarListener = new HighFrequencySeekBarListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// shutdown frees the speech engine; onPause only stops the utterance in progress.
		tts.shutdown();
		
		// Releasing here keeps the screen from staying on if the activity is destroyed during auto
		// browsing.
		this.wakeLock.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics pause and resume calls are paired across onPause and onResume.
		MobclickAgent.onPause(this);
		if (tts != null){
			tts.stop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
