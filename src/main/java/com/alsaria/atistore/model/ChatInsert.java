/*
 * Result code plus a boxed Id that stays null when absent.
 */
package com.alsaria.atistore.model;

public class ChatInsert {


    public int Result;

    public Long Id;

}
