/*
 * Runs on the UI thread after an Alipay payment returns: it parses the raw result string held by
 * its task and reports success or cancellation to the task's payment manager.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.alipay.AlipayResultParser;

class AlipayResultRunnable implements Runnable {

    final AlipayTask task;

    AlipayResultRunnable(AlipayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        AlipayResultParser parser =
                new AlipayResultParser(task.result);
        parser.parse(); //解析
        String resultStatus = parser.getResultStatus(); //提取结果
        parser.close();

        if ("9000".equals(resultStatus)) {
            task.payment.onPaySuccess();
        } else {
            task.payment.onPayCancel();
        }
    }
}
