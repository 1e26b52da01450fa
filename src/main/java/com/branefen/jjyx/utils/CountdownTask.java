/*
 * Tick runnable that sends remainingMillis as a message and, while it is positive, subtracts one
 * interval and reposts itself.
 */
package com.branefen.jjyx.utils;

class CountdownTask implements Runnable {
    final CountdownHelper owner;

    CountdownTask(CountdownHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.handler.sendEmptyMessage((int) this.owner.remainingMillis);
        // Total 3000 with interval 1000 sends 3000, 2000, 1000 and 0; the 0 stops the reposting.
        if (this.owner.remainingMillis > 0) {
            this.owner.remainingMillis = this.owner.remainingMillis - this.owner.intervalMillis;
            this.owner.handler.postDelayed(this, this.owner.intervalMillis);
        }
    }
}
