/*
 * Describes how an AudioRecord is opened: source, encoding, channel mask and sample rate. It also
 * gives the sample width and channel count derived from them, which the byte-rate and WAV header
 * arithmetic use. Default stores the four given values and computes the other two from them.
 */
package com.alsaria.atistore.chat_helpers.voiceRecorder.om_recorder;

import android.media.AudioFormat;

/**
 * The settings an AudioRecord is opened with.
 */
public interface AudioRecordConfig {
    /**
     * Passed unchanged to the AudioRecord constructor as its source.
     */
    int audioSource();

    /**
     * An AudioFormat.ENCODING_PCM_* value.
     */
    int audioEncoding();

    /**
     * An AudioFormat.CHANNEL_IN_* value.
     */
    int channelPositionMask();

    /**
     * Sample rate in Hz. It feeds getMinBufferSize, the AudioRecord constructor, the transport's
     * pacing and the WAV header.
     */
    int frequency();

    /**
     * 8 for ENCODING_PCM_8BIT, otherwise 16.
     */
    int bitsPerSample();

    /**
     * 1 for CHANNEL_IN_MONO, 2 for CHANNEL_IN_STEREO.
     */
    int channelCount();

    /**
     * Holds the four settings exactly as given; there is no validation.
     */
    class Default implements AudioRecordConfig {
        private final int audioSource;
        private final int audioEncoding;
        private final int channelPositionMask;
        private final int frequency;

        public Default(int audioSource, int audioEncoding, int channelPositionMask, int frequency) {
            this.audioSource = audioSource;
            this.audioEncoding = audioEncoding;
            this.channelPositionMask = channelPositionMask;
            this.frequency = frequency;
        }

        @Override
        public int audioSource() {
            return audioSource;
        }

        @Override
        public int audioEncoding() {
            return audioEncoding;
        }

        @Override
        public int channelPositionMask() {
            return channelPositionMask;
        }

        @Override
        public int frequency() {
            return frequency;
        }

        @Override
        public int bitsPerSample() {
            // Every encoding other than 8-bit reports 16. Example: ENCODING_PCM_16BIT gives 16, so
            // each mono sample takes 2 bytes.
            return audioEncoding == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
        }

        @Override
        public int channelCount() {
            // Every mask other than CHANNEL_IN_STEREO counts as one channel.
            return channelPositionMask == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        }
    }
}
