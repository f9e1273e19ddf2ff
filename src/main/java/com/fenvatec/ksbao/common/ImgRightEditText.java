/*
 * Adds no behaviour of its own: each constructor passes its arguments to EditText unchanged, so
 * the right-hand image and styling come only from the layout attributes.
 */
package com.fenvatec.ksbao.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** An EditText with an image on its right (given in the layout as drawableRight). */
public class ImgRightEditText extends EditText {

	public ImgRightEditText(Context context) {
		super(context);
	}

	public ImgRightEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImgRightEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
