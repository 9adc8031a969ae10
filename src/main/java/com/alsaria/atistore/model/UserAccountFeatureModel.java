package com.alsaria.atistore.model;

@SuppressWarnings("unused")
public class UserAccountFeatureModel {

    /**
     * A byte limits UserNameType to -128 through 127; SignUpEnabled is nullable and starts null.
     */
    public byte UserNameType;
    public Boolean SignUpEnabled;
}
