/*
 * Fills the app's storage with images and starts the main screen, then prints what that screen
 * shows. The images are either a fixed sample or a copy of every regular file under the directory
 * named by the thumbfinder.data property. If the empty-data view is shown, only its text is
 * printed. Otherwise each adapter row is printed as package, title and file count.
 */
package kr.co.zennotec.thumbfinder;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.zennotec.thumbfinder.main.MainActivity;

/**
 * Starts the app on its host, Robolectric: mvn test -Dtest=ThumbFinderStart [-Dthumbfinder.data=DIR].
 * DIR is copied into storage's Android/data; without it a small sample is written. Prints what the
 * main screen shows once the scan has ended.
 */
@RunWith(RobolectricTestRunner.class)
public class ThumbFinderStart {

    @Test
    public void start() throws Exception {
        AppHost.mountAndGrant();
        // The "" default means an unset property and one set to empty text both take the sample
        // branch.
        String data = System.getProperty("thumbfinder.data", "");
        if (data.isEmpty()) {
            // The sample puts three images under one package (two in cache, one in files) and one
            // under a second package.
            AppHost.write("com.example.camera/cache/a.png", AppHost.image("png", 64, 48));
            AppHost.write("com.example.camera/cache/b.jpg", AppHost.image("jpg", 32, 32));
            AppHost.write("com.example.camera/files/c.png", AppHost.image("png", 20, 10));
            AppHost.write("com.example.chat/thumbs/d.jpg", AppHost.image("jpg", 40, 30));
        } else {
            Path from = Paths.get(data);
            try (Stream<Path> paths = Files.walk(from)) {
                // The method-reference cast lets a plain for-each loop run over the stream, so the
                // IOException from readAllBytes propagates without being wrapped in a lambda.
                for (Path path : (Iterable<Path>) paths::iterator) {
                    // Directories, the walked root among them, are skipped; only regular files are
                    // copied.
                    if (Files.isRegularFile(path)) {
                        // Relativizing keeps the layout below DIR, e.g. DIR/com.x/cache/a.png is
                        // written as com.x/cache/a.png.
                        AppHost.write(from.relativize(path).toString(), Files.readAllBytes(path));
                    }
                }
            }
        }

        MainActivity activity = AppHost.startMain().get();
        View empty = activity.findViewById(R.id.layoutEmptyData);

        System.out.println("== ThumbFinder, main screen (" + AppHost.androidData() + ")");
        // isShown is true only when the view and all of its ancestors are visible and attached, so
        // a hidden parent also sends the run on to the list.
        if (empty.isShown()) {
            System.out.println(((TextView) empty).getText());
            return;
        }
        ListView listView = activity.findViewById(R.id.listView);
        ListAdapter adapter = listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView asks for a new row instead of a recycled one, so every item is
            // printed even if the ListView has not laid it out.
            View row = adapter.getView(i, null, listView);
            System.out.println(AppHost.text(row, R.id.textPackage) + " | " + AppHost.text(row, R.id.textTitle)
                    + " | " + AppHost.text(row, R.id.textFileCount));
        }
    }
}
