/*
 * Measures elapsed wall-clock milliseconds since the last call to start.
 */
package net.cytetor.tools;

/**
 * 秒表
 */
public class StopWatch {

    private long mStartTime;

    public void start(){
        mStartTime = System.currentTimeMillis();
    }

    public long getTime(){
        // Before any start the field is still 0, so getTime returns 0.
        if( mStartTime < 1 ){
            return 0;
        }
        return System.currentTimeMillis() - mStartTime;
    }
}
