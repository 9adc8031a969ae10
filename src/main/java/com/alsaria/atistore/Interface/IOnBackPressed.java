/*
 * Declares a back-press hook whose boolean result reports the outcome to its caller.
 */
package com.alsaria.atistore.Interface;

public interface IOnBackPressed {

    boolean onBackPressed();
}
