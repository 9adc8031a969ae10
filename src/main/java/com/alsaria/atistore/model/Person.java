/*
 * Plain holder for a person's profile: ids, status, type, credit, names, mobile number, place,
 * image, store name, and a linked-person flag that starts false.
 */
package com.alsaria.atistore.model;

@SuppressWarnings("unused")
public class Person {

    public int Id;
    public int Status;
    public String Type;
    public int StoreId;
    public int TotalCredit;
    public String Name;
    public String FirstName;
    public String LastName;
    public String MobileNumber;
    public int PlaceId;
    public String ImageFilename;
    public String StoreName;
    public boolean HasLinkedPerson = false;
}
