/*
 * Contact data holder; MobileNumber and contactName start as empty strings rather than null.
 */
package com.alsaria.atistore.model;

public class ChatContact {

    public int Id;

    public String Name;

    public String FirstName;

    public String LastName;

    public String MobileNumber = "";

    public String ImageFileURL;

    public String Type;

    public String contactName = "";
}
