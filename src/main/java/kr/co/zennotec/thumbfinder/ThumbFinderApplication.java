/*
 * Acts as the Application object and as the in-memory ThumbnailStorage: it holds the folder model
 * list callers set, finds folders by name, deletes files from disk and from the models, and keeps
 * dirty flags for the whole list and per folder, which the remove methods set. It also offers a
 * static instance, cached Google Analytics trackers and a lazily built ApiClient.
 */
package kr.co.zennotec.thumbfinder;

import android.app.Application;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.zennotec.thumbfinder.api.ApiClient;
import kr.co.zennotec.thumbfinder.api.OkHttpApiClient;
import kr.co.zennotec.thumbfinder.model.FileModel;
import kr.co.zennotec.thumbfinder.model.FolderModel;
import kr.co.zennotec.thumbfinder.util.LogUtils;

public class ThumbFinderApplication extends Application implements ThumbnailStorage {

    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

    private final String TAG = getClass().getSimpleName();

    public static boolean TSTORE_MODE = false;

    /**
     * Set in onCreate; getApplication returns null before then.
     */
    private static ThumbFinderApplication sApplication;

    private List<FolderModel> folderModelList;

    /**
     * Keyed by folder name; a name never set reads as clean.
     */
    private Map<String, Boolean> folderDirty = new HashMap<>();
    private boolean foldersDirty;

    // api client
    private ApiClient mApiClient;

    // google analytics
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();


    public static ThumbFinderApplication getApplication() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        sApplication = this;
    }

    /**
     * Builds each tracker once per id and caches it; APP_TRACKER uses the property ID,
     * GLOBAL_TRACKER the global XML config, and any other id the ecommerce one.
     */
    synchronized public Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t;
            if (trackerId == TrackerName.APP_TRACKER) {
                t = analytics.newTracker(PROPERTY_ID);
            } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else {
                t = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }

    @Override
    public void setFolderModels(List<FolderModel> folderModels) {
        folderModelList = folderModels;
    }

    @Override
    public List<FolderModel> getFolderModels() {
        return folderModelList;
    }

    @Override
    public FolderModel getFolderModel(String folderName) {
        // First match wins; TextUtils.equals also treats two nulls as equal.
        for (FolderModel folderModel : folderModelList) {
            if (TextUtils.equals(folderModel.getFolderName(), folderName)) {
                return folderModel;
            }
        }

        return null;
    }

    @Override
    public boolean removeFolder(String parentFolderName) {
        // Set even when no folder matches.
        setDirtyFolderModels(true);

        int errCount = 0;

        FolderModel deleteFolder = getFolderModel(parentFolderName);
        if (deleteFolder != null) {
            // 폴더 안에 있는 파일 삭제
            for (FileModel fileModel : deleteFolder.getFileList()) {
                // Paths that are missing or not regular files are skipped without counting as
                // errors.
                File file = new File(fileModel.getPath());
                if (file.exists() && file.isFile()) {
                    boolean deleteResult = file.delete();
                    // A failed delete is counted but the loop goes on.
                    if (!deleteResult) {
                        errCount++;
                        LogUtils.printLog(TAG, "removeFolder : file delete error");
                    }
                }
            }

            // Dropped from the list even if some deletes failed.
            folderModelList.remove(deleteFolder);
        }

        // Also true when no folder matched the name.
        return (errCount == 0);
    }

    /**
     * Returns 0 on success, else the first failing step: 1 null model, 2 missing path, 3 not a
     * regular file, 4 delete failed, 5 no such folder, 6 model not removed. Both dirty flags are
     * set before any check.
     */
    @Override
    public int removeFile(String parentFolderName, FileModel fileModel) {
        setDirtyFolderModel(parentFolderName, true);
        setDirtyFolderModels(true);

        if (fileModel == null) {
            return 1;
        }

        File file = new File(fileModel.getPath());
        if (!file.exists()) {
            return 2;
        }

        if (!file.isFile()) {
            return 3;
        }

        // 파일 삭제
        if (!file.delete()) {
            return 4;
        }

        // folder 에서 file 데이터 삭제
        FolderModel folderModel = getFolderModel(parentFolderName);
        // Reached only after the disk delete, so codes 5 and 6 are returned with the file already
        // gone from disk.
        if (folderModel == null) {
            return 5;
        }

        boolean isDelete = folderModel.deleteFileModel(fileModel);
        if (!isDelete) {
            return 6;
        }

        return 0;
    }

    @Override
    public boolean isDirtyFolderModels() {
        return foldersDirty;
    }

    @Override
    public boolean isDirtyFolderModel(String folderName) {
        Boolean dirty = folderDirty.get(folderName);
        return dirty != null && dirty;
    }

    @Override
    public void setDirtyFolderModels(boolean dirty) {
        foldersDirty = dirty;
    }

    @Override
    public void setDirtyFolderModel(String folderName, boolean dirty) {
        folderDirty.put(folderName, dirty);
    }

    /**
     * Built on first call and reused afterwards.
     */
    public ApiClient getApiClient() {
        if (mApiClient == null) {
            mApiClient = new OkHttpApiClient();
        }

        return mApiClient;
    }
}
