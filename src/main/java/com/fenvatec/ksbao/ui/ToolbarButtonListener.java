/*
 * Dispatches toolbar clicks by the clicked view's String tag, compared ignoring case. The commands
 * are submit, favorite, analyze (toggles browsing), redo behind a confirmation dialog, notes, and
 * two full-screen commands that animate layoutBar out or in. Any other tag shows a toast.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.common.CommonHelper;

public final class ToolbarButtonListener implements View.OnClickListener {
    final UITestPager pager;

    public ToolbarButtonListener(UITestPager pager) {
        this.pager = pager;
    }

    /**
     * Public field read by PageChangeListener, which clicks it when its tag is "submitAnswer";
     * nothing in this class assigns it.
     */
    public Button button;

    @Override
    public final void onClick(View view) {
        // Every view routed here must carry a String tag, because the cast and the
        // equalsIgnoreCase calls below depend on it.
        String command = (String) view.getTag();

        if (command.equalsIgnoreCase("submit")) {
            this.pager.confirmSubmit();
        } else if (command.equalsIgnoreCase("fav")) {
            this.pager.onFavoriteClick(view);
        } else if (command.equalsIgnoreCase("analyze")) {
            this.pager.toggleBrowse();
        } else if (command.equalsIgnoreCase("redo")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.pager);
            builder.setTitle("提示");
            builder.setMessage("您确定重做试题吗？");
            // The paper is reset only when the user confirms. The cancel button has no listener,
            // so it just closes the dialog.
            builder.setPositiveButton(R.string.confirm, new RedoConfirmListener(this));
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
        } else if (command.equalsIgnoreCase("note")) {
            UITestPager.openNotes(this.pager);
        } else if (command.equalsIgnoreCase("fullScrean")) {
            // The bar animates out only when it is not already gone.
            if (this.pager.layoutBar.getVisibility() != View.GONE) {
                Animation animationFullScrean = AnimationUtils.loadAnimation(this.pager,
                        R.anim.bar_fullscrean_invi);
                this.pager.layoutBar.startAnimation(animationFullScrean);
                this.pager.layoutBar.setVisibility(View.GONE);
            }
        } else if (command.equalsIgnoreCase("unFullScrean")) {
            // The bar animates in only when it is not already visible.
            if (this.pager.layoutBar.getVisibility() != View.VISIBLE) {
                Animation animationUnFullScrean = AnimationUtils.loadAnimation(this.pager,
                        R.anim.up_ver);
                this.pager.layoutBar.startAnimation(animationUnFullScrean);
                this.pager.layoutBar.setVisibility(View.VISIBLE);
            }
        } else {
            CommonHelper.showToastText(UITestPager.getAppContext(this.pager), "未捕捉的考试界面事件");
        }
    }
}
