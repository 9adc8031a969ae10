/*
 * Dashboard data whose ints start at zero and whose strings start empty, so on a new instance only
 * MLMarketingEnabled is null.
 */
package com.alsaria.atistore.model;

@SuppressWarnings("unused")
public class PersonDashboard {
    public int TotalCredit = 0;
    public int ClubTotalScore = 0;
    public String FirstName = "";
    public String LastName = "";
    public String ImageFilename = "";
    public Boolean MLMarketingEnabled;
}
