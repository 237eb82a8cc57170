/*
 * Declares an empty class with no members.
 */
package com.telravik.shop.utility;

public class Timer {
}
