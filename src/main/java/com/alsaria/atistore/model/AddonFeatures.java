package com.alsaria.atistore.model;

/**
 * Add-on settings; both fields stay null unless something assigns them.
 */
public class AddonFeatures {
    public  MultiBranchFeature MultiBranch ;
    public UserAccountFeatureModel UserAccount;

}
