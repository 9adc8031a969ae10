/*
 * Three nullable Boolean flags; unset ones stay null, not false.
 */
package com.alsaria.atistore.model;

public class AppsFeature {
    public Boolean PWAEnabled;
    public Boolean wAppEnabled;

    public Boolean AppEnabled;
}
