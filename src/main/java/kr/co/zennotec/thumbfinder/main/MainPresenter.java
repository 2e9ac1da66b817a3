/*
 * Drives the main screen. On start it asks for external storage read and write permissions. Once
 * they are granted, a background thread posts the package name, version code, language and time
 * zone as JSON to a version-check endpoint. Back on the UI thread it either shows an update alert
 * or starts the image scan. The scan runs through a LoaderManager loader over the external storage
 * Android/data folder, and progress messages arrive through a Handler that counts found images.
 * The finished folder list goes into the thumbnail storage that refreshList, deleteFolderModel and
 * isDirty read, and a counter held during the scan keeps start from launching a second run.
 */
package kr.co.zennotec.thumbfinder.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kr.co.zennotec.thumbfinder.R;
import kr.co.zennotec.thumbfinder.ThumbFinderApplication;
import kr.co.zennotec.thumbfinder.ThumbnailStorage;
import kr.co.zennotec.thumbfinder.ThumbnailStorageFactory;
import kr.co.zennotec.thumbfinder.api.ApiResponse;
import kr.co.zennotec.thumbfinder.api.VersionCheckParam;
import kr.co.zennotec.thumbfinder.api.VersionCheckResponse;
import kr.co.zennotec.thumbfinder.core.ImageDataLoaderEx;
import kr.co.zennotec.thumbfinder.data.ImageData;
import kr.co.zennotec.thumbfinder.model.FolderModel;
import kr.co.zennotec.thumbfinder.tool.Counter;
import kr.co.zennotec.thumbfinder.util.ApkUtils;
import kr.co.zennotec.thumbfinder.util.ExternalMemoryUtility;

public class MainPresenter implements MainContract.Presenter, LoaderManager.LoaderCallbacks<ImageData> {

    private Context mContext;
    private LoaderManager mLoaderManager;
    private MainContract.View mView;
    private ThumbnailStorage thumbnailStorage;

    /**
     * Number of images the loader has reported in the current run; zeroed in start and shown in
     * the finish message.
     */
    private long                    foundImageCount;
    /**
     * Raised in startImageLoader and lowered in onLoadFinished; start returns early while it
     * reports work in progress.
     */
    private Counter counter = new Counter();

    /**
     * Registers this presenter with the view so the view can call back into it; the thumbnail
     * storage is obtained from the factory for this context.
     */
    MainPresenter(Context context, LoaderManager loaderManager, MainContract.View view) {
        mContext = context;
        mLoaderManager = loaderManager;
        mView = view;
        thumbnailStorage = ThumbnailStorageFactory.getThumbnailStorage(context);
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // A scan still counted as running blocks a new permission check and scan.
        if (counter.isWorking()) return;
        checkPermission();
        // The scan is only started later, from a post to the UI thread after the version check, so
        // this reset is in place before any image is counted.
        foundImageCount = 0;

    }

    private void checkPermission() {
        // Both storage permissions are requested together, and deny_MSG is handed to the
        // permission library as its denied message.
        String deny_MSG = mContext.getString(R.string.msg_permission_deny);
        TedPermission.with(mContext)
                     .setPermissionListener(permissionlistener)
                     .setDeniedMessage(deny_MSG)
                     .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                     .check();
    }

