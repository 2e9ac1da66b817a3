package kr.co.zennotec.thumbfinder.api;

/**
 * The outcome of one API call: the HTTP status (negative when the call failed), the body (null
 * when the call failed) and the time it took.
 */
public class ApiResponse {

    /**
     * Negative when the call failed, so success() is false for a failed call just as for any
     * non-2xx answer.
     */
    private int httpStatus;
    /**
     * Null only when the call failed; a non-2xx answer still carries its body, which may be empty.
     */
    private String responseBody;
    private long responseTime;

    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    /**
     * True for a 2xx status only.
     */
    public boolean success() {
        return httpStatus >= 200 && httpStatus < 300;
    }
}
