/*
 * Public-field record for one message's content: text, kind, sender, image ratio, file details,
 * reply fields prefixed with R, edit and forward flags, seen count and a socket-origin flag that
 * starts false. RId is a boxed Long and may be null.
 */
package com.alsaria.atistore.model;

public class ChatMessageContent {


    public String HistoryDate;

    public long Id;

    public String Message;

    public int Type;

    public String RegDate;

    public long ChatId;

    public int  PersonId;

    public String PersonName;

    public String PersonImageFilename;

    public float ImageRatio;

    public String FileURL;

    public String FileDuration;

    public String FileSize;

    public boolean IsEdited;

    public Long  RId;

    public int RType;

    public String RMessage;

    public String RPersonName;

    public boolean IsForwarded;

    public int SeenCount;

    public String OriginalFileName;

    public boolean IsSocketData = false;

    /**
     * Unboxes its Boolean argument, so null throws NullPointerException.
     */
    public void setIsSocketData(Boolean socketData) {
        IsSocketData = socketData;
    }
}
