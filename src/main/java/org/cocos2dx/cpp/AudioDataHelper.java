/*
 * A single shared instance wraps a lock-free concurrent queue. A recording thread can add sample
 * packages while another thread polls them in first-in, first-out order, with no locking by
 * callers.
 */
package org.cocos2dx.cpp;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 录音线程放入, 游戏一侧按顺序取出的声音队列
 */
public class AudioDataHelper {

    private static final AudioDataHelper instance = new AudioDataHelper();

    private final ConcurrentLinkedQueue<AudioData> queue = new ConcurrentLinkedQueue<>();

    public static AudioDataHelper getInstance() {
        return instance;
    }

    public void addData(AudioData data) {
        queue.add(data);
    }

    /**
     * 取出最早的一包, 没有时返回 null
     */
    public AudioData getData() {
        return queue.poll();
    }
}
