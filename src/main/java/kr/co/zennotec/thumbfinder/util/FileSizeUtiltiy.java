/*
 * Formats a byte count as a whole number of bytes, Kb, Mb or Gb, dividing by 1024 and truncating
 * at each step.
 */
package kr.co.zennotec.thumbfinder.util;

public class FileSizeUtiltiy {

    public static String getSizeText(long size) {
        long conversion = size;

        if (conversion < 1024) {
            return conversion + " bytes";
        }

        // For 1536000 bytes: 1536000 / 1024 = 1500, which is not under 1024, so 1500 / 1024 = 1
        // and the result is "1 Mb".
        conversion = conversion / 1024;
        if (conversion < 1024) {
            return conversion + " Kb";
        }

        conversion = conversion / 1024;
        if (conversion < 1024) {
            return conversion + " Mb";
        }

        conversion = conversion / 1024;
        if (conversion < 1024) {
            return conversion + " Gb";
        }

        // Sizes of 1024 Gb or more come back as the bare Gb count with no unit.
        return String.valueOf(conversion);
    }
}
