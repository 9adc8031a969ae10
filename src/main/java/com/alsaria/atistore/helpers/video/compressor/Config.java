package com.alsaria.atistore.helpers.video.compressor;

/**
 * Folder names of the video compressor kit for one app name.
 */
public class Config {
    /**
     * The compressor's temp folder, to be appended to the storage root (app-specific external
     * files folder from Android 10, the external storage root before); starts and ends with "/".
     */
    public final String VIDEO_COMPRESSOR_TEMP_DIR;

    public Config(String appName) {
        VIDEO_COMPRESSOR_TEMP_DIR = "/" + appName + "/Temp/Video/";
    }
}
