/*
 * Returns the file model's own path; the folder argument plays no part in the result.
 */
package kr.co.zennotec.thumbfinder.util;

import kr.co.zennotec.thumbfinder.model.FileModel;
import kr.co.zennotec.thumbfinder.model.FolderModel;

public class FilePathUtility {

    public static String makeFilePath(FolderModel folderModel, FileModel fileModel) {
        return fileModel.getPath();
    }

}
