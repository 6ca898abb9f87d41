/*
 * Stand-in for the accompaniment canceller AudioAcoustic: processAudio(reference, recorded)
 * answers the recorded block less the reference, sample by sample, clipped to 16 bits.
 */
#include <jni.h>

JNIEXPORT jshortArray JNICALL Java_com_jalrabex_juce_JuceJNIHelper_processAudio(JNIEnv *env, jclass cls,
        jshortArray reference, jshortArray recorded) {
    jsize n = (*env)->GetArrayLength(env, recorded);
    jsize m = (*env)->GetArrayLength(env, reference);
    jshortArray result = (*env)->NewShortArray(env, n);
    jshort *ref = (*env)->GetShortArrayElements(env, reference, NULL);
    jshort *rec = (*env)->GetShortArrayElements(env, recorded, NULL);
    jshort *out = (*env)->GetShortArrayElements(env, result, NULL);
    for (jsize i = 0; i < n; i++) {
        int v = rec[i] - (i < m ? ref[i] : 0);
        out[i] = v > 32767 ? 32767 : v < -32768 ? -32768 : v;
    }
    (*env)->ReleaseShortArrayElements(env, reference, ref, JNI_ABORT);
    (*env)->ReleaseShortArrayElements(env, recorded, rec, JNI_ABORT);
    (*env)->ReleaseShortArrayElements(env, result, out, 0);
    return result;
}
