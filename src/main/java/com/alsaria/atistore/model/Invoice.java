/*
 * Plain data holder for an invoice's prices, costs, payment flags, titles and discount check
 * result, with public fields and no behaviour; each int starts at zero and each String at null
 * until assigned.
 */
package com.alsaria.atistore.model;

@SuppressWarnings("unused")
public class Invoice {

    public boolean HasUnlimitedCashPayment;
    public boolean NonCashPayment;
    public int PaymentStatus;
    public String PaymentStatusTitle;
    public String RegDate;
    public int Price;
    public int Discount;
    public int VAT;
    public int PackagingCost;
    public int TotalPrice;
    public int DeliveryCost;
    public int FinalPrice;
    public String PaymentTypeTitle;
    public String Address;
    public String DeliveryTypeTitle;
    public boolean DiscountValidation;
    public String DiscountValidationMsg;
}
