package com.bririrex.game.interf;

public interface SGExitCallbackInf {
	/** No exit page of the channel: the game shows its own. */
	void onNo3rdExiterProvide();

	/** The player confirmed the exit on the channel's page. */
	void onExit();
}
