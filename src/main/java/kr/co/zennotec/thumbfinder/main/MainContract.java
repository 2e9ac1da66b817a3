/*
 * Defines the contract between the main screen and its presenter. The view shows the folder list,
 * an empty state, a progress message, or a forced or optional update alert. The presenter runs app
 * startup, opens the update page, and refreshes or deletes folders by name.
 */
package kr.co.zennotec.thumbfinder.main;

import android.view.ViewGroup;

import java.util.List;

import kr.co.zennotec.thumbfinder.BasePresenter;
import kr.co.zennotec.thumbfinder.BaseView;
import kr.co.zennotec.thumbfinder.model.FolderModel;

public interface MainContract {

  interface View extends BaseView<Presenter>{
    void finish();
    void showImage(List<FolderModel> fileList);
    void showNoImages();
    void showProgress(String text);
    void hideProgress();
    ViewGroup getBannerAdContainer();
    void showForcedUpdateAlert(String message, String url);
    void showOptionalUpdateAlert(String message, String url);
  }

  interface Presenter extends BasePresenter {
    void appInit();
    void goUpdatePage(String link);
    boolean isDirty();
    void refreshList();
    void deleteFolderModel(String folderName);
  }
}
