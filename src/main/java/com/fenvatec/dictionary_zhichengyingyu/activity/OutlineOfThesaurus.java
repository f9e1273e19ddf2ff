/*
 * Browses the loaded word list one card at a time: showCurrentWord renders the entry at
 * currentIndex, and the Previous, Next and auto-browse controls move that index and keep the
 * buttons in step with it. The listeners, the auto-browse thread and the UI handler share
 * currentIndex (0 to wordCount - 1), wordCount, wordList and the autoBrowsing flag. A full wake
 * lock is held while auto-browsing so the screen stays on. A TextToSpeech engine is stopped on
 * pause and shut down on destroy. wordList must hold at least currentIndex + 1 items before any
 * method that reads the current word runs.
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
import com.fenvatec.dictionary_zhichengyingyu.R;
import com.fenvatec.dictionary_zhichengyingyu.model.WordItem;
import com.fenvatec.dictionary_zhichengyingyu.adapter.WordListAdapter;
import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;
import com.fenvatec.dictionary_zhichengyingyu.db.FavoriteManager;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OutlineOfThesaurus extends Activity {
	// 设定系统常数
	private PowerManager powerManager = null;
	/**
	 * Created non-reference-counted in onCreate, so a single release frees it however many
	 * acquires came before, and release is called from several paths in this class.
	 */
	PowerManager.WakeLock wakeLock = null;
	// 设定系统变量
	int currentIndex;
	int selectedIndex;
	/**
	 * While true, updateNavigationButtons does nothing, so the buttons disabled at the start of
	 * auto-browse stay disabled; toggleAutoBrowse reads it as the requested state.
	 */
	boolean autoBrowsing;
	/**
	 * Raw list of WordItem objects; every read casts the element back to WordItem.
	 */
	ArrayList wordList = new ArrayList();
	/**
	 * Bounds checks use this count rather than wordList.size(), so it has to match the list once
	 * the list is loaded.
	 */
	int wordCount;
	Thread autoBrowseThread;
	ExecutorService executor;
	boolean speechReady;
	ProgressDialog progressDialog;
	// 设定界面控件
	LinearLayout toolbarLayout;
	ViewFlipper viewFlipper;
	LinearLayout phoneticLayout;
	TextView wordText;
	TextView partOfSpeechText;
	TextView phoneticText;
	TextView exampleText;
	TextView counterText;
	TextView explainText;
	TextView pictureLabel;
	TextView pictureCaptionText;
	SeekBar progressBar;
	Button favoriteButton;
	Button wordListButton;
	Button previousButton;
	Button nextButton;
	Button autoBrowseButton;
	Button listButton;
	Button pronounceButton;
	LinearLayout bottomLayout;
	ListView wordListView;
	LinearLayout letterLayout;
	TextView letterLabel;
	Spinner letterSpinner;
	ArrayAdapter letterAdapter;
	WordListAdapter wordAdapter;
	TextToSpeech tts;

	/* 显示当前单词的内容、音标、图片说明及进度 */
	static void showCurrentWord(OutlineOfThesaurus thesaurus) {
		// Buttons are refreshed before the bound check, so they update even when the index is out
		// of range; with currentIndex 4 and wordCount 10 the counter reads 5/10 and the progress
		// bar is set to 4.
		thesaurus.updateNavigationButtons();
		if (thesaurus.currentIndex < thesaurus.wordCount) {
			WordItem item = (WordItem) thesaurus.wordList.get(thesaurus.currentIndex);
			thesaurus.wordText.setText(item.getWord());
			thesaurus.refreshFavoriteButton();
			if (item.getPhonetic() != null && !item.getPhonetic().equals("")) {
				// The phonetic font is loaded from assets on each call and used only when there is
				// a phonetic string; otherwise the whole phonetic row is hidden.
				Typeface typeface = Typeface.createFromAsset(thesaurus.getAssets(), "fonts/phonetic.ttf");
				thesaurus.phoneticText.setTypeface(typeface);
				thesaurus.phoneticText.setText(item.getPhonetic());
				thesaurus.phoneticLayout.setVisibility(View.VISIBLE);
			} else {
				thesaurus.phoneticLayout.setVisibility(View.GONE);
			}
			thesaurus.counterText.setText((thesaurus.currentIndex + 1) + "/" + thesaurus.wordCount);
			thesaurus.explainText.setText(item.getExplain());
			// A caption needs both the example and its translation to be non-null and non-empty,
			// and the example must not be one of the two image file names, which count as no
			// caption; otherwise the caption is cleared so the previous word's text does not
			// remain.
			if (item.getExample() != null && item.getExampleTranslation() != null
					&& !item.getExample().equalsIgnoreCase("")
					&& !item.getExampleTranslation().equalsIgnoreCase("")
					&& !item.getExample().equalsIgnoreCase("imgpg1.bmp")
					&& !item.getExample().equalsIgnoreCase("imgpg2.bmp")) {
				thesaurus.pictureCaptionText.setText(item.getExample() + "\n" + item.getExampleTranslation());
				thesaurus.pictureLabel.setVisibility(View.VISIBLE);
			} else {
				thesaurus.pictureCaptionText.setText("");
				thesaurus.pictureLabel.setVisibility(View.GONE);
			}
			thesaurus.counterText.setText((thesaurus.currentIndex + 1) + "/" + thesaurus.wordCount);
			thesaurus.explainText.setText(item.getExplain());
			thesaurus.progressBar.setProgress(thesaurus.currentIndex);
		}
	}

	/* 在后台线程中读取词库数据 */
	static void startLoading(OutlineOfThesaurus thesaurus, String query) {
		// A new five-thread pool is created on every call, and the query is handed to WordLoadTask
		// to run off the UI thread; the pool ends once that task is done.
		thesaurus.executor = Executors.newFixedThreadPool(5);
		thesaurus.progressDialog = new ProgressDialog(thesaurus);
		thesaurus.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		thesaurus.progressDialog.setTitle("请稍等");
		thesaurus.progressDialog.setMessage("正在读取数据...");
		thesaurus.executor.submit(new WordLoadTask(thesaurus, query));
		thesaurus.executor.shutdown();
	}

	/**
	 * An empty favorite string marks a word that is not a favorite, the same convention
	 * toggleFavorite writes; this throws IndexOutOfBoundsException if the list is shorter than
	 * currentIndex + 1.
	 */
	final void refreshFavoriteButton() {
		WordItem item = (WordItem) wordList.get(currentIndex);
		if (item.getFavorite().equalsIgnoreCase("")) {
			favoriteButton.setBackgroundResource(R.drawable.favorite);
		} else {
			favoriteButton.setBackgroundResource(R.drawable.fill_favorite);
		}
	}

	/**
	 * Dropping the reference after the interrupt lets toggleAutoBrowse start a fresh thread
	 * instead of treating the stopped one as still running.
	 */
	final void stopAutoBrowseThread() {
		if (autoBrowseThread != null) {
			autoBrowseThread.interrupt();
			autoBrowseThread = null;
		}
	}

	/**
	 * With wordCount 10, index 0 disables Previous and index 9 disables Next; at the last word it
	 * also releases the wake lock and resets the auto-browse label.
	 */
	final void updateNavigationButtons() {
		if (autoBrowsing) {
			return;
		}
		if (currentIndex == 0) {
			previousButton.setEnabled(false);
		} else if (currentIndex > 0) {
			previousButton.setEnabled(true);
		}
		if (currentIndex + 1 >= wordCount) {
			wakeLock.release();
			autoBrowseButton.setText("自动浏览");
			nextButton.setEnabled(false);
		} else if (currentIndex + 1 < wordCount) {
			nextButton.setEnabled(true);
		}
	}

	/**
	 * The flag is cleared before updateNavigationButtons runs, because that method returns at once
	 * while autoBrowsing is true.
	 */
	static void stopBrowsing(OutlineOfThesaurus thesaurus) {
		thesaurus.autoBrowsing = false;
		thesaurus.stopAutoBrowseThread();
		thesaurus.wakeLock.release();
		thesaurus.updateNavigationButtons();
		thesaurus.autoBrowseButton.setText("自动浏览");
	}

	/* 添加或取消当前单词的收藏 */
	static void toggleFavorite(OutlineOfThesaurus thesaurus) {
		// Storage is changed first and the in-memory item after, so refreshFavoriteButton and the
		// next toggle agree with the database; "1" marks a favorite and the empty string clears
		// it.
		FavoriteManager favoriteManager = new FavoriteManager(thesaurus);
		WordItem item = (WordItem) thesaurus.wordList.get(thesaurus.currentIndex);
		if (item.getFavorite().equalsIgnoreCase("")) {
			favoriteManager.addFavorite(item.getId());
			item.setFavorite("1");
			thesaurus.favoriteButton.setBackgroundResource(R.drawable.fill_favorite);
			AppUtils.showToast(thesaurus, thesaurus.getString(R.string.favorite_added));
		} else {
			favoriteManager.removeFavorite(item.getId());
			item.setFavorite("");
			thesaurus.favoriteButton.setBackgroundResource(R.drawable.favorite);
			AppUtils.showToast(thesaurus, thesaurus.getString(R.string.favorite_removed));
		}
	}

	/**
	 * Ends auto-browse when the next step would pass the last word, for example index 9 of 10; the
	 * wake lock and the label are handled by updateNavigationButtons, which acts again once the
	 * flag is false.
	 */
	static void stopAtLastWord(OutlineOfThesaurus thesaurus) {
		if (thesaurus.currentIndex + 1 >= thesaurus.wordCount) {
			thesaurus.autoBrowsing = false;
			thesaurus.stopAutoBrowseThread();
		}
	}

	View.OnClickListener backListener = new ThesaurusBackClickListener(this);

	/**
	 * The caller sets autoBrowsing before calling. Starting at the last word only clears the flag.
	 * Otherwise the lock is acquired, manual navigation is disabled, and a thread is created only
	 * if none exists, so repeated starts never run two.
	 */
	protected final void toggleAutoBrowse() {
		if (autoBrowsing) {
			if (currentIndex + 1 >= wordCount) {
				autoBrowsing = false;
			} else {
				wakeLock.acquire();
				previousButton.setEnabled(false);
				nextButton.setEnabled(false);
				autoBrowseButton.setText("停止浏览");
				if (autoBrowseThread == null) {
					autoBrowseThread = new Thread(new AutoBrowseTask(this));
					autoBrowseThread.start();
				}
			}
		} else {
			wakeLock.release();
			autoBrowseButton.setText("自动浏览");
			updateNavigationButtons();
			stopAutoBrowseThread();
		}
	}

	protected final void setControlsHidden(boolean hidden) {
		if (hidden) {
			toolbarLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
		} else {
			toolbarLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
		}
	}

	public Handler uiHandler = new UiHandler(this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.concept);

		// 添加界面区域
		((TextView) findViewById(R.id.title)).setText("大纲词库");
		Button back = (Button) findViewById(R.id.back);
		back.setText("");
		back.setBackgroundResource(R.drawable.notselect);
		back.setPadding(24, 0, 24, 0);
		back.setCompoundDrawablesWithIntrinsicBounds(R.drawable.backpng, 0, 0,
				0);
		back.setOnClickListener(backListener);

		// 初始化常数
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// FULL_WAKE_LOCK keeps the screen on while it is held; setReferenceCounted(false) lets the
		// unmatched release calls in this class free it with one call.
		wakeLock = powerManager.newWakeLock(
				PowerManager.FULL_WAKE_LOCK, "My Lock");
		wakeLock.setReferenceCounted(false);
		// TTS setup finishes asynchronously and reports to ttsInitListener, which is declared
		// below but, as an instance field initialiser, is already assigned when onCreate runs.
		tts = new TextToSpeech(this, ttsInitListener);

		wordText = (TextView) findViewById(R.id.word);
		partOfSpeechText = (TextView) findViewById(R.id.speech);
		exampleText = (TextView) findViewById(R.id.example);
		phoneticText = (TextView) findViewById(R.id.phonetic);
		counterText = (TextView) findViewById(R.id.number);
		explainText = (TextView) findViewById(R.id.text);
		pictureLabel = (TextView) findViewById(R.id.picturelabel);
		pictureCaptionText = (TextView) findViewById(R.id.picturecaption);
		progressBar = (SeekBar) findViewById(R.id.browseprogress);
		favoriteButton = (Button) findViewById(R.id.favorite);
		listButton = (Button) findViewById(R.id.outlineWordList);
		autoBrowseButton = (Button) findViewById(R.id.toggle);
		previousButton = (Button) findViewById(R.id.previous);
		nextButton = (Button) findViewById(R.id.next);
		pronounceButton = (Button) findViewById(R.id.speaker);
		wordListButton = (Button) findViewById(R.id.wordlist);
		viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper);
		phoneticLayout = (LinearLayout) findViewById(R.id.phone);
		toolbarLayout = (LinearLayout) findViewById(R.id.pagetitle);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom);
		wordListView = (ListView) findViewById(R.id.grandestListView);
		progressBar.setOnSeekBarChangeListener(seekBarListener);

		letterLayout = (LinearLayout) findViewById(R.id.letterLayout);
		letterLayout.setVisibility(View.VISIBLE);
		letterLabel = (TextView) findViewById(R.id.letterLabel);
		letterLabel.setText("首字母：");
		letterSpinner = (Spinner) findViewById(R.id.letterSpinner);

		// 根据系统设置变量设置字体大小
		int fontSize = AppUtils.getTextFontSize(this);
		// The word uses its own size setting; all the other text views share the one text size.
		wordText.setTextSize(AppUtils.getWordFontSize(this));
		partOfSpeechText.setTextSize(fontSize);
		exampleText.setTextSize(fontSize);
		phoneticText.setTextSize(fontSize);
		explainText.setTextSize(fontSize);
		pictureLabel.setTextSize(fontSize);
		pictureCaptionText.setTextSize(fontSize);

		String letters[] = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
				"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
				"W", "X", "Y", "Z" };
		letterAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, letters);
		letterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		letterSpinner.setAdapter(letterAdapter);
		letterSpinner.setPrompt("请选择单词首字母");
		letterSpinner.setOnItemSelectedListener(new LetterSelectListener(this));

		// 添加事件监听
		favoriteButton.setOnClickListener(new FavoriteClickListener(this));
		listButton.setOnClickListener(new ListClickListener(this));
		autoBrowseButton.setOnClickListener(new AutoBrowseClickListener(this));
		previousButton.setOnClickListener(new PreviousClickListener(this));
		nextButton.setOnClickListener(new NextClickListener(this));
		pronounceButton.setOnClickListener(new PronounceClickListener(this));
		wordListButton.setOnClickListener(new ShowCardClickListener(this));
	}
	
	private TextToSpeech.OnInitListener ttsInitListener = new TtsInitListener(this);

	SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);

	/* 销毁时释放TTS对象和唤醒锁 */
	protected void onDestroy() {
		// Shutting down TTS frees the speech engine, and releasing the lock lets the screen sleep
		// if the activity closes mid-browse.
		super.onDestroy();
		tts.shutdown();
		wakeLock.release();
	}
	
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Speech in progress stops when the activity leaves the foreground; the analytics pause
		// pairs with the resume call in onResume.
		if (tts != null) {
			tts.stop();
		}
	}
	
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}	
}
