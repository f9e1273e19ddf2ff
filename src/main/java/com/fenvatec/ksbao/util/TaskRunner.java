/*
 * Hands tasks to one shared cached thread pool, which reuses idle threads and starts new ones
 * without limit when all are busy.
 */
package com.fenvatec.ksbao.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks on background threads. */
public class TaskRunner {

	private static final ExecutorService executor = Executors.newCachedThreadPool();

	public static void execute(Runnable task) {
		executor.execute(task);
	}
}
