/*
 * Finishes the prompt when run. It skips that step if the prompt is already finishing, such as
 * after a touch closed it.
 */
package com.fenvatec.ksbao.ui;

/**
 * Closes the topic prompt five seconds after it opened, unless a touch closed it before.
 */
final class TopicPromptDismissTask implements Runnable {

	final UITopicprompt prompt;

	TopicPromptDismissTask(UITopicprompt prompt) {
		this.prompt = prompt;
	}

	@Override
	public final void run() {
		if (!prompt.isFinishing()) {
			prompt.finish();
		}
	}
}
