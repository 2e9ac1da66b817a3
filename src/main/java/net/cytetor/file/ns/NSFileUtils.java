/*
 * Declares an empty utility class with no members.
 */
package net.cytetor.file.ns;

public class NSFileUtils {
}
