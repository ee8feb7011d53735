/*
 * Three-way outcome of one backend call, so callers handle server refusals apart from transport
 * problems; each call ends in exactly one of the three methods.
 */
package com.jaldelor.android.app.retrofit;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Result of a NetworkApiHelper call, delivered on the main thread. success gets a body whose
 * success flag is true, failure a body the server answered with success false or an HTTP error,
 * networkFailure a call that got no readable answer.
 */
public interface NetworkApiCallback<T> {
    void success(T result, Response response);

    /**
     * result is the response body decoded as the call's response type, so its errorMessage field
     * can be shown.
     */
    void failure(T result);

    void networkFailure(RetrofitError error);
}
