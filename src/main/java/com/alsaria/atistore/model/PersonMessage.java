/*
 * Plain holder for one message: ids, title, text and date, plus isExpanded, which starts false.
 */
package com.alsaria.atistore.model;

@SuppressWarnings("unused")
public class PersonMessage {

    public int Id;
    public int PersonId;
    public String Title;
    public String Message;
    public String RegDate;
    public boolean isExpanded = false;
}
