/*
 * Contract for keeping folder models in memory, removing folders and files from disk and from
 * those models, and tracking dirty flags for the whole list and per folder.
 */
package kr.co.zennotec.thumbfinder;

import java.util.List;

import kr.co.zennotec.thumbfinder.model.FileModel;
import kr.co.zennotec.thumbfinder.model.FolderModel;

public interface ThumbnailStorage {

    void setFolderModels(List<FolderModel> folderModels);

    List<FolderModel> getFolderModels();

    FolderModel getFolderModel(String folderName);

    /**
     * 폴더와 하위 파일을 삭제한다.
     */
    boolean removeFolder(String parentFolderName);

    int removeFile(String parentFolderName, FileModel fileModel);

    boolean isDirtyFolderModels();

    boolean isDirtyFolderModel(String folderName);

    void setDirtyFolderModels(boolean dirty);

    void setDirtyFolderModel(String folderName, boolean dirty);

}
