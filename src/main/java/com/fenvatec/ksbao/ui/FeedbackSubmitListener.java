/*
 * Validates the typed feedback and submits it through the activity's batch manager while a
 * submitting dialog is shown; the result is posted to the activity's handler.
 */
package com.fenvatec.ksbao.ui;

import android.os.Build;
import android.view.View;

import com.fenvatec.ksbao.common.CommonHelper;

final class FeedbackSubmitListener
  implements View.OnClickListener
{
  final UIWrongFeedback activity;

  FeedbackSubmitListener(UIWrongFeedback activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    String input = this.activity.feedbackInput.getText().toString();
    // Blank or whitespace-only text is rejected only when the other reason is chosen, so the
    // preset reasons may be sent with no text.
    if ((this.activity.otherRadio.isChecked()) && (input.trim().equals("")))
    {
      CommonHelper.showToastText(this.activity.getApplicationContext(), "反馈内容不能为空");
      return;
    }
    // A slash anywhere in the trimmed text blocks submission.
    if (input.trim().contains("/"))
    {
      CommonHelper.showToastText(this.activity.getApplicationContext(), "非法字符");
      return;
    }
    String content = UIWrongFeedback.buildContent(this.activity);
    // The dialog is kept on the activity, where later code can reach it to close it.
    this.activity.progressDialog = CommonHelper.showSubmittingDialog(this.activity);
    String brand = Build.BRAND;
    // The reason picked in the radio group and the device brand are sent along with the built
    // content.
    this.activity.batchManager.submitFeedback(1, content, this.activity.otherReason, brand, this.activity.handler);
  }
}
