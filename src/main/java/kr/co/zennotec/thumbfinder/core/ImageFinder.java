/*
 * Walks a directory tree with FileFinder and classifies each file's type with an image analyzer.
 * It stores JPG, PNG and bitmap files in a repository grouped by first-level folder. Each visited
 * file is also reported to an optional ImageFinderListener with a flag that says whether it was an
 * image, and the walk's finish callback is passed on as processComplete. start() must run before
 * getNSImageFolderList(), because it creates a fresh repository on every call.
 */
package kr.co.zennotec.thumbfinder.core;

import java.io.File;
import java.util.List;

import kr.co.zennotec.Constants;
import kr.co.zennotec.thumbfinder.util.LogUtils;

import net.cytetor.file.FileFinder;
import net.cytetor.file.analyzer.FileTypeAnalyzer;
import net.cytetor.file.analyzer.ImageFileAnalyzer;
import net.cytetor.file.ns.NSFile;
import net.cytetor.file.type.FileType;

public class ImageFinder {

    private final String TAG = getClass().getSimpleName();

    private File rootDir;

    private ImageFinderListener mImageFinderListener;

    private ThumbFinderNSFileRepository nsFileRepository;

    /**
     * One analyzer instance is reused for every file in the walk.
     */
    private FileTypeAnalyzer fileTypeAnalyzer = new ImageFileAnalyzer();

    public ImageFinder(File rootDir) {
        this.rootDir = rootDir;
    }

    public ImageFinder(String rootDir) {
        this(new File(rootDir));
    }

    public void setImageFinderListener(ImageFinderListener imageFinderListener) {
        this.mImageFinderListener = imageFinderListener;
    }

    public void start() {

        nsFileRepository = new ThumbFinderNSFileRepository(rootDir.getAbsolutePath());

        FileFinder fileFinder = new FileFinder();
        fileFinder.start(rootDir, true, callback);
    }

    public List<NSFile> getNSImageFolderList() {
        return nsFileRepository.getImageFolderList();
    }

    private FileFinder.Callback callback = new FileFinder.Callback() {
        @Override
        public void progress(File rootFile, File file) {
            // The file is classified and stored before the listener is told, so the flag the
            // listener receives matches what was stored.
            FileType fileType = fileTypeAnalyzer.getFileType(file);

            boolean bImage = isImage(fileType);
            if(bImage) {
                nsFileRepository.addFile(file, fileType);
            }

            if(mImageFinderListener != null) {
                mImageFinderListener.process(file, bImage);
            }

            if(Constants.DEBUG_MODE) {
                LogUtils.printLog(TAG, "-------------------------");
                LogUtils.printLog(TAG, "file:" + file.getAbsolutePath());
                LogUtils.printLog(TAG, "fileType:" + fileType.toString());
            }
        }

        @Override
        public void finish() {

            if(mImageFinderListener != null) {
                mImageFinderListener.processComplete(ImageFinder.this);
            }
        }
    };

    /**
     * Only these three types count; any other type is neither stored nor flagged as an image.
     */
    private boolean isImage(FileType fileType) {
        if(fileType == FileType.BITMAP || fileType == FileType.JPG || fileType == FileType.PNG) {
            return true;
        }
        else {
            return false;
        }
    }
}
