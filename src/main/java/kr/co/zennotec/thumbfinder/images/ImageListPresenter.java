/*
 * Loads one app's image folder from thumbnail storage, keyed by the package name, and hands it to
 * the view. The constructor registers the presenter with the view, so the view holds it before
 * start runs. start sets the title to the app label and shows the folder. refreshList repeats the
 * load when isDirty reports a change.
 */
package kr.co.zennotec.thumbfinder.images;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import kr.co.zennotec.thumbfinder.ThumbnailStorage;
import kr.co.zennotec.thumbfinder.ThumbnailStorageFactory;
import kr.co.zennotec.thumbfinder.model.FolderModel;

public class ImageListPresenter implements ImageListConstant.Presenter {

  private Context mContext;
  private ImageListConstant.View mView;
  private String mPackageName;
  private ThumbnailStorage thumbnailStorage;

  ImageListPresenter(Context context, ImageListConstant.View view, String packageName){
    mContext = context;
    mView = view;
    mPackageName = packageName;
    thumbnailStorage = ThumbnailStorageFactory.getThumbnailStorage(context);
    mView.setPresenter(this);
  }

  @Override
  public void start() {
    String appName = getAppName(mPackageName);
    // When the package is not installed, getAppName returns an empty string and that becomes the
    // title.
    mView.setTitle(appName);
    FolderModel folderModel = thumbnailStorage.getFolderModel(mPackageName);
    if(folderModel != null){
      mView.showFolderModel(folderModel);
    }
  }

  @Override
  public boolean isDirty() {
    return thumbnailStorage.isDirtyFolderModel(mPackageName);
  }

  @Override
  public void refreshList() {
    FolderModel folderModel = thumbnailStorage.getFolderModel(mPackageName);
    // As in start, the grid is left as it is when the folder is gone.
    if(folderModel != null){
      mView.showFolderModel(folderModel);
    }
  }

  @Override
  public String getFolderName() {
    // The package name doubles as the folder name that the detail screen receives.
    return mPackageName;
  }

  private String getAppName(String packageName){
    String appName = "";
    try{
      PackageManager pm = mContext.getPackageManager();
      ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
      appName = pm.getApplicationLabel(ai).toString();
    }catch(PackageManager.NameNotFoundException e){
      e.printStackTrace();
    }
    return appName;
  }
}
