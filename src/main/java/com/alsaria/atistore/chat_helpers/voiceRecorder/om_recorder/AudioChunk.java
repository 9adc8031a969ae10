package com.alsaria.atistore.chat_helpers.voiceRecorder.om_recorder;

/**
 * One buffer of PCM bytes read from the microphone: the first length bytes of bytes.
 */
public final class AudioChunk {
    final byte[] bytes;
    final int length;

    AudioChunk(byte[] bytes, int length) {
        this.bytes = bytes;
        this.length = length;
    }
}
