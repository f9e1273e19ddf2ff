/*
 * Keeps a free-text question's stored user answer in step with its edit field. Each text change
 * copies the field's whole current text into the Question, so the model holds the latest typed
 * string.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvatec.ksbao.model.Question;

final class AnswerTextWatcher implements TextWatcher {
    private final Question question;

    final QuestionPagerAdapter adapter;

    AnswerTextWatcher(final QuestionPagerAdapter adapter, final Question question) {
        this.adapter = adapter;
        this.question = question;
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        // Runs on every change, not only on focus loss. An emptied field stores the empty string
        // rather than null.
        this.question.setUserAnswer(charSequence.toString());
    }
}
