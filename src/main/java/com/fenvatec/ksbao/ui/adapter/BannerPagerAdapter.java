package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.fenvatec.ksbao.R;

/**
 * Banner advertise pager view adapter.
 */
public final class BannerPagerAdapter extends android.support.v4.view.PagerAdapter {

	private LayoutInflater inflater;

	Context context;

	private Drawable[] drawables;

	/**
	 * One page per drawable; drawables must not be null.
	 */
	public BannerPagerAdapter(Context context, Drawable[] drawables) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.drawables = drawables;
	}

	@Override
	public final int getCount() {
		return this.drawables.length;
	}

	/**
	 * Inflates a page, adds it to the container at index 0 and returns the view itself, which isViewFromObject
	 * then matches by identity. container must be a ViewPager.
	 */
	@Override
	public final Object instantiateItem(View container, int position) {
		View view = this.inflater.inflate(R.layout.layout_banner_pager_item, null);
		ImageView imgView = (ImageView) view.findViewById(R.id.img_bg);
		// setBackground exists only from API 16; older devices use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= 16) {
			imgView.setBackground(drawables[position]);
		} else {
			imgView.setBackgroundDrawable(drawables[position]);
		}
		((ViewPager) container).addView(view, 0);
		// the third banner item launches the subject category when clicked.
		if (position == 2) {
			imgView.setOnClickListener(new BannerClickListener(this));
		}
		return view;
	}

	/**
	 * Removes the view that was returned for that page.
	 */
	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == (View) object;
	}

}
