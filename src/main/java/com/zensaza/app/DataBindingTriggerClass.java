/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.zensaza.app;

public class DataBindingTriggerClass {
}
