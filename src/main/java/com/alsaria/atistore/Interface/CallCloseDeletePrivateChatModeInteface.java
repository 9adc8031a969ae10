/*
 * Declares a single no-argument callback for closing the private chat delete mode.
 */
package com.alsaria.atistore.Interface;

public interface CallCloseDeletePrivateChatModeInteface {

    void onClosePrivateChatDeleteListener();
}
