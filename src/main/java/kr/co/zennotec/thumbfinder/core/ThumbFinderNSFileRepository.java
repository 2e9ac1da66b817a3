/*
 * Groups image files found under a root directory by the first folder level below that root. It
 * keeps one directory node per such folder and adds each image to it as a child. Files outside the
 * root, or directly inside it, are ignored.
 */
package kr.co.zennotec.thumbfinder.core;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.zennotec.thumbfinder.tool.NSFileSort;

import net.cytetor.file.ns.NSFile;
import net.cytetor.file.type.FileType;

class ThumbFinderNSFileRepository {

    private String rootDir;
    /**
     * Keyed by the root plus the first-level folder name, so every image anywhere under that
     * folder shares one node.
     */
    private Map<String, NSFile> mapFolder = new HashMap<>();

    public ThumbFinderNSFileRepository(String rootDir) {
        this.rootDir = rootDir;
    }

    void addFile(File file, FileType fileType) {

        String filePath = file.getAbsolutePath();

        if(!filePath.startsWith(rootDir)) {
           return;
        }

        String folderName = filePath.substring(rootDir.length());
        String[] splitStr = folderName.split(File.separator);
        // Files directly in rootDir split into fewer than three parts (the empty piece before the
        // leading separator, then the name) and are skipped, so they belong to no folder.
        if(splitStr.length < 3) {
            return;
        }

        // For root /sdcard and file /sdcard/DCIM/Camera/a.jpg, the pieces are "", "DCIM", "Camera"
        // and "a.jpg", which gives the key /sdcard/DCIM.
        folderName = splitStr[1];
        String folderPath = rootDir + File.separator + folderName;

        File folderFile = file.getParentFile();

        NSFile folderNSFile = mapFolder.get(folderPath);
        if(folderNSFile == null) {
            // The node wraps the parent directory of the first file seen for its key. For nested
            // files this directory is deeper than the key's folder, for example
            // /sdcard/DCIM/Camera.
            folderNSFile = new NSFile(null, folderFile, FileType.DIR);
            mapFolder.put(folderPath, folderNSFile);
        }

        folderNSFile.addChild(new NSFile(folderNSFile, file, fileType));
    }

    public List<NSFile> getImageFolderList() {

        // Copies the map values into a new list so that sorting leaves the map untouched;
        // NSFileSort decides the order.
        List<NSFile> nsImageFolderList = new ArrayList<>(mapFolder.values());

        Collections.sort(nsImageFolderList, new NSFileSort());

        return nsImageFolderList;
    }
}
