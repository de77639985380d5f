/*
 * Holds a single global debug flag, set to false.
 */
package com.pelvizo.luckgo.constant;

public class AppConstants {
    public static final Boolean IS_DEBUG = false;
}
