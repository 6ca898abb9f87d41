/*
 * Stand-in for the outside MP3 encoding helper: only getByteArr, which turns samples into 16-bit
 * little-endian PCM bytes.
 */
package com.example.mp3encodedemo;

public class MP3EncodeUtils {

    public static byte[] getByteArr(short[] samples) {
        byte[] bytes = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            bytes[2 * i] = (byte) samples[i];
            bytes[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        return bytes;
    }
}
