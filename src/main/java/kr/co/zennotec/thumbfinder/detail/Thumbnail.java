/*
 * Declares an empty public class with no fields or methods.
 */
package kr.co.zennotec.thumbfinder.detail;

public class Thumbnail {
}
