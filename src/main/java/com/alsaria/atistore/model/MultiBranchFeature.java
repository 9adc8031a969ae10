/*
 * Serializable holder of one Boolean, Enabled, which stays null until assigned.
 */
package com.alsaria.atistore.model;

import java.io.Serializable;

@SuppressWarnings("unused")
public class MultiBranchFeature implements Serializable {

    public Boolean Enabled;
}
