/*
 * The main screen lists hidden-image folders per app, driven by a presenter injected through
 * setPresenter. The first resume calls start, and later resumes reload only when isDirty reports
 * that storage changed. The presenter answers with showProgress, then either showImage or
 * showNoImages, or with an update alert. That alert either leaves for the update page and closes
 * the activity, or continues through appInit. Tapping a row opens that folder's image grid, and a
 * row's delete button goes through a preview dialog before the presenter deletes the folder.
 */
package kr.co.zennotec.thumbfinder.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.components.Preconditions;

import java.util.List;
import java.util.Objects;

import kr.co.zennotec.thumbfinder.R;
import kr.co.zennotec.thumbfinder.alert.SimpleAlert;
import kr.co.zennotec.thumbfinder.alert.YesNoAlert;
import kr.co.zennotec.thumbfinder.common.DeletePreviewDialog;
import kr.co.zennotec.thumbfinder.images.ImageListActivity;
import kr.co.zennotec.thumbfinder.model.FolderModel;
import kr.co.zennotec.thumbfinder.util.AdMobUtils;
import kr.co.zennotec.thumbfinder.util.LogUtils;

public class MainFragment extends Fragment implements MainContract.View, AdapterView.OnItemClickListener {

  /**
   * onActivityResult checks for this request code; a result carrying it forces a list reload.
   */
  private final int REQUEST_ID_IMAGE_LIST = 100;
  private final String TAG = getClass().getSimpleName();
  /**
   * The flag is true from onCreate until the first onResume, so start runs once per fragment
   * instance and later resumes only refresh.
   */
  private boolean mStartFlag;
  private MainContract.Presenter mPresenter;
  private HiddenImageFolderAdapter mAdapter;
  private View mListViewLayout, mEmptyDataLayout, mProgress;
  private TextView mTextProgress;
  private AdView mAdView;

  /**
   * Row delete buttons open the preview dialog rather than deleting directly.
   */
  private HiddenImageFolderAdapter.OnDeleteClickListener onDeleteClickListener = this::showDeletePreviewDialog;

  static MainFragment newInstance(){
    return new MainFragment();
  }

  @Override
  public void onCreate(Bundle savedInstance){
    super.onCreate(savedInstance);
    mStartFlag = true;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance){
    View root = inflater.inflate(R.layout.fragment_main, container, false);

    mEmptyDataLayout = root.findViewById(R.id.layoutEmptyData);
    mListViewLayout = root.findViewById(R.id.layoutImageList);

    mTextProgress = root.findViewById(R.id.textProgress);
    mProgress = root.findViewById(R.id.progress);

    ListView listView = root.findViewById(R.id.listView);
    // The adapter is created before any data arrives and reports zero rows until showImage
    // supplies a list.
    mAdapter = new HiddenImageFolderAdapter(getActivity());
    mAdapter.setOnDeleteClickListener(onDeleteClickListener);

    listView.setAdapter(mAdapter);
    listView.setOnItemClickListener(this);

    mAdView = root.findViewById(R.id.adView);

    return root;
  }

  /**
   * Builds the request through AdMobUtils and loads the banner; the listener below only logs each
   * ad event. showImage calls this, so each time the list is shown a new ad is requested.
   */
  private void loadAd(){
    LogUtils.printLog(TAG, "loadAd");
    AdRequest adRequest = AdMobUtils.buildAdRequest();
    mAdView.loadAd(adRequest);

    mAdView.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        // Code to be executed when an ad finishes loading.
        LogUtils.printLog(TAG, "onAdLoaded");
      }

      @Override
      public void onAdFailedToLoad(LoadAdError adError) {
        // Code to be executed when an ad request fails.
        LogUtils.printLog(TAG, "adError => " + adError);
      }

      @Override
      public void onAdOpened() {
        // Code to be executed when an ad opens an overlay that
        // covers the screen.
        LogUtils.printLog(TAG, "onAdOpened");
      }

      @Override
      public void onAdClicked() {
        LogUtils.printLog(TAG, "onAdClicked");
      }

