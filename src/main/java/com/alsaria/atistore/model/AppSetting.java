/*
 * Serializable bag of store settings read and written directly through public fields: branding,
 * social links, server addresses, subscription state, delivery thresholds, payment and feature
 * flags, notification counters and a nested AddonFeatures. It has no logic, so every rule about
 * these values lives in the code that fills or reads them.
 */
package com.alsaria.atistore.model;

import java.io.Serializable;

public class AppSetting implements Serializable {


    public  String eNamadFilename;
    public  String StoreLogoFilename;
    public  String StoreName;
    public  String Slogan;

    public String Social1;

    public String Social1URL;
    public String Social2;

    public String Social2URL;
    public String Social3;

    public String Social3URL;

    public String Social4;

    public String Social4URL;

    public  String NodejsServerURL2  ;
    public String StoreType;

    public int SubscriptionStatus;
    public String StoreSubscriptionExpirationMsg;

    public String Telegram;

    public int PersonChatNotificationCount;

    public int MinPostDelivery;

    public int MinBarbariDelivery;

    public boolean InStoreDelivery;

    public boolean BPIPGEnabled;

    public boolean ZPIPGEnabled;

    public String DAppVersion;

    public boolean DAppUpdateNeccessary;

    /**
     * Boxed Integer and Boolean fields such as this one stay null when not set, so unboxing them
     * without a null check throws; the primitive int and boolean fields fall back to 0 and false
     * instead.
     */
    public Integer DeliveryThreshold2InCity;

    public Integer MinFreeDeliveryInCity;

    public Integer MinFreeDeliveryInProvince ;

    public Integer  MinFreeDeliveryOutProvince;

    public int PersonClubTotalScore;

    public String WebURL;

    public int PersonCartNotificationCount;

    public String ChatMaxFileSize;

    public String ObjectStorageServerURL;

    public Integer ProductTitleRowCount;

    public Boolean BookingEnabled;

    public boolean AppMainMenuEnabled;

    public boolean AppHomePageEnabled;


    public int AppStartPage;

    public Boolean PersonContactSyncEnabled;

    /**
     * The explicit false equals the boolean default and only documents the starting value.
     */
    public boolean  ChatUnreadMsgNotificationEnabled = false;

    public AddonFeatures AddonFeatures;

    public String  ProductSharingText;

}
