/*
 * Holds a single integer Count, zero until assigned.
 */
package com.alsaria.atistore.model;

@SuppressWarnings("unused")
public class PersonCartDetail {

    public int Count;
}
