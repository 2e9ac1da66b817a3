/*
 * Posts a JSON body to a URL with OkHttp synchronously and wraps the HTTP status, body text and
 * elapsed time in an ApiResponse. Failures are not thrown; they are reported as negative status
 * codes.
 */
package kr.co.zennotec.thumbfinder.api;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import kr.co.zennotec.thumbfinder.AppConstants;
import kr.co.zennotec.thumbfinder.util.Utils;

import net.cytetor.tools.StopWatch;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpApiClient implements ApiClient {

    private final String TAG = getClass().getSimpleName();

    /**
     * Negative so they can't collide with real HTTP status codes.
     */
    private static final int ERROR_EXCEPTION = -1;
    private static final int ERROR_RESPONSE_NULL = -2;

    @Override
    public ApiResponse callApi(String urlString, String jsonBody) {
        StopWatch stopWatch = new StopWatch();
        stopWatch.start();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonBody);
        if (AppConstants.DEBUG_MODE) {
            Log.i(TAG, "request:" + urlString);
            Utils.showLongLog(TAG, "request json:" + jsonBody);
        }

        Request request = new Request.Builder()
                .url(urlString)
                .post(requestBody)
                .build();

        // A new client with 30-second connect, read and write timeouts is built on every call.
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(30, TimeUnit.SECONDS);

        OkHttpClient okHttpClient = okHttpClientBuilder.build();

        Response response;
        int httpStatus;
        String responseBody = null;

        try {
            // execute() blocks until the response arrives, so callers must run this off the main
            // thread.
            response = okHttpClient.newCall(request).execute();
            // Empty string when a response arrives with no body; stays null only after an
            // IOException.
            responseBody = "";
            if (response != null) {
                ResponseBody body = response.body();
                if (body != null) {
                    // string() reads the whole body into memory.
                    responseBody = body.string();
                }

                httpStatus = response.code();
            } else {
                httpStatus = ERROR_RESPONSE_NULL;
            }
        } catch (IOException e) {
            e.printStackTrace();
            responseBody = null;
            httpStatus = ERROR_EXCEPTION;
        }

        if (AppConstants.DEBUG_MODE) {
            Utils.showLongLog(TAG, "response httpStatus:" + httpStatus);
            Utils.showLongLog(TAG, "response json:" + responseBody);
        }

        ApiResponse apiResponse = new ApiResponse();
        apiResponse.setHttpStatus(httpStatus);
        apiResponse.setResponseBody(responseBody);
        // Time is read after the call and logging finish, so it includes both.
        apiResponse.setResponseTime(stopWatch.getTime());

        return apiResponse;
    }

}
