package com.fenvatec.ksbao.ui;

import android.widget.RadioGroup;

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
    // Any unknown id returns and leaves otherReason as it was.
    switch (checkedId)
    {
    default:
      return;
    case 2131296832:
      this.activity.otherReason = "试题有错字；";
      return;
    case 2131296833:
      this.activity.otherReason = "试题重复啦；";
      return;
    case 2131296834:
      this.activity.otherReason = "答案有误；";
      return;
    // The last case falls out of the switch into the assignment below.
    case 2131296835:
    }
    this.activity.otherReason = "其他；";
  }
}
