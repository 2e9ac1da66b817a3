/*
 * Robolectric tests of the image pager screen. setUp mounts storage, writes three images into one
 * app folder, runs the main screen until its scan ends and then opens that folder's grid;
 * openDetail taps a grid cell and builds the pager from the intent the grid started. Each test
 * then acts on the current image: the info text as pages change, copying to the gallery, sharing,
 * deleting and zooming. Expected paths come from the shared thumbnail storage through image(), so
 * the checks follow whatever order the scan gave the files.
 */
package kr.co.zennotec.thumbfinder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kr.co.zennotec.thumbfinder.detail.ImageDetailActivity;
import kr.co.zennotec.thumbfinder.images.ImageListActivity;
import kr.co.zennotec.thumbfinder.main.MainActivity;
import kr.co.zennotec.thumbfinder.model.FolderModel;
import kr.co.zennotec.thumbfinder.model.ImageFileModel;
import kr.co.zennotec.thumbfinder.scale.ImageScaleActivity;
import kr.co.zennotec.thumbfinder.util.FileSizeUtiltiy;

/** The pager of one folder's images and what it does with the current image. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {

    /**
     * Folder name below Android/data; it is both the key for getFolderModel and the folder_info
     * extra that the grid screen reads.
     */
    private static final String FOLDER = "com.example.app";

    private ActivityController<MainActivity> main;
    private ActivityController<ImageListActivity> grid;

    @Before
    public void setUp() throws Exception {
        AppHost.mountAndGrant();
        AppHost.write(FOLDER + "/a.png", AppHost.image("png", 64, 48));
        AppHost.write(FOLDER + "/b.jpg", AppHost.image("jpg", 30, 20));
        AppHost.write(FOLDER + "/c.bmp", AppHost.image("bmp", 16, 12));
        // The main screen is run until its scan ends, since image() reads the folder from the
        // shared thumbnail storage that the scan is expected to fill.
        main = AppHost.startMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageListActivity.class)
                .putExtra("folder_info", FOLDER);
        grid = Robolectric.buildActivity(ImageListActivity.class, intent).setup();
    }

    /**
     * Looks an image up by position in the folder's file list, the index the pager follows in
     * these tests, so no test needs to know the scan's order.
     */
    private static ImageFileModel image(int position) {
        FolderModel folder = ThumbnailStorageFactory.getThumbnailStorage(RuntimeEnvironment.getApplication())
                .getFolderModel(FOLDER);
        return (ImageFileModel) folder.getFileList().get(position);
    }

    /** Taps the grid's cell and opens the pager that it starts. */
    private ImageDetailActivity openDetail(int position) throws InterruptedException {
        GridView gridView = grid.get().findViewById(R.id.gridView);
        // The position is passed as both position and id; the click makes the grid start the
        // pager, and that intent is then built into a real ImageDetailActivity.
        gridView.performItemClick(null, position, position);
        Intent intent = shadowOf(grid.get()).getNextStartedActivity();
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        // A done check that is already true idles the main looper once, running posted work before
        // the test reads the views.
        AppHost.runUntil(() -> true);
        return detail;
    }

    @Test
    public void pagerShowsTheTappedImageAndFollowsPageChanges() throws Exception {
        ImageDetailActivity detail = openDetail(0);
        View screen = detail.getWindow().getDecorView();

        ImageFileModel first = image(0);
        // textInfo holds the full path, textSizeInfo the size text plus pixel width and height,
        // and textDateInfo the modified time down to the second.
        assertEquals(first.getPath(), AppHost.text(screen, R.id.textInfo));
        String size = FileSizeUtiltiy.getSizeText(first.getFileSize()) + " ("
                + first.getImgWidth() + " x " + first.getImgHeight() + ")";
        assertEquals(size, AppHost.text(screen, R.id.textSizeInfo));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
                .format(new File(first.getPath()).lastModified()), AppHost.text(screen, R.id.textDateInfo));

        ViewPager pager = detail.findViewById(R.id.pager);
        // Moving the pager to page 1 must refresh the top info at once, with no looper run in
        // between.
        pager.setCurrentItem(1);
        assertEquals(image(1).getPath(), AppHost.text(screen, R.id.textInfo));

        // A first tap on the page hides both the top info bar and the menu; a second tap brings
        // the menu back.
        pager.getChildAt(0).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.layoutTopInfo).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.layoutMenu).getVisibility());
        pager.getChildAt(0).performClick();
        assertTrue(detail.findViewById(R.id.layoutMenu).isShown());
    }

    @Test
    public void copyToGalleryCopiesTheBytes() throws Exception {
        ImageDetailActivity detail = openDetail(1);
        detail.findViewById(R.id.textMoveGallery).performClick();

        // Copies land in DCIM/ThumbFinder; the name must be digits plus .jpg, so image 1 is
        // expected to be the jpg file, and its bytes must equal the source's.
        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ThumbFinder");
        File[] copies = gallery.listFiles();
        // Exactly one copy is expected, so the folder must hold nothing else before the click.
        assertEquals(1, copies.length);
        assertTrue(copies[0].getName().matches("\\d+\\.jpg"));
        assertArrayEquals(Files.readAllBytes(new File(image(1).getPath()).toPath()), Files.readAllBytes(copies[0].toPath()));
        assertEquals(detail.getString(R.string.msg_move_gallery), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyToGalleryFailsWhenItsFolderIsAFile() throws Exception {
        ImageDetailActivity detail = openDetail(0);
        // A plain file named ThumbFinder stands where the gallery folder should be made, which
        // must give the fail message with code 1 appended.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        new File(dcim, "ThumbFinder").createNewFile();
        detail.findViewById(R.id.textMoveGallery).performClick();

        // The number in parentheses is the failure's code; the missing-file delete below expects
        // 2.
        assertEquals(detail.getString(R.string.msg_move_gallery_fail) + " (1)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheImageThroughAChooser() throws Exception {
        ImageDetailActivity detail = openDetail(1);
        detail.findViewById(R.id.textShare).performClick();

        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent in EXTRA_INTENT; its type and its stream URI both come
        // from the current image's file.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(new File(image(1).getPath())), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Three confirmed deletes empty the folder, after which the share button starts no
        // activity.
        for (int i = 0; i < 3; i++) {
            confirmDelete(detail);
        }
        detail.findViewById(R.id.textShare).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /**
     * Each delete needs a tap on Delete, then the positive button of the confirm dialog, then a
     * looper run for the work it posts.
     */
    private static void confirmDelete(ImageDetailActivity detail) throws InterruptedException {
        detail.findViewById(R.id.textDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.runUntil(() -> true);
    }

    @Test
    public void deleteImageRemovesItAndTheListsReload() throws Exception {
        ImageDetailActivity detail = openDetail(1);
        File file = new File(image(1).getPath());
        confirmDelete(detail);

        // After deleting page 1 the pager drops to two pages and shows the file now at index 1 of
        // the reloaded list, which must still exist.
        assertFalse(file.exists());
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.pager)).getAdapter().getCount());
        String shown = AppHost.text(detail.getWindow().getDecorView(), R.id.textInfo);
        assertEquals(image(1).getPath(), shown);
        assertTrue(new File(shown).exists());
        // Pause then resume makes the grid, and later the main list, show the folder again; both
        // must count two images.
        grid.pause().resume();
        assertEquals(2, ((GridView) grid.get().findViewById(R.id.gridView)).getAdapter().getCount());
        main.pause().resume();
        ListView listView = main.get().findViewById(R.id.listView);
        // The row text starts with the image count, as in "2 images", followed by the size.
        assertTrue(AppHost.rowText(listView, 0, R.id.textFileCount).startsWith("2 images"));
    }

    @Test
    public void deleteImageOfAMissingFileToastsItsCode() throws Exception {
        ImageDetailActivity detail = openDetail(0);
        // The file is removed directly on disk first, so the confirmed delete fails and toasts the
        // fail message with code 2.
        new File(image(0).getPath()).delete();
        confirmDelete(detail);

        assertEquals(detail.getString(R.string.msg_delete_image_fail) + " (2)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zoomOpensTheScaleScreenTitledWithTheFileName() throws Exception {
        ImageDetailActivity detail = openDetail(1);
        detail.findViewById(R.id.imgZoomIn).performClick();

        Intent intent = shadowOf(detail).getNextStartedActivity();
        // Zoom passes the full path through EXTRA_IMAGE_PATH; the scale screen titles itself with
        // the bare file name and finishes when home is chosen.
        assertEquals(image(1).getPath(), intent.getStringExtra(ImageScaleActivity.EXTRA_IMAGE_PATH));
        ImageScaleActivity scale = Robolectric.buildActivity(ImageScaleActivity.class, intent).setup().get();
        assertEquals(new File(image(1).getPath()).getName(), scale.getTitle().toString());
        shadowOf(scale).clickMenuItem(android.R.id.home);
        assertTrue(scale.isFinishing());
    }
}
