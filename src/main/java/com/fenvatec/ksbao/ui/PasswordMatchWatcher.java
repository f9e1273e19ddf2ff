/*
 * Revalidates after each change. It reads both fields from the activity rather than the changed
 * text, so the result is the same whichever field was edited. Each pass sets both flags together
 * and updates the hint through UIChangePassword.showHint.
 */
package com.fenvatec.ksbao.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks on every keystroke whether the new and confirm password fields agree. The outcome is kept
 * in the activity's newPasswordValid and confirmPasswordValid flags.
 */
final class PasswordMatchWatcher
  implements TextWatcher
{
  final UIChangePassword activity;

  PasswordMatchWatcher(UIChangePassword activity)
  {
    this.activity = activity;
  }

  @Override
  public final void afterTextChanged(Editable editable)
  {
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
    // An empty new password clears both flags and the hint text, whatever the confirm field holds.
    if (new StringBuilder().append(this.activity.newPasswordInput.getText()).toString().equals(""))
    {
      // The chained assignment keeps the two flags equal in every branch.
      this.activity.newPasswordValid = this.activity.confirmPasswordValid = false;
      UIChangePassword.showHint("", 2130837868, this.activity.confirmPasswordHint, this.activity.newPasswordInput);
      return;
    }
    // Valid only when both fields are equal and at least 6 characters long. For example, "abc123"
    // twice passes, but "abc12" twice does not.
    if ((this.activity.newPasswordInput.getText().toString().equals(new StringBuilder().append(this.activity.confirmPasswordInput.getText()).toString())) && (this.activity.newPasswordInput.getText().length() >= 6))
    {
      this.activity.newPasswordValid = this.activity.confirmPasswordValid = true;
      UIChangePassword.showHint("", 2130837617, this.activity.confirmPasswordHint, this.activity.newPasswordInput);
      return;
    }
    // Every other state clears the flag, so a valid result never carries over from an earlier
    // edit. Equal fields that get here are too short, and the hint says so.
    this.activity.newPasswordValid = this.activity.confirmPasswordValid = false;
    // The fields are compared again to pick the text. "abc12" twice gives the too-short message.
    // "abc123" with "abc124" gives the mismatch message, and so do "abc" with "abcd", because
    // mismatch is checked before length.
    UIChangePassword.showHint(this.activity.newPasswordInput.getText().toString().equals(this.activity.confirmPasswordInput.getText().toString()) ? "                              *新密码不少于6位" : "                              *确认密码与新密码不一致，请重新输入     ", 2130837868, this.activity.confirmPasswordHint, this.activity.newPasswordInput);
  }
}
