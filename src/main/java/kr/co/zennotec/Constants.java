/*
 * Holds a global, mutable debug switch that defaults to off.
 */
package kr.co.zennotec;

public class Constants {
    public static boolean DEBUG_MODE = false;
}
