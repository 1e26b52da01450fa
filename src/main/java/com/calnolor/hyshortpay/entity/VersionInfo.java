/*
 * Version answer: the minimum version code and the online-banking support list.
 */
package com.calnolor.hyshortpay.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class VersionInfo extends ApiResult {

	public VersionInfo(JSONObject data) {
		super(data);
	}

	public int getMinVersionCode() {
		return data.optInt("min_version_code");
	}

	/** The bank codes offered for online banking. */
	public List<String> getSupportList() {
		// A missing support_list yields an empty list rather than null, and each item is read as
		// text.
		JSONArray array = data.optJSONArray("support_list");
		List<String> list = new ArrayList<String>();
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(array.optString(i));
		}
		return list;
	}
}
