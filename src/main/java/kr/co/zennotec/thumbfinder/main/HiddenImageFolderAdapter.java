/*
 * Feeds the main list with one row per hidden-image folder, each named by an app package. A row
 * shows the package name, the app's label and icon when the package is installed, and the folder's
 * image count and total size. Each row's delete button carries its folder model as a tag, and one
 * shared listener forwards that model to the OnDeleteClickListener set by the owner.
 */
package kr.co.zennotec.thumbfinder.main;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import kr.co.zennotec.thumbfinder.R;
import kr.co.zennotec.thumbfinder.model.FolderModel;
import kr.co.zennotec.thumbfinder.util.FileSizeUtiltiy;

public class HiddenImageFolderAdapter extends BaseAdapter {

  private List<FolderModel> folderList;
  private LayoutInflater inflater;
  private PackageManager pm;
  private OnDeleteClickListener deleteClickListener;

  HiddenImageFolderAdapter(Context context){
    inflater = LayoutInflater.from(context);
    pm = context.getPackageManager();
  }

  public void setData(List<FolderModel> folderList){
    // This does not call notifyDataSetChanged; the caller must do so after replacing the list.
    this.folderList = folderList;
  }

  @Override
  public int getCount() {
    // A null list means no rows, which also keeps getView from being called while the list is
    // null.
    return folderList != null ? folderList.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    if(folderList != null && position < folderList.size())
      return folderList.get(position);

    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    // getCount bounds the position, so it is within the list.
    FolderModel folderModel = folderList.get(position);

    if(convertView == null){
      convertView = inflater.inflate(R.layout.list_item_app, parent, false);
    }

    setData(convertView, folderModel);

    View rightButton = convertView.findViewById(R.id.rightClickView);
    rightButton.setOnClickListener(clickDelete);
    // The tag is reset on every bind, so a recycled row deletes the folder it currently shows, not
    // one it showed earlier.
    rightButton.setTag(folderModel);
    return convertView;
  }

  private void setData(View root, FolderModel folderModel){

    String packageName = folderModel.getFolderName();
    TextView textPackage = root.findViewById(R.id.textPackage);
    textPackage.setText(packageName);

    // Uninstalled packages keep only the package name; title and icon go back to the layout's
    // empty title and default icon, so a recycled row shows nothing of another app.
    TextView textTitle = root.findViewById(R.id.textTitle);
    textTitle.setText("");
    ImageView imgLogo = root.findViewById(R.id.imgThumb);
    imgLogo.setImageResource(android.R.drawable.sym_def_app_icon);
    try{
      ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
      String appName = pm.getApplicationLabel(applicationInfo).toString();
      textTitle.setText(appName);

      // If the label lookup succeeds but the icon lookup throws, the label stays and the default
      // icon remains.
      Drawable drawable = pm.getApplicationIcon(packageName);
      imgLogo.setImageDrawable(drawable);
    }catch (PackageManager.NameNotFoundException e){
      e.printStackTrace();
    }

    TextView textFileCount = root.findViewById(R.id.textFileCount);
    String infoFormat = root.getContext().getString(R.string.image_count);
    // The string resource supplies the wording: its first argument is the file count and its
    // second the formatted size sum.
    String info = String.format(infoFormat, folderModel.getFileCount(), FileSizeUtiltiy.getSizeText(folderModel.getFileSizeSum()));
    textFileCount.setText(info);
  }


  private View.OnClickListener clickDelete = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      // Nothing happens if the view has no tag or no listener is set.
      FolderModel file = (FolderModel) view.getTag();
      if(file != null && deleteClickListener != null){
        deleteClickListener.onDelete(file);
      }
    }
  };

  void setOnDeleteClickListener(OnDeleteClickListener listener){
    this.deleteClickListener = listener;
  }

  public interface OnDeleteClickListener{
    void onDelete(FolderModel folderModel);
  }
}
