/*
 * Starts the app's main screen by putting a MainFragment in the content frame, reusing one the
 * fragment manager already holds, and then creating a MainPresenter from this activity, its
 * LoaderManager and that fragment.
 */
package kr.co.zennotec.thumbfinder.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;

import kr.co.zennotec.thumbfinder.R;
import kr.co.zennotec.thumbfinder.util.ActivityUtils;

/**
 * The app's start: hosts one MainFragment in R.id.contentFrame and joins it to its presenter.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same activity_image_detail layout as the folder grid screen is used; only its
        // R.id.contentFrame matters here.
        setContentView(R.layout.activity_image_detail);

        MainFragment mainFragment =
                (MainFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (mainFragment == null) {
            mainFragment = MainFragment.newInstance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), mainFragment, R.id.contentFrame);
        }

        // Built anew on each onCreate and not stored here; the LoaderManager tied to this activity
        // is handed over with the fragment.
        new MainPresenter(this, LoaderManager.getInstance(this), mainFragment);
    }
}
