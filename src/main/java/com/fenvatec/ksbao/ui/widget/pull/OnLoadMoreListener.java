/*
 * A single callback that a pull-to-load view calls to request more content.
 */
package com.fenvatec.ksbao.ui.widget.pull;

/** Called when the list is pulled up past its end: load the next page. */
public interface OnLoadMoreListener {

	void loadMore();
}
