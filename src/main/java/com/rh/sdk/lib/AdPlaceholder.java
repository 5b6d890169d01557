/*
 * Declares an empty public class with no fields or methods.
 */
package com.rh.sdk.lib;

public class AdPlaceholder {
}
