/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.pelvizo.luckgo;

public class DataBindingInfo {}
