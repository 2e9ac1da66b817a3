/*
 * Robolectric tests of the main screen. setUp mounts storage and writes files under Android/data:
 * three images in nested folders of com.example.big, a text file named .jpg there, PNG content
 * named .dat in com.example.small and a loose PNG at the top, then installs a package so
 * com.example.small has a label. The tests start the screen through AppHost.startMain and check
 * the folder list, the empty state, a denied permission, the delete preview and confirm dialogs,
 * and a row tap that opens the folder grid.
 */
package kr.co.zennotec.thumbfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import kr.co.zennotec.thumbfinder.images.ImageListActivity;
import kr.co.zennotec.thumbfinder.main.MainActivity;
import kr.co.zennotec.thumbfinder.util.FileSizeUtiltiy;

/** The main screen: start, permission, scan, deleting and opening a folder. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Kept so the tests can sum sizes and check which files a delete removes.
     */
    private File big1, big2, big3, small;

    @Before
    public void setUp() throws Exception {
        AppHost.mountAndGrant();
        big1 = AppHost.write("com.example.big/cache/a.png", AppHost.image("png", 64, 48));
        big2 = AppHost.write("com.example.big/files/deep/b.jpg", AppHost.image("jpg", 30, 20));
        big3 = AppHost.write("com.example.big/c.bmp", AppHost.image("bmp", 8, 8));
        // Not an image despite its name, so the scan must leave it out and com.example.big counts
        // three images.
        AppHost.write("com.example.big/cache/note.jpg", "not an image".getBytes());
        // Image content under a .dat name, found by content; loose.png sits directly in
        // Android/data, outside any app folder.
        small = AppHost.write("com.example.small/x.dat", AppHost.image("png", 5, 5));
        AppHost.write("loose.png", AppHost.image("png", 5, 5));

        // Only com.example.small is installed, which gives its row the label Small App.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.small";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Small App";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void startScansAndListsFoldersMostImagesFirst() throws Exception {
        MainActivity activity = AppHost.startMain().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof ThumbFinderApplication);
        ListView listView = activity.findViewById(R.id.listView);
        // Two rows, most images first: big with three, small with one; the loose file adds no row.
        assertEquals(2, listView.getAdapter().getCount());
        assertEquals("com.example.big", AppHost.rowText(listView, 0, R.id.textPackage));
        long size = big1.length() + big2.length() + big3.length();
        // The count text joins the image count and the summed size through getSizeText; small's
        // size is expected under 1024, so it prints as plain bytes.
        assertEquals("3 images, " + FileSizeUtiltiy.getSizeText(size), AppHost.rowText(listView, 0, R.id.textFileCount));
        assertEquals("com.example.small", AppHost.rowText(listView, 1, R.id.textPackage));
        assertEquals("Small App", AppHost.rowText(listView, 1, R.id.textTitle));
        assertEquals("1 images, " + small.length() + " bytes", AppHost.rowText(listView, 1, R.id.textFileCount));
        // the loose file counts as found, though it belongs to no folder
        TextView progress = activity.findViewById(R.id.textProgress);
        // The total is 5: big's three, small's one and the loose file.
        assertEquals("Search finished: 5 images found", progress.getText().toString());
        // Waits for MainFragment's ad callback in the log, failing after runUntil's 20-second
        // limit if it never comes.
        AppHost.runUntil(() -> ShadowLog.getLogsForTag("LogUtils").stream()
                .anyMatch(log -> log.msg.equals("[MainFragment]onAdLoaded")));
    }

    @Test
    public void emptyStorageShowsTheEmptyState() throws Exception {
        // Deleting the four tracked images leaves the text file and loose.png, and neither of
        // those gives a folder row, so the empty state must show.
        for (File file : new File[] {big1, big2, big3, small}) {
            file.delete();
        }
        MainActivity activity = AppHost.startMain().get();

        assertTrue(activity.findViewById(R.id.layoutEmptyData).isShown());
        assertFalse(activity.findViewById(R.id.layoutImageList).isShown());
    }

    @Test
    public void deniedPermissionToastsAndCloses() {
        // Taking back READ_EXTERNAL_STORAGE, granted in setUp, must make the screen toast and
        // finish during setup.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(activity.getString(R.string.msg_permission_deny_finish), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /**
     * Row 0 is com.example.big, most images first; a click on its rightClickView opens the preview
     * dialog.
     */
    private Dialog openDeletePreview(ListView listView) {
        View row = listView.getAdapter().getView(0, null, listView);
        row.findViewById(R.id.rightClickView).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void deleteFolderAfterOkAndYes() throws Exception {
        MainActivity activity = AppHost.startMain().get();
        ListView listView = activity.findViewById(R.id.listView);
        Dialog preview = openDeletePreview(listView);
        // The preview grid shows big's three images.
        assertEquals(3, ((GridView) preview.findViewById(R.id.gridView)).getAdapter().getCount());

        preview.findViewById(R.id.btnOk).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm text counts the images; only the positive button goes on to delete.
        assertEquals("Delete these 3 images?", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // One looper run lets the delete's posted work finish before the files and the list are
        // checked.
        AppHost.runUntil(() -> true);

        assertFalse(big1.exists() || big2.exists() || big3.exists());
        assertTrue(small.exists());
        // The preview closes and the list drops to the small folder's single row.
        assertFalse(preview.isShowing());
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals("com.example.small", AppHost.rowText(listView, 0, R.id.textPackage));
    }

    @Test
    public void cancelOrNoDeletesNothing() throws Exception {
        MainActivity activity = AppHost.startMain().get();
        ListView listView = activity.findViewById(R.id.listView);

        Dialog preview = openDeletePreview(listView);
        // Cancel closes the preview at once; OK followed by No in the confirm dialog must also
        // keep all files and both rows.
        preview.findViewById(R.id.btnCancel).performClick();
        assertFalse(preview.isShowing());

        preview = openDeletePreview(listView);
        preview.findViewById(R.id.btnOk).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.runUntil(() -> true);

        assertTrue(big1.exists() && big2.exists() && big3.exists());
        assertEquals(2, listView.getAdapter().getCount());
    }

    @Test
    public void tapOnRowOpensTheFolderGrid() throws Exception {
        MainActivity activity = AppHost.startMain().get();
        ListView listView = activity.findViewById(R.id.listView);
        // Position 1 is com.example.small; the intent it starts is built into a real
        // ImageListActivity.
        listView.performItemClick(null, 1, 0);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageListActivity.class.getName(), intent.getComponent().getClassName());
        ImageListActivity list = Robolectric.buildActivity(ImageListActivity.class, intent).setup().get();
        // The grid screen titles itself with the installed app's label.
        assertEquals("Small App", list.getTitle().toString());
        GridView grid = list.findViewById(R.id.gridView);
        assertEquals(1, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        String date = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(small.lastModified());
        // A cell shows the size text, the date without the time and, on a new line, the pixel
        // size, here 5 x 5.
        assertEquals(small.length() + " bytes (" + date + ")\n5 x 5", AppHost.text(cell, R.id.textImageInfo));
    }
}
