/*
 * Callback receiving the SGResult of a data report.
 */
package com.bririrex.game.interf;

import com.bririrex.game.model.SGResult;

public interface SGReportDataBackInf {
	void onCallBack(SGResult result);
}
