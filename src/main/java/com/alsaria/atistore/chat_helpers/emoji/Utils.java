/*
 * Returns its argument when non-null and otherwise throws IllegalArgumentException with the given
 * message.
 */
package com.alsaria.atistore.chat_helpers.emoji;

final class Utils {
    private Utils() {
    }

    static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new IllegalArgumentException(message);
        }
        return reference;
    }
}
