/*
 * Mutable runtime counterpart of the final Constants dolinkedme flag.
 */
package com.galrania.app;

public class Variable {
	
	public static boolean dolinkedme = false;
}
