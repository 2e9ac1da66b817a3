/*
 * Pairs the detail screen's view and presenter interfaces. The presenter reacts to page changes
 * and to the menu actions (copy to gallery, share, delete, zoom), and it drives the view through
 * display, toast and navigation calls. Positions passed either way are indexes into the folder's
 * file list.
 */
package kr.co.zennotec.thumbfinder.detail;

import android.view.ViewGroup;

import java.io.File;

import kr.co.zennotec.thumbfinder.BasePresenter;
import kr.co.zennotec.thumbfinder.BaseView;
import kr.co.zennotec.thumbfinder.model.FolderModel;

class ImageDetailContract {

    interface View extends BaseView<Presenter> {
        void showFolderModel(FolderModel folderModel);
        void showImageInfo(String imageName, String sizeInfo, String date);
        void moveImagePosition(int position);
		int getCurrentPosition();
		void setCurrentPosition(int p);
        void showToast(int id);
        void showErrorToast(int id, String message);
        void startZoomIn(File image);
        ViewGroup getBannerAdContainer();
    }

    interface Presenter extends BasePresenter {
        void pageChange(int position);
        void moveGallery();
        void shareImage();
        void deleteImage();
        void zoomInImage();
    }
}
