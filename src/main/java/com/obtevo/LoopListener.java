/*
 * Callback that receives the index of the item just selected.
 */
package com.obtevo;

public abstract interface LoopListener
{
  public abstract void onItemSelect(int index);
}
