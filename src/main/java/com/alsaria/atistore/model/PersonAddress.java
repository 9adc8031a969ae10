/*
 * Plain holder for one address: phone number, integer type, map location text, province and city
 * ids with names, address text and an active flag.
 */
package com.alsaria.atistore.model;

public class PersonAddress {

    public int Id;
    public String PhoneNumber;
    public int Type;
    public String MapLocation;
    public int ProvinceId;
    public String ProvinceName;
    public int CityId;
    public String CityName;
    public String Address;
    public boolean IsActive;
}
