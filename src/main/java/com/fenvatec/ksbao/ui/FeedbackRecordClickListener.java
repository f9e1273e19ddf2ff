/*
 * Click handler that opens the feedback-record screen from the wrong-question feedback activity,
 * with no extras.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

final class FeedbackRecordClickListener
  implements View.OnClickListener
{
  final UIWrongFeedback activity;

  FeedbackRecordClickListener(UIWrongFeedback activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(this.activity, UIFeedbackRecord.class);
    this.activity.startActivity(intent);
  }
}
