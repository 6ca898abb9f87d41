/*
 * Stand-in for the recorder device of juce_jni: startRecord and stopRecord only mark the device
 * as running. Whoever plays the device hands samples to JuceJNIHelper.reciveRecordData.
 */
#include <jni.h>

static int recording;

JNIEXPORT void JNICALL Java_com_jalrabex_juce_JuceJNIHelper_startRecord(JNIEnv *env, jclass cls) {
    recording = 1;
}

JNIEXPORT void JNICALL Java_com_jalrabex_juce_JuceJNIHelper_stopRecord(JNIEnv *env, jclass cls) {
    recording = 0;
}
