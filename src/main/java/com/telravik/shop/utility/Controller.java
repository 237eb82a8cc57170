/*
 * Holds three mutable static integers that any class can read or change.
 */
package com.telravik.shop.utility;

@Deprecated
public class Controller {

	public static int num = 4;
	
	public static int num2 = 1;
	public static int num_twocode = 1;
}
