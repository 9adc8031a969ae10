/*
 * Plain data holder for one announcement: id, title, link, image link and registration date text.
 */
package com.alsaria.atistore.model;

public class AnnouncementModel {

        public int Id;

        public String Title;

        public String URL;

        public String ImageFileURL;

        public String RegDate;


}
