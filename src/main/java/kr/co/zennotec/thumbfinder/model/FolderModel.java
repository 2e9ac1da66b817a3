/*
 * Holds one folder's name, path and list of file entries, with totals for file count and byte
 * size, removal of single entries, and Parcelable support so a folder can travel in an Intent or
 * Bundle. The parcel stores the list first, then the path, then the name, and the private parcel
 * constructor reads them back in that same order.
 */
package kr.co.zennotec.thumbfinder.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class FolderModel implements Parcelable {

    /**
     * May stay null until append creates it; getFileCount and getFileSizeSum treat null as empty.
     */
    private List<FileModel> fileList;
    private String folderPath;
    private String folderName;

    public FolderModel(String folderName, String folderPath, List<FileModel> fileList) {
        this.folderName = folderName;
        this.folderPath = folderPath;
        this.fileList = fileList;
    }

    /**
     * Creates the list lazily on the first append.
     */
    public void append(FileModel item) {
        if (this.fileList == null) {
            this.fileList = new ArrayList<>();
        }
        fileList.add(item);
    }

    public List<FileModel> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileModel> fileList) {
        this.fileList = fileList;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getFileCount() {
        if (fileList != null) {
            return fileList.size();
        }
        return 0;
    }

    /**
     * Adds the sizes into a long, so files of 100 and 250 bytes give 350, and a null list gives 0.
     */
    public long getFileSizeSum() {
        long filesize = 0;
        if (fileList != null) {
            for (FileModel model : fileList) {
                filesize += model.getFileSize();
            }
        }
        return filesize;
    }

    /**
     * Removes only the first entry whose path matches (TextUtils.equals also treats two nulls as
     * equal) and returns at once, so iteration does not continue after the removal.
     */
    public boolean deleteFileModel(String path) {
        for (FileModel model : fileList) {
            if (TextUtils.equals(model.getPath(), path)) {
                fileList.remove(model);
                return true;
            }
        }
        return false;
    }

    /**
     * Finding the entry depends on FileModel's equals; returns false when nothing matches.
     */
    public boolean deleteFileModel(FileModel model) {
        return fileList.remove(model);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This write order must match the read order in the parcel constructor: list, path, name.
        out.writeTypedList(fileList);
        out.writeString(folderPath);
        out.writeString(folderName);
    }

    public static final Parcelable.Creator<FolderModel> CREATOR = new Parcelable.Creator<FolderModel>() {
        public FolderModel createFromParcel(Parcel in) {
            return new FolderModel(in);
        }

        public FolderModel[] newArray(int size) {
            return new FolderModel[size];
        }
    };

    private FolderModel(Parcel in) {
        // A new list is created first because readTypedList fills an existing list rather than
        // returning one.
        fileList = new ArrayList<>();
        in.readTypedList(fileList, FileModel.CREATOR);
        folderPath = in.readString();
        folderName = in.readString();
    }
}
