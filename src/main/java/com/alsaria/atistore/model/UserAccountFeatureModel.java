/*
 * Serializable account settings: a byte UserNameType and a nullable SignUpEnabled flag.
 */
package com.alsaria.atistore.model;

import java.io.Serializable;

@SuppressWarnings("unused")
public class UserAccountFeatureModel implements Serializable {

    public byte UserNameType;
    public Boolean SignUpEnabled;
}
