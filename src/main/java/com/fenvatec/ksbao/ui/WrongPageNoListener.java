/*
 * Click handler that opens a quick-page dialog with a numeric field. Confirming parses the text
 * and passes the number to UITestRankingWrong.goToPage.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

/**
 * The ranking's page-number button: asks for a page and goes there (the pager keeps it within
 * 1..pages).
 */
final class WrongPageNoListener implements View.OnClickListener {
    final UITestRankingWrong activity;

    WrongPageNoListener(UITestRankingWrong activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.pager == null) {
            return;
        }
        final EditText input = new EditText(this.activity);
        // Number input keeps the keyboard to digits, but empty text can still reach the confirm
        // button.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(this.activity).setTitle("快速翻页").setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The text is read when the user confirms, and trim strips surrounding
                            // spaces. Empty or oversized text throws and is caught below.
                            UITestRankingWrong.goToPage(activity, Integer.parseInt(input.getText().toString().trim()));
                        } catch (NumberFormatException e) {
                            // not a number: the page stays
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }
}
