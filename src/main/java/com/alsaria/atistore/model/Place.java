/*
 * Serializable pair of a short Id and a Name; the short type limits Id to the range -32768 to
 * 32767.
 */
package com.alsaria.atistore.model;

import java.io.Serializable;

public class Place implements Serializable {
    public short Id;
    public String Name;
}
