/*
 * Plain holder for order settings: online and cash payment switches, a cash payment cap, total
 * credit and two message texts.
 */
package com.alsaria.atistore.model;

@SuppressWarnings("unused")
public class OrderSetting {

    public boolean PaymentOnlineEnabled;
    public boolean PaymentCashEnabled;
    public int MaxCashPayment;
    public int TotalCredit;
    public String InvoiceDescription;
    public String OrderRegMsg;
}
