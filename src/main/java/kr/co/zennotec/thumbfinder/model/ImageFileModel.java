package kr.co.zennotec.thumbfinder.model;

import android.graphics.BitmapFactory;

import java.io.File;

/**
 * An image file with its pixel size, read from the image's header only, and its time in millis.
 */
public class ImageFileModel extends FileModel {

    private int imgWidth;
    private int imgHeight;
    private long lastModified;

    public ImageFileModel(File file) {
        super(file);
        // Millis since the epoch, or 0 when the file can't be read.
        lastModified = file.lastModified();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds only: no pixel memory is allocated, decodeFile returns null and just fills
        // outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // Stays -1 when BitmapFactory can't read the header.
        imgWidth = options.outWidth;
        imgHeight = options.outHeight;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public long getLastModified() {
        return lastModified;
    }
}
