/*
 * Holds the detail screen's logic. It loads a folder model by name from ThumbnailStorage, pushes
 * it to the view and moves to the start position. It then turns the view's current position into
 * file actions. Each action looks up the file at the pager's current index, so the model from the
 * last load must match what the pager shows. After a successful delete the folder is reloaded,
 * which rebuilds the pages and reapplies the original start position.
 */
package kr.co.zennotec.thumbfinder.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

import kr.co.zennotec.thumbfinder.R;
import kr.co.zennotec.thumbfinder.ResultCode;
import kr.co.zennotec.thumbfinder.ThumbnailStorage;
import kr.co.zennotec.thumbfinder.ThumbnailStorageFactory;
import kr.co.zennotec.thumbfinder.model.FileModel;
import kr.co.zennotec.thumbfinder.model.FolderModel;
import kr.co.zennotec.thumbfinder.model.ImageFileModel;
import kr.co.zennotec.thumbfinder.tool.CopyFile;
import kr.co.zennotec.thumbfinder.tool.SingleMediaScanner;
import kr.co.zennotec.thumbfinder.util.FileSizeUtiltiy;
import kr.co.zennotec.thumbfinder.util.FolderModelUtils;

public class ImageDetailPresenter implements ImageDetailContract.Presenter {
	private Context mContext;
	private ImageDetailContract.View mView;
	private FolderModel mFolderModel;
	private ThumbnailStorage thumbnailStorage;
	private int mPosition;
	private String mFolderName;
	
	ImageDetailPresenter(Context context, 
			ImageDetailContract.View view, int position, String folderName) {
		
		mContext = context;
		mView = view;
		mPosition = position;
		mFolderName = folderName;

		thumbnailStorage = ThumbnailStorageFactory.getThumbnailStorage(context);

		// Registers with the view so the fragment can call start() once its activity is created.
		mView.setPresenter(this);
	}

	@Override
	public void start() {
		updateFolderModel();
	}

	private void updateFolderModel() {
		mFolderModel = thumbnailStorage.getFolderModel(mFolderName);
		mView.showFolderModel(mFolderModel);
		mView.moveImagePosition(mPosition);
	}

    @Override
    public void pageChange(int position) {
	    
        String path = "", sizeInfo = "", date = "";
        if (mFolderModel != null) {
            // Positions at or past the end, for instance after a delete shrinks the list, leave
            // all three texts empty, which clears the info bar.
            if (mFolderModel.getFileCount() > position) {
                ImageFileModel fileModel = (ImageFileModel) mFolderModel.getFileList().get(position);
                path = fileModel.getPath();
                sizeInfo = getSizeText(fileModel);
                date = getDateTime(fileModel.getLastModified());
            }
        }

        mView.showImageInfo(path, sizeInfo, date);
    }

    private String getSizeText(ImageFileModel fileModel) {
        String sizeText = FileSizeUtiltiy.getSizeText(fileModel.getFileSize());
        int width = fileModel.getImgWidth();
        int height = fileModel.getImgHeight();
	    // Appends the pixel size to the byte-size text, so a width of 4000 and a height of 3000
	    // give the size text followed by "(4000 x 3000)".
	    return String.format(Locale.getDefault(), "%s (%d x %d)", sizeText, width, height);
    }

    @Override
    public void moveGallery() {
		// The copy target is a folder named after the app inside the public DCIM directory.
		String targetFolderPath = String.format("%s%s%s",
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath(),
				File.separator, mContext.getString(R.string.app_name));
		
	    File targetFolder = new File(targetFolderPath);
	    // The folder is created on first use; if creating it fails, error code (1) is shown and
	    // nothing is copied.
	    if (!targetFolder.exists() || !targetFolder.isDirectory()) {
	        if (!targetFolder.mkdirs()) {
		        mView.showErrorToast(R.string.msg_move_gallery_fail, "(1)");
	            return;
            }
        }

	    boolean isSuccess = false;
	    int position = mView.getCurrentPosition();
	    if (position < 0) {
		    mView.showErrorToast(R.string.msg_move_gallery_fail, "(2)");
		    return;
	    }

	    FileModel fileModel = FolderModelUtils.getFileModel(mFolderModel, position);
	    if (fileModel == null) {
		    mView.showErrorToast(R.string.msg_move_gallery_fail, "(3)");
		    return;
	    }

        try {
	        // The copy is named after the current time in milliseconds, so repeated copies get
	        // distinct names, and it always ends in .jpg whatever the source path.
	        String currentTime = System.currentTimeMillis() + ".jpg";
	        String newFile = targetFolderPath + File.separator + currentTime;
	        isSuccess = CopyFile.copyFileUsingBufferedReader(fileModel.getPath(), newFile);

	        // The media scan runs only after a successful copy, so that the new file becomes
	        // visible to gallery apps.
	        if (isSuccess)
	            new SingleMediaScanner(mContext, newFile);

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Code (4) covers both a copy that returned false and one that threw.
        if (isSuccess)
            mView.showToast(R.string.msg_move_gallery);
        else
	        mView.showErrorToast(R.string.msg_move_gallery_fail, "(4)");
    }

    @Override
    public void shareImage() {
	    int position = mView.getCurrentPosition();
	    FileModel fileModel = FolderModelUtils.getFileModel(mFolderModel, position);
        // As in zoomInImage, nothing is shared when there is no image at the position.
        if (fileModel == null)
            return;

        File file = new File(fileModel.getPath());
        Uri uri = Uri.fromFile(file);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The MIME type is always image/jpeg, and the read grant lets the receiving app open the
        // file URI.
        shareIntent.setType("image/jpeg");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(Intent.createChooser(shareIntent, mContext.getString(R.string.msg_image_share_title)));

    }

    @Override
    public void deleteImage() {
	    int position = mView.getCurrentPosition();
	    FileModel fileModel = FolderModelUtils.getFileModel(mFolderModel, position);
	    int result = thumbnailStorage.removeFile(mFolderName, fileModel);
	    // Any code other than SUCCESS is shown in parentheses and leaves the model and pages as
	    // they were.
	    if (result != ResultCode.SUCCESS) {
		    mView.showErrorToast(R.string.msg_delete_image_fail, "(" + result + ")");
		    return;
	    }

	    // The reload rebuilds every page from fresh storage data and moves back to the start
	    // position given at construction.
	    updateFolderModel();
    }

    @Override
    public void zoomInImage() {
		int position = mView.getCurrentPosition();
	    FileModel fileModel = FolderModelUtils.getFileModel(mFolderModel, position);

	    if (fileModel == null)
		    return;

	    File file = new File(fileModel.getPath());
	    // Zoom opens only for a path that exists as a regular file, so a file deleted from storage
	    // outside this screen is silently skipped.
	    if (!file.exists() || !file.isFile())
		    return;

	    mView.startZoomIn(file);
    }

    private String getDateTime(long dateInMillis) {

        Date date = new Date(dateInMillis);

        // Formats with the default locale and time zone as year/month/day and then the 24-hour
        // time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        return formatter.format(date);
    }
}
