/*
 * Fetches the file model at a position in a folder, or null for a null folder or an index at or
 * past the file count.
 */
package kr.co.zennotec.thumbfinder.util;

import kr.co.zennotec.thumbfinder.model.FileModel;
import kr.co.zennotec.thumbfinder.model.FolderModel;

public class FolderModelUtils {

    public static FileModel getFileModel(FolderModel folderModel, int index) {

        FileModel fileModel = null;

        // The bound comes from getFileCount while the element comes from getFileList, so the two
        // must describe the same list.
        if(folderModel != null && index < folderModel.getFileCount()) {
            fileModel = folderModel.getFileList().get(index);
        }

        return fileModel;
    }

}
