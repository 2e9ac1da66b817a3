/*
 * Holds the success result code, zero, as a mutable static.
 */
package kr.co.zennotec.thumbfinder;

public class ResultCode {

    public static int SUCCESS = 0;

}
