/*
 * Shows an exam paper one question per page in a ViewPager, with pages built by
 * QuestionPagerAdapter. The paper comes from the "examPaper" intent extra, or else from
 * AppContext, and a copy saved in the instance state replaces either. In Examination mode a
 * TimerRunnable is posted through DelayedTasks and keeps re-posting itself through handleMessage,
 * which updates the title clock. Submission runs confirmSubmit, then doSubmit, which stops the
 * timer, sends the paper through ExamService and records history. Redo, reset and theme changes
 * all rebuild or restyle the adapter, and finish refreshes an open UIWrongRedoTestList when
 * favourites or an error test changed.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.ServiceLocator;
import com.fenvatec.ksbao.model.ExamMode;
import com.fenvatec.ksbao.model.ExamPaper;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.model.RankingType;
import com.fenvatec.ksbao.controller.ExamService;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.util.DateUtils;
import com.fenvatec.ksbao.util.DelayedTasks;
import com.fenvatec.ksbao.ui.adapter.QuestionPagerAdapter;
import com.fenvatec.ksbao.ui.extend.ActivityHandler;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;

import org.json.JSONException;

public class UITestPager extends BaseActivity {
    /**
     * Set by doSubmit; finish reads it, and only when the paper type is RankingType.ErrTest.
     */
    private boolean submitted = false;
    /**
     * Gates showPrompt; onCreate clears it for paper types 4, 6, 7, 10 and 11, for the "noPrompt"
     * extra and for one specific title.
     */
    private boolean promptEnabled = true;
    /**
     * Set by every favourite toggle that passes the network and login check; finish reads it for
     * RankingType.FavTest papers.
     */
    private boolean favChanged = false;
    /**
     * Built lazily by showMenuPopup and reused afterwards; message 200 and onRestart dismiss it if
     * it exists.
     */
    PopupWindow popupWindow;
    /**
     * Stays null unless the exam timer was started; doSubmit and onDestroy remove it from
     * DelayedTasks.
     */
    private Runnable autoSubmitTask;
    ExamPaper examPaper;
    ProgressDialog progressDialog;
    private ExamService dataService;
    ViewPager pager;
    /**
     * True after startRedo and false after resetPaper; while it is true, confirmSubmit refuses to
     * submit.
     */
    boolean isRedoMode = false;
    /**
     * Replaced by resetPaper and startRedo; each new adapter needs applyTheme again to get the
     * font and colours.
     */
    QuestionPagerAdapter adapter;
    /**
     * Created on the first onResume that finds the keep-screen setting on, and released in
     * onPause.
     */
    private PowerManager.WakeLock wakeLock;
    public static final String TAG = UITestPager.class.getName();
    ToolbarButtonListener listener = new ToolbarButtonListener(this);
    Handler handler = new ActivityHandler(this);
    /**
     * Value of the "sc" extra; when it is 1, onCreate sets the current question's fav state to 3.
     */
    private int scMode;
    Button btnSubmit, btnTestCard, btnSetting;
    /**
     * Written by showPrompt with the index of the first question of the shown group.
     */
    int currentIndex = 0;
    /**
     * Non-zero only when the paper came from AppContext; it is the fallback when the intent has no
     * "index" extra.
     */
    private int startIndex = 0;
    LinearLayout layoutBar;
    private Button btnMenu, btnBack;
    private ImageView imageLeft;
    private ImageView imageRight;
    private TextView titleView;
    /**
     * Base title kept apart from the view text, so that each clock tick rebuilds the title instead
     * of appending to the previous one.
     */
    private String titleText;


    View.OnClickListener clickListener = new TestPagerClickListener(this);

    /**
     * An IOException from ExamService is only logged, so a failed save does not interrupt
     * submission.
     */
    private void saveHistory(ExamPaper examPaper) {
        try {
            long hid = dataService.addHistory(examPaper);
            Log.i(TAG, "保存历史记录：" + hid);
        } catch (IOException e) {
            Log.e(TAG, "保存历史记录失败", e);
        }
    }

    // 显示或关闭顶部的操作菜单
    static void showMenuPopup(UITestPager activity, View anchor) {
        // The menu buttons already exist after the first call, so the submit button is relabelled
        // on every opening because the paper's mode can change between openings (for example after
        // startRedo sets Redo). Only Examination outside Redo gets the "submit" tag.
        if (activity.btnSubmit != null) {
            if (activity.examPaper.getExamMode() == ExamMode.Examination
                    && activity.examPaper.getCurrentMode() != ExamMode.Redo) {
                activity.btnSubmit.setText("批阅");
                activity.btnSubmit.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_t_submit_red, 0, 0);
                activity.btnSubmit.setTag("submit");
            } else {
                activity.btnSubmit.setText("错题反馈");
                activity.btnSubmit.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_t_wrongredo, 0, 0);
            }
        }
        // The first call inflates the menu and binds its three buttons to clickListener. Later
        // calls toggle: a showing popup is dismissed and the method returns, otherwise the
        // existing popup is shown again.
        if (activity.popupWindow == null) {
            View menuView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.testpager_menu, null);
            activity.btnTestCard = (Button) menuView.findViewById(R.id.btn_test_card);
            activity.btnTestCard.setOnClickListener(activity.clickListener);
            activity.btnSubmit = (Button) menuView.findViewById(R.id.btn_complain);
            activity.btnSubmit.setOnClickListener(activity.clickListener);
            activity.btnSetting = (Button) menuView.findViewById(R.id.btn_setting);
            activity.btnSetting.setOnClickListener(activity.clickListener);
            if (activity.examPaper.getExamMode() == ExamMode.Examination
                    && activity.examPaper.getCurrentMode() != ExamMode.Redo) {
                activity.btnSubmit.setText("批\u3000阅");
                activity.btnSubmit.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_t_submit_red, 0, 0);
                activity.btnSubmit.setTag("submit");
            } else {
                activity.btnSubmit.setText("错题反馈");
                activity.btnSubmit.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_t_wrongredo, 0, 0);
            }
            // The fourth argument makes the popup focusable, and the empty background drawable
            // lets outside touches and the back key close it.
            activity.popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            activity.popupWindow.setSplitTouchEnabled(true);
            activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        } else if (activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
            return;
        }
        activity.popupWindow.showAsDropDown(anchor);
    }

    /**
     * Exposes the private saveHistory to callers outside this class.
     */
    static void recordHistory(UITestPager activity, ExamPaper paper) {
        activity.saveHistory(paper);
    }

    static AppContext getAppContext(UITestPager activity) {
        return (AppContext) activity.getApplicationContext();
    }

    static void openNotes(UITestPager activity) {
        // Acts only with a network connection and a login. It reuses and modifies this activity's
        // own intent, so every extra it already carries goes along, and the added "topic" extra
        // (the current question) stays on it afterwards.
        if (CommonHelper.isNetworkConnected(activity) && CommonHelper.isLoggedIn(activity)) {
            int index = activity.pager.getCurrentItem();
            Intent intentnotes = activity.getIntent();
            intentnotes.setClass(activity, UIMyNotes.class);
            intentnotes.putExtra("topic", activity.examPaper.getQuestions().get(index));
            activity.startActivity(intentnotes);
        }
    }

    static void showBar(UITestPager activity) {
        activity.layoutBar.setVisibility(View.VISIBLE);
    }

    private void startAutoSubmitTimer() {
        // The first tick runs after 1000 ms; handleMessage case 100 posts the same runnable again
        // for each later tick.
        autoSubmitTask = new TimerRunnable(this);
        DelayedTasks.postDelayed(autoSubmitTask, 1000);
    }

    private void clearAnswers() {
        for (Question q : examPaper.getQuestions()) {
            q.setUserAnswer(null);
        }
    }

    private void confirmExit() {
        // With nothing answered the activity closes at once; otherwise a dialog asks first, with
        // wording that depends on whether the paper is in Browse mode.
        if (examPaper.getAnsweredQuestions().isEmpty()) {
            this.finish();
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("提示");
            if (examPaper.getExamMode() == ExamMode.Browse) {
                dialog.setMessage("您确定退出浏览界面吗？");
            } else {
                dialog.setMessage("您确定退出答题界面吗？");
            }
            dialog.setPositiveButton(R.string.dialog_button_exit, new ConfirmSubmitListener(this));
            dialog.setNegativeButton(R.string.dialog_button_cancel, new DialogIgnoreListener(this));
            dialog.show();
        }

    }

    /**
     * The order matters: the old adapter gets updateState(true) before it is dropped, and answers
     * are cleared before the new adapter is built so that its pages start empty. The timer
     * restarts only in Examination mode, and applyTheme styles the new adapter.
     */
    protected final void resetPaper() {
        isRedoMode = false;
        examPaper.setCurrentMode(examPaper.getExamMode());
        examPaper.setStartTime(new Date());
        adapter.updateState(true);
        clearAnswers();
        adapter = new QuestionPagerAdapter(this, examPaper, listener, false);
        pager.setAdapter(adapter);
        if (examPaper.getExamMode() == ExamMode.Examination) {
            startAutoSubmitTimer();
        }
        applyTheme();
    }

    public final void showPrompt(int current) {
        // Example: heads at indexes 2 and 5, current 3 not standalone. The walk back stops at 2,
        // and the count covers 2, 3 and 4, stopping at 5. So "many" is 2 and "sum" is 3. If no
        // head is found, current stays unchanged.
        if (promptEnabled == true) {

            // 找到当前题所在题组的第一题
            if (!examPaper.getQuestions().get(current).isStandalone()) {
                for (int i = current; i >= 0; i--) {
                    if (examPaper.getQuestions().get(i).isGroupHead()) {
                        current = i;
                        break;
                    }
                }
            }
            int sum = 0;
            // Counts the starting question plus every following one up to, but not including, the
            // next group head.
            for (int i = current; i < examPaper.getQuestions().size(); i++) {
                if (i != current && examPaper.getQuestions().get(i).isGroupHead()) {
                    break;
                }
                sum++;
            }
            currentIndex = current;
            Intent intenttopicprompt = new Intent(this, UITopicprompt.class);
            intenttopicprompt.putExtra("many", current);
            intenttopicprompt.putExtra("sum", sum);
            intenttopicprompt.putExtra("content", examPaper.getQuestions().get(current).getContent());
            startActivity(intenttopicprompt);
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        // Message 200 closes the menu popup if one has been created. Message 100 is a tick of
        // the exam clock: it shows the time after the title and asks for the next tick.
        switch (msg.what) {
            case 100:
                titleView.setText(titleText + "  " + msg.obj);
                DelayedTasks.postDelayed(autoSubmitTask, 1000);
                break;
            case 200:
                if (popupWindow != null) {
                    popupWindow.dismiss();

                }
                break;
        }
    }


    @Override
    public final void onClick(View v) {
        // Any view that uses the activity itself as its click listener leads to the exit
        // confirmation.
        confirmExit();
    }

    protected final void toggleBrowse() {
        // Switches between Browse and the paper's own exam mode; the adapter gets
        // updateState(false) while browsing and updateState(true) when returning.
        if (examPaper.getCurrentMode() != ExamMode.Browse) {
            examPaper.setCurrentMode(ExamMode.Browse);
            adapter.updateState(false);
        } else {
            examPaper.setCurrentMode(examPaper.getExamMode());
            adapter.updateState(true);
        }
    }

    public final void setCurrentPage(int index) {
        pager.setCurrentItem(index);
    }

    protected final void onFavoriteClick(View v) {
        // Needs a network connection and a login. The clicked view carries the favourite views as
        // tags under R.id.text_favourite and R.id.btn_favourite. Fav state 0 means not a
        // favourite; marking sets 3 and unmarking sets 0, and ExamService is told the question id
        // either way.
        if (CommonHelper.isNetworkConnected(this) && CommonHelper.isLoggedIn(this)) {
            int index = pager.getCurrentItem();
            boolean notFavourite = examPaper.getQuestions().get(index).getFavState() == 0;
            if (notFavourite) {
                ((View) v.getTag(R.id.text_favourite)).setBackgroundResource(R.drawable.btn_t_fav_true);
                Drawable drawable = this.getResources().getDrawable(R.drawable.btn2_t_fav_true);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                ((Button) v.getTag(R.id.btn_favourite)).setCompoundDrawables(
                        null, drawable, null, null);
                ((TextView) v.getTag(R.id.btn_favourite))
                        .setText("取消收藏");
                examPaper.getQuestions().get(index).setFavState(3);
                dataService.setFavorite(true, examPaper.getQuestions().get(index).getId());
                CommonHelper.showToast((AppContext) this.getApplicationContext(), "收藏成功");
            } else {
                Toast.makeText(this.getApplicationContext(), String.valueOf(notFavourite), Toast.LENGTH_SHORT).show();
                ((View) v.getTag(R.id.text_favourite)).setBackgroundResource(R.drawable.btn_t_fav_false);
                Drawable drawable = this.getResources().getDrawable(R.drawable.btn2_t_fav_false);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                ((Button) v.getTag(R.id.btn_favourite)).setCompoundDrawables(
                        null, drawable, null, null);
                ((TextView) v.getTag(R.id.btn_favourite))
                        .setText(" 收  藏 ");
                examPaper.getQuestions().get(index).setFavState(0);
                dataService.setFavorite(false, examPaper.getQuestions().get(index).getId());
                CommonHelper.showToast((AppContext) this.getApplicationContext(), "取消收藏成功");
            }
            favChanged = true;
        }
    }

    protected final void openErrorFeedback() {
        // Needs a network connection and a login. Like openNotes, it reuses the activity's intent
        // and adds the current question plus the total question count.
        if (CommonHelper.isNetworkConnected(this) && CommonHelper.isLoggedIn(this)) {
            int index = pager.getCurrentItem();
            Intent intentfeedback = getIntent();
            intentfeedback.setClass(this, UIWrongFeedback.class);
            intentfeedback.putExtra("topic", examPaper.getQuestions().get(index));
            intentfeedback.putExtra("total", examPaper.getQuestions().size());
            startActivity(intentfeedback);
        }
    }

    protected final void openTestCard() {
        // Unlike notes and feedback, this runs without a network or login check and passes the
        // pager's current position as "currentIndex".
        Intent intenttestcard = getIntent();
        intenttestcard.setClass(this, UITestCardTab.class);
        intenttestcard.putExtra("currentIndex",
                pager.getCurrentItem());
        startActivity(intenttestcard);
    }

    // 应用字体大小和夜间模式
    public final void applyTheme() {
        // Does nothing until the adapter exists. A missing or empty font setting becomes 18. A
        // non-numeric value makes parseInt throw NumberFormatException. Night colours apply only
        // when the setting equals "true", ignoring case.
        if (adapter != null) {
            String strFontSize = ((AppContext) this.getApplicationContext()).getSetting("font_size");
            String strNightVal = ((AppContext) this.getApplicationContext()).getSetting("night_mode");
            if (strFontSize == null || strFontSize.equals("")) {
                strFontSize = "18";
            }
            int fontSize = Integer.parseInt(strFontSize);
            int textColor = Color.BLACK;
            int bgColor = Color.WHITE;
            if (strNightVal == null ? false : strNightVal.equalsIgnoreCase("true")) {
                textColor = Color.parseColor("#366ba6");
                bgColor = Color.parseColor("#1a2131");
            }

            adapter.setStyle(fontSize, textColor, bgColor);
        }

    }

    @Override
    public void finish() {
        super.finish();

        // The refresh happens after super.finish. It runs only when the list activity is found
        // through ServiceLocator, and it reloads the page from the "thisPageNum" extra, which
        // defaults to 1.
        if ((favChanged && examPaper.getType() == RankingType.FavTest.getValue())
                || (submitted && examPaper.getType() == RankingType.ErrTest.getValue())) {
            UIWrongRedoTestList activity = (UIWrongRedoTestList) ServiceLocator.findActivity(UIWrongRedoTestList.class);
            if (activity != null) {
                int pageIndex = getIntent().getIntExtra("thisPageNum", 1);
                activity.loadPage(pageIndex);
            }
        }
    }

    protected final void confirmSubmit() {
        // Checks run in order: network and login, redo mode, then at least one answer. Example:
        // with 3 unanswered questions, %s becomes 3 and the user must confirm; with none
        // unanswered, submission starts without a dialog.
        if (CommonHelper.isNetworkConnected(this) && CommonHelper.isLoggedIn(this)) {
            if (isRedoMode) {
                CommonHelper.showToast(this, "请您点击重做，然后再进行答题提交。");
                return;
            }
            if (examPaper.getAnsweredQuestions().isEmpty()) {
                CommonHelper.showToast(this, "您还没对任何一题做答，请答题后再提交。");
                return;
            }
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            if (!examPaper.getUnansweredQuestions().isEmpty()) {
                String fmt = "您还有%s题未作答，请在题卡中查看这些题目，强制交卷请按确定";
                dialog.setMessage(String.format(fmt, examPaper.getUnansweredQuestions().size()));
                dialog.setTitle("确认");
                dialog.setPositiveButton(R.string.dialog_button_exit, new DialogConfirmListener(this));
                dialog.setNegativeButton("取消", new DialogCancelListener(this));
                dialog.create().show();
            } else {
                doSubmit();
            }
        }

    }

    protected final void doSubmit() {
        // The timer is removed first, so no clock tick arrives after submission.
        if (autoSubmitTask != null) {
            DelayedTasks.removeCallbacks(autoSubmitTask);
        }
        examPaper.setEndTime(new Date());
        examPaper.setSubmitTime(new Date());
        progressDialog = CommonHelper.showProgress(this, "请稍等", "正在提交……");
        try {
            // The progress dialog is dismissed here only on the two exceptions. History is saved
            // and submitted is set even when submitPaper threw.
            dataService.submitPaper(examPaper, new SubmitResultHandler(this));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "未支持的编码", e);
            progressDialog.dismiss();
        } catch (JSONException e) {
            Log.e(TAG, "组合提交JSON出错", e);
            progressDialog.dismiss();
        }
        saveHistory(examPaper);
        submitted = true;
    }

    public final void startRedo() {
        // The mode is set to Redo before the new adapter is built so that the adapter sees it. The
        // page comes from the "index" extra, defaulting to 0 rather than startIndex.
        examPaper.setCurrentMode(ExamMode.Redo);
        adapter.updateState(false);
        isRedoMode = true;
        adapter = new QuestionPagerAdapter(this, examPaper, listener, false);
        pager.setAdapter(adapter);
        pager.setCurrentItem(getIntent().getIntExtra("index", 0));
        applyTheme();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Whatever the item, the method returns true. Item 10000 only shows a toast, item 10001
        // shows the clipboard text in an editable dialog, and item 10002 clears the clipboard.
        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        LayoutInflater inflater;

        switch (item.getItemId()) {

            case 10000:
                CommonHelper.showToast((AppContext) getApplicationContext(), "已经复制到剪贴板");
                break;

            case 10001:
                // A clipboard with no text yields an empty string for the dialog.
                String s = clip.getText() == null ? "" : clip.getText().toString();
                inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.edittextlayout, (ViewGroup) findViewById(R.id.layout_root));
                EditText etCopyText = (EditText) view.findViewById(R.id.copytext);
                etCopyText.setText(s);
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setView(view);
                dialog.setTitle("选择复制");

                dialog.setPositiveButton("关闭", new DialogCloseListener(this));
                dialog.create().show();
                break;

            case 10002:
                clip.setText(null);
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title window feature has to be requested before setContentView, so it comes ahead
        // of super.onCreate and the layout.
        showTitleBar = false;
        this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.testpager);

        dataService = ((AppContext) getApplicationContext()).getService(ExamService.class);
        examPaper = (ExamPaper) getIntent().getSerializableExtra("examPaper");

        if (examPaper == null) {
            examPaper = ((AppContext) getApplicationContext()).getExamPaper();
            // Only the AppContext paper provides a resume position; a paper passed in the intent
            // starts at 0 unless "index" is given.
            startIndex = examPaper.getLastIndex();
        }
        // A paper saved by onSaveInstanceState wins over both the intent and AppContext sources.
        if (savedInstanceState != null) {
            ExamPaper savedPaper = (ExamPaper) savedInstanceState.getSerializable("examPaper");
            if (savedPaper != null) {
                examPaper = savedPaper;
            }
        }
        String title = getIntent().getStringExtra("title");
        if (examPaper.getType() == 4) {
            promptEnabled = false;
        } else if (examPaper.getType() == 6) {
            promptEnabled = false;
        } else if (examPaper.getType() == 7) {
            promptEnabled = false;
        } else if (examPaper.getType() == 10) {
            promptEnabled = false;
        } else if (examPaper.getType() == 11) {
            promptEnabled = false;
        }

        if (getIntent().getBooleanExtra("noPrompt", false))
            promptEnabled = false;
        if (title != null && title.equals("快速学习"))
            promptEnabled = false;

        pager = (ViewPager) this.findViewById(R.id.pager);

        imageLeft = (ImageView) findViewById(R.id.btn_previous);
        imageRight = (ImageView) findViewById(R.id.btn_next);
        imageLeft.setOnClickListener(clickListener);
        imageRight.setOnClickListener(clickListener);

        // The mode may be null when the extra is missing; it is still stored as the current mode.
        ExamMode mode = (ExamMode) getIntent().getSerializableExtra("examMode");

        examPaper.setCurrentMode(mode);
        examPaper.setStartTime(new Date());
        // This first adapter gets true as its last argument, while the adapters built by
        // resetPaper and startRedo get false.
        adapter = new QuestionPagerAdapter(this, examPaper, listener, true);
        applyTheme();
        pager.setAdapter(adapter);

        // Browse mode goes through startRedo, which sets isRedoMode, so submitting is blocked
        // until a reset. Otherwise only Examination papers start the timer.
        if (mode != null && mode == ExamMode.Browse) {
            startRedo();
        } else {
            if (examPaper.getExamMode() == ExamMode.Examination) {
                startAutoSubmitTimer();
            }
        }
        // The "index" extra wins over startIndex, for the page and for the prompt.
        pager.setCurrentItem(getIntent().getIntExtra("index", startIndex));
        showPrompt(getIntent().getIntExtra("index", startIndex));
        // Registered after the initial page is set.
        pager.setOnPageChangeListener(new PageChangeListener(this));

        RankingType rType = RankingType.fromValue(examPaper.getType());
        // An empty title extra falls back to the title of the RankingType matching the paper type.
        String strTitle = DateUtils.isEmpty(title) ? rType.getTitle() : title;
        layoutBar = (LinearLayout) findViewById(R.id.bar_layout);

        btnMenu = (Button) findViewById(R.id.btn_one);
        titleView = (TextView) findViewById(R.id.test_title);
        btnBack = (Button) findViewById(R.id.btn_two);

        titleText = strTitle;
        titleView.setText(strTitle);
        titleView.setGravity(Gravity.CENTER);
        titleView.setOnClickListener(new PagerButtonListener(this));

        btnBack.setVisibility(View.VISIBLE);
        btnBack.setText("");
        btnBack.setBackgroundResource(R.drawable.rounded_rectangle_store1);
        btnBack.setPadding(24, 0, 24, 0);
        btnBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hole2, 0, 0, 0);

        btnMenu.setVisibility(View.VISIBLE);
        btnMenu.setText("");
        btnMenu.setBackgroundResource(R.drawable.rounded_rectangle_store1);
        btnMenu.setPadding(24, 0, 24, 0);
        btnMenu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.history, 0, 0, 0);
        btnMenu.setOnClickListener(new PagerViewListener(this));
        btnBack.setOnClickListener(new PagerCommandListener(this));
        scMode = getIntent().getIntExtra("sc", 0);
        // Only the question at the starting page is marked, and only locally; ExamService is not
        // told.
        if (scMode == 1) {
            int index = pager.getCurrentItem();
            examPaper.getQuestions().get(index).setFavState(3);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that it does not keep ticking after the activity is gone.
        if (autoSubmitTask != null) {
            DelayedTasks.removeCallbacks(autoSubmitTask);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Only the first back press acts; repeats are ignored. Back is always consumed; other
        // keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            confirmExit();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The lock object is kept, so that onResume can acquire it again.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            Log.i(TAG, "取消屏幕常亮");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume acquires the lock while the setting is on, which balances the release in
        // onPause. When the setting is off, a held lock is released and dropped.
        String keepScreenOn = ((AppContext) getApplicationContext()).getSetting("chang_liang_screen");
        if (keepScreenOn != null && keepScreenOn.equalsIgnoreCase("true")) {
            if (wakeLock == null) {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "==KeepScreenOn==");
            }
            wakeLock.acquire();
            Log.i(TAG, "保持常亮...");
        } else {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
                Log.i(TAG, "取消常亮...");
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under the same key that onCreate reads back, so the paper's answers survive the
        // activity being recreated.
        outState.putSerializable("examPaper", examPaper);

        super.onSaveInstanceState(outState);
        Log.i(TAG, "onSaveInstanceState");
    }

}
