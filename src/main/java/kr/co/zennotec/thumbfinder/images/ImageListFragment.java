/*
 * Shows one folder's images in a grid and opens the detail screen on tap. It loads nothing itself:
 * the presenter, injected through setPresenter, is started once the activity exists and calls back
 * setTitle and showFolderModel. On each resume the fragment asks the presenter whether storage
 * changed, and if so refreshes the grid.
 */
package kr.co.zennotec.thumbfinder.images;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import kr.co.zennotec.thumbfinder.R;
import kr.co.zennotec.thumbfinder.detail.ImageDetailActivity;
import kr.co.zennotec.thumbfinder.model.FolderModel;

public class ImageListFragment extends Fragment implements ImageListConstant.View, AdapterView.OnItemClickListener {

  private ImageListConstant.Presenter mPresenter;
  private GridView mGridView;
  private ImageListAdapter mAdapter;

  static ImageListFragment newInstance(){
    return new ImageListFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance){
    View root = inflater.inflate(R.layout.fragment_image_list, container, false);

    mGridView = root.findViewById(R.id.gridView);
    mGridView.setOnItemClickListener(this);
    // mAdapter is still null here until showFolderModel runs, so the grid stays empty until then.
    mGridView.setAdapter(mAdapter);
    return root;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState){
    super.onActivityCreated(savedInstanceState);
    // mPresenter must be set before this point, or start throws a NullPointerException.
    mPresenter.start();
  }

  @Override
  public void onResume(){
    super.onResume();
    if(mPresenter.isDirty()){
      mPresenter.refreshList();
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    Activity activity = getActivity();
    // A click that arrives after the fragment is detached is ignored.
    if(activity == null) return;

    String folderInfo = mPresenter.getFolderName();

    Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
    intent.putExtra(ImageDetailActivity.EXTRA_FOLDER_INFO, folderInfo);
    intent.putExtra(ImageDetailActivity.EXTRA_IMAGE_POSITION, position);
    // The detail screen receives the folder name and the tapped position. The request is started
    // from the hosting activity with code 100.
    activity.startActivityForResult(intent, 100);
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void setPresenter(ImageListConstant.Presenter presenter) {
    mPresenter = presenter;
  }

  @Override
  public void setTitle(String title) {
    Activity activity = getActivity();
    if(activity == null) return;

    activity.setTitle(title);
  }

  @Override
  public void showFolderModel(FolderModel folderModel) {
    // A fresh adapter is built for each folder model so that it captures the latest file list.
    // This needs onCreateView to have run first, because mGridView is used directly.
    mAdapter = new ImageListAdapter(getContext(), folderModel);
    mGridView.setAdapter(mAdapter);
    mAdapter.notifyDataSetChanged();
  }

  @Override
  public ViewGroup getBannerAdContainer() {
    Activity activity = getActivity();
    // Returns null when the fragment is detached, so callers must handle a missing banner
    // container.
    return activity != null ? activity.findViewById(R.id.bannerFrame) : null;
  }
}
