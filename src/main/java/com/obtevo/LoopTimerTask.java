/*
 * Timer task that runs a fling on a LoopView. Each run moves totalScrollY by a step scaled from
 * the current velocity, cuts the speed by 20 toward zero, and sends message 1000 to the view's
 * handler. Once the speed is 20 or less, it cancels the timer and sends 2000 instead.
 */
package com.obtevo;

import java.util.Timer;
import java.util.TimerTask;

final class LoopTimerTask extends TimerTask
{
  final LoopView loopView;
  final float startVelocity;
  final Timer timer;
  float velocity;

  LoopTimerTask(LoopView loopView, float startVelocity, Timer timer)
  {
    this.loopView = loopView;
    this.startVelocity = startVelocity;
    this.timer = timer;
    // marks the velocity as not yet initialised
    this.velocity = 2.147484E+009F;
  }

  @Override
  public final void run()
  {
    if (this.velocity == 2.147484E+009F)
    {
      // The start speed is clamped to ±2000, so 3500 becomes 2000 and -800 stays -800.
      if (Math.abs(this.startVelocity) > 2000.0F)
      {
        if (this.startVelocity > 0.0F)
          this.velocity = 2000.0F;
        else
          this.velocity = -2000.0F;
      }
      else
        this.velocity = this.startVelocity;
    }
    if ((Math.abs(this.velocity) >= 0.0F) && (Math.abs(this.velocity) <= 20.0F))
    {
      this.timer.cancel();
      this.loopView.handler.sendEmptyMessage(2000);
      return;
    }
    // The step is the velocity times 10/1000, truncated, so 2000 moves 20. A positive velocity
    // lowers totalScrollY.
    int i = (int)(10.0F * this.velocity / 1000.0F);
    this.loopView.totalScrollY -= i;
    if (!this.loopView.isLoop)
    {
      // Without looping, scrolling is pinned to the first and last items. At an end, the speed is
      // set to ±40, which decays to ±20 in this same run, so the next run stops the timer.
      if (this.loopView.totalScrollY <= (int)(-this.loopView.positon * (this.loopView.l * this.loopView.h)))
      {
        this.velocity = 40.0F;
        this.loopView.totalScrollY = (int)(-this.loopView.positon * (this.loopView.l * this.loopView.h));
      }
      else if (this.loopView.totalScrollY >= (int)((this.loopView.arrayList.size() - 1 - this.loopView.positon) * (this.loopView.l * this.loopView.h)))
      {
        this.loopView.totalScrollY = (int)((this.loopView.arrayList.size() - 1 - this.loopView.positon) * (this.loopView.l * this.loopView.h));
        this.velocity = -40.0F;
      }
    }
    // The speed drops by 20 each run, so 2000 stops after about 99 runs.
    if (this.velocity < 0.0F)
      this.velocity = (20.0F + this.velocity);
    else
      this.velocity = (-20.0F + this.velocity);
    this.loopView.handler.sendEmptyMessage(1000);
  }
}
