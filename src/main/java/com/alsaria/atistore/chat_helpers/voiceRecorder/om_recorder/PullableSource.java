/*
 * Supplies the config, the size of one read and an AudioRecord that is already recording.
 * PullTransport pulls from it, and OmRecorder reads config() from it for the WAV header.
 */
package com.alsaria.atistore.chat_helpers.voiceRecorder.om_recorder;

import android.media.AudioRecord;

/**
 * A microphone that PCM bytes are pulled from.
 */
public interface PullableSource {
    /**
     * Also used after recording, to fill in the WAV header.
     */
    AudioRecordConfig config();

    /**
     * How many bytes one pull reads.
     */
    int pullSizeInBytes();

    /**
     * Opens an AudioRecord with config() and starts it recording.
     */
    AudioRecord preparedToBePulled();

    /**
     * Computes the read size once at construction.
     */
    class Default implements PullableSource {
        private final AudioRecordConfig config;
        private final int pullSizeInBytes;

        public Default(AudioRecordConfig config) {
            this.config = config;
            // getMinBufferSize returns a negative error code when the device does not support the
            // parameters, and that value is stored unchanged.
            this.pullSizeInBytes = AudioRecord.getMinBufferSize(config.frequency(), config.channelPositionMask(), config.audioEncoding());
        }

        @Override
        public AudioRecordConfig config() {
            return config;
        }

        @Override
        public int pullSizeInBytes() {
            return pullSizeInBytes;
        }

        @Override
        public AudioRecord preparedToBePulled() {
            AudioRecord audioRecord = new AudioRecord(config.audioSource(), config.frequency(),
                    config.channelPositionMask(), config.audioEncoding(), pullSizeInBytes);
            // The recorder is released before throwing, so a failed open does not keep the native
            // recorder. OmRecorder's thread catches the exception and reports it from
            // stopRecording.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                throw new IllegalStateException("AudioRecord could not be initialised");
            }
            // The caller owns the returned recorder and must stop and release it;
            // PullTransport.Default does so in its finally block.
            audioRecord.startRecording();
            return audioRecord;
        }
    }
}
