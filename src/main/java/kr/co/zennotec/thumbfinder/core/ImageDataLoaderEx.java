/*
 * Runs on a loader's background thread and collects every JPG, PNG and bitmap image below a root
 * directory, grouping the images into folder models and reporting progress through a Handler along
 * the way. It first counts folders and files to fix a total. It then runs an ImageFinder whose
 * listener increments a processed counter for each reported file and posts progress, found-image
 * and finished messages. After the finder returns, each grouped folder becomes a FolderModel of
 * ImageFileModel entries, and the folders are wrapped in an ImageData result. The two counters are
 * fields shared by loadInBackground and the listener and are set again at the start of each load.
 */
package kr.co.zennotec.thumbfinder.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.co.zennotec.thumbfinder.data.ImageData;
import kr.co.zennotec.thumbfinder.model.FileModel;
import kr.co.zennotec.thumbfinder.model.FolderModel;
import kr.co.zennotec.thumbfinder.model.ImageFileModel;

import net.cytetor.file.FileCounter;
import net.cytetor.file.ns.NSFile;
import net.cytetor.tools.StopWatch;

public class ImageDataLoaderEx extends AsyncTaskLoader<ImageData> {

    /**
     * Values for Message.what. The message object is always a String: the total/processed counter,
     * an image's absolute path, or empty.
     */
    public final static int MSG_SEARCH_START = 1;
    public final static int MSG_FILE_PROCESS = 2;
    public final static int MSG_IMAGE_FOUND = 3;
    public final static int MSG_PROGRESS_FINISHED = 4;

    private final String TAG = getClass().getSimpleName();
    private String rootPath;
    private Handler handler;

    private long targetFileCount;
    private long processFileCount;

    /**
     * For each reported file, posts progress with the total first and the processed count second,
     * for example "1200/37". For images it also posts the file's absolute path.
     */
    private ImageFinderListener imageFinderListener = new ImageFinderListener() {
        @Override
        public void process(File file, boolean isImage) {

            processFileCount++;
            String msgString = targetFileCount + "/" + processFileCount;

            sendMessage(MSG_FILE_PROCESS, msgString);

            if(isImage) {
                sendMessage(MSG_IMAGE_FOUND, file.getAbsolutePath());
            }
        }

        @Override
        public void processComplete(ImageFinder imageFinder) {
            // 검색 완료
            sendMessage(MSG_PROGRESS_FINISHED, "");
        }
    };

    /**
     * handler must be non-null, since sendMessage uses it for every message.
     */
    public ImageDataLoaderEx(Context context, String rootPath, Handler handler) {
        super(context);
        this.rootPath = rootPath;
        this.handler = handler;
    }

    @Override
    public ImageData loadInBackground() {
        StopWatch stopWatch = new StopWatch();
        stopWatch.start();

        File rootDir = new File(rootPath);
        // 검색 시작
        sendMessage(MSG_SEARCH_START, "");

        FileCounter fileCounter = new FileCounter();
        fileCounter.start(rootDir);

        printLog("rootDir:" + rootDir);
        printLog("file count:" + fileCounter.getFolderCount());
        printLog("file count:" + fileCounter.getFileCount());

        printLog("#[0]:" + stopWatch.getTime());

        // The total adds folder and file counts together; the processed count is reset here so
        // that a repeated load starts again from zero.
        targetFileCount = fileCounter.getFolderCount();
        targetFileCount += fileCounter.getFileCount();
        processFileCount = 0;

        ImageFinder imageFinder = new ImageFinder(rootDir);
        imageFinder.setImageFinderListener(imageFinderListener);
        imageFinder.start();

        // Read right after start() returns. It holds one node per first-level folder under the
        // root, with that folder's images as children.
        List<NSFile> nsFileList = imageFinder.getNSImageFolderList();

        List<FolderModel> folderModels = new ArrayList<>(nsFileList.size());

        for(NSFile nsFile : nsFileList) {
            List<NSFile> childNSFileList = nsFile.getChildFiles();

            List<FileModel> fileModels = new ArrayList<>(childNSFileList.size());

            for(NSFile childFile : childNSFileList) {
                FileModel fileModel = new ImageFileModel(childFile.getFile());
                fileModels.add(fileModel);
            }

            // Takes the first path segment below the root as the folder name. For example,
            // rootPath "/sdcard" and path "/sdcard/DCIM/Camera" give "/DCIM/Camera", which splits
            // into "", "DCIM" and "Camera", so index 1 is "DCIM".
            String parentName = nsFile.getPath().substring(rootPath.length());
            parentName = parentName.split(File.separator)[1];

            FolderModel folderModel = new FolderModel(parentName, nsFile.getPath(), fileModels);
            folderModels.add(folderModel);
        }

        ImageData imageData = new ImageData();
        imageData.setFolderModels(folderModels);


        return imageData;
    }

    private void printLog(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Queues the message on the handler's thread, so receivers see the messages in the order this
     * worker sent them.
     */
    private void sendMessage(int what, String message) {
        Message msg = handler.obtainMessage();

        msg.what = what;
        msg.obj = message;

        handler.sendMessage(msg);
    }
}
