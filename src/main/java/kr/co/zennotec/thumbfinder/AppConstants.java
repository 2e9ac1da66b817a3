/*
 * App-wide constants; debug mode and file-search logging both follow the build's debug flag.
 */
package kr.co.zennotec.thumbfinder;

public class AppConstants {

    public static final String BASE_URL = "http://apps.example/app/thumbfinder/";

    public static final Boolean DEBUG_MODE = BuildConfig.DEBUG;

    // file search log enable/disable
    public static final Boolean SEARCH_FILE_LOG = DEBUG_MODE;

}
