/*
 * Opens the detail screen for one folder's images. It places an ImageDetailFragment in the content
 * frame, reusing the one already there when the activity is recreated. It then builds an
 * ImageDetailPresenter from the folder name and start position passed in the intent. The
 * presenter's constructor hands itself to the fragment, which calls start() on it once its
 * activity is created.
 */
package kr.co.zennotec.thumbfinder.detail;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import kr.co.zennotec.thumbfinder.R;
import kr.co.zennotec.thumbfinder.util.ActivityUtils;

public class ImageDetailActivity extends AppCompatActivity {

    public static final String EXTRA_FOLDER_INFO = "extra.folderinfo";
    public static final String EXTRA_IMAGE_POSITION = "extra.image_position";
    public static final String EXTRA_RESULT_DELETE_FILE = "extra.resule.deletefile";
    ImageDetailContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_detail);

        ImageDetailFragment imageDetailFragment =
                (ImageDetailFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (imageDetailFragment == null) {
            imageDetailFragment = ImageDetailFragment.newInstance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), imageDetailFragment, R.id.contentFrame);
        }

        Intent intent = getIntent();
        String folderName = intent.getExtras().getString(EXTRA_FOLDER_INFO);
        // A missing position extra yields -1, which the fragment's ViewPager clamps to the first
        // item when the presenter moves to it.
        int selectPosition = intent.getIntExtra(EXTRA_IMAGE_POSITION, -1);

        mPresenter = new ImageDetailPresenter(this, imageDetailFragment, selectPosition, folderName);
    }


}
