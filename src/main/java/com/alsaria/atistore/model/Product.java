/*
 * Serializable holder for one product's full details: stock and order limits, pricing, media
 * filenames, contact links, deadlines, variant titles and display flags. It declares no
 * serialVersionUID, so the JVM derives one from the class's shape, and adding, removing or
 * retyping fields changes it.
 */
package com.alsaria.atistore.model;

import java.io.Serializable;

public class Product implements Serializable {

    public long Id;
    public short Type;
    public String Name;
    public int OrderMinCount;
    /**
     * The boxed counts, prices, score and flags can be null, so a caller must check them before
     * unboxing them, or a NullPointerException is thrown.
     */
    public Integer ProductCount;
    public Integer ExistingCount;
    public Integer OrderMaxCount;
    public Double OrderDeadlineMilliseconds;
    public int OrderRateCount;
    public Integer Score;
    public String Keywords;
    public String Overview;
    public String Description;
    public String ImageFilename;
    public String Photo1Filename;
    public String Photo2Filename;
    public String Photo3Filename;
    public Integer Price;
    public Integer DiscountPercentage;
    public Integer FinalPrice;
    public String Rate;
    public Boolean IsExist;
    public int CartCount;
    public String PhoneNumber;
    public String Address;
    public String MapLocation;
    public String Website;
    public String Instagram;
    public String Telegram;
    public String Linkedin;
    public String Email;
    public String DeliveryDate;
    public String OrderDeadline;
    public String Deadline;
    public boolean IsOrderDeadline;
    public String VariantTitle;
    public String VariantSubTitle;
    public String VideoScriptCode;
    public boolean IsFavorited;
    public String CategoryName;
    public boolean HasOffer;
    public boolean HasDiscountTable;
    public String Lable;
    public String PriceTitle;
}
