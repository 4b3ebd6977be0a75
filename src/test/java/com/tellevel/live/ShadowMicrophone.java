// Stand-in for a device: the microphone under Robolectric (registered in robolectric.properties, used by the start and every test).
package com.tellevel.live;

import android.media.AudioFormat;
import android.media.AudioRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * AudioRecord's minimum buffer is a quarter second of the asked format, a whole number of frames (Robolectric's
 * own answer leaves out the channels, which the framework refuses for stereo at 44.1 kHz). Recording starts
 * and hears nothing.
 */
@Implements(AudioRecord.class)
public class ShadowMicrophone {
    @Implementation
    protected static int native_get_min_buff_size(int sampleRateInHz, int channelCount, int audioFormat) {
        int bytes = audioFormat == AudioFormat.ENCODING_PCM_8BIT ? 1 : audioFormat == AudioFormat.ENCODING_PCM_FLOAT ? 4 : 2;
        return sampleRateInHz / 4 * channelCount * bytes;
    }
}
