/*
 * Posted by TopSlideListener; when run, it slides the top hint back up.
 */
package com.branefen.jjyx.view.hint;

final class TopSlideUpTask implements Runnable {
   final TopSlideListener listener;

   TopSlideUpTask(TopSlideListener listener) {
      this.listener = listener;
   }

   @Override public void run() {
      listener.owner.slideUp();
   }
}
