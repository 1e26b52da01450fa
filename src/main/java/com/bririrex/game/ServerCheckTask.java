/*
 * Applies a server-check result to the shared proxy. On success it stores platform, server and ip
 * and reports the server as JSON. On failure it counts the failure and schedules a delayed retry.
 */
package com.bririrex.game;

import android.os.Bundle;
import android.text.TextUtils;

import com.bririrex.game.model.SGResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理服务器信息结果，失败时延迟重试
 */
final class ServerCheckTask implements Runnable {

	final ServerCheckOwner owner;
	private final SGResult result;
	private final Bundle bundle;
	private final SGResult fallback;

	ServerCheckTask(ServerCheckOwner owner,  SGResult result, Bundle bundle,
			SGResult fallback) {
		this.owner = owner;
		this.result = result;
		this.bundle = bundle;
		this.fallback = fallback;
	}

	@Override
	public final void run() {
		// A success clears retryCount, so a later failure starts counting again from zero.
		if (result.isOK()) {
			owner.proxy.retryCount = 0;
			owner.proxy.platform = bundle.getString("platform"); // 平台
			SGGameProxyCommon.logPlatform(owner.proxy);
			owner.proxy.server = bundle.getString("server");
			owner.proxy.ip = bundle.getString("ip");
			if (!TextUtils.isEmpty(owner.proxy.server)) {
				// 返回服务器地址
				JSONObject object = new JSONObject();
				try {
					object.put("server", owner.proxy.server);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				owner.proxy.listener
						.onComplete(SGResult.withCodeMsg(SGResult.CODE_OK, object.toString()));
			} else {
				// 没有服务器地址时返回原结果
				owner.proxy.listener.onComplete(this.fallback);
			}
		} else {
			// 失败时最多重试3次，每次间隔3秒
			owner.proxy.retryCount++;
			// Failures 1 and 2 each post a ServerCheckRetryTask after 3000 ms. The third failure
			// in a row resets the count and reports this result to the listener.
			if (owner.proxy.retryCount < 3) {
				owner.proxy.mHandler.postDelayed(new ServerCheckRetryTask(this,
						this.fallback), 3000);
			} else {
				owner.proxy.retryCount = 0;
				this.owner.proxy.listener.onComplete(this.result);
			}
		}

	}

}
