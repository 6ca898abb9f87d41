/*
 * Checks the audio helper's recording path under Robolectric. Samples passed to reciveRecordData
 * are cut into 2048-sample packages on the shared AudioDataHelper queue and stamped with start
 * times. In a session opened with openRecord, the reference file is subtracted from the seek point
 * on, and the result is also written to the processed file. A separate writer thread saves raw
 * samples for playRecord. Files are written and read as 16-bit little-endian samples, and values
 * are compared exactly.
 */
package com.jalrabex.juce;

import static me.evtatia.iguitarenterprise.RoboHelper.field;
import static me.evtatia.iguitarenterprise.RoboHelper.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import org.cocos2dx.cpp.AudioData;
import org.cocos2dx.cpp.AudioDataHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JuceJNIHelperTest {

    /**
     * The queue is a process-wide singleton, so every test drains and reads the same one.
     */
    private static final AudioDataHelper queue = AudioDataHelper.getInstance();

    @Before
    public void setUp() throws Exception {
        // the helper is static: start each test with no buffered samples, reference or packages
        Field length = JuceJNIHelper.class.getDeclaredField("length");
        length.setAccessible(true);
        // Without this, samples buffered by an earlier test would be put in front of the new ones,
        // shifting both package contents and start times.
        length.setInt(null, 0);
        JuceJNIHelper.close();
        JuceJNIHelper.setSilence(true);
        // Polling until null discards packages left by earlier tests, so each null assertion sees
        // only this test's output.
        while (queue.getData() != null) {
        }
    }

    /** Samples as the recorder hands them: JuceJNIHelper turns f into (short) (f * -32768). */
    private static float[] mic(short[] samples) {
        float[] f = new float[samples.length];
        for (int i = 0; i < f.length; i++) {
            // Dividing by -32768 inverts the helper's conversion, and it is exact in float because
            // 32768 is a power of two: 7 becomes about -0.000214 and comes back as exactly 7.
            f[i] = samples[i] / (float) Short.MIN_VALUE;
        }
        return f;
    }

    private static short[] ramp(int n, int from) {
        short[] s = new short[n];
        for (int i = 0; i < n; i++) {
            // Consecutive values make any shifted or lost sample show up in the compared value.
            s[i] = (short) (from + i);
        }
        return s;
    }

    private static short[] shorts(byte[] littleEndian) {
        short[] s = new short[littleEndian.length / 2];
        for (int i = 0; i < s.length; i++) {
            // The low byte is masked to stay unsigned while the high byte keeps its sign, so bytes
            // FF FF give -1 and 00 01 give 256.
            s[i] = (short) ((littleEndian[2 * i] & 0xFF) | (littleEndian[2 * i + 1] << 8));
        }
        return s;
    }

    private static void write(String path, short[] samples) throws Exception {
        FileOutputStream out = new FileOutputStream(path);
        for (short s : samples) {
            // OutputStream.write keeps only the low 8 bits, so writing s and then s >> 8 stores
            // the sample little-endian; -2 becomes FE then FF.
            out.write(s);
            out.write(s >> 8);
        }
        out.close();
    }

    @Test
    public void silencerSessionCancelsReferenceFromTheSeek() throws Exception {
        // At 32000 samples a second the 10 ms seek lands on reference sample 320, so mic sample i
        // (327 + i) minus reference (320 + i) is 7 at every index.
        write(JuceJNIHelper.getSilencerSoundPcmFilePath(), ramp(4000, 0));
        JuceJNIHelper.openRecord(true, 10);
        // the microphone hears the reference from 10 ms (320 samples) on, plus 7
        JuceJNIHelper.reciveRecordData(mic(ramp(2048, 327)), 5000);
        JuceJNIHelper.closeRecord(true);

        AudioData data = queue.getData();
        // The buffer was empty, so the first package starts at the receive time itself.
        assertEquals(5000, data.getTime());
        float[] seven = new float[2048];
        Arrays.fill(seven, 7 / (float) Short.MIN_VALUE);
        // The queued package carries the cancelled signal, and the processed file gets the same
        // 2048 values as shorts.
        assertArrayEquals(seven, data.getData(), 0);
        assertNull(queue.getData());
        short[] processed = shorts(Files.readAllBytes(new File(JuceJNIHelper.getProgressPcmFilePath()).toPath()));
        assertEquals(2048, processed.length);
        assertEquals(7, processed[0]);
        assertEquals(7, processed[2047]);
    }

    @Test
    public void referenceEndingMidPackageLeavesTheRestUncancelled() throws Exception {
        // The reference holds only 300 samples, so subtraction stops there: sample 299 is 1299 -
        // 299 = 1000, and from sample 300 on the mic passes through unchanged, from 1300 up to
        // 3047.
        write(JuceJNIHelper.getSilencerSoundPcmFilePath(), ramp(300, 0));
        JuceJNIHelper.openRecord(true, 0);
        JuceJNIHelper.reciveRecordData(mic(ramp(2048, 1000)), 0);
        JuceJNIHelper.closeRecord(true);
        short[] processed = shorts(Files.readAllBytes(new File(JuceJNIHelper.getProgressPcmFilePath()).toPath()));
        assertEquals(1000, processed[299]);
        assertEquals(1300, processed[300]);
        assertEquals(3047, processed[2047]);
    }

    @Test
    public void packagesAreCutWithStartTimesAndRemainderKept() {
        float[] first = mic(ramp(1000, 0));
        JuceJNIHelper.reciveRecordData(first, 100);
        // 1000 samples are fewer than one 2048-sample package, so nothing is queued yet.
        assertNull(queue.getData());

        float[] second = mic(ramp(5000, 1000));
        JuceJNIHelper.reciveRecordData(second, 200);
        // 1000 buffered samples are 31.25 ms before 200; the next package 64 ms after that
        AudioData one = queue.getData();
        AudioData two = queue.getData();
        // 200 - 1000 / 32 = 168.75, stored as 168; the second package then starts at 232.
        assertEquals(168, one.getTime());
        assertEquals(232, two.getTime());
        assertNull(queue.getData());
        // Packages keep sample order across calls: the first joins the 1000 buffered samples with
        // the first 1048 new ones.
        assertArrayEquals(mic(ramp(2048, 0)), one.getData(), 0);
        assertArrayEquals(mic(ramp(2048, 2048)), two.getData(), 0);

        // 1904 samples are left over: 144 more complete the third package
        JuceJNIHelper.reciveRecordData(mic(ramp(144, 6000)), 300);
        // The remainder stays ahead of the newly added samples; the start time given with this
        // call is not checked.
        assertArrayEquals(mic(ramp(2048, 4096)), queue.getData().getData(), 0);
    }

    @Test
    public void silenceOffQueuesTheRawSamples() {
        // With silence off, no reference is opened and the package holds the input floats exactly
        // as given.
        JuceJNIHelper.setSilence(false);
        float[] raw = mic(ramp(2048, 5));
        JuceJNIHelper.reciveRecordData(raw, 0);
        assertArrayEquals(raw, queue.getData().getData(), 0);
    }

    @Test
    public void rawRecordingWritesLittleEndianSamples() throws Exception {
        JuceJNIHelper.creatWriteFile();
        JuceJNIHelper.startWriteFileThread();
        // The writer's handler is created on its own thread, so the test polls the static field
        // before posting anything to it.
        assertTrue(waitFor(() -> {
            try {
                return field(JuceJNIHelper.class, null, "mWriteHandler") != null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }));
        // the writer is still busy when recording stops: what was queued is written before the close
        ((Handler) field(JuceJNIHelper.class, null, "mWriteHandler")).post(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
            }
        });
        // Both blocks reach the writer while it still sleeps. The negative ramp checks sign
        // handling, and 30000..30099 checks that the high byte is written.
        JuceJNIHelper.reciveRecordData(mic(ramp(100, -50)), 0);
        JuceJNIHelper.reciveRecordData(mic(ramp(100, 30000)), 0);
        JuceJNIHelper.stopWriteFile();
        short[] written = shorts(Files.readAllBytes(new File(JuceJNIHelper.getRecordSoundPcmFilePath()).toPath()));
        assertEquals(200, written.length);
        assertArrayEquals(ramp(100, -50), Arrays.copyOf(written, 100));
        assertArrayEquals(ramp(100, 30000), Arrays.copyOfRange(written, 100, 200));
    }

    @Test
    public void playRecordPlaysTheWrittenSamples() throws Exception {
        JuceJNIHelper.creatWriteFile();
        // The writer is created and stopped before the file is replaced by hand, so playRecord
        // reads exactly these 3000 samples.
        JuceJNIHelper.stopWriteFile();
        write(JuceJNIHelper.getRecordSoundPcmFilePath(), ramp(3000, -1500));
        JuceJNIHelper.playRecord();
        // The shadow keeps only the last write call, so this also expects the whole file to go out
        // in a single write.
        assertArrayEquals(ramp(3000, -1500), ShadowPcmAudioTrack.lastWritten);
    }

    @Test
    public void pathsAreInTheFlavoursSoundFolder() {
        File sound = new File(Environment.getExternalStorageDirectory(), "evtatia_children/sound");
        assertEquals(new File(sound, "tempPcm.pcm").getPath(), JuceJNIHelper.getRecordSoundPcmFilePath());
        // The check runs right after the first path is requested, so the folder must exist by
        // then.
        assertTrue(sound.isDirectory());
        assertEquals(new File(sound, "silencerPcm.pcm").getPath(), JuceJNIHelper.getSilencerSoundPcmFilePath());
        assertEquals(new File(sound, "processedPcm.pcm").getPath(), JuceJNIHelper.getProgressPcmFilePath());
        assertEquals(new File(sound, "recordPcm.pcm").getPath(), JuceJNIHelper.getRecordPcmFilePath());
    }
}
