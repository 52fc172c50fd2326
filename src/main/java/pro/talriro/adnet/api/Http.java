/*
 * Synchronous HTTP helper over HttpURLConnection, meant to run off the main thread. Callers build
 * a parameter map with getParametersMap; doGetRequest then puts it in the query string, or
 * doPostRequest sends it as a form-encoded body, and extra headers are set on the connection. Both
 * methods turn the outcome into a Response. It holds the status and body on success, only the
 * status when an error status arrives, or the exception for any other I/O failure.
 */
package pro.talriro.adnet.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import pro.talriro.adnet.api.exception.InvalidParamsException;
import pro.talriro.adnet.api.response.Response;
import pro.talriro.adnet.util.Logger;

public class Http {


    /**
     * Arguments pair up as key, value, key, value. For example, ("a","1","b","2") gives {a=1,
     * b=2}, three arguments throw InvalidParamsException, no arguments give an empty map, and a
     * repeated key keeps its last value.
     */
    @NonNull
    public static Map<String, String> getParametersMap(@NonNull String... params) throws InvalidParamsException {
        if (params.length % 2 != 0) {
            throw new InvalidParamsException(
                    "Parameters count is not even! Count: " + params.length
            );
        }
        @NonNull
        Map<String, String> paramsMap = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            paramsMap.put(params[i], params[i + 1]);
        }
        return paramsMap;
    }

    /**
     * Only values are URL-encoded as UTF-8; keys go in as they are. Pairs follow the map's
     * iteration order, which for a HashMap is not the argument order. {q="a b"} gives q=a+b, and
     * an empty map gives an empty string.
     */
    @NonNull
    private static String paramsMapToQueryString(@NonNull final Map<String, String> paramsMap) {
        StringBuilder stringBuilder = new StringBuilder();
        int totalParams = paramsMap.size();
        int currentParamIndex = 0;
        for (String key : paramsMap.keySet()) {
            String value = paramsMap.get(key);

            stringBuilder.append(key);
            stringBuilder.append("=");
            try {
                stringBuilder.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Should never occur
            }
            // Puts & between pairs but not after the last one, so three pairs give two separators.
            if (currentParamIndex < totalParams - 1) {
                stringBuilder.append("&");
            }
            currentParamIndex++;
        }
        return stringBuilder.toString();
    }

    @Nullable
    private static String inputStreamToString(@NonNull final InputStream inputStream) {
        // The \A delimiter matches only at the start of the input, so one next call returns the
        // whole stream. An empty stream returns null.
        Scanner scanner = new Scanner(inputStream).useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : null;
    }

    @NonNull
    private static HttpURLConnection getUrlConnection(@NonNull String urlString) throws IOException {
        URL url = new URL(urlString);

        return (HttpURLConnection) url.openConnection();
    }

    /**
     * Each header replaces any earlier request property with the same name, such as the
     * Content-Type set in doPostRequest.
     */
    private static void addHeadersToConnection(@NonNull HttpURLConnection httpURLConnection,
                                               @Nullable Map<String, String> headers) {
        if (headers == null || headers.isEmpty()) {
            return; // nothing to do here :)
        }

        for (String headerKey : headers.keySet()) {
            httpURLConnection.setRequestProperty(headerKey, headers.get(headerKey));
        }
    }

    @NonNull
    public static Response<String> doGetRequest(@NonNull final String url,
                                                @NonNull final Map<String, String> params,
                                                @Nullable final Map<String, String> headers) {
        Response<String> response;
        // Stays 0 until a status is read, so failures before any reply, such as a malformed URL or
        // no connection, fall into the exception branch.
        int responseCode = 0;
        try {
            // With an empty map, the URL ends in a bare question mark.
            String fullUrl = url + "?" + paramsMapToQueryString(params);
            Logger.i(Http.class, "GET: " + fullUrl);

            HttpURLConnection httpURLConnection = getUrlConnection(fullUrl);

            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setDoInput(true);

            addHeadersToConnection(httpURLConnection, headers);

            // Connect
            httpURLConnection.connect();
            responseCode = httpURLConnection.getResponseCode();

            // Parse response
            InputStream inputStream = httpURLConnection.getInputStream();
            String responseString = Http.inputStreamToString(inputStream);

            inputStream.close();
            httpURLConnection.disconnect();

            response = new Response<>(responseCode, responseString, responseString);
        } catch (IOException e) {
            // HttpURLConnection throws from getInputStream on an error status, so a status that
            // arrived becomes a response with that code and no body. Other failures become an
            // exception response.
            if (responseCode >= 400) {
                response = new Response<>(responseCode, null, null);
            } else {
                response = new Response<>(e);
            }
        }
        return response;
    }

    @NonNull
    public static Response<String> doPostRequest(@NonNull final String url,
                                                 @NonNull final Map<String, String> params,
                                                 @Nullable final Map<String, String> headers) {
        Response<String> response;
        int responseCode = 0;
        try {
            HttpURLConnection httpURLConnection = getUrlConnection(url);

            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);

            // The body uses the same encoding as the GET query string.
            String paramsString = paramsMapToQueryString(params);
            Logger.i(Http.class, "POST: " + url + ", params: " + paramsString);
            httpURLConnection.setRequestProperty(
                    "Content-Length",
                    String.valueOf(paramsString.getBytes().length)
            );
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            addHeadersToConnection(httpURLConnection, headers);

            // Send params
            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write(paramsString.getBytes("UTF-8"));
            outputStream.flush();

            // Connect
            httpURLConnection.connect();
            responseCode = httpURLConnection.getResponseCode();

            // Parse response
            InputStream inputStream = httpURLConnection.getInputStream();
            String responseString = Http.inputStreamToString(inputStream);

            outputStream.close();
            inputStream.close();
            httpURLConnection.disconnect();

            response = new Response<>(responseCode, responseString, responseString);
        } catch (IOException e) {
            // Same error status handling as in doGetRequest.
            if (responseCode >= 400) {
                response = new Response<>(responseCode, null, null);
            } else {
                response = new Response<>(e);
            }
        }
        return response;
    }


}
