/*
 * Shows a folder's images in a swipeable ViewPager with a file info bar and an action menu, and
 * carries out the presenter's display requests. Page selections are reported to the presenter,
 * which answers with showImageInfo. Menu taps go to the presenter, with delete first confirmed in
 * a dialog. A tap on an image toggles the info bar and the menu together. The presenter must be
 * set through setPresenter before onActivityCreated, where start() loads the folder.
 */
package kr.co.zennotec.thumbfinder.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.io.File;

import kr.co.zennotec.thumbfinder.R;
import kr.co.zennotec.thumbfinder.api.log.AppLogger;
import kr.co.zennotec.thumbfinder.model.FolderModel;
import kr.co.zennotec.thumbfinder.scale.ImageScaleActivity;

public class ImageDetailFragment extends Fragment implements
		ImageDetailContract.View, ImageDetailAdapter.Callback, View.OnClickListener {

	static ImageDetailFragment newInstance() {
		return new ImageDetailFragment();
	}

	private ImageDetailContract.Presenter mPresenter;
	private ImageDetailAdapter mImageDetailAdapter;
	private TextView textFileInfo, textSizeInfo, textDateInfo;
	private View layoutTopInfo, layoutMenu;
	private ViewPager mViewPager;

	public ImageDetailFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_image_detail, container, false);
		
		// The adapter and pager are set up here, before onActivityCreated runs start(), because
		// start() at once calls showFolderModel and moveImagePosition, which use them.
		mImageDetailAdapter = new ImageDetailAdapter(getContext());
		mImageDetailAdapter.setCallback(this);

		textFileInfo = root.findViewById(R.id.textInfo);
		textSizeInfo = root.findViewById(R.id.textSizeInfo);
		textDateInfo = root.findViewById(R.id.textDateInfo);

		layoutTopInfo = root.findViewById(R.id.layoutTopInfo);
		layoutMenu = root.findViewById(R.id.layoutMenu);


		mViewPager = root.findViewById(R.id.pager);
		mViewPager.setAdapter(mImageDetailAdapter);
		mViewPager.addOnPageChangeListener(pageChangeListener);

		root.findViewById(R.id.textMoveGallery).setOnClickListener(this);
		root.findViewById(R.id.textShare).setOnClickListener(this);
		root.findViewById(R.id.textDelete).setOnClickListener(this);
		root.findViewById(R.id.imgZoomIn).setOnClickListener(this);

		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// mPresenter stays null unless the presenter's constructor has already called
		// setPresenter; start() loads the folder model and moves to the start position.
		mPresenter.start();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void showFolderModel(FolderModel folderModel) {
		mImageDetailAdapter.setFolderModel(folderModel);
        // setFolderModel only swaps the list; this notification makes the pager build pages for
        // it.
        mImageDetailAdapter.notifyDataSetChanged();
	}

	@Override
	public void showImageInfo(String fileName, String sizeInfo, String textDate) {
		textFileInfo.setText(fileName);
		textSizeInfo.setText(sizeInfo);
		textDateInfo.setText(textDate);
	}

	@Override
	public void moveImagePosition(int position) {
		// ViewPager clamps the index to the item range; moving to the item that is already
		// current does not fire onPageSelected, so the info is shown here for the current item.
		mViewPager.setCurrentItem(position);
		// The position is read back instead of using the argument, so a clamped value, such as -1
		// becoming 0, is the one whose info is shown.
		mPresenter.pageChange(mViewPager.getCurrentItem());
	}

	@Override
	public int getCurrentPosition() {
		// Returns -1 before the view exists; moveGallery treats a negative position as error (2).
		return mViewPager == null ? -1 : mViewPager.getCurrentItem();
	}

	@Override
	public void setCurrentPosition(int p) {
		if (mViewPager != null)
			mViewPager.setCurrentItem(p);
	}

	@Override
	public void showToast(int id) {
		Toast.makeText(getContext(), getString(id), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showErrorToast(int id, String message) {
		// The detail follows after a space, so an error code such as "(3)" appears at the end of
		// the message.
		Toast.makeText(getContext(), getString(id) + " " + message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void startZoomIn(File file) {
		Activity activity = getActivity();
		// Does nothing when the fragment is detached, since the intent needs an activity to start
		// from.
		if (activity == null)
			return;

		String path = file.getPath();
		Intent intent = new Intent(activity, ImageScaleActivity.class);
		intent.putExtra(ImageScaleActivity.EXTRA_IMAGE_PATH, path);
		activity.startActivity(intent);
	}

	@Override
	public ViewGroup getBannerAdContainer() {
		Activity activity = getActivity();
		// bannerFrame is looked up in the activity's layout, not the fragment's, and the result is
		// null while detached.
		return activity != null ? activity.findViewById(R.id.bannerFrame) : null;
	}

	@Override
	public void setPresenter(ImageDetailContract.Presenter presenter) {
		mPresenter = presenter;
	}
	

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Fires on a swipe and on setCurrentItem to a different page, so the info text follows
			// the visible image.
			mPresenter.pageChange(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	@Override
	public void clickDetailLayout() {
		// Both panels take the opposite of the top panel's state, so they always end up shown or
		// hidden together.
		int newState = layoutTopInfo.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
		layoutTopInfo.setVisibility(newState);
		layoutMenu.setVisibility(newState);
	}

    @Override
    public void onClick(View v) {
		switch (v.getId()) {
			case R.id.textMoveGallery:
				mPresenter.moveGallery();
				break;
			case R.id.textShare:
				mPresenter.shareImage();
				break;

			case R.id.textDelete:
				clickDelete();
				break;

			case R.id.imgZoomIn:
				// The tap is logged before the presenter checks the file, so it is logged even
				// when no zoom screen opens.
				AppLogger.Detail.firebaseLogDetailZoom(getContext());
				mPresenter.zoomInImage();
				break;
		}
	}

	private void clickDelete() {
		if (getActivity() == null)
			return;

		// Only the positive button deletes; the negative one lets the dialog close with nothing
		// done.
		DialogInterface.OnClickListener listener = (dialog, which) -> {
			switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					mPresenter.deleteImage();
					break;
					
				case DialogInterface.BUTTON_NEGATIVE:
					break;
			}
		};
		
		String message = getString(R.string.msg_image_delete);
		String buttonYes = getString(R.string.button_yes);
		String buttonNo = getString(R.string.button_no);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setMessage(message)
				.setPositiveButton(buttonYes, listener)
				.setNegativeButton(buttonNo, listener);

		builder.show();

	}
}
