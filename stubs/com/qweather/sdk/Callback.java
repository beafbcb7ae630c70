// Stand-in for the QWeather SDK (com.qweather.sdk): the answer to one request, on the main thread:
// the parsed response, an error answer of the server, or a failure to reach or read it.
package com.qweather.sdk;

import com.qweather.sdk.response.error.ErrorResponse;

public interface Callback<T> {

    void onSuccess(T response);

    void onFailure(ErrorResponse errorResponse);

    void onException(Throwable throwable);
}
