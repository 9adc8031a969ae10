/*
 * Declares a callback taking a private chat id and a flag for active selection.
 */
package com.alsaria.atistore.Interface;

public interface PrivateChatListInterface {

    void SetOnPrivateChatSelectedListener(String privateChatId,boolean setActiveDeselect);
}
