/*
 * Maps each instrument's tuning-button index to an open-string pitch and its frequency in hertz,
 * using one fixed array per instrument.
 */
package me.evtatia.app.audio;

public class GuitarTunerUtils {

    /**
     * 空弦的音名和频率
     */
    public enum GTS {
        E2(82.41f), A2(110f), D3(146.83f), G3(196f), B3(246.94f), C4(261.63f), E4(329.63f), G4(392f), A4(440f);

        public final float frequency;

        GTS(float frequency) {
            this.frequency = frequency;
        }
    }

    // 与各乐器调音按钮的顺序相同
    private static final GTS[] GUITAR = {GTS.E4, GTS.E2, GTS.B3, GTS.A2, GTS.G3, GTS.D3};
    private static final GTS[] UKULELE = {GTS.A4, GTS.G4, GTS.E4, GTS.C4};

    /**
     * type 1 为吉他, 2 为尤克里里
     */
    public static GTS getGTS(int type, int index) {
        // Any type other than 2 gets the guitar, and an index outside the array throws.
        return type == 2 ? UKULELE[index] : GUITAR[index];
    }
}
