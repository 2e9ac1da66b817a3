/*
 * Defines the contract between the image grid screen and its presenter. The presenter pushes the
 * title and folder contents to the view, and the view asks whether the data went stale and which
 * folder it shows.
 */
package kr.co.zennotec.thumbfinder.images;

import android.view.ViewGroup;

import kr.co.zennotec.thumbfinder.BasePresenter;
import kr.co.zennotec.thumbfinder.BaseView;
import kr.co.zennotec.thumbfinder.model.FolderModel;

public class ImageListConstant {

  interface View extends BaseView<Presenter>{
    void setTitle(String title);
    void showFolderModel(FolderModel folderModel);
    ViewGroup getBannerAdContainer();
  }

  interface Presenter extends BasePresenter{
    boolean isDirty();
    void refreshList();
    String getFolderName();
  }

}
