/*
 * Notification counts: a total plus separate private, group and channel counts.
 */
package com.alsaria.atistore.model;

public class ChatNotificationCountDetail {

    public int TotalCount;

    public int PrivateCount;

    public int GroupCount;

    public int ChannelCount;
}
