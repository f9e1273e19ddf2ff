/*
 * Forwards at once: copies the incoming intent with all its extras, retargets it to
 * UIChapterCategory and finishes, so going back from the chapters skips this screen.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Bundle;

import com.fenvatec.ksbao.ui.extend.BaseActivity;

/**
 * Entry of chapter practice: goes on to the chapters of the subject with the mode and kind it was
 * given.
 */
public class UISelectChapter extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showTitleBar = false;
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getIntent());
        intent.setClass(this, UIChapterCategory.class);
        startActivity(intent);
        finish();
    }
}
