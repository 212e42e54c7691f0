/*
 * Declares an empty public class with no fields or methods.
 */
package com.obtevo;

public class Snippet {
}
