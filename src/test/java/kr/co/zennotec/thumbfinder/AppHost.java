package kr.co.zennotec.thumbfinder;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import example.vendor.apps.VersionCheckServer;
import kr.co.zennotec.thumbfinder.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's part, shared by the start and the tests: storage, permissions, image files and the
 * main looper.
 */
public final class AppHost {

    private AppHost() {
    }

    /**
     * Mounts external storage and grants the two storage permissions; the process-wide storage of
     * an earlier test is let go.
     */
    public static void mountAndGrant() throws ReflectiveOperationException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // getDeclaredField throws NoSuchFieldException if ThumbnailStorageFactory's field is
        // renamed.
        Field storage = ThumbnailStorageFactory.class.getDeclaredField("thumbnailStorage");
        storage.setAccessible(true);
        // Static, so it outlives each test; clearing it makes the next getThumbnailStorage build a
        // new storage.
        storage.set(null, null);
    }

    /** The folder that the app scans: storage's Android/data. */
    public static File androidData() {
        return new File(Environment.getExternalStorageDirectory(), "Android/data");
    }

    /** Writes bytes to a path below Android/data, making its folders. */
    public static File write(String path, byte[] bytes) throws IOException {
        File file = new File(androidData(), path);
        file.getParentFile().mkdirs();
        // Files.write fails if the parent is still missing, so the mkdirs above is needed.
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** A real image file's bytes, in the format that ImageIO names ("png", "jpg" or "bmp"). */
    public static byte[] image(String format, int width, int height) throws IOException {
        // RGB without alpha, since the JPEG and BMP writers don't take an alpha channel.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0x3366cc);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // With no ImageIO writer for the format nothing is written, and the array comes back
        // empty.
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    /** Runs the main looper until done, while the loader and the version check work on threads. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        // 20 seconds in all before the AssertionError.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idle before the check, so runUntil(() -> true) still runs the main looper's posted
            // work once.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Lets the background threads move on before the next idle.
            Thread.sleep(10);
        }
    }

    /** The text of the TextView with that id below root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with that id in the list's row at that position. */
    public static String rowText(ListView listView, int position, int id) {
        // Builds a fresh row from the adapter instead of a laid-out child, so rows off screen work
        // too.
        return text(listView.getAdapter().getView(position, null, listView), id);
    }

    /** Starts the main screen and runs it until the scan has shown its list or the empty state. */
    public static ActivityController<MainActivity> startMain() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View list = activity.findViewById(R.id.layoutImageList);
        View empty = activity.findViewById(R.id.layoutEmptyData);
        // Either layout ends the wait, so a scan that finds nothing returns as well.
        runUntil(() -> list.isShown() || empty.isShown());
        return controller;
    }

    private static final String[] SERVER_SETTINGS = {"https.proxyHost", "https.proxyPort",
            "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword"};

    /** Points HTTPS calls at the replacement version-check server, which they then trust. */
    public static void useServer(VersionCheckServer server) throws IOException, InterruptedException {
        // Paired by index with SERVER_SETTINGS; keep both arrays in the same order.
        String[] values = {"127.0.0.1", String.valueOf(server.getPort()),
                VersionCheckServer.getKeyStore().getPath(), VersionCheckServer.KEY_STORE_PASSWORD};
        for (int i = 0; i < values.length; i++) {
            System.setProperty(SERVER_SETTINGS[i], values[i]);
        }
    }

    /**
     * Call in a finally, or later HTTPS calls in the same JVM still go to the local server.
     */
    public static void clearServer() {
        for (String key : SERVER_SETTINGS) {
            System.clearProperty(key);
        }
    }
}
