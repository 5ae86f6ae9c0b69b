/*
 * Holds two public, mutable static tag strings that any code in the program can read or replace.
 */
package com.norlenia.cooker.install;

public class AdConfig {
    public static String primaryAdTag = "9_ads";
    public static String secondaryAdTag = "d_ads";
}
