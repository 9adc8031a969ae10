/*
 * Public-field record for one chat in a list: identity, counts, admin and block status, the other
 * person's name, the last message preview, pin time and a UI selection flag.
 */
package com.alsaria.atistore.model;

public class Chat {


    public long Id;

    public String ChatID;

    public String Name;

    public String Description;

    public String ImageFileURL;

    public int Type;

    public int NotificationCount;

    public int MemberCount;

    public boolean Person_IsAdmin;

    public Integer Person_BlockStatus;

    public int PersonId;

    public String FirstName;
    public  String LastName;

    public String LastContentMessage;

    public boolean NotificationMute;

    public Integer LastContentType;

    public String LastContentRegDate;

    public boolean isChatSelected;

    public String PinChatDateTime;


    public String RegDate;

    /**
     * Takes a boxed Boolean and unboxes it into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setIsChatSelected(Boolean chatSelected) {
        isChatSelected = chatSelected;
    }
}
