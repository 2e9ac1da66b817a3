/*
 * Records one file's path and byte length when it is built, and can be written into and rebuilt
 * from a Parcel so it can travel in intents and bundles.
 */
package kr.co.zennotec.thumbfinder.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * One file found by the scan: its path and its size in bytes when it was found.
 */
public class FileModel implements Parcelable {

    private String path;
    private long fileSize;

    public FileModel(File file) {
        this.path = file.getPath();
        // length() is read once here, so the stored size does not follow later changes to the
        // file; for a missing file File.length() gives 0.
        this.fileSize = file.length();
    }

    /**
     * Reads path, then size, the same order that writeToParcel writes them; changing one order
     * without the other would mix up the fields.
     */
    private FileModel(Parcel in) {
        path = in.readString();
        fileSize = in.readLong();
    }

    public String getPath() {
        return path;
    }

    public long getFileSize() {
        return fileSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(path);
        out.writeLong(fileSize);
    }

    /**
     * Android's Parcel machinery looks up this public static field by the name CREATOR to rebuild
     * FileModel objects.
     */
    public static final Parcelable.Creator<FileModel> CREATOR = new Parcelable.Creator<FileModel>() {
        public FileModel createFromParcel(Parcel in) {
            return new FileModel(in);
        }

        public FileModel[] newArray(int size) {
            return new FileModel[size];
        }
    };
}
