/*
 * Returns the application object as the shared ThumbnailStorage, cached on first call so later
 * contexts are ignored.
 */
package kr.co.zennotec.thumbfinder;

import android.content.Context;

public class ThumbnailStorageFactory {

    private static ThumbnailStorage thumbnailStorage;

    public static ThumbnailStorage getThumbnailStorage(Context context) {
        if (thumbnailStorage == null) {
            thumbnailStorage = (ThumbFinderApplication) context.getApplicationContext();
        }

        return thumbnailStorage;
    }

}
