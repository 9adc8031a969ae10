/*
 * Plain holder for one order's summary: id, status with title, total, delivery date, product
 * names, address and cancel-request details.
 */
package com.alsaria.atistore.model;

public class Order {

    public long Id;
    public int Status;
    public String StatusTitle;
    public String Description;
    public int TotalPrice;
    public String DeliveryDate;
    public String ProductsName;
    public String Address;
    public String RegDate;
    /**
     * Nullable Integer, so an unassigned value reads as null rather than zero.
     */
    public Integer PersonOrderCancelRequestStatus;
    public String PersonOrderCancelRequestRejectReason;
}
