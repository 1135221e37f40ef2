/*
 * Ad types that HTStat's click and show records report.
 */
package com.ht.adsdk.core.constants;

public class AdEnums {
    public enum AdType {
        NATIVE_XXL
    }
}
