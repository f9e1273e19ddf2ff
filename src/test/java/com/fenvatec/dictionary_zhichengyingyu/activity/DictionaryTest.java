/*
 * Drives the dictionary's activities under Robolectric, starting from the home screen. Each test
 * opens screens by clicking home views, following the intent the click started, and building that
 * activity with it. It then checks texts, counters and enabled states against a fixed word set.
 * Screens that fill their data later are awaited through counter texts such as "1/8". The home
 * controller lives across a test and is paused and resumed to make it show fresh counts.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import static com.fenvatec.ksbao.TestSupport.text;
import static com.fenvatec.ksbao.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fenvatec.dictionary_zhichengyingyu.R;
import com.fenvatec.dictionary_zhichengyingyu.model.WordItem;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** The dictionary's screens, from the home screen MainActivity as the subject centre opens it. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

	private ActivityController<MainActivity> home;

	@Before
	public void openHome() {
		// The US voice is registered with the shadow before any screen creates its TextToSpeech,
		// so that language is reported available.
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		home = Robolectric.buildActivity(MainActivity.class).setup();
		// The honour count is the signal that home has finished loading; tests read the other
		// counts right after it.
		waitUntil(() -> text(home.get(), R.id.honor_result).equals("45个"));
	}

	/** Clicks a view of the home screen and starts the screen it asks for. */
	private <T extends Activity> T openFromHome(int id, Class<T> screen) {
		home.get().findViewById(id).performClick();
		// The click only records an intent; the target is built here with that same intent so that
		// its extras reach the screen.
		Intent intent = shadowOf(home.get()).getNextStartedActivity();
		// The target class is checked by name before anything is built.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private OutlineOfThesaurus openOutline(int rowId, String counter) {
		OutlineOfThesaurus t = openFromHome(rowId, OutlineOfThesaurus.class);
		// Waiting for the counter makes sure the word list has loaded before any assertion.
		waitUntil(() -> text(t, R.id.number).equals(counter));
		return t;
	}

	private HighFrequencyWord openHighFrequency() {
		HighFrequencyWord h = openFromHome(R.id.layout_irregular, HighFrequencyWord.class);
		// The first high-frequency set has four words.
		waitUntil(() -> text(h, R.id.highfrequencywordactivity_progresstext).equals("1/4"));
		return h;
	}

	@Test
	public void openingCopiesTheDatabaseAndShowsTheCounts() {
		// A non-empty english.db shows the bundled database was copied on first start.
		assertTrue(home.get().getDatabasePath("english.db").length() > 0);
		assertEquals("25个", text(home.get(), R.id.irregular_result));
		assertEquals("2个", text(home.get(), R.id.phrase_result));
		assertEquals("45个", text(home.get(), R.id.listening_result));
		// The loading dialog is closed once the counts are shown.
		assertFalse(home.get().progressDialog.isShowing());
	}

	@Test
	public void searchListsExactMatchFirstThenWordsAndMeanings() {
		((EditText) home.get().findViewById(R.id.search_editText)).setText("act");
		SearchWord s = openFromHome(R.id.search_button, SearchWord.class);
		ListView list = s.findViewById(R.id.search_result);
		// The exact match comes first, then the other words containing the key, in the order
		// listed.
		String[] expected = { "act", "action", "actor", "fact", "factory", "react" };
		assertEquals(expected.length, list.getAdapter().getCount());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], ((WordItem) list.getAdapter().getItem(i)).getWord());
		}
		// Position 1 is the second row, so the dialog belongs to "action".
		list.performItemClick(null, 1, 1);
		assertEquals("action", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		((EditText) s.findViewById(R.id.search_input)).setText("银行");
		s.findViewById(R.id.search_button_dosearch).performClick();
		assertEquals("bank", ((WordItem) list.getAdapter().getItem(0)).getWord());

		((EditText) s.findViewById(R.id.search_input)).setText("  ");
		s.findViewById(R.id.search_button_dosearch).performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void outlineShowsWordsOneAtATimeByLetter() {
		OutlineOfThesaurus t = openOutline(R.id.layout_honor, "1/8");
		assertEquals("abandon", text(t, R.id.word));
		assertEquals("əˈbændən", text(t, R.id.phonetic));
		assertEquals("v. 放弃；抛弃", text(t, R.id.text));
		assertEquals("They had to abandon the car.\n他们不得不弃车。", text(t, R.id.picturecaption));
		// Previous is off on the first word.
		assertFalse(t.findViewById(R.id.previous).isEnabled());

		t.findViewById(R.id.next).performClick();
		assertEquals("ability", text(t, R.id.word));
		assertEquals("2/8", text(t, R.id.number));
		t.findViewById(R.id.previous).performClick();
		assertEquals("abandon", text(t, R.id.word));

		SeekBar seek = t.findViewById(R.id.browseprogress);
		// Each key press moves one word: from 1/8, six presses reach 7/8.
		for (int i = 0; i < 6; i++) { // six steps right on the seek bar, as with the keypad
			seek.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		}
		assertEquals("actor", text(t, R.id.word));
		assertEquals("7/8", text(t, R.id.number));
		// The picture label is hidden for this word.
		assertEquals(View.GONE, t.findViewById(R.id.picturelabel).getVisibility());

		// The list button flips to child 1, the list of the current letter's eight words.
		t.findViewById(R.id.outlineWordList).performClick();
		ViewFlipper flipper = t.findViewById(R.id.viewflipper);
		assertEquals(1, flipper.getDisplayedChild());
		ListView list = t.findViewById(R.id.grandestListView);
		assertEquals(8, list.getAdapter().getCount());
		// Row 2 is the third word; the counter is one-based, giving 3/8, and choosing a row flips
		// back to the word page.
		list.performItemClick(null, 2, 2);
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals("able", text(t, R.id.word));
		assertEquals("3/8", text(t, R.id.number));

		((Spinner) t.findViewById(R.id.letterSpinner)).setSelection(25);
		waitUntil(() -> text(t, R.id.number).equals("1/1"));
		assertEquals("zoo", text(t, R.id.word));
		assertFalse(t.findViewById(R.id.next).isEnabled());
	}

	@Test
	public void highFrequencyWordsWithReviewList() {
		HighFrequencyWord h = openHighFrequency();
		assertEquals("abandon", text(h, R.id.highfrequencywordactivity_wordtext));
		h.findViewById(R.id.highfrequencywordactivity_nextbutton).performClick();
		assertEquals("ability", text(h, R.id.highfrequencywordactivity_wordtext));
		assertEquals("2/4", text(h, R.id.highfrequencywordactivity_progresstext));

		// Review mode hides the navigation row and lists all four words; choosing row 3 shows the
		// fourth word and brings the row back.
		h.findViewById(R.id.highfrequencywordactivity_reviewbutton).performClick();
		assertEquals(View.GONE, h.findViewById(R.id.highfrequencywordactivity_navlayout).getVisibility());
		ListView list = h.findViewById(R.id.highfrequencywordactivity_listview);
		assertEquals(4, list.getAdapter().getCount());
		list.performItemClick(null, 3, 3);
		assertEquals("about", text(h, R.id.highfrequencywordactivity_wordtext));
		assertEquals("4/4", text(h, R.id.highfrequencywordactivity_progresstext));
		assertEquals(View.VISIBLE, h.findViewById(R.id.highfrequencywordactivity_navlayout).getVisibility());
	}

	@Test
	public void autoBrowseAdvancesAndStopsAtTheLastWord() {
		HighFrequencyWord h = openHighFrequency();
		((Spinner) h.findViewById(R.id.spinner)).setSelection(1);
		waitUntil(() -> text(h, R.id.highfrequencywordactivity_progresstext).equals("1/2"));
		Button play = h.findViewById(R.id.highfrequencywordactivity_playbutton);
		// While browsing, the button offers to stop and manual navigation is off; at the last word
		// browsing ends by itself and the buttons come back.
		play.performClick();
		assertEquals("停止浏览", play.getText().toString());
		assertFalse(h.findViewById(R.id.highfrequencywordactivity_nextbutton).isEnabled());
		assertFalse(h.findViewById(R.id.highfrequencywordactivity_prebutton).isEnabled());
		waitUntil(() -> text(h, R.id.highfrequencywordactivity_progresstext).equals("2/2"));
		assertEquals("book", text(h, R.id.highfrequencywordactivity_wordtext));
		assertEquals("自动浏览", play.getText().toString());
		// The activity's flag is read directly.
		assertFalse(h.autoBrowsing);
		assertTrue(h.findViewById(R.id.highfrequencywordactivity_prebutton).isEnabled());

		OutlineOfThesaurus t = openOutline(R.id.layout_honor, "1/8");
		Button toggle = t.findViewById(R.id.toggle);
		// On the outline screen two clicks turn browsing on and off, and Next is enabled again
		// afterwards.
		toggle.performClick();
		assertEquals("停止浏览", toggle.getText().toString());
		toggle.performClick();
		assertEquals("自动浏览", toggle.getText().toString());
		assertTrue(t.findViewById(R.id.next).isEnabled());
	}

	@Test
	public void speakButtonsSpeakTheCurrentWord() {
		OutlineOfThesaurus t = openOutline(R.id.layout_honor, "1/8");
		// The test delivers a successful init itself, so speech is ready before the button is
		// clicked.
		shadowOf(t.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		t.findViewById(R.id.speaker).performClick();
		assertEquals("abandon", shadowOf(t.tts).getLastSpokenText());

		HighFrequencyWord h = openHighFrequency();
		shadowOf(h.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		// Speech follows the current word, here the one after a single Next.
		h.findViewById(R.id.highfrequencywordactivity_nextbutton).performClick();
		h.findViewById(R.id.highfrequencywordactivity_testspeak).performClick();
		assertEquals("ability", shadowOf(h.tts).getLastSpokenText());
	}

	@Test
	public void favouriteButtonTogglesTheWordAndTheHomeCountFollows() {
		OutlineOfThesaurus t = openOutline(R.id.layout_honor, "1/8");
		// Adding the word shows a toast; the home favourites count goes from 2 to 3 once home is
		// paused and resumed.
		t.findViewById(R.id.favorite).performClick();
		assertEquals("已加入生词本", ShadowToast.getTextOfLatestToast());
		home.pause().resume();
		waitUntil(() -> text(home.get(), R.id.phrase_result).equals("3个"));

		// The favourites screen opens on the added word; its button there removes it, and the home
		// count drops back to 2.
		OutlineOfThesaurus favourites = openOutline(R.id.layout_phrase, "1/2");
		assertEquals("abandon", text(favourites, R.id.word));
		favourites.findViewById(R.id.favorite).performClick();
		assertEquals("已从生词本移除", ShadowToast.getTextOfLatestToast());
		home.pause().resume();
		waitUntil(() -> text(home.get(), R.id.phrase_result).equals("2个"));
	}

	@Test
	public void fontSizeSettingsApplyToTheWordScreens() {
		Settings s = openFromHome(R.id.server_button, Settings.class);
		// Choosing larger shows size 4; pressing right until progress 8 shows 9, so the shown size
		// is progress plus one.
		s.findViewById(R.id.larger).performClick();
		assertEquals("4", text(s, R.id.textSize));
		SeekBar seek = s.findViewById(R.id.sizeSeekBar);
		while (seek.getProgress() < 8) {
			seek.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		}
		assertEquals("9", text(s, R.id.textSize));

		// The chosen size reaches the word screens as 29 px for the word and 22 px for the
		// meaning, and reopening settings shows the saved choice.
		OutlineOfThesaurus t = openOutline(R.id.layout_honor, "1/8");
		assertEquals(29f, ((TextView) t.findViewById(R.id.word)).getTextSize(), 0.01);
		assertEquals(22f, ((TextView) t.findViewById(R.id.text)).getTextSize(), 0.01);
		Settings again = openFromHome(R.id.server_button, Settings.class);
		assertTrue(((RadioButton) again.findViewById(R.id.larger)).isChecked());
		assertEquals("9", text(again, R.id.textSize));
	}

	@Test
	public void mustPassPageOpensInTheWebView() throws Exception {
		MustPassWeb m = openFromHome(R.id.layout_guide, MustPassWeb.class);
		assertEquals("英语保过", text(m, R.id.title_text));
		WebView web = m.findViewById(R.id.webview);
		assertEquals("file:///android_asset/WebMustPass.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(m.getAssets().open("WebMustPass.html").available() > 0);
		// The client handles links itself: it returns true and loads the link in the same view.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/a.html"));
		assertEquals("file:///android_asset/a.html", shadowOf(web).getLastLoadedUrl());
	}
}
