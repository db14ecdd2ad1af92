/*
 * Declares one int constant, _all, holding zero, and nothing else.
 */
package com.zensaza.app;

public class BR {
    public static final int _all = 0;
}
