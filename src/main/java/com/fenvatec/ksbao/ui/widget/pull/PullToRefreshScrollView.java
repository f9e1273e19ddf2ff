/*
 * Stacks a ScrollView over a hidden footer and turns an upward drag made at the scroll end into a
 * load request. The intercept and touch handlers track the drag, show the footer with pull or
 * release text, and on release either start loading or reset. While loading, touches pass through
 * and no new pull starts until the caller calls onLoadMoreComplete.
 */
package com.fenvatec.ksbao.ui.widget.pull;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvatec.ksbao.zhichengyingyu.R;

/**
 * A ScrollView that loads more when pulled up past its end: a footer shows the pull state, and
 * releasing beyond the footer's height calls {@link OnLoadMoreListener#loadMore()} and shows
 * "loading" until {@link #onLoadMoreComplete()}.
 */
public class PullToRefreshScrollView extends LinearLayout {

	static final String PULL_LABEL = "上拉加载更多";
	static final String RELEASE_LABEL = "松开加载更多";
	static final String LOADING_LABEL = "正在加载...";

	private final ScrollView scrollView;
	private final LinearLayout footer;
	private final TextView footerText;
	private final ProgressBar footerProgress;
	private final ImageView footerArrow;
	private final int touchSlop;
	/**
	 * The pull distance, in pixels, that a release must reach to start loading. It is 50
	 * density-independent pixels, so 100 pixels at density 2.
	 */
	private final int threshold;

	private OnLoadMoreListener listener;
	private boolean loading;
	private boolean pulling;
	private float downY;

	public PullToRefreshScrollView(Context context) {
		this(context, null);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		float density = getResources().getDisplayMetrics().density;
		threshold = (int) (50 * density);

		scrollView = new ScrollView(context);
		// Zero height with weight 1 lets the ScrollView take all the height the footer leaves.
		addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

		footer = new LinearLayout(context);
		footer.setOrientation(HORIZONTAL);
		footer.setGravity(Gravity.CENTER);
		footer.setMinimumHeight(threshold);
		footerArrow = new ImageView(context);
		footerArrow.setImageResource(R.drawable.pulltorefresh_up_arrow);
		footer.addView(footerArrow);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerProgress.setVisibility(GONE);
		footer.addView(footerProgress);
		footerText = new TextView(context);
		footerText.setPadding((int) (8 * density), 0, 0, 0);
		footerText.setText(PULL_LABEL);
		footer.addView(footerText);
		footer.setVisibility(GONE);
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		if (attrs != null) {
			// The header attributes are applied to the footer.
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
			if (ta.hasValue(R.styleable.PullToRefresh_adapterViewBackground)) {
				scrollView.setBackgroundDrawable(
						ta.getDrawable(R.styleable.PullToRefresh_adapterViewBackground));
			}
			if (ta.hasValue(R.styleable.PullToRefresh_headerBackground)) {
				footer.setBackgroundDrawable(ta.getDrawable(R.styleable.PullToRefresh_headerBackground));
			}
			if (ta.hasValue(R.styleable.PullToRefresh_headerTextColor)) {
				footerText.setTextColor(ta.getColorStateList(R.styleable.PullToRefresh_headerTextColor));
			}
			ta.recycle();
		}
	}

	/** The inner ScrollView; callers add their content to it. */
	public ScrollView getRefreshableView() {
		return scrollView;
	}

	/**
	 * Sets the OnLoadMoreListener. If none is set, a release still enters loading until
	 * onLoadMoreComplete is called.
	 */
	public void setOnRefreshListener(OnLoadMoreListener listener) {
		this.listener = listener;
	}

	public boolean isLoading() {
		return loading;
	}

	/** Ends the loading state after a load. */
	public void onLoadMoreComplete() {
		// Also serves as the reset after a short release or a cancelled gesture, hiding the footer
		// again.
		loading = false;
		pulling = false;
		footer.setVisibility(GONE);
		footerProgress.setVisibility(GONE);
		footerArrow.setVisibility(VISIBLE);
		footerText.setText(PULL_LABEL);
	}

	/** The content is scrolled to its end (or is shorter than the view). */
	private boolean isAtEnd() {
		View child = scrollView.getChildAt(0);
		// With no content there is nothing to scroll, so it counts as the end.
		if (child == null) {
			return true;
		}
		// For example, scrollY 600 plus a height of 400 reaches a 1000-pixel child, so the view is
		// at its end.
		return scrollView.getScrollY() + scrollView.getHeight() >= child.getHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While loading, neither handler claims touches, so a second load cannot start.
		if (loading) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// downY minus y is positive for an upward drag; the drag must exceed the slop and
			// happen while the content is at its end.
			if (downY - ev.getY() > touchSlop && isAtEnd()) {
				pulling = true;
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (loading) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			// A down that reaches here, because no child took it, is claimed only when the content
			// is at its end.
			return isAtEnd();
		case MotionEvent.ACTION_MOVE:
			// Halving damps the pull: with a 100-pixel threshold, the finger must travel 200
			// pixels before the text turns to the release label.
			float distance = (downY - ev.getY()) / 2;
			if (distance > touchSlop / 2f || pulling) {
				pulling = true;
				footer.setVisibility(VISIBLE);
				footerText.setText(distance >= threshold ? RELEASE_LABEL : PULL_LABEL);
			}
			return true;
		case MotionEvent.ACTION_UP:
			// The same halved distance decides here; below the threshold, the footer simply
			// resets.
			if (pulling && (downY - ev.getY()) / 2 >= threshold) {
				startLoading();
			} else {
				onLoadMoreComplete();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			onLoadMoreComplete();
			return true;
		default:
			return true;
		}
	}

	private void startLoading() {
		loading = true;
		pulling = false;
		footer.setVisibility(VISIBLE);
		// The arrow gives way to the spinner and the loading text, which stay until
		// onLoadMoreComplete.
		footerArrow.setVisibility(GONE);
		footerProgress.setVisibility(VISIBLE);
		footerText.setText(LOADING_LABEL);
		if (listener != null) {
			listener.loadMore();
		}
	}
}
