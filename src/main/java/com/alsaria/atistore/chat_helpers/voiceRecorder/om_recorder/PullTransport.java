package com.alsaria.atistore.chat_helpers.voiceRecorder.om_recorder;

import android.media.AudioRecord;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Moves PCM bytes from a PullableSource into an output stream until stopped.
 */
public interface PullTransport {
    /**
     * Blocks, writing every chunk read into outputStream, until stop() is called. A transport
     * records once: after stop(), start() returns at once.
     */
    void start(OutputStream outputStream) throws IOException;

    void stop();

    PullableSource pullableSource();

    interface OnAudioChunkPulledListener {
        /**
         * Called on the recording thread for every chunk read.
         */
        void onAudioChunkPulled(AudioChunk audioChunk);
    }

    class Default implements PullTransport {
        private final PullableSource pullableSource;
        private final OnAudioChunkPulledListener onAudioChunkPulledListener;
        private volatile boolean stopped;

        public Default(PullableSource pullableSource, OnAudioChunkPulledListener onAudioChunkPulledListener) {
            this.pullableSource = pullableSource;
            this.onAudioChunkPulledListener = onAudioChunkPulledListener;
        }

        @Override
        public void start(OutputStream outputStream) throws IOException {
            if (stopped)
                return;
            AudioRecord audioRecord = pullableSource.preparedToBePulled();
            try {
                AudioRecordConfig config = pullableSource.config();
                long bytesPerSecond = (long) config.frequency() * config.channelCount() * config.bitsPerSample() / 8;
                long startTime = System.nanoTime();
                long total = 0;
                byte[] buffer = new byte[pullableSource.pullSizeInBytes()];
                while (!stopped) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        outputStream.write(buffer, 0, read);
                        total += read;
                        // A microphone's blocking read returns at the pace of the sound; a source
                        // that answers at once (an emulated one) is held to the clock, so the
                        // file's length matches the time recorded.
                        long ahead = total * 1000 / bytesPerSecond - (System.nanoTime() - startTime) / 1000000;
                        if (ahead > 0) {
                            try {
                                Thread.sleep(ahead);
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                                break;
                            }
                        }
                        if (onAudioChunkPulledListener != null)
                            onAudioChunkPulledListener.onAudioChunkPulled(new AudioChunk(buffer, read));
                    } else if (read < 0) {
                        throw new IOException("AudioRecord.read failed: " + read);
                    }
                }
            } finally {
                audioRecord.stop();
                audioRecord.release();
            }
        }

        @Override
        public void stop() {
            stopped = true;
        }

        @Override
        public PullableSource pullableSource() {
            return pullableSource;
        }
    }
}
