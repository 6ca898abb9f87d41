/*
 * A plain holder pairing one block of float samples with its start time in milliseconds, set and
 * read through accessors.
 */
package org.cocos2dx.cpp;

/**
 * 一包声音和它的开始时间 (毫秒)
 */
public class AudioData {
    private long time;
    private float[] data;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float[] getData() {
        return data;
    }

    public void setData(float[] data) {
        this.data = data;
    }
}
