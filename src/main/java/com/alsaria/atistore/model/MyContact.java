/*
 * Pairs a phone number with a name, both set together by the only constructor.
 */
package com.alsaria.atistore.model;

@SuppressWarnings("unused")
public class MyContact {
    public String phoneNumber;
    public String name = "";

    public MyContact(String phoneNumber, String name) {
        this.phoneNumber = phoneNumber;
        this.name = name;
    }
}
