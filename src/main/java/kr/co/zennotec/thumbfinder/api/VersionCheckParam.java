/*
 * Holds the four string fields of a version-check request, each filled through its own setter; no
 * getter is declared, so the fields are read only when the object becomes JSON.
 */
package kr.co.zennotec.thumbfinder.api;

/**
 * The version check's request, sent as JSON.
 */
public class VersionCheckParam {

    private String packageName;
    private String versionCode;
    private String lang;
    private String timeZone;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
