/*
 * Holds a single integer CartCount, which defaults to zero until assigned.
 */
package com.alsaria.atistore.model;

@SuppressWarnings("unused")
public class PersonCartNotificationCountDetail {

    public int CartCount;
}
