/*
 * Maps the checked feedback radio button to the reason text stored on the activity. The submit
 * handler later sends this reason with the feedback.
 */
package com.fenvatec.ksbao.ui;

import android.widget.RadioGroup;

import com.fenvatec.ksbao.R;

final class FeedbackTypeListener
  implements RadioGroup.OnCheckedChangeListener
{
  final UIWrongFeedback activity;

  FeedbackTypeListener(UIWrongFeedback activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId)
  {
    switch (checkedId)
    {
    default:
      return;
    case R.id.wrongfeedback_typo:
      this.activity.otherReason = "试题有错字；";
      return;
    case R.id.wrongfeedback_repeat:
      this.activity.otherReason = "试题重复啦；";
      return;
    case R.id.wrongfeedback_answer:
      this.activity.otherReason = "答案有误；";
      return;
    // The other case falls through the end of the switch to the assignment below. Unknown ids
    // return without changing the reason.
    case R.id.wrongfeedback_other:
    }
    this.activity.otherReason = "其他；";
  }
}
