/*
 * Callbacks that an ImageFinder sends for each visited file and once at the end.
 */
package kr.co.zennotec.thumbfinder.core;

import java.io.File;

public interface ImageFinderListener {

    void process(File file, boolean isImage);

    void processComplete(ImageFinder imageFinder);
}
