/*
 * Timer step that scrolls a LoopView toward targetIndex. On its first run it turns the index
 * distance into a pixel offset and a direction. On each run it then moves totalScrollY by up to 10
 * pixels and posts 1000 to redraw, and once less than one pixel remains it cancels the timer and
 * posts 2000.
 */
package com.obtevo;

import java.util.Timer;
import java.util.TimerTask;

final class MyTimerTask extends TimerTask {
    final LoopView loopView;
    final int targetIndex;
    final Timer timer;
    float remainingOffset;
    float scrollSpeed;

    MyTimerTask(LoopView loopview, int i, Timer timer1) {
        super();
        loopView = loopview;
        targetIndex = i;
        timer = timer1;
        remainingOffset = 2.147484E+009F;
        scrollSpeed = 0F;
    }

    public final void run() {
        if (remainingOffset == 2.147484E+009F) {
            // Target 3, selected item 1, multiplier 2 and text height 20 give an offset of 80 and
            // a speed of -1000. That means eight steps, each adding 10 to totalScrollY.
            remainingOffset = (targetIndex - LoopView.getSelectItem(loopView)) * loopView.spacingMultiplier * loopView.textHeight;
            if (targetIndex > LoopView.getSelectItem(loopView)) {
                scrollSpeed = -1000F;
            } else {
                scrollSpeed = 1000F;
            }
        }
        if (Math.abs(remainingOffset) < 1.0F) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
        } else {
            int j = 10;
            int k = (int) ((j) * scrollSpeed / 1000F);
            int l = k;
            if (Math.abs(remainingOffset) < Math.abs(k)) {
                // The last step is cut to the remainder, truncated toward zero. A leftover
                // fraction below one pixel then ends the scroll on the next run.
                l = (int) -remainingOffset;
            }
            loopView.totalScrollY -= l;
            float f = remainingOffset;
            remainingOffset = l + f;
            loopView.handler.sendEmptyMessage(1000);
        }
    }
}
