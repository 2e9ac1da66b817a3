package kr.co.zennotec.thumbfinder.api;

/**
 * The version check's answer, read from JSON: "Y" or "N" for an update and for a forced one.
 */
public class VersionCheckResponse {

    /**
     * Field names must match the answer's JSON keys, for example "updateYn":"Y"; an absent key
     * leaves its field null.
     */
    private String updateYn;
    private String forced;
    private String updateMessage;
    private String updateUrl;

    public String getUpdateYn() {
        return updateYn;
    }

    public String getForced() {
        return forced;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }
}
