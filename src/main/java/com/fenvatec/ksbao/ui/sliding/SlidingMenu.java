/*
 * Lays out two children, a menu and a content view, and slides the content sideways to reveal the
 * menu. The menu is measured to the view's width minus behindOffset and placed on its side. The
 * content keeps the full width and is shifted by contentShift while menuShowing is true. Opening
 * and closing jump without animation: showMenu and showContent flip menuShowing and ask for layout
 * and redraw. Touch handling claims horizontal swipes and taps on the visible strip of content,
 * and on release it opens or closes by swipe direction.
 */
package com.fenvatec.ksbao.ui.sliding;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.fenvatec.ksbao.zhichengyingyu.R;

/**
 * A menu that lies behind the content: showing it slides the content aside, leaving
 * {@link #setBehindOffset(int) behindOffset} pixels of the content visible.
 */
public class SlidingMenu extends ViewGroup {

	/**
	 * Only RIGHT is tested in layout and gestures, so LEFT_RIGHT places the menu the same way LEFT
	 * does.
	 */
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;

	/**
	 * These limit where a swipe may open a closed menu; once the menu is open, any horizontal
	 * swipe is accepted.
	 */
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private View content;
	private View menu;

	private int mode = LEFT;
	private int behindOffset;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private Drawable shadow;
	private int shadowWidth;
	private float fadeDegree;
	private boolean menuShowing;

	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean dragging;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setWillNotDraw(false);
		if (attrs != null) {
			// XML attributes override the defaults only when attrs are given, so the one-argument
			// constructor keeps LEFT, a zero offset and margin touch mode.
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingMenu);
			mode = ta.getInt(R.styleable.SlidingMenu_mode, LEFT);
			behindOffset = ta.getDimensionPixelSize(R.styleable.SlidingMenu_behindOffset, 0);
			touchModeAbove = ta.getInt(R.styleable.SlidingMenu_touchModeAbove, TOUCHMODE_MARGIN);
			shadow = ta.getDrawable(R.styleable.SlidingMenu_shadowDrawable);
			shadowWidth = ta.getDimensionPixelSize(R.styleable.SlidingMenu_shadowWidth, 0);
			fadeDegree = ta.getFloat(R.styleable.SlidingMenu_fadeDegree, 0f);
			ta.recycle();
		}
	}

	/** The view in front, which slides aside. */
	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(view);
	}

	public View getContent() {
		return content;
	}

	/** The menu behind the content. */
	public void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		// Index 0 puts the menu first among the children, so it draws under the content.
		addView(view, 0);
	}

	/** LEFT, RIGHT or LEFT_RIGHT: the side the menu is on. */
	public void setMode(int mode) {
		this.mode = mode;
		requestLayout();
	}

	public int getMode() {
		return mode;
	}

	/** Width in pixels of the content that stays visible while the menu shows. */
	public void setBehindOffset(int px) {
		behindOffset = px;
		requestLayout();
	}

	/** TOUCHMODE_MARGIN, TOUCHMODE_FULLSCREEN or TOUCHMODE_NONE: where a swipe may open the menu. */
	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setShadowDrawable(int resId) {
		shadow = getContext().getResources().getDrawable(resId);
		invalidate();
	}

	public void setShadowWidth(int px) {
		shadowWidth = px;
		invalidate();
	}

	/** How much the menu is darkened while the content covers it (0 to 1). */
	public void setFadeDegree(float degree) {
		// Values outside 0 to 1 throw IllegalStateException and leave the old value in place.
		if (degree < 0 || degree > 1) {
			throw new IllegalStateException("The fade degree must be between 0.0f and 1.0f");
		}
		fadeDegree = degree;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		menuShowing = true;
		requestLayout();
		invalidate();
	}

	public void showContent() {
		menuShowing = false;
		requestLayout();
		invalidate();
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	/** Horizontal shift of the content while the menu shows: negative when the menu is on the right. */
	private int contentShift() {
		if (!menuShowing) {
			return 0;
		}
		// With a width of 480 and behindOffset 80, the content moves 400 pixels: to x=400 in LEFT
		// mode and to x=-400 in RIGHT mode.
		int width = getWidth() - behindOffset;
		return mode == RIGHT ? -width : width;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (content != null) {
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), h);
		}
		if (menu != null) {
			// Clamped at zero, so an offset wider than the view gives an empty menu rather than a
			// negative spec.
			int menuWidth = Math.max(0, width - behindOffset);
			menu.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY), h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		if (menu != null) {
			int menuWidth = menu.getMeasuredWidth();
			int left = mode == RIGHT ? width - menuWidth : 0;
			menu.layout(left, 0, left + menuWidth, height);
			// Kept INVISIBLE while closed, so the menu neither draws nor takes touches.
			menu.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
		}
		if (content != null) {
			int shift = contentShift();
			content.layout(shift, 0, shift + width, height);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (content == null || !menuShowing) {
			return;
		}
		int shift = contentShift();
		if (shadow != null && shadowWidth > 0) {
			// edge is the content's side next to the menu. With shift 400 the shadow spans
			// 400-shadowWidth to 400; with shift -400 and width 480 it spans 80 to 80+shadowWidth.
			int edge = shift < 0 ? shift + getWidth() : shift;
			if (shift < 0) {
				shadow.setBounds(edge, 0, edge + shadowWidth, getHeight());
			} else {
				shadow.setBounds(edge - shadowWidth, 0, edge, getHeight());
			}
			shadow.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With TOUCHMODE_NONE, a closed menu lets every touch pass to the children.
		if (touchModeAbove == TOUCHMODE_NONE && !menuShowing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			// Claiming the down here sends the rest of the gesture to onTouchEvent, where a
			// release on the content closes the menu.
			if (menuShowing && isOnContent(ev.getX())) {
				// A tap on the visible strip of content closes the menu.
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			// A drag must pass the slop and be more horizontal than vertical, so vertical
			// scrolling inside the content still works.
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && swipeAllowed()) {
				dragging = true;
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
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
			}
			return true;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - downX;
			if (dragging) {
				// Swiping towards the menu side's opposite edge opens it; the other way closes it.
				boolean towardsOpen = mode == RIGHT ? dx < 0 : dx > 0;
				// With LEFT, dx > 0 (a rightward swipe) opens and dx <= 0 closes; RIGHT mirrors
				// this.
				if (towardsOpen) {
					showMenu();
				} else {
					showContent();
				}
			} else if (menuShowing && isOnContent(ev.getX())) {
				showContent();
			}
			dragging = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			return true;
		default:
			return true;
		}
	}

	private boolean isOnContent(float x) {
		int shift = contentShift();
		// The content spans [shift, shift + width). With shift 400 and width 480, a touch at x=420
		// is on the content and one at x=300 is on the menu.
		return x >= shift && x < shift + getWidth();
	}

	private boolean swipeAllowed() {
		if (menuShowing) {
			return true;
		}
		if (touchModeAbove == TOUCHMODE_FULLSCREEN) {
			return true;
		}
		// Margin mode: only a swipe that starts near the menu's edge.
		int margin = (int) (48 * getResources().getDisplayMetrics().density);
		// The 48 density-independent pixel margin is 96 pixels at density 2; in RIGHT mode the
		// swipe must start within that distance of the right edge.
		return mode == RIGHT ? downX > getWidth() - margin : downX < margin;
	}
}
