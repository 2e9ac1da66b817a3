/*
 * Sets up the folder grid screen: it reuses the fragment already in the content frame or adds a
 * new one, then reads the folder name from the "folder_info" extra and builds a presenter that
 * joins that fragment to the folder.
 */
package kr.co.zennotec.thumbfinder.images;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import kr.co.zennotec.thumbfinder.R;
import kr.co.zennotec.thumbfinder.util.ActivityUtils;

/**
 * Hosts one ImageListFragment in R.id.contentFrame for the folder named by the intent.
 */
public class ImageListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_detail);

        // After a re-creation the fragment manager may already hold the fragment, so it is looked
        // up first and added only when missing; adding it again would put a second fragment in the
        // same frame.
        ImageListFragment imageListFragment =
                (ImageListFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (imageListFragment == null) {
            imageListFragment = ImageListFragment.newInstance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), imageListFragment, R.id.contentFrame);
        }

        String folderName = getIntent().getStringExtra("folder_info");
        // The presenter is built on every onCreate, also when the fragment was restored, and this
        // activity keeps no reference to it; a missing extra passes a null folder name through as
        // is.
        new ImageListPresenter(this, imageListFragment, folderName);
    }
}