    private PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            // The version check makes a blocking network call, so it runs on its own thread rather
            // than on the UI thread.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    versionCheck();
                }
            });
            t.start();
        }

        private void versionCheck() {
            // The time zone is sent as the short display name followed by the zone ID, for example
            // "KST/Asia/Seoul".
            String lang = Locale.getDefault().getLanguage();
            String timezone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
            timezone = timezone + '/' + TimeZone.getDefault().getID();

            int versionCode = ApkUtils.getApkVersionCode(mContext, mContext.getPackageName());

            VersionCheckParam param = new VersionCheckParam();
            param.setPackageName(mContext.getPackageName());
            param.setVersionCode(String.valueOf(versionCode));
            param.setLang(lang);
            param.setTimeZone(timezone);

            Gson gson = new Gson();
            String jsonString = gson.toJson(param);

            String url = "https://apps.vendor.example/app/thumbfinder/version-check/";
            // Synchronous call on this worker thread; the request body is the serialized
            // VersionCheckParam.
            ApiResponse apiResponse = ThumbFinderApplication.getApplication().getApiClient().callApi(url, jsonString);
            // A failed call still starts the scan, so an unreachable server does not block the
            // app; both branches post back to the UI thread because they touch the view and the
            // LoaderManager.
            if (apiResponse.success()) {
                String jsonBody = apiResponse.getResponseBody();
                // Parsed on the worker thread and declared final so the UI-thread Runnable can
                // capture it.
                final VersionCheckResponse checkResponse = gson.fromJson(jsonBody, VersionCheckResponse.class);

                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleVersionCheckResponse(checkResponse);
                    }
                });
            } else {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        appInit();
                    }
                });
            }
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            // Without storage access the scan cannot run, so the user is told and the screen is
            // closed.
            String deny_MSG = mContext.getString(R.string.msg_permission_deny_finish);
            Toast.makeText(mContext, deny_MSG, Toast.LENGTH_LONG).show();
            mView.finish();
        }
    };


    /**
     * Only the exact string "Y" counts as true for either flag, so any other value, including
     * null, means no update or not forced. The scan starts here only when no update is offered;
     * when an alert is shown, this method does not start it.
     */
    private void handleVersionCheckResponse(VersionCheckResponse checkResponse) {
        if ("Y".equals(checkResponse.getUpdateYn())) {
            if ("Y".equals(checkResponse.getForced())) {
                mView.showForcedUpdateAlert(checkResponse.getUpdateMessage(), checkResponse.getUpdateUrl());
            } else {
                mView.showOptionalUpdateAlert(checkResponse.getUpdateMessage(), checkResponse.getUpdateUrl());
            }
        } else {
            appInit();
        }
    }

    private void startImageLoader() {
        // The counter is raised before the loader is created, so a start call arriving in the
        // meantime is ignored.
        counter.increase();

        int loaderId = 1000;
        // restartLoader with this fixed ID discards any earlier loader under that ID and calls
        // onCreateLoader for a fresh scan.
        mLoaderManager.restartLoader(loaderId, null, this);
    }

    /**
     * Shows a preparing message and builds the loader over <external folder>/Android/data;
     * forceLoad begins loading immediately.
     */
    public Loader<ImageData> onCreateLoader(int id, Bundle args) {
        String prepare_msg = mContext.getString(R.string.search_prepare);
        mView.showProgress(prepare_msg);

        String directory = ExternalMemoryUtility.getExternalFolder(mContext) + File.separator + "Android" + File.separator + "data";
        // The handler is created here on the UI thread, so the loader's messages are handled on
        // that thread, where the view may be updated.
        ImageDataLoaderHandler loaderHandler = new ImageDataLoaderHandler(this);
        ImageDataLoaderEx loader = new ImageDataLoaderEx(mContext, directory, loaderHandler);
        loader.forceLoad();
        return loader;
    }

    /**
     * Lowers the counter so start may run again, then stores the folders in the thumbnail storage
     * and displays them from there.
     */
    public void onLoadFinished(Loader<ImageData> loader, ImageData data) {
        mView.hideProgress();
        counter.decrease();
        List<FolderModel> folderModels = data.getFolderModels();
        thumbnailStorage.setFolderModels(folderModels);
        showLoadedImages();
    }

    private void showLoadedImages() {
        List<FolderModel> folderModelList = thumbnailStorage.getFolderModels();
        // A null list and an empty list both show the empty state.
        if (folderModelList == null || folderModelList.size() < 1) {
            mView.showNoImages();
        } else {
            mView.showImage(folderModelList);
        }
    }

    public void onLoaderReset(Loader<ImageData> loader) {
    }

    /**
     * Static, holding only a weak reference, so a pending message does not keep the presenter and
     * its Activity context alive; messages that arrive after it is collected are dropped, and
     * unknown codes are ignored.
     */
    static class ImageDataLoaderHandler extends Handler {
        private WeakReference<MainPresenter> mPresenter;

        ImageDataLoaderHandler(MainPresenter presenter) {
            mPresenter = new WeakReference<MainPresenter>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            MainPresenter presenter = mPresenter.get();
            if (presenter == null) return;
            switch (msg.what) {
                case ImageDataLoaderEx.MSG_SEARCH_START:
                    presenter.showMessageSearchStart();
                    break;
                case ImageDataLoaderEx.MSG_FILE_PROCESS:
                    // MSG_FILE_PROCESS carries its progress text as a String in obj.
                    presenter.showProgressMessage((String) msg.obj);
                    break;
                case ImageDataLoaderEx.MSG_IMAGE_FOUND:
                    presenter.imageFound();
                    break;
                case ImageDataLoaderEx.MSG_PROGRESS_FINISHED:
                    presenter.showMessageSearchFinished();
                    break;
            }
        }
    }

    private void showMessageSearchStart() {
        String searchStart = mContext.getString(R.string.msg_image_load_start);
        mView.showProgress(searchStart);
    }

    private void showProgressMessage(String message) {
        mView.showProgress(message);
    }

    private void imageFound() {
        foundImageCount++;
    }

    private void showMessageSearchFinished() {
        // The count is grouped for the default locale, so 12345 becomes "12,345" in English, then
        // inserted into the search_finish format string.
        NumberFormat nf = NumberFormat.getInstance();
        String countInfo = nf.format(foundImageCount);

        String finishedMsg = mContext.getString(R.string.search_finish);
        String message = String.format(finishedMsg, countInfo);
        mView.showProgress(message);
    }

    @Override
    public void refreshList() {
        List<FolderModel> folderModelList = thumbnailStorage.getFolderModels();
        if (folderModelList == null || folderModelList.size() < 1) {
            mView.showNoImages();
        } else {
            mView.showImage(folderModelList);
        }
    }

    @Override
    public void deleteFolderModel(String folderName) {
        // Removing a folder changes the stored list, so the view is redrawn from storage right
        // away.
        thumbnailStorage.removeFolder(folderName);
        refreshList();
    }

    @Override
    public boolean isDirty() {
        return thumbnailStorage.isDirtyFolderModels();
    }

    @Override
    public void goUpdatePage(String storeUrl) {
        // A malformed URL or one that no activity can open is caught and only logged, leaving the
        // user on this screen.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point of the scan; also reached from the version check when no update applies or the
     * call fails.
     */
    @Override
    public void appInit() {
        startImageLoader();
    }
}
