package kr.co.zennotec.thumbfinder.data;

import java.util.List;

import kr.co.zennotec.thumbfinder.model.FolderModel;

/**
 * What the image loader hands back: the folders found, each with its images.
 */
public class ImageData {

    /**
     * Null until setFolderModels is called, so readers must allow for null.
     */
    private List<FolderModel> folderModels;

    public List<FolderModel> getFolderModels() {
        return folderModels;
    }

    public void setFolderModels(List<FolderModel> folderModels) {
        this.folderModels = folderModels;
    }
}
