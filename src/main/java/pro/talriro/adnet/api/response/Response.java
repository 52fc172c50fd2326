/*
 * Immutable result holder with two shapes. One is an HTTP outcome with a status code, a parsed
 * value and the raw body. The other is a failure holding only an exception. Success is worked out
 * once, in the constructor, from the status code, so callers read isSuccessful rather than testing
 * the code themselves. toString prints either the code plus whichever of data and raw body are
 * non-null, or just the exception's own text.
 */
package pro.talriro.adnet.api.response;

import android.support.annotation.Nullable;

public class Response<T> {

    private final int responseCode;

    private final boolean isSuccessful;

    @Nullable
    private final T data;

    @Nullable
    private final String rawData;

    @Nullable
    private final Exception exception;

    public Response(int responseCode, @Nullable T data, @Nullable String rawData) {
        this.responseCode = responseCode;
        // Only 2xx codes count as success: 200 and 299 pass, while 199 and 300 do not.
        this.isSuccessful = responseCode >= 200 && responseCode < 300;
        this.data = data;
        this.rawData = rawData;
        this.exception = null;
    }

    public Response(@Nullable Exception exception) {
        // Code 0 marks an exception result, so isSuccessful is false and both data fields stay
        // null.
        this.responseCode = 0;
        this.isSuccessful = false;
        this.data = null;
        this.rawData = null;
        this.exception = exception;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public boolean isSuccessful() {
        return isSuccessful;
    }

    @Nullable
    public T getData() {
        return data;
    }

    @Nullable
    public String getRawData() {
        return rawData;
    }

    @Nullable
    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        // The exception branch wins whenever one is present, because only the exception
        // constructor sets it.
        if (exception == null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Code: ").append(responseCode).append("\n");
            if (data != null) {
                stringBuilder.append("Data: ").append(data).append("\n");
            }
            if (rawData != null) {
                stringBuilder.append("Raw data: ").append(rawData).append("\n");
            }
            return stringBuilder.toString();
        } else {
            return exception.toString();
        }
    }
}
