/*
 * Builds a Recorder that writes a WAV file. startRecording opens the file on a new thread, writes
 * 44 zero bytes and then runs the transport's blocking start, which appends PCM samples.
 * stopRecording stops the transport, waits for that thread and closes the stream. It then either
 * rethrows a failure from the thread or overwrites the reserved bytes with a header built from the
 * file length and the source's config. stopRecording must follow startRecording, because it joins
 * the thread that startRecording creates.
 */
package com.alsaria.atistore.chat_helpers.voiceRecorder.om_recorder;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Factory for recorders.
 */
public final class OmRecorder {
    /**
     * Size of the canonical PCM WAV header; the sample data starts at this offset.
     */
    private static final int WAV_HEADER_SIZE = 44;

    /**
     * Only the static factory is meant to be used.
     */
    private OmRecorder() {
    }

    /**
     * A recorder that writes a PCM WAV file: a 44-byte header, then the samples.
     */
    public static Recorder wav(PullTransport pullTransport, File file) {
        return new Wav(pullTransport, file);
    }

    /**
     * One instance records one file. The thread, the stream and the failure pass from the
     * recording thread to stopRecording.
     */
    private static final class Wav implements Recorder {
        private final PullTransport pullTransport;
        private final File file;
        private Thread thread;
        private OutputStream outputStream;
        /**
         * Volatile so the caller sees the error set on the recording thread.
         */
        private volatile IOException failure;

        Wav(PullTransport pullTransport, File file) {
            this.pullTransport = pullTransport;
            this.file = file;
        }

        @Override
        public void startRecording() {
            // Opening the file and recording both happen on this thread, so startRecording does
            // not block.
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        outputStream = new BufferedOutputStream(new FileOutputStream(file));
                        // Room for the header, which is written once the data length is known.
                        outputStream.write(new byte[WAV_HEADER_SIZE]);
                        // Blocks until the transport is stopped, appending samples after the
                        // reserved header.
                        pullTransport.start(outputStream);
                    } catch (IOException | RuntimeException e) {
                        Log.e("OmRecorder", "recording failed", e);
                        // Failures are kept rather than thrown here, so stopRecording can report
                        // them. An IllegalStateException from opening the AudioRecord is wrapped
                        // in this way too.
                        failure = e instanceof IOException ? (IOException) e : new IOException(e);
                    }
                }
            }, "OmRecorder");
            thread.start();
        }

        @Override
        public void stopRecording() throws IOException {
            // The transport is stopped first so its read loop ends and the join below can return.
            pullTransport.stop();
            try {
                // After the join, outputStream and failure written by the recording thread are
                // visible here.
                thread.join();
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the method goes on to close and finish the
                // file.
                Thread.currentThread().interrupt();
            }
            // outputStream is null if the thread failed before the file was opened. Closing
            // flushes the buffered bytes, so the length read in writeHeader is complete.
            if (outputStream != null)
                outputStream.close();
            // On failure the header is not written and the file keeps its zeroed first 44 bytes.
            if (failure != null)
                throw failure;
            writeHeader();
        }

        private void writeHeader() throws IOException {
            // The byte rate and block size come from the same config the samples were recorded
            // with.
            AudioRecordConfig config = pullTransport.pullableSource().config();
            int channels = config.channelCount();
            int bits = config.bitsPerSample();
            int sampleRate = config.frequency();
            try (RandomAccessFile wavFile = new RandomAccessFile(file, "rw")) {
                // Example: a file of 88,244 bytes holds 88,200 bytes of samples.
                long dataLength = wavFile.length() - WAV_HEADER_SIZE;
                byte[] header = new byte[WAV_HEADER_SIZE];
                putText(header, 0, "RIFF");
                // The RIFF size counts everything after its first 8 bytes: the data plus the
                // remaining 36 header bytes.
                putInt(header, 4, (int) (dataLength + 36));
                putText(header, 8, "WAVE");
                putText(header, 12, "fmt ");
                // Size of the fmt chunk body for plain PCM.
                putInt(header, 16, 16);
                // Format code 1 means uncompressed PCM.
                putShort(header, 20, 1);
                putShort(header, 22, channels);
                putInt(header, 24, sampleRate);
                // Byte rate; for example 44100 Hz mono 16-bit gives 44100 * 1 * 16 / 8 = 88,200.
                putInt(header, 28, sampleRate * channels * bits / 8);
                // Bytes per sample frame across all channels; for example 2 for mono 16-bit.
                putShort(header, 32, channels * bits / 8);
                putShort(header, 34, bits);
                putText(header, 36, "data");
                putInt(header, 40, (int) dataLength);
                // Only the reserved bytes are overwritten; the samples after them stay as they
                // are.
                wavFile.seek(0);
                wavFile.write(header);
            }
        }

        /**
         * Each char is narrowed to its low byte, which is exact for the ASCII chunk tags used
         * here.
         */
        private static void putText(byte[] header, int offset, String text) {
            for (int i = 0; i < text.length(); i++)
                header[offset + i] = (byte) text.charAt(i);
        }

        /**
         * Little-endian, as WAV requires; for example 0x12345678 is stored as 78 56 34 12.
         */
        private static void putInt(byte[] header, int offset, int value) {
            for (int i = 0; i < 4; i++)
                header[offset + i] = (byte) (value >> (8 * i));
        }

        /**
         * Little-endian 16-bit; the higher bits of value are dropped.
         */
        private static void putShort(byte[] header, int offset, int value) {
            header[offset] = (byte) value;
            header[offset + 1] = (byte) (value >> 8);
        }
    }
}
