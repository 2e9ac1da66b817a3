/*
 * Feeds a grid with one cell per file in a folder. Each cell loads the image from its local path
 * through Glide with shared request options, and shows a caption with size, modification date and
 * pixel dimensions. The count comes from the folder model, while cells read the file list captured
 * in the constructor.
 */
package kr.co.zennotec.thumbfinder.images;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import kr.co.zennotec.thumbfinder.R;
import kr.co.zennotec.thumbfinder.model.FileModel;
import kr.co.zennotec.thumbfinder.model.FolderModel;
import kr.co.zennotec.thumbfinder.model.ImageFileModel;
import kr.co.zennotec.thumbfinder.util.FilePathUtility;
import kr.co.zennotec.thumbfinder.util.FileSizeUtiltiy;
import kr.co.zennotec.thumbfinder.util.GlideUtils;

public class ImageListAdapter extends BaseAdapter {

  private Context mContext;
  private FolderModel folderModel;
  private List<FileModel> fileList;
  private LayoutInflater inflater;
  private RequestOptions mImageOptions;

  ImageListAdapter(Context context, FolderModel folderModel){
    mContext = context;
    this.folderModel = folderModel;
    fileList = folderModel.getFileList();
    inflater = LayoutInflater.from(context);
    mImageOptions = GlideUtils.getRequestOptions();
  }

  @Override
  public int getCount() {
    // Without a folder the grid is empty rather than failing.
    return folderModel != null ? folderModel.getFileCount() : 0;
  }

  @Override
  public Object getItem(int position) {
    if(folderModel == null){
      return null;
    }
    List<FileModel> fileModels = folderModel.getFileList();
    // A position past the end yields null instead of an exception.
    if(position < fileModels.size() )
      return fileModels.get(position);

    return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    if(convertView == null){
      // A row is inflated only when there is none to recycle. A recycled row is fully rebound
      // below, since the image and caption are set on every call.
      convertView = inflater.inflate(R.layout.list_item_image_list, parent, false);
    }

    ImageView image = convertView.findViewById(R.id.imgView);
    // The cast assumes every entry in this folder's list is an ImageFileModel.
    ImageFileModel fileModel = (ImageFileModel) fileList.get(position);
    String imagePath = "file://" + FilePathUtility.makeFilePath(folderModel, fileModel);
    Glide.with(mContext).load(imagePath).apply(mImageOptions).into(image);
    // The caption is the size text, the date in parentheses, a newline, then the dimensions, for
    // example "640 x 480".
    String strInfo = String.format(Locale.KOREA, "%s (%s)\n%d x %d",
        FileSizeUtiltiy.getSizeText(fileModel.getFileSize()) ,
        getSimpleDate(fileModel.getLastModified()),  fileModel.getImgWidth(), fileModel.getImgHeight());
    TextView textInfo = convertView.findViewById(R.id.textImageInfo);
    textInfo.setText(strInfo);

    return convertView;
  }

  private String getSimpleDate(long timestamp){
    // The timestamp is in epoch milliseconds and is formatted as year/month/day in the device
    // locale.
    Date d = new Date(timestamp);
    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    return format.format(d);
  }
}
