/*
 * Holds a total price, a delivery type code and one nullable Integer per shipping option.
 */
package com.alsaria.atistore.model;

@SuppressWarnings("unused")
public class StoreShippingTypeDetails {

    public int TotalPrice;
    public int DeliveryType;
    public Integer BikeRapid;
    public Integer Bike;
    public Integer PostPishtaz;
    public Integer PostSefareshi;
    public Integer PostFixed;
    public Integer Barbari;
}
