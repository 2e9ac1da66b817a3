/*
 * Declares an entry point whose main method does nothing.
 */
package net.cytetor.test;

public class FileTest {

    public static void main( String[] args ){
    }
}
