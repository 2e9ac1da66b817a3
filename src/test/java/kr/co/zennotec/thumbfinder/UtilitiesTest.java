/*
 * Robolectric tests for the package helpers, the comma formatter, the log splitter, the dialog
 * builder, the FolderModel parcel round trip, and the application object's file and folder
 * removal. Each test uses the Robolectric application context. The last test casts that context to
 * ThumbFinderApplication and checks the integer result codes of removeFile, its dirty flags, and
 * what removeFolder deletes.
 */
package kr.co.zennotec.thumbfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import kr.co.zennotec.thumbfinder.main.MainActivity;
import kr.co.zennotec.thumbfinder.model.FileModel;
import kr.co.zennotec.thumbfinder.model.FolderModel;
import kr.co.zennotec.thumbfinder.tool.DialogUtils;
import kr.co.zennotec.thumbfinder.util.ApkUtils;
import kr.co.zennotec.thumbfinder.util.Utils;

/** The utilities on Android, and the rules of the process-wide storage and the models. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    /**
     * Robolectric builds a new application for each test method, so preferences and folder models
     * set in one test are not seen by the others.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void apkUtilsReadTheInstalledPackage() {
        String own = context.getPackageName();
        assertTrue(ApkUtils.isAppInstalled(context, own));
        assertFalse(ApkUtils.isAppInstalled(context, "com.example.none"));
        // For its own package the app is expected to report version code 15 and name "1.9.3". An
        // unknown package gives 0 and null instead of throwing.
        assertEquals(15, ApkUtils.getApkVersionCode(context, own));
        assertEquals("1.9.3", ApkUtils.getApkVersionName(context, own));
        assertEquals(0, ApkUtils.getApkVersionCode(context, "com.example.none"));
        assertNull(ApkUtils.getApkVersionName(context, "com.example.none"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric no activity actually starts; the intent is recorded, and
        // getNextStartedActivity reads it back to check that the launch targets MainActivity.
        ApkUtils.launchPackage(activity, own);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void preferencesKeepTheMediationOrder() {
        // Before any write, the expected value is the empty string rather than null.
        assertEquals("", AppData.getMediationOrder(context));
        AppData.setMediationOrder(context, "admob,facebook");
        assertEquals("admob,facebook", AppData.getMediationOrder(context));
    }

    @Test
    public void utilsToastLogAndDialog() {
        Utils.showToast(context, "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        char[] text = new char[4100];
        Arrays.fill(text, 'x');
        Utils.showLongLog("long", new String(text));
        List<ShadowLog.LogItem> chunks = ShadowLog.getLogsForTag("long");
        // 4100 characters split into chunks of at most 2048 give 2048, 2048 and 4, hence three log
        // entries with a 4-character last one.
        assertEquals(3, chunks.size());
        assertEquals(2048, chunks.get(1).msg.length());
        assertEquals(4, chunks.get(2).msg.length());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView view = new TextView(activity);
        Dialog dialog = DialogUtils.buildDefaultDialog(activity, view);
        dialog.show();
        assertTrue(dialog.isShowing());
        // The view passed to buildDefaultDialog is expected as the first child of
        // android.R.id.content, that is, as the dialog's content view.
        assertSame(view, ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void addCommaGroupsDigitsAndKeepsFormattedText() {
        assertEquals("1,234,567", Utils.addComma("1234567"));
        // Text that already has commas comes back as it is, while empty or non-numeric text such
        // as "12a" becomes "0".
        assertEquals("1,000", Utils.addComma("1,000"));
        assertEquals("0", Utils.addComma(""));
        assertEquals("0", Utils.addComma("12a"));
        // The int overload keeps the sign, so -1234 becomes "-1,234". Numbers under 1000 get no
        // comma.
        assertEquals("-1,234", Utils.addComma(-1234));
        assertEquals("999", Utils.addComma(999));
    }

    @Test
    public void folderModelComesBackFromAParcel() throws Exception {
        File file = File.createTempFile("img", ".png");
        // Three bytes are written so the size sum can be checked as 3 after the round trip.
        java.nio.file.Files.write(file.toPath(), new byte[] {1, 2, 3});
        FolderModel folder = new FolderModel("com.example.app", "/data/x", new ArrayList<>(List.of(new FileModel(file))));

        Parcel parcel = Parcel.obtain();
        folder.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is reset to 0 before the parcel is read
        // back.
        parcel.setDataPosition(0);
        FolderModel back = FolderModel.CREATOR.createFromParcel(parcel);

        assertEquals("com.example.app", back.getFolderName());
        assertEquals("/data/x", back.getFolderPath());
        assertEquals(file.getPath(), back.getFileList().get(0).getPath());
        assertEquals(3, back.getFileSizeSum());
    }

    @Test
    public void removeFileAndFolderReportEachFailureAndSetDirtyFlags() throws Exception {
        // This cast holds only because the Robolectric application is ThumbFinderApplication.
        ThumbFinderApplication storage = (ThumbFinderApplication) context;
        File dir = new File(context.getCacheDir(), "pkg");
        dir.mkdirs();
        File[] files = {new File(dir, "a"), new File(dir, "b"), new File(dir, "c")};
        List<FileModel> models = new ArrayList<>();
        for (File file : files) {
            file.createNewFile();
            models.add(new FileModel(file));
        }
        storage.setFolderModels(new ArrayList<>(List.of(new FolderModel("pkg", dir.getPath(), models))));

        // A null file gives code 1, and the next line expects both dirty flags to be set already
        // after this failed call.
        assertEquals(1, storage.removeFile("pkg", null));
        assertTrue(storage.isDirtyFolderModel("pkg") && storage.isDirtyFolderModels());
        assertFalse(storage.isDirtyFolderModel("other"));
        // The codes tried, in order: a file missing on disk gives 2, a directory gives 3, a folder
        // name not in the models gives 5, and a file on disk but not in the model gives 6.
        assertEquals(2, storage.removeFile("pkg", new FileModel(new File(dir, "gone"))));
        assertEquals(3, storage.removeFile("pkg", new FileModel(dir)));
        assertEquals(5, storage.removeFile("other", models.get(0)));
        File stray = new File(dir, "stray");
        stray.createNewFile();
        assertEquals(6, storage.removeFile("pkg", new FileModel(stray)));

        // A listed, existing file is deleted from disk and from the model, leaving 2 of the 3.
        assertEquals(ResultCode.SUCCESS, storage.removeFile("pkg", models.get(1)));
        assertFalse(files[1].exists());
        assertEquals(2, storage.getFolderModel("pkg").getFileCount());

        // The flag is cleared first so the next assertion proves that removeFolder sets it.
        storage.setDirtyFolderModels(false);
        assertTrue(storage.removeFolder("pkg"));
        assertTrue(storage.isDirtyFolderModels());
        assertFalse(files[2].exists());
        assertTrue(storage.getFolderModels().isEmpty());
        // Removing a folder that is no longer listed still returns true.
        assertTrue(storage.removeFolder("pkg"));
    }
}
