/*
 * Serializable holder of a person id, an order id, a message text and an integer status.
 */
package com.alsaria.atistore.model;

import java.io.Serializable;

public class OrderResult implements Serializable {

    public int PersonId;
    public int OrderId;
    public String Msg;
    public int Status;
}
