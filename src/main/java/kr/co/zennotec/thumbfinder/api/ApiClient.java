/*
 * Contract for posting a JSON string to a URL and getting an ApiResponse back.
 */
package kr.co.zennotec.thumbfinder.api;

public interface ApiClient {

    ApiResponse callApi(String urlString, String json);

}
