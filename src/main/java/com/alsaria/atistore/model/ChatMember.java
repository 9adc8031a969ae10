/*
 * Chat member data holder; IsAdmin is a boxed Boolean that may be null.
 */
package com.alsaria.atistore.model;

public class ChatMember
{
    public  int PersonId;
    public  String PersonName;
    public  Boolean IsAdmin;
    public  String PersonFirstName;
    public  String PersonLastName;

    public  String PersonImageFilename;
}
