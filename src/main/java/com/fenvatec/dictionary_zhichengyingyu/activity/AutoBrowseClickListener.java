/*
 * Auto-browse button of OutlineOfThesaurus: flips the shared autoBrowsing flag first, so
 * toggleAutoBrowse acts on the newly wanted state.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class AutoBrowseClickListener implements View.OnClickListener {
	final OutlineOfThesaurus thesaurus;

	AutoBrowseClickListener(OutlineOfThesaurus thesaurus) {
		this.thesaurus = thesaurus;
	}

	@Override
	public void onClick(View v) {
		thesaurus.autoBrowsing = !thesaurus.autoBrowsing;
		thesaurus.toggleAutoBrowse();
	}
}
