/*
 * Pairs a pre-signed URL, held as java.net.URL, with its file name.
 */
package com.alsaria.atistore.model;

import java.net.URL;

public class CloudUrl {

    public  URL PreSignedUrl;

    public  String FileName;
}
