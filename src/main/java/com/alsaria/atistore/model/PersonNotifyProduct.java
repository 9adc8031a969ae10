/*
 * Holds two boolean flags, Existing and Offer, both false until assigned.
 */
package com.alsaria.atistore.model;

@SuppressWarnings("unused")
public class PersonNotifyProduct {

    public boolean Existing;
    public boolean Offer;
}
