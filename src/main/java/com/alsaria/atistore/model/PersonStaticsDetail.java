/*
 * Per-person counters and club details, with one derived chat total.
 */
package com.alsaria.atistore.model;

@SuppressWarnings("unused")
public class PersonStaticsDetail {

    public int TotalCredit;
    public int ClubTotalScore;
    public String ClubLevelName;
    public int CartCount;
    public int ChatChannelCount;
    public int ChatGroupCount;
    public int ChatPrivateCount;

    /**
     * Adds only the three chat counts and leaves CartCount out; for example, channel 2, group 3
     * and private 1 give 6.
     */
    public int totalNotificationCount() {
        return ChatChannelCount + ChatGroupCount + ChatPrivateCount;
    }
}
