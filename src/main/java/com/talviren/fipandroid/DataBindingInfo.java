/*
 * Declares an empty public class, with no fields and no methods.
 */
package com.talviren.fipandroid;

public class DataBindingInfo {
}
