/*
 * Keeps a running count, logs each change and passes each new value to an optional listener;
 * isWorking reports whether the count is above zero.
 */
package kr.co.zennotec.thumbfinder.tool;

import android.util.Log;

public class Counter {

    public String TAG = getClass().getSimpleName();

    /**
     * Called with the new count after every increase or decrease.
     */
    public interface CounterListener {
        void onCountUpdate(long count);
    }

    private long counter;

    private CounterListener mCounterListener;
    public void increase() {
        counter ++;
        Log.i(TAG, "increase:" + counter);
        if(mCounterListener != null)
            mCounterListener.onCountUpdate(counter);
    }

    public void decrease() {
        // Nothing stops the count from going below zero; isWorking is then false.
        counter --;
        Log.i(TAG, "decrease:" + counter);
        if(mCounterListener != null)
            mCounterListener.onCountUpdate(counter);
    }

    public long getCounter() {
        Log.i(TAG, "getCounter:" + counter);
        return counter;
    }

    public boolean isWorking() {
        return counter > 0;
    }

    public void setCounterListener(CounterListener listener) {
        this.mCounterListener = listener;
    }
}
