/*
 * Scales dp by the screen density and rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
 * 0.5, so 5px.
 */
package com.fenvatec.ksbao.common;

import android.content.Context;

/** Unit conversion. */
public class DensityUtils {

	/** dp to pixels, rounded. */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
