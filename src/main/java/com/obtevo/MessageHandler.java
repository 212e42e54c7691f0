/*
 * Runs LoopView updates on the looper of the thread that creates it: message 1000 redraws the
 * view, 2000 calls LoopView.onScrollFinished, and 3000 calls smoothScroll.
 */
package com.obtevo;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    final LoopView loopView;

    MessageHandler(LoopView loopview) {
        super();
        loopView = loopview;
    }

    public final void handleMessage(Message paramMessage) {
        if (paramMessage.what == 1000) {
            loopView.invalidate();
        }
        if (paramMessage.what == 2000) {
            LoopView.onScrollFinished(loopView);
        } else if (paramMessage.what == 3000) {
            loopView.smoothScroll();
        }
        super.handleMessage(paramMessage);
    }
}
