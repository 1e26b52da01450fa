package com.bririrex.game;

/** The proxy a server check reports to. */
final class ServerCheckOwner {
	final SGGameProxyCommon proxy;

	ServerCheckOwner(SGGameProxyCommon proxy) {
		this.proxy = proxy;
	}
}
