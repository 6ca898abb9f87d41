/*
 * Connects Java recording code to native audio routines, which do the recording, processing,
 * playback and format conversion. The Java side gathers incoming float samples into 2048-sample
 * packages. It converts each package to 16-bit PCM and passes it to processAudio in 512-sample
 * blocks, paired with samples read from a reference PCM file. Each result, stamped with a start
 * time, goes to the shared AudioDataHelper instance. A separate looper thread appends the raw
 * input to a temp PCM file. All state is static: openRecord or init opens the reference stream,
 * creatWriteFile and startWriteFileThread must run before writes, and stopWriteFile and close
 * release the streams.
 */
package com.jalrabex.juce;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.example.mp3encodedemo.MP3EncodeUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import me.evtatia.iguitarenterprise.util.CachFileUtil;

import org.cocos2dx.cpp.AudioData;
import org.cocos2dx.cpp.AudioDataHelper;
import org.firefox.utils.FileUtils;

public class JuceJNIHelper {

    public static final int SAMPLE_RATE = 44100;

    /**
     * Rate used for package timing, seek arithmetic and playback; at 32 samples per millisecond,
     * one 2048-sample package spans 64 ms.
     */
    public static final int SAMPLE_RATE_IN_HZ = 32000;

    public static native void startRecord();

    public static native void stopRecord();

    public static native void clearPCMPath();

    public static native short[] processAudio(short[] originShort, short[] proShort);

    public static native void compareFile(String originpath, String partpcm,
            String processpath);

    public static native void initParam(int micNum);

    public static native void startPlayPCM();

    public static native void stopPlayPCM();

    public static native void setPlayPCMPath(String pcmPath);

    public static native void converMp3ToPcm(String path, String pcmPath, int channels, int bitRate);

    public static native void pcmSeekTo(long time);

    public static native void converPcmToMp3(String pcmPath, String mp3Path);

    public static final String DEBUG_TAG = "JuceAudio";

    /**
     * Block length handed to processAudio; dealPackageAudioData splits each 2048-sample package
     * into four of these blocks.
     */
    private static final int AcousticPackageSize = 512;

    private static Thread mWriteThread;
    private static Handler mWriteHandler;

    private static boolean needWriteFile;
    private static FileOutputStream fos;
    private static BufferedOutputStream bos;
    private static DataOutputStream dos;
    private static DataOutputStream dosRecord;
    private static DataOutputStream dosProcessed;
    private static final int dataPackageSize = 2048;
    /**
     * Accumulation buffer for reciveRecordData, holding length valid samples. It is swapped for a
     * new array each time a full package is handed off.
     */
    private static float[] data = new float[dataPackageSize];
    private static int length = 0;
    /**
     * Package duration in ms, in integer arithmetic: 32000 / 1000 = 32, and 2048 / 32 = 64.
     */
    private static final int timeStep = dataPackageSize / (SAMPLE_RATE_IN_HZ / 1000);

    private static AudioDataHelper adh = AudioDataHelper.getInstance();

    private static String filepath = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "sound.pcm";
    private static boolean recordFile = false;
    /**
     * Selects what dealPackageAudioData hands on: processed samples when true, the unprocessed
     * input package when false.
     */
    private static boolean silence = true;

    /**
     * When needchange is set, the silencer PCM is reopened as the reference stream and a fresh
     * processed file is created before seeking, so seekTo acts on the new stream.
     */
    public static void openRecord(boolean needchange, int timeMs) {
        if (needchange)
            init(getSilencerSoundPcmFilePath());
        seekTo(timeMs);
        startRecord();
    }

    public static void closeRecord(boolean needclose) {
        if (needclose) {
            close();
        }
        stopRecord();
    }

    // 读取文件pcm文件，并输出到processedPcm.pcm
    private static DataInputStream dataInputStream;

