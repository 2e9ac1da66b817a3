/*
 * Holds a tree node for a filesystem entry: its parent node, path, size, FileType and an optional
 * list of child nodes. Path and size are captured from the File when the node is constructed and
 * are not refreshed; addChild creates the child list on demand.
 */
package net.cytetor.file.ns;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.cytetor.file.type.FileType;

public class NSFile {
    private NSFile parent;
    private String path;
    private long fileSize;
    private FileType fileType;
    private File file;
    /**
     * Stays null until the first addChild, so getChildFiles returns null for a node with no
     * children.
     */
    private List<NSFile> childFiles;

    public NSFile( NSFile parent,File file, FileType fileType ){
        this.parent = parent;
        this.file = file;
        this.path = file.getPath();
        // File.length is unspecified for directories, so this size only has meaning for regular
        // files.
        this.fileSize = file.length();
        this.fileType = fileType;
    }

    public NSFile getParent() {
        return parent;
    }

    public void setParent(NSFile parent) {
        this.parent = parent;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public void addChild( NSFile child ){
        if( null == this.childFiles ){
            this.childFiles = new ArrayList<>();
        }
        this.childFiles.add( child );
    }

    public List<NSFile> getChildFiles() {
        return childFiles;
    }

    public void setChildFiles(List<NSFile> childFiles) {
        this.childFiles = childFiles;
    }

    public File getFile() {
        return file;
    }
}
