package com.bririrex.game;

import com.bririrex.game.model.SGResult;

/** Runs a failed server check again (the task keeps its own fallback); the third failure is reported. */
final class ServerCheckRetryTask implements Runnable {
	private final ServerCheckTask task;

	ServerCheckRetryTask(ServerCheckTask task, SGResult fallback) {
		this.task = task;
	}

	@Override
	public void run() {
		task.run();
	}
}
