/*
 * Click handler for a banner page. It starts UISubjectCategory from the pager adapter's context
 * and then finishes that context, so the context must be an Activity or the cast fails.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvatec.ksbao.ui.UISubjectCategory;

final class BannerClickListener implements View.OnClickListener {
	
	final BannerPagerAdapter banner;

	BannerClickListener(final BannerPagerAdapter banner) {
		this.banner = banner;
	}

	@Override
	public final void onClick(final View view) {
		Intent intent = new Intent(this.banner.context, UISubjectCategory.class);
		this.banner.context.startActivity(intent);
		((Activity) this.banner.context).finish();
	}

}
