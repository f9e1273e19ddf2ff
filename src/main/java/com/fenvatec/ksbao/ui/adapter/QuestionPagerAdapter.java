/*
 * Supplies one scrollable page per question of an ExamPaper to a pager. instantiateItem inflates
 * each position once, fills its texts and buttons, and builds the type-specific answer widgets
 * through buildQuestionView. It caches the page in pageViews so later visits reattach the same
 * view; destroyItem only detaches it. Every page button reports to the toolbar listener, which
 * tells them apart by string tags. Text size and colours live here: setStyle pushes them onto all
 * cached pages, and updateState hands the collected panels and option widgets to ViewUtils.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.model.ExamMode;
import com.fenvatec.ksbao.model.ExamPaper;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.common.ViewUtils;
import com.fenvatec.ksbao.util.NumberFormatter;
import com.fenvatec.ksbao.ui.ToolbarButtonListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class QuestionPagerAdapter extends PagerAdapter {
    /**
     * Maps each built Question to its page's analysis panel, for ViewUtils.updateAnswerState.
     */
    private Map questionPanels;

    /**
     * Y of the last touch seen on any page's scroll view. It is shared by all ScrollTouchListener
     * instances as their baseline.
     */
    float lastTouchY;

    /**
     * Every option widget created on any page, in creation order. It only grows; initHolder
     * restyles it and updateState passes it on.
     */
    private List answerViews;

    private PageViewHolder holder;

    private LayoutInflater inflater;

    /**
     * Receives clicks from every page button and from ScrollTouchListener's signal views. The tag
     * on the clicked view (submit, fav, analyze, redo, note, fullScrean, unFullScrean) says which
     * action was meant.
     */
    ToolbarButtonListener listener;

    /**
     * Incremented once per titled question in the constructor's numbering pass, and again each
     * time instantiateItem builds a titled page.
     */
    private int answeredCount;

    Context context;

    ExamPaper paper;

    /**
     * Built pages keyed by zero-based position. Entries are never removed, so each page is
     * inflated at most once.
     */
    private Map pageViews;

    private int textSize;

    private int textColor;

    /**
     * White selects the drawable background for analysis panels; any other value is painted
     * directly.
     */
    private int backgroundColor;

    public QuestionPagerAdapter(final Context context,
                                final ExamPaper paper,
                                final ToolbarButtonListener l,
                                final boolean showPositionNumber) {
        // Defaults of 18 sp black text on white, until setStyle replaces them.
        this.textSize = 18;
        this.textColor = Color.BLACK;
        this.backgroundColor = Color.WHITE;
        this.pageViews = new HashMap();
        this.holder = null;
        this.questionPanels = new HashMap();
        this.answerViews = new ArrayList();
        this.context = context;
        this.paper = paper;
        this.listener = l;
        this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
        // Numbering pass over titled questions only. For example, with titles on questions 0 and
        // 3, they get the prefixes NumberFormatter gives for 1 and 2, each followed by the list
        // separator.
        if (showPositionNumber) {
            // prefix each section title with its running number
            int i = 0;
            while (true) {
                final int size = this.paper.getQuestions().size();
                if (i >= size) {
                    break;
                }
                if (this.paper.getQuestions().get(i).hasTitle()) {
                    ++this.answeredCount;
                    final String s = String.valueOf(NumberFormatter.format(this.answeredCount)) + "、";
                    final Question question = this.paper.getQuestions().get(i);
                    // Skips a title that already starts with this prefix, so another adapter over
                    // the same Question objects does not stack prefixes.
                    if (!question.getTitle().startsWith(s)) {
                        question.setTitle(String.valueOf(s) + this.paper.getQuestions().get(i).getTitle());
                    }
                }
                ++i;
            }
        }
    }

    /**
     * Returns a vertical layout holding the answer widgets for the question's type: radio buttons
     * for the four single-choice types, check boxes for XTest, and an edit field for JDTest and
     * TKTest. Any other type gets an empty layout. pageView must already carry the Question as its
     * tag.
     */
    private View buildQuestionView(final Question question, final View pageView) {
        final LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (question.getType().equalsIgnoreCase("ATest") || question.getType().equalsIgnoreCase("BTest") || question.getType().equalsIgnoreCase("PDTest") || question.getType().equalsIgnoreCase("A3Test")) {
            final RadioGroup radioGroup = new RadioGroup(this.context);
            // RadioClickListener finds the page, and from it the Question, through this tag, so
            // the tag must be set before the listener is built.
            radioGroup.setTag(pageView);
            final RadioClickListener radioClickListener = new RadioClickListener(this, radioGroup);
            // Sized from the options map and filled in its key iteration order, which is also the
            // display order.
            final RadioButton[] radioButtons = new RadioButton[question.getOptions().size()];
            final Map<String, String> options = question.getOptions();
            final Set<String> keySet = options.keySet();
            int index = 0;
            for (final String key : keySet) {
                radioButtons[index] = new RadioButton(this.context);
                radioButtons[index].setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                radioButtons[index].setText(key + "." + options.get(key));
                // A single-choice option counts as correct only when its key equals the whole
                // answer, ignoring case.
                if (question.getAnswer().equalsIgnoreCase(key)) {
                    // Marks the correct option under tag key R.id.text_favourite. The plain tag set next
                    // holds the option key that answers are compared with.
                    radioButtons[index].setTag(R.id.text_favourite, true);
                }
                radioButtons[index].setTag(key);
                radioButtons[index].setTextColor(Color.BLACK);
                radioButtons[index].setOnClickListener(radioClickListener);
                ViewUtils.formatText(this.context, radioButtons[index], true);
                radioGroup.addView(radioButtons[index]);
                this.answerViews.add(radioButtons[index]);
                ++index;
            }
            // Replaying a saved answer through the listener restores the checked button. Outside
            // examination mode, it also restores the grading display.
            if (question.getUserAnswer() != null) {
                for (final RadioButton radioButton : radioButtons) {
                    if (radioButton.getTag().equals(question.getUserAnswer())) {
                        radioClickListener.onClick(radioButton);
                    }
                }
            }
            layout.addView(radioGroup);
        }
        else if (question.getType().equalsIgnoreCase("XTest")) {
            final CheckBox[] checkBoxes = new CheckBox[question.getOptions().size()];
            final CheckBoxClickListener checkBoxClickListener = new CheckBoxClickListener(this, pageView, checkBoxes, this.listener);
            final Map<String, String> options = question.getOptions();
            final Set<String> keySet = options.keySet();
            int index = 0;
            for (final String key : keySet) {
                checkBoxes[index] = new CheckBox(this.context);
                checkBoxes[index].setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                checkBoxes[index].setText(key + "." + options.get(key));
                // Uses contains, so each letter of a multi-letter answer such as "AC" marks its
                // own box.
                if (question.getAnswer().contains(key)) {
                    checkBoxes[index].setTag(R.id.text_favourite, true);
                }
                checkBoxes[index].setTag(key);
                checkBoxes[index].setTextColor(Color.BLACK);
                checkBoxes[index].setOnClickListener(checkBoxClickListener);
                this.answerViews.add(checkBoxes[index]);
                layout.addView(checkBoxes[index]);
                ViewUtils.formatText(this.context, checkBoxes[index], true);
                ++index;
            }
            // Re-checks the saved boxes, then replays one click carrying the autoSubmit tag so
            // CheckBoxClickListener submits immediately. The tag is removed afterwards so later
            // real taps wait for the button. Needs at least one option, since the first box is
            // used.
            if (question.getUserAnswer() != null) {
                for (final CheckBox checkBox : checkBoxes) {
                    if (question.getUserAnswer().contains(checkBox.getTag().toString())) {
                        checkBox.setChecked(true);
                    }
                }
                checkBoxes[0].setTag(R.string.ok, "autoSubmit");
                checkBoxClickListener.onClick(checkBoxes[0]);
                checkBoxes[0].setTag(R.string.ok, null);
            }
        }
        else if (question.getType().equalsIgnoreCase("JDTest") || question.getType().equalsIgnoreCase("TKTest")) {
            final EditText editText = new EditText(this.context);
            editText.setTextColor(Color.BLACK);
            editText.addTextChangedListener(new AnswerTextWatcher(this, question));
            layout.addView(editText);
            // The page's top submit button, which instantiateItem hides before this call; here it
            // is shown again unless in examination mode.
            final Button button = (Button)pageView.findViewById(R.id.btn_analyze);
            final View analysisPanel = pageView.findViewById(R.id.page_analysis_panel);
            button.setText("提交答案");
            button.setVisibility(View.VISIBLE);
            // Pressing it only reveals the analysis panel; the typed text is not compared with the
            // answer.
            button.setOnClickListener(new ShowPanelClickListener(this, analysisPanel));
            if (this.paper.getExamMode() == ExamMode.Examination) {
                button.setVisibility(View.GONE);
            }
            // Questions whose answer is this marker string get neither the input field nor the
            // button.
            if ("答题说明".equals(question.getAnswer()) && (question.getType().equalsIgnoreCase("JDTest") || question.getType().equalsIgnoreCase("TKTest"))) {
                button.setVisibility(View.GONE);
                editText.setVisibility(View.GONE);
            }
            else {
                button.setVisibility(this.paper.getExamMode() == ExamMode.Examination ? View.GONE : View.VISIBLE);
                editText.setVisibility(View.VISIBLE);
            }
        }
        return layout;
    }

    /**
     * Re-applies the current style to one existing page. It replaces the adapter's holder with
     * fresh lookups and styles the page's fixed texts. It then styles every option widget
     * collected from all pages, and paints the analysis panel and page background.
     */
    private void initHolder(final View pageView) {
        this.holder = new PageViewHolder(this);
        this.holder.titleView = (TextView)pageView.findViewById(R.id.page_title);
        this.holder.typeNote = (TextView)pageView.findViewById(R.id.page_type_note);
        this.holder.indexText = (TextView)pageView.findViewById(R.id.page_index_text);
        this.holder.correctAnswerText = (TextView)pageView.findViewById(R.id.page_correct_answer);
        this.holder.analysisText = (TextView)pageView.findViewById(R.id.page_analysis_text);
        this.holder.submitButton = (Button)pageView.findViewById(R.id.btn_analyze);
        this.applyTextStyle((TextView)pageView.findViewById(R.id.page_answer_label));
        this.applyTextStyle(this.holder.titleView);
        this.applyTextStyle(this.holder.typeNote);
        this.applyTextStyle(this.holder.indexText);
        this.applyTextStyle(this.holder.correctAnswerText);
        this.applyTextStyle(this.holder.analysisText);
        this.applyTextStyle(this.holder.titleView);
        final Iterator<View> iterator = this.answerViews.iterator();
        while (iterator.hasNext()) {
            final View view = iterator.next();
            if (view instanceof TextView) {
                this.applyTextStyle((TextView)view);
            }
        }
        this.holder.analysisPanel = (LinearLayout)pageView.findViewById(R.id.page_analysis_panel);
        // Non-white background: the panel gets the colour integer plus 10, which raises the blue
        // channel. For example, 0xFF202020 becomes 0xFF20202A; a blue channel above 245 carries
        // into green.
        if (this.backgroundColor != Color.WHITE) {
            this.holder.analysisPanel.setBackgroundColor(this.backgroundColor + 10);
            pageView.setBackgroundColor(this.backgroundColor);
            return;
        }
        // White restores the drawable panel background and a plain white page.
        this.holder.analysisPanel.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.answer_bar_bg));
        pageView.setBackgroundColor(Color.WHITE);
    }

    /**
     * Sets the size in sp and replaces the colour, except on texts already in the exact green or
     * red used for graded results. A graded label therefore keeps its result colour across style
     * changes.
     */
    private void applyTextStyle(final TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
        final int currentTextColor = textView.getCurrentTextColor();
        if (currentTextColor != Color.parseColor("#006600") && currentTextColor != Color.RED) {
            textView.setTextColor(this.textColor);
        }
    }

    /**
     * Restyles every cached page, including pages currently detached from the pager.
     */
    private void applyStyleToAll() {
        final Iterator<Integer> iterator = this.pageViews.keySet().iterator();
        while (iterator.hasNext()) {
            this.initHolder((View)this.pageViews.get(iterator.next()));
        }
    }

    @Override
    public final int getCount() {
        return paper.getQuestions().size();
    }

    /**
     * Returns the cached page for a zero-based position, or null if that page has not been built
     * yet.
     */
    public final View getPageView(final int currentItem) {
        return (View)this.pageViews.get(currentItem);
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, int n) {
        System.out.println("page: " + n);
        final Question question = this.paper.getQuestions().get(n);
        View pageView = (View)this.pageViews.get(n);
        // Cached page: only its index text is reformatted before reattaching. Contents, listeners
        // and answer state from the first build remain.
        if (pageView != null) {
            final TextView textView = (TextView)pageView.findViewById(R.id.page_index_text);
            ViewUtils.formatText(this.context, textView, true);
            container.addView(pageView);
        }
        else {
            // Inflated without a parent because the container attaches it below. The holder fields
            // refer to this page until the next build or restyle.
            pageView = this.inflater.inflate(R.layout.testpager_page, null);
            this.holder = new PageViewHolder(this);
            this.holder.scrollView = (ScrollView)pageView.findViewById(R.id.page_scroll);
            this.holder.titleView = (TextView)pageView.findViewById(R.id.page_title);
            this.holder.typeNote = (TextView)pageView.findViewById(R.id.page_type_note);
            this.holder.indexText = (TextView)pageView.findViewById(R.id.page_index_text);
            this.holder.answerContainer = (LinearLayout)pageView.findViewById(R.id.page_answer_container);
            this.holder.analysisPanel = (LinearLayout)pageView.findViewById(R.id.page_analysis_panel);
            this.holder.correctAnswerText = (TextView)pageView.findViewById(R.id.page_correct_answer);
            this.holder.analysisText = (TextView)pageView.findViewById(R.id.page_analysis_text);
            this.holder.submitButton = (Button)pageView.findViewById(R.id.btn_analyze);
            this.holder.favoriteButtonBottom = (Button)pageView.findViewById(R.id.page_fav_bottom);
            this.holder.favoriteButton = (ImageButton)pageView.findViewById(R.id.page_fav_top);
            this.holder.analyzeButton = (Button)pageView.findViewById(R.id.page_btn_analyze);
            this.holder.redoButton = (Button)pageView.findViewById(R.id.page_btn_redo);
            this.holder.noteButton = (Button)pageView.findViewById(R.id.page_btn_note);
            this.holder.bottomSubmitButton = (Button)pageView.findViewById(R.id.page_btn_submit);
            // The analysis panel, shared-stem note and top submit button start hidden; later steps
            // reveal them by type and mode.
            this.holder.analysisPanel.setVisibility(View.GONE);
            this.holder.typeNote.setVisibility(View.GONE);
            this.holder.submitButton.setVisibility(View.GONE);
            this.holder.scrollView.setOnTouchListener((View.OnTouchListener)new ScrollTouchListener(this));
            if (this.paper.getViewMode() == ExamMode.Redo) {
                this.holder.bottomSubmitButton.setVisibility(View.GONE);
            }
            this.holder.submitButton.setOnClickListener(this.listener);
            this.holder.submitButton.setTag("submit");
            // Must come before buildQuestionView, whose listeners read the Question back from this
            // tag.
            pageView.setTag(question);
            final View questionView = this.buildQuestionView(question, pageView);
            this.holder.answerContainer.addView(questionView);
            if (question.hasTitle()) {
                question.setTitleShown(true);
                ++this.answeredCount;
                this.holder.titleView.setText(question.getTitle());
                ViewUtils.formatText(this.context, this.holder.titleView, true);
            }
            else {
                this.holder.titleView.setVisibility(View.GONE);
            }
            // Shared-stem types show the common stem above the question.
            if (question.getType().equalsIgnoreCase("A3Test") || question.getType().equalsIgnoreCase("BTEST")) {
                this.holder.typeNote.setVisibility(View.VISIBLE);
                this.holder.typeNote.setText(question.getSharedStem());
                ViewUtils.formatText(this.context, this.holder.typeNote, true);
            }
            // n becomes one-based for display; for example, position 0 of 20 shows "1/20.". The
            // cache key below subtracts 1 again.
            n++;
            this.holder.indexText.setText("      " + n + "/" + this.paper.getQuestions().size() + "." + question.getContent());
            this.holder.correctAnswerText.setText("正确答案：" + question.getAnswer());
            // The analysis text is shown only when the explanation is non-null, not blank and not
            // the single placeholder character compared here; otherwise it is cleared.
            if (question.getExplanation() != null && !question.getExplanation().trim().equals("") && !question.getExplanation().equals("略")) {
                this.holder.analysisText.setText("解析：" + question.getExplanation());
            }
            else {
                this.holder.analysisText.setText("");
            }
            this.holder.favoriteButton.setOnClickListener(this.listener);
            this.holder.favoriteButton.setTag("fav");
            // Both favourite buttons carry each other under R.id.text_favourite and
            // R.id.btn_favourite, so whichever is clicked gives the listener both views.
            this.holder.favoriteButton.setTag(R.id.text_favourite, this.holder.favoriteButton);
            this.holder.favoriteButton.setTag(R.id.btn_favourite, this.holder.favoriteButtonBottom);
            // A non-zero favourite flag selects the "true" drawables and the alternate bottom
            // label.
            if (question.getFavorite() != 0) {
                this.holder.favoriteButton.setBackgroundResource(R.drawable.btn_t_fav_true);
            }
            else {
                this.holder.favoriteButton.setBackgroundResource(R.drawable.btn_t_fav_false);
            }
            this.holder.favoriteButtonBottom.setOnClickListener(this.listener);
            this.holder.favoriteButtonBottom.setTag("fav");
            this.holder.favoriteButtonBottom.setTag(R.id.text_favourite, this.holder.favoriteButton);
            this.holder.favoriteButtonBottom.setTag(R.id.btn_favourite, this.holder.favoriteButtonBottom);
            if (question.getFavorite() != 0) {
                final Drawable drawable = this.context.getResources().getDrawable(R.drawable.btn2_t_fav_true);
                // setCompoundDrawables draws only within explicit bounds, so they are set to the
                // drawable's minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                this.holder.favoriteButtonBottom.setCompoundDrawables(null, drawable, null, null);
                this.holder.favoriteButtonBottom.setText("取消收藏");
            }
            else {
                final Drawable drawable = this.context.getResources().getDrawable(R.drawable.btn2_t_fav_false);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                this.holder.favoriteButtonBottom.setCompoundDrawables(null, drawable, null, null);
                this.holder.favoriteButtonBottom.setText(" 收  藏 ");
            }
            this.holder.analyzeButton.setOnClickListener(this.listener);
            this.holder.analyzeButton.setTag("analyze");
            this.holder.redoButton.setOnClickListener(this.listener);
            this.holder.redoButton.setTag("redo");
            this.holder.noteButton.setOnClickListener(this.listener);
            this.holder.noteButton.setTag("note");
            this.holder.bottomSubmitButton.setOnClickListener(this.listener);
            this.holder.bottomSubmitButton.setTag("submit");
            ViewUtils.formatText(this.context, this.holder.indexText, true);
            ViewUtils.formatText(this.context, this.holder.correctAnswerText, true);
            ViewUtils.formatText(this.context, this.holder.analysisText, true);
            // Examination mode hides the page toolbar; a Redo view mode shows it again below.
            if (this.paper.getExamMode() == ExamMode.Examination) {
                pageView.findViewById(R.id.page_toolbar).setVisibility(View.GONE);
            }
            // Browse and Redo both refresh the answer state with false. Only Redo also opens the
            // analysis panel and shows the redo button.
            if (this.paper.getViewMode() == ExamMode.Browse) {
                this.updateState(false);
                this.holder.redoButton.setVisibility(View.GONE);
            }
            else if (this.paper.getViewMode() == ExamMode.Redo) {
                this.updateState(false);
                this.holder.analysisPanel.setVisibility(View.VISIBLE);
                this.holder.redoButton.setVisibility(View.VISIBLE);
                pageView.findViewById(R.id.page_toolbar).setVisibility(View.VISIBLE);
            }
            else {
                this.holder.redoButton.setVisibility(View.GONE);
            }
            // Marker-answer pages hide the favourite, note and bottom submit buttons; every other
            // page shows them.
            if ("答题说明".equals(question.getAnswer()) && (question.getType().equalsIgnoreCase("JDTest") || question.getType().equalsIgnoreCase("TKTest"))) {
                this.holder.favoriteButtonBottom.setVisibility(View.GONE);
                this.holder.favoriteButton.setVisibility(View.GONE);
                this.holder.noteButton.setVisibility(View.GONE);
                this.holder.bottomSubmitButton.setVisibility(View.GONE);
            }
            else {
                this.holder.favoriteButtonBottom.setVisibility(View.VISIBLE);
                this.holder.favoriteButton.setVisibility(View.VISIBLE);
                this.holder.noteButton.setVisibility(View.VISIBLE);
                this.holder.bottomSubmitButton.setVisibility(View.VISIBLE);
            }
            // Runs after all texts are set, so the current size and colours apply to them and to
            // the option widgets of every page built so far.
            this.initHolder(pageView);
            // Cached under the zero-based position, because n was incremented above.
            this.questionPanels.put(question, this.holder.analysisPanel);
            this.pageViews.put(n - 1, pageView);
            container.addView(pageView);
        }
        return pageView;
    }

    @Override
    public final boolean isViewFromObject(final View x, final Object o) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return x == o;
    }

    /**
     * Stores the new style, saves the text colour as a decimal string under font_color, and
     * restyles all cached pages. Pages built later pick up the same values in initHolder.
     */
    public final void setStyle(final int textSize, final int textColor, final int backgroundColor) {
        this.textSize = textSize;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        AppContext.getInstance().setProperty("font_color", new StringBuilder(String.valueOf(textColor)).toString());
        this.applyStyleToAll();
    }

    /**
     * Delegates to ViewUtils with the full page count but only the panels and option widgets of
     * pages built so far.
     */
    public final void updateState(final boolean startedQuiz) {
        ViewUtils.updateAnswerState(startedQuiz, this.getCount(), this.paper, this.questionPanels, this.answerViews);
    }

    @Override
    public final void destroyItem(final ViewGroup viewGroup, final int n, final Object o) {
        System.out.println("destroyItem page:" + n);
        final Question question = this.paper.getQuestions().get(n);
        final View view = (View)this.pageViews.get(n);
        ((TextView)view.findViewById(R.id.page_index_text)).setText("      " + (n + 1) + "/" + this.paper.getQuestions().size() + "." + question.getContent());
        viewGroup.removeView(view);
    }

}
