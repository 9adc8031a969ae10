/*
 * Groups two add-on feature objects into one serializable value; either may be null.
 */
package com.alsaria.atistore.model;

import java.io.Serializable;

public class AddonFeatures implements Serializable {
    public  MultiBranchFeature MultiBranch ;
    public UserAccountFeatureModel UserAccount;

}
