package com.bririrex.game.model;

/** The role a report is about. */
public class SGRoleParam {
	private final String level;

	public SGRoleParam(String level) {
		this.level = level;
	}

	public String getLevel() {
		return level;
	}
}
