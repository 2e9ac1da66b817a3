/*
 * Supplies the cells of a grid of thumbnails for the files in one folder model, used by the delete
 * preview dialog. Each cell builds its file's full path from the folder and file models and hands
 * it to Glide as a file URI with shared request options. Cell views are reused whenever the grid
 * offers one.
 */
package kr.co.zennotec.thumbfinder.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import kr.co.zennotec.thumbfinder.R;
import kr.co.zennotec.thumbfinder.model.FileModel;
import kr.co.zennotec.thumbfinder.model.FolderModel;
import kr.co.zennotec.thumbfinder.model.ImageFileModel;
import kr.co.zennotec.thumbfinder.util.FilePathUtility;
import kr.co.zennotec.thumbfinder.util.GlideUtils;

public class DeletePreViewAdapter extends BaseAdapter {

    // 데이터를 Adapter로 전달 및 View 구성을 위한 Context 객체
    private Context mContext;
    private FolderModel folderModel;
    private LayoutInflater inflater;
    /**
     * Captured once in the constructor. getCount and getView read this list, while getItem fetches
     * the folder's list again.
     */
    private List<FileModel> fileList;
    private RequestOptions mImageOptions;

    /**
     * folderModel must be non-null, since its file list is read immediately.
     */
    public DeletePreViewAdapter(Context context, FolderModel folderModel) {
        this.folderModel = folderModel;
        this.mContext    = context;
        fileList     = folderModel.getFileList();
        this.inflater   = LayoutInflater.from(context); // Context 객체에서 LayoutInflater를 가져옴
        mImageOptions = GlideUtils.getRequestOptions();

    }

    @Override
    public int getCount() {
        // A folder without a list shows an empty grid instead of failing.
        if(fileList == null) return 0;
        return fileList.size();
    }

    @Override
    public Object getItem(int position) {
        if (folderModel != null) {
            List<FileModel> fileList = folderModel.getFileList();
            // Positions at or past the end of the list return null instead of throwing.
            if(position < fileList.size()) {
                return fileList.get(position);
            }
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        if (convertView == null){
            view = inflater.inflate(R.layout.list_item_delete_preview, parent, false);
        }
        else {
            view = convertView;
        }

        ImageView imgView = view.findViewById(R.id.imgView);
        // Every entry is cast to ImageFileModel, so the folder's list must hold only that type.
        ImageFileModel imageFileModel = (ImageFileModel)fileList.get(position);
        String path = FilePathUtility.makeFilePath(folderModel, imageFileModel);

        path = "file://" + path;
        Glide.with(mContext).load(path).apply(mImageOptions).into(imgView);

        return view;
    }
}
