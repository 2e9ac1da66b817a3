/*
 * Shows a single image file on its own screen. The path comes from the EXTRA_IMAGE_PATH intent
 * extra, the file name becomes the toolbar title, and Glide loads the file into the image view
 * with the app's shared request options. The toolbar's up arrow closes the activity.
 */
package kr.co.zennotec.thumbfinder.scale;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;

import java.io.File;

import kr.co.zennotec.thumbfinder.R;
import kr.co.zennotec.thumbfinder.util.GlideUtils;

public class ImageScaleActivity extends AppCompatActivity {

    /**
     * Intent extra key under which callers put the path of the image to show.
     */
    public static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_scale);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        String filePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        // A missing path is treated as a caller error and crashes the activity rather than showing
        // an empty screen.
        if (filePath == null) {
            throw new IllegalArgumentException("file path empty");
        }

        File file = new File(filePath);
        String fileName = file.getName();
        setTitle(fileName);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        ImageView imgView = findViewById(R.id.imgView);
        String url = "file://" + filePath;

        Glide.with(this)
                .load(url)
                .apply(GlideUtils.getRequestOptions())
                .into(imgView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow just finishes this activity, returning to whatever screen launched it.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
