/*
 * Posted by BottomSlideListener; when it runs, it slides the bottom hint back up.
 */
package com.branefen.jjyx.view.hint;

final class SlideUpTask implements Runnable {
    final BottomSlideListener listener;

    SlideUpTask(BottomSlideListener listener) {
        this.listener = listener;
    }

    @Override public void run() {
        listener.owner.slideUp();
    }
}
