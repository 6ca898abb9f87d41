/*
 * A Robolectric shadow for AudioTrack that replaces the native 16-bit write so tests can inspect
 * played samples.
 */
package com.jalrabex.juce;

import android.media.AudioTrack;

import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Keeps the 16-bit samples last written to an AudioTrack, which Robolectric drops.
 */
@Implements(AudioTrack.class)
public class ShadowPcmAudioTrack extends ShadowAudioTrack {

    public static short[] lastWritten;

    @Implementation
    protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
        // Only the slice from offset to offset + size is copied, and each call replaces the
        // previous one; returning size reports every sample as written.
        lastWritten = Arrays.copyOfRange(data, offset, offset + size);
        return size;
    }
}
