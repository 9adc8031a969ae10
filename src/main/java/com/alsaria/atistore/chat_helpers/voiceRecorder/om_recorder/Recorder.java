package com.alsaria.atistore.chat_helpers.voiceRecorder.om_recorder;

import java.io.IOException;

/**
 * Records from a PullTransport into a file.
 */
public interface Recorder {
    /**
     * Starts recording on a background thread and returns at once.
     */
    void startRecording();

    /**
     * Stops recording and returns once the file is complete.
     */
    void stopRecording() throws IOException;
}
