/*
 * ResponseLinkHandler is a single shared poller that runs every step on the main looper.
 * responseWithApiClient turns the configured wait into milliseconds and starts poll at attempt 1.
 * Each poll posts one delayed GET. That GET's callback decides whether to post the next poll, so
 * the chain is a series of delayed runnables rather than a loop. The attempt number, link, headers
 * and callback travel through the parameters; the Handler is the only state shared between
 * requests.
 */
package com.calterex.internal.mesh.client.impl;

import android.os.Handler;
import android.os.Looper;

import com.calterex.internal.mesh.client.api.ApiException;
import com.calterex.internal.mesh.client.api.common.Config;
import com.calterex.internal.mesh.client.api.model.ResponseLink;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Follows the link of a request that the server accepted with 202: after
 * Config.getMinWaitingTimeAckResponse() seconds it GETs the link's status_url, and while the
 * answer is still pending (202) it asks again every Config.getRetryInterval() ms, up to
 * Config.getMaxRetryAttempts() times in all. The callback gets the answer (200) or the failing
 * status, 408 when the attempts run out, always under the first request's id. With multipleAcks
 * a 200 whose status is still "Pending" is delivered and the link is asked again for the next
 * acknowledgements.
 */
public class ResponseLinkHandler {

    private static final String TAG = "ResponseLinkHandler";

    private static final ResponseLinkHandler instance = new ResponseLinkHandler();

    /**
     * The Handler is bound to the main looper, so each GET is started from the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ResponseLinkHandler getInstance() {
        return instance;
    }

    public void responseWithApiClient(ApiInvoker apiInvoker, String basePath, String accept, Map<String, String> headers,
                                      Boolean multipleAcks, ResponseLink responseLink, Integer requestId,
                                      ApiInvoker.ApiResponseCallback callback) {
        Integer minWait = Config.getMinWaitingTimeAckResponse();
        // A null multipleAcks counts as false, and a null minimum wait means no delay. The wait is
        // in seconds, so 3 becomes 3000 ms.
        poll(apiInvoker, basePath, accept, headers, Boolean.TRUE.equals(multipleAcks), responseLink, requestId, callback,
                1, minWait == null ? 0 : minWait * 1000L);
    }

    private void poll(final ApiInvoker apiInvoker, final String basePath, final String accept,
                      final Map<String, String> headers, final boolean multipleAcks, final ResponseLink responseLink,
                      final Integer requestId, final ApiInvoker.ApiResponseCallback callback, final int attempt,
                      long delayMs) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    apiInvoker.invokeAPI(basePath, responseLink.getStatusUrl(), "GET", new HashMap<String, String>(), null,
                            new HashMap<String, String>(headers), accept, new ApiInvoker.ApiResponseCallback() {
                                @Override
                                public void onResponse(ApiInvoker.ApiResponse response) throws ApiException {
                                    response.requestID = requestId;
                                    Integer maxAttempts = Config.getMaxRetryAttempts();
                                    // With a maximum of 3, attempts 1 and 2 may post another poll
                                    // and attempt 3 is the last. A null maximum allows no further
                                    // attempts.
                                    boolean attemptsLeft = maxAttempts != null && attempt < maxAttempts;
                                    boolean again = response.status == 202
                                            || (response.status == 200 && multipleAcks && isPending(response.response));
                                    // The next poll is posted before the callback runs, so it is
                                    // scheduled whatever the callback does or throws.
                                    if (again && attemptsLeft) {
                                        Integer interval = Config.getRetryInterval();
                                        poll(apiInvoker, basePath, accept, headers, multipleAcks, responseLink, requestId,
                                                callback, attempt + 1, interval == null ? 0 : interval);
                                    }
                                    // A 202 with attempts left is not delivered, and a 202 on the
                                    // last attempt becomes 408. A pending 200 under multipleAcks
                                    // is delivered even though another poll is already queued.
                                    if (response.status == 202) {
                                        if (attemptsLeft) {
                                            return;
                                        }
                                        response.status = 408;
                                    }
                                    callback.onResponse(response);
                                }
                            });
                } catch (ApiException e) {
                    // If the GET cannot even be started, the exception's code is delivered at once
                    // and there is no retry.
                    CSRLog.e(TAG, "Response link not followed: " + e.getMessage());
                    ApiInvoker.ApiResponse failed = new ApiInvoker.ApiResponse();
                    failed.status = e.getCode();
                    failed.requestID = requestId;
                    // The Runnable cannot throw the checked exception, so an exception from the
                    // callback is only logged.
                    try {
                        callback.onResponse(failed);
                    } catch (ApiException ignored) {
                        CSRLog.e(TAG, ignored.getMessage());
                    }
                }
            }
        }, delayMs);
    }

    private static boolean isPending(String body) {
        try {
            // A null body, JSON that cannot be read, or a missing "status" field (asText gives an
            // empty string) all count as not pending. Only the exact text "Pending" counts.
            return body != null && "Pending".equals(JsonUtil.getJsonMapper().readTree(body).path("status").asText());
        } catch (IOException e) {
            return false;
        }
    }
}