      @Override
      public void onAdClosed() {
        // Code to be executed when the user is about to return
        // to the app after tapping on an ad.
        LogUtils.printLog(TAG, "onAdClosed");
      }
    });
  }

  @Override
  public void onResume(){
    super.onResume();

    // The first resume after onCreate does the initial load. Later resumes, such as returning from
    // the image grid, reload only when storage reports changes.
    if(mStartFlag){
      mPresenter.start();
      mStartFlag = false;
    }else if(mPresenter.isDirty()){
      mPresenter.refreshList();
    }
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if(requestCode == REQUEST_ID_IMAGE_LIST){
      // A matching request code triggers a reload whatever the result code.
      mPresenter.refreshList();
    }
  }

  @Override
  public void setPresenter(MainContract.Presenter presenter) {
    // A null presenter throws here at once instead of failing later in onResume.
    mPresenter = Preconditions.checkNotNull(presenter);
  }

  @Override
  public void showImage(List<FolderModel> fileList) {
    // setData only swaps the list reference, so the notify is what redraws the rows.
    mAdapter.setData(fileList);
    mAdapter.notifyDataSetChanged();
    mListViewLayout.setVisibility(View.VISIBLE);
    mEmptyDataLayout.setVisibility(View.GONE);
    // The banner is requested only when there is a list to show; the empty state skips it.
    loadAd();
  }

  @Override
  public void showNoImages() {
    LogUtils.printLog(TAG, "no image, no ad");
    mListViewLayout.setVisibility(View.GONE);
    mEmptyDataLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void showProgress(String text) {
    // While work is in progress, both the list and the empty state are hidden, so only the spinner
    // and its text show.
    mListViewLayout.setVisibility(View.GONE);
    mEmptyDataLayout.setVisibility(View.GONE);

    Log.i(TAG, text);
    mTextProgress.setVisibility(View.VISIBLE);
    mProgress.setVisibility(View.VISIBLE);

    // Null or empty text clears any previous message instead of leaving it on screen.
    if (!TextUtils.isEmpty(text)) {
      mTextProgress.setText(text);
    } else {
      mTextProgress.setText("");
    }
  }

  @Override
  public void hideProgress() {
    // The change is posted to the UI thread, so this may be called from another thread.
    // requireNonNull throws if the fragment is detached.
    Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
      mTextProgress.setVisibility(View.GONE);
      mProgress.setVisibility(View.GONE);
    });
  }

  @Override
  public ViewGroup getBannerAdContainer() {
    Activity activity = getActivity();
    return activity != null ? activity.findViewById(R.id.bannerFrame) : null;
  }

  @Override
  public void showForcedUpdateAlert(String message, final String url){
    SimpleAlert alert = new SimpleAlert(getContext());
    alert.setAlertListener(new SimpleAlert.AlertListener(){

      @Override
      public void onDismiss() {
        // Any dismissal of the forced alert opens the update page and closes the activity; there
        // is no path back to the list from here.
        mPresenter.goUpdatePage(url);
        finish();
      }
    });
    alert.show(message);
  }

  @Override
  public void showOptionalUpdateAlert(String message, final String url) {
    YesNoAlert alert = new YesNoAlert(getContext());
    alert.setYesNoAlertListener(new YesNoAlert.YesNoAlertListener() {
      @Override
      public void onClickYes() {
        mPresenter.goUpdatePage(url);
        finish();
      }

      @Override
      public void onClickNo() {
        // Declining the optional update continues normal startup through the presenter.
        mPresenter.appInit();
      }
    });

    alert.showAlert(message);
  }

  @Override
  public void finish() {
    Activity activity = getActivity();
    // A detached fragment has no activity to finish.
    if(activity != null)
      activity.finish();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    // getItem returns null past the end, but positions delivered by the list are within range.
    FolderModel itemData = (FolderModel) mAdapter.getItem(position);

    Intent intent = new Intent(getActivity(), ImageListActivity.class);
    // The folder name, which is the app's package name, goes to the image grid under the
    // "folder_info" key.
    intent.putExtra("folder_info",itemData.getFolderName());
    startActivity(intent);
  }
  private void showDeletePreviewDialog(FolderModel folderModel){
    DeletePreviewDialog dialog = new DeletePreviewDialog(getActivity(), folderModel);
    // The presenter deletes by folder name only after the dialog confirms.
    dialog.setDialogListener(folder -> {
      mPresenter.deleteFolderModel(folder.getFolderName());
    });
    dialog.show();
  }

}
