package kr.co.zennotec.thumbfinder.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

import kr.co.zennotec.thumbfinder.R;
import kr.co.zennotec.thumbfinder.model.FileModel;
import kr.co.zennotec.thumbfinder.model.FolderModel;
import kr.co.zennotec.thumbfinder.model.ImageFileModel;
import kr.co.zennotec.thumbfinder.util.GlideUtils;

public class ImageDetailAdapter extends PagerAdapter {

    public interface Callback {
        void clickDetailLayout();
    }

    private Context mContext;
    private List<FileModel> fileList;
    private LayoutInflater inflater;
    private Callback mCallback;

    ImageDetailAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }



    void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setFolderModel(FolderModel folderModel) {
        fileList = folderModel.getFileList();
    }

    @Override
    public int getCount() {
        // Zero before setFolderModel has been called, so the pager can be attached to this adapter
        // before any folder is loaded.
        return fileList != null ? fileList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View v, Object object) {
        return v == object;
    }

    private View.OnClickListener viewClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mCallback != null)
                mCallback.clickDetailLayout();
        }
    };

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View itemView = inflater.inflate(R.layout.pager_item_detail, container, false);
        itemView.setOnClickListener(viewClick);

        ImageView imgView = itemView.findViewById(R.id.imgView);

        // Every entry is cast to ImageFileModel, so the list must hold only image models, and
        // position must be below getCount().
        ImageFileModel fileModel = (ImageFileModel) fileList.get(position);
        String filePath = "file://" +fileModel.getPath();

        Glide.with(mContext)
                .load(filePath)
                .apply(GlideUtils.getRequestOptions())
                .into(imgView);


        container.addView(itemView, 0);

        return itemView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view that instantiateItem returned, which is why isViewFromObject
        // compares by identity.
        container.removeView((View) object);
    }

    public void remove(FileModel fileModel) {
        fileList.remove(fileModel);
        // The notification rebuilds the pages; without it the pager would keep a page for the
        // removed file.
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes each notifyDataSetChanged destroy and
        // re-create all live pages, so a removed or reloaded image never stays on screen.
        return POSITION_NONE;
    }
}
