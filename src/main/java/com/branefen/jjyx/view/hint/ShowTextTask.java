/*
 * Runs half a second after showDelayed. It sets the text, adds the hint window only if it is not
 * already shown, then restarts the slide-down animation.
 */
package com.branefen.jjyx.view.hint;

final class ShowTextTask implements Runnable {
    final BottomHintView owner;
    final String text;

    ShowTextTask(BottomHintView owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override public void run() {
        owner.tipText.setText(text);
        if (!owner.shown) {
            owner.windowManager.addView(owner.contentView, owner.layoutParams);
            owner.shown = true;
        }
        owner.slideDown();
    }
}