    /**
     * If pcmPath cannot be opened, neither stream is replaced and the error is only printed.
     * Otherwise any earlier processed file is deleted and created anew.
     */
    public static void init(String pcmPath) {
        try {
            FileInputStream fis = new FileInputStream(pcmPath);
            BufferedInputStream bis = new BufferedInputStream(fis);
            dataInputStream = new DataInputStream(bis);

            File file2 = new File(getProgressPcmFilePath());
            if (file2.exists()) {
                file2.delete();
            }
            try {

                FileOutputStream fos2 = new FileOutputStream(file2);
                BufferedOutputStream bos2 = new BufferedOutputStream(fos2);
                dosProcessed = new DataOutputStream(bos2);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static final String SOUND_FILE_NAME = "tempPcm";
    public static final String SOUND_SIlENCER_FILE_NAME = "silencerPcm";
    public static final String SOUND_RECORD_FILE_NAME = "recordPcm";
    public static final String SOUND_PROGRESSED_FILE_NAME = "processedPcm";

    /**
     * Turns a millisecond offset into a byte skip. Bytes / 2 gives samples, and / 32 gives ms at
     * 32000 Hz; the offset's fraction of that length is then applied to the byte count. Example:
     * 64000 bytes is 32000 samples or 1000 ms, so timeMs 250 gives v 0.25 and a skip of 16000
     * bytes.
     */
    private static void seekTo(int timeMs) {
        if (dataInputStream == null)
            return;
        try {
            long available = dataInputStream.available();
            long sumCount = available / 2l;
            double sumTimeMs = sumCount / 32.0;
            // An empty stream gives sumTimeMs 0; v is then 0 instead of a division by zero.
            double v = sumTimeMs > 0 ? timeMs / sumTimeMs : 0;
            long skip = (long) (available * v);
            // An odd skip is lowered by one so later reads stay aligned to 2-byte samples.
            if ((skip % 2 == 1l)) {
                skip -= 1;
            }
            dataInputStream.skip(skip);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each field is nulled in finally, even if close throws, so dealPackageAudioData stops reading
     * or writing that stream.
     */
    public static void close() {
        if (dataInputStream != null) {
            try {
                dataInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                dataInputStream = null;
            }
        }
        if (dosProcessed != null) {
            try {
                dosProcessed.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                dosProcessed = null;
            }
        }
        if (dosRecord != null) {
            try {
                dosRecord.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                dosRecord = null;
            }
        }
    }

    /**
     * Each path getter joins the sound cache directory, a fixed base name and ".pcm".
     */
    public static String getRecordPcmFilePath() {
        StringBuilder path = new StringBuilder();
        path.append(CachFileUtil.getSoundDirPath());
        path.append(File.separator);
        path.append(SOUND_RECORD_FILE_NAME);
        path.append(".pcm");
        return path.toString();
    }

    public static String getProgressPcmFilePath() {
        StringBuilder path = new StringBuilder();
        path.append(CachFileUtil.getSoundDirPath());
        path.append(File.separator);
        path.append(SOUND_PROGRESSED_FILE_NAME);
        path.append(".pcm");
        return path.toString();
    }

    public static String getSilencerSoundPcmFilePath() {
        StringBuilder path = new StringBuilder();
        path.append(CachFileUtil.getSoundDirPath());
        path.append(File.separator);
        path.append(SOUND_SIlENCER_FILE_NAME);
        path.append(".pcm");
        return path.toString();
    }

    public static String getRecordSoundPcmFilePath() {
        StringBuilder path = new StringBuilder();
        path.append(CachFileUtil.getSoundDirPath());
        path.append(File.separator);
        path.append(SOUND_FILE_NAME);
        path.append(".pcm");
        return path.toString();
    }

    /**
     * Also repoints filepath, which playRecord reads. Append mode lets each writeRecordFile call
     * add to the file started empty here.
     */
    public static void creatWriteFile() {
        filepath = getRecordSoundPcmFilePath();
        if (FileUtils.IsFileExist(filepath)) {
            FileUtils.DeleteFile(filepath);
        }

        try {
            fos = new FileOutputStream(new File(filepath), true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * A new writer thread starts only if none is alive. mWriteHandler is assigned inside that
     * thread, so until then reciveRecordData finds it null and sends no packet.
     */
    public static void startWriteFileThread() {
        if (mWriteThread == null || !mWriteThread.isAlive()) {
            mWriteThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    Looper.prepare();
                    // The no-argument Handler binds to the Looper prepared just above, so
                    // handleMessage runs on this writer thread. Message 0x01 carries a float[] to
                    // write; 0x02 quits the loop.
                    mWriteHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == 0x01) {
                                float[] data = (float[]) msg.obj;
                                writeRecordFile(data);
                            } else if (msg.what == 0x02) {
                                Looper.myLooper().quit();
                                mWriteHandler = null;
                            }
                        }
                    };
                    Looper.loop();
                }
            });
            mWriteThread.start();
        }
    }

    /**
     * Scales by Short.MIN_VALUE, so 0.5 becomes -16384 and the sign flips.
     * MP3EncodeUtils.getByteArr turns the shorts into bytes, and each packet is flushed at once.
     * Null or empty arrays write nothing.
     */
    private static synchronized void writeRecordFile(float[] fdataArr) {
        if (fos == null)
            return;
        synchronized (fos) {
            if (fos == null)
                return;
            if (fdataArr != null && fdataArr.length > 0) {
                short[] music = new short[fdataArr.length];
                for (int i = 0; i < fdataArr.length; i++) {
                    music[i] = (short) (fdataArr[i] * Short.MIN_VALUE);
                }
                try {
                    byte[] byteArr = MP3EncodeUtils.getByteArr(music);
                    fos.write(byteArr);
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void stopWriteFile() {
        if (mWriteHandler != null) {
            // Message 0x02 asks the writer thread to quit after the messages already queued.
            // Waiting for it lets those packets reach the file before it is closed.
            mWriteHandler.sendMessage(mWriteHandler.obtainMessage(0x02));
            try {
                mWriteThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (fos != null) {
            synchronized (fos) {
                if (fos != null)
                {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Plays the whole file synchronously on the calling thread. All samples are read into one
     * array and written to a streaming track, and the track is released even when reading fails.
     */
    public static void playRecord() {
        AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, dataPackageSize,
                AudioTrack.MODE_STREAM);
        audioTrack.play();// 开始播放

        try (InputStream is = new FileInputStream(filepath)) {
            BufferedInputStream bis = new BufferedInputStream(is);
            DataInputStream dis = new DataInputStream(bis);
            // writeRecordFile writes 16-bit little-endian samples.
            int availableLen = is.available() / 2;
            short[] music = new short[availableLen];
            for (int i = 0; i < availableLen; i++) {
                // DataInputStream.readShort reads big-endian, so reverseBytes recovers each
                // sample.
                music[i] = Short.reverseBytes(dis.readShort());
            }
            audioTrack.write(music, 0, music.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        audioTrack.release();
    }

    /**
     * Forwards tmp to the writer thread, then cuts the samples into 2048-sample packages. Short
     * input only fills the buffer. Otherwise the buffer is completed and processed, whole packages
     * come straight from tmp, and the remainder starts a new buffer. Times treat nowTime as the
     * time of tmp's first sample.
     */
    public static void reciveRecordData(float[] tmp, long nowTime) {
        if (mWriteHandler != null) {
            mWriteHandler.sendMessage(mWriteHandler.obtainMessage(0x01, tmp));
        }
        long t1 = System.currentTimeMillis();
        float padBackTime = 0.0f;
        // padBackTime is 0, so nowTime is left unchanged.
        nowTime = (long) (nowTime - tmp.length / (double) SAMPLE_RATE_IN_HZ * 1000 * padBackTime);

        int floatArrayLen = tmp.length;
        if (floatArrayLen < 0) {
            Log.e("GetAudio", "read len = " + floatArrayLen);
        } else if (length + floatArrayLen < dataPackageSize) {// 加小于包大小的数据放入缓存

            // The test is strictly less than 2048, so the buffer is never kept exactly full; an
            // input that reaches 2048 takes the else branch.
            System.arraycopy(tmp, 0, data, length, floatArrayLen);
            length = length + floatArrayLen;

        } else {

            // Example: length 1500 and 3000 new samples. 548 samples complete the buffer, and
            // currentTemp 2452 gives one whole package plus 404 leftover. The buffered package
            // starts 1500/2048*64, about 46.9 ms, before nowTime, and each later package starts 64
            // ms after the one before.
            System.arraycopy(tmp, 0, data, length, dataPackageSize
                    - length);
            long currentPackageTime = (long) (nowTime - (double) length / dataPackageSize * timeStep);
            int position = dataPackageSize - length;
            int currentTemp = floatArrayLen - position;
            dealPackageAudioData(currentPackageTime, data);
            int packageSize = currentTemp / dataPackageSize;
            int currentSize = currentTemp % dataPackageSize;
            for (int i = 0; i < packageSize; i++) {
                data = new float[dataPackageSize];
                System.arraycopy(tmp, position + i * dataPackageSize, data,
                        0, dataPackageSize);
                long startTime = currentPackageTime + (i + 1) * timeStep;
                dealPackageAudioData(startTime, data);
            }

            // The previous array went to dealPackageAudioData, which hands that same array on when
            // silence is false.
            data = new float[dataPackageSize];

            if (currentSize != 0) {
                System.arraycopy(tmp, position + packageSize
                        * dataPackageSize, data, 0, currentSize);
            }
            length = currentSize;

        }
        long t2 = System.currentTimeMillis();
        Log.e("JuceJNIHelper", "receive cost time:" + (t2 - t1));
    }

    // ==============================推送声音=====================================
    private static void dealPackageAudioData(long startTime, float[] pTimeData) {
        // 浮点采样转为16位整数
        short[] sData = new short[pTimeData.length];
        // With a 2048 package there are four 512-sample blocks. Each microphone block is written
        // byte-swapped to dosRecord when it is open, then paired with 512 reference samples and
        // run through processAudio.
        for (int i = 0; i < pTimeData.length; i++) {
            sData[i] = (short) (pTimeData[i] * Short.MIN_VALUE);
        }
        float[] finalPackageData = new float[pTimeData.length];

        int currentSize = pTimeData.length / AcousticPackageSize;
        for (int i = 0; i < currentSize; i++) {
            short[] pcm_buffer = new short[AcousticPackageSize];
            System.arraycopy(sData, i * AcousticPackageSize, pcm_buffer, 0, AcousticPackageSize);

            if (dosRecord != null) {
                for (int j = 0; j < pcm_buffer.length; j++) {
                    try {
                        dosRecord.writeShort(((pcm_buffer[j] >> 8) & 0xFF) | ((pcm_buffer[j] & 0xFF) << 8));//交换高低字节，按小端写入
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            short[] sDataProcessed = new short[AcousticPackageSize];

            // If the reference stream is absent or ends mid-block, the rest of sDataProcessed
            // stays zero. After EOF the stream is closed and nulled, so later blocks get all
            // zeros. Bytes arrive low first, then high.
            if (dataInputStream != null) {
                for (int j = 0; j < AcousticPackageSize; j++) {
                    try {
                        byte b1 = dataInputStream.readByte();
                        byte b2 = dataInputStream.readByte();
                        sDataProcessed[j] = (short) ((b1 & 0xFF) | ((b2 & 0xFF) << 8));//原始音频

                    } catch (IOException e) {
                        e.printStackTrace();
                        // Other IO errors leave that one sample at zero and the loop moves on to
                        // the next.
                        if (e instanceof EOFException) {
                            //读到最后
                            try {
                                dataInputStream.close();
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            } finally {
                                dataInputStream = null;
                            }
                            break;
                        }
                    }
                }
            }

            // The reference-file block is the first argument and the microphone block the second.
            short[] result = processAudio(sDataProcessed, pcm_buffer);
            for (int j = 0; j < result.length; j++) {
                finalPackageData[i * AcousticPackageSize + j] = (float) result[j] / Short.MIN_VALUE;
                try {
                    if (dosProcessed != null)
                        dosProcessed.writeShort(((result[j] >> 8) & 0xFF)
                                | ((result[j] & 0xFF) << 8));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        AudioData audioData = new AudioData();
        audioData.setTime(startTime);
        // When silence is true the processed samples are queued; otherwise the raw input array
        // itself is queued.
        if (silence) {
            audioData.setData(finalPackageData);
        } else {
            audioData.setData(pTimeData);
        }
        // adh is the AudioDataHelper singleton, so every package from this class goes to that one
        // instance.
        adh.addData(audioData);
    }

    public static void setSilence(boolean silence) {
        JuceJNIHelper.silence = silence;
    }

    public static boolean isSilence() {
        return silence;
    }

    static {
        // The native libraries load once, when the class is initialized, before any native method
        // here can run.
        System.loadLibrary("juce_jni");
        System.loadLibrary("AudioAcoustic");
        System.loadLibrary("lameMp3Lib");
        System.loadLibrary("native-lib");
    }
}
