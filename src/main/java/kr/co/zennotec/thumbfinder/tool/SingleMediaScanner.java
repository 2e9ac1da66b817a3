/*
 * Asks the system media scanner to index one file. The constructor stores the path and connects,
 * the connected callback starts the scan, and the completion callback disconnects. The instance is
 * its own client, so nothing more is called after construction.
 */
package kr.co.zennotec.thumbfinder.tool;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    private MediaScannerConnection mMs;
    private String mFilePath = null;

    public SingleMediaScanner(Context context, File f) {
        init(context, f.getAbsolutePath());
    }

    public SingleMediaScanner(Context context, String filePath) {
        init(context, filePath);
    }

    public void init(Context context, String filePath) {
        mFilePath = filePath;
        mMs = new MediaScannerConnection(context, this);
        mMs.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner work out the type from the file.
        mMs.scanFile(mFilePath, null );
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        mMs.disconnect();
    }
}
