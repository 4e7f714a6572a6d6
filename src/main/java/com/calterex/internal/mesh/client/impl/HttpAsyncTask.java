package com.calterex.internal.mesh.client.impl;

import android.os.AsyncTask;

import com.calterex.internal.mesh.client.api.ApiException;
import com.calterex.internal.mesh.client.api.model.CreateFileRequest;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Sends one request of ApiInvoker off the main thread and hands the answer to its callback on the
 * main thread. Parameters, in order: server name, url, method, content type, headers
 * (HashMap&lt;String, String&gt;), body (a model object, sent as JSON, or a CreateFileRequest,
 * sent as its bytes), the ApiInvoker.ApiResponseCallback and the request id. A 2xx answer's body
 * goes to ApiResponse.response, any other to errResponse; a request that gets no answer at all
 * ends with status 503.
 */
public class HttpAsyncTask extends AsyncTask<Object, Void, ApiInvoker.ApiResponse> {

    private static final String TAG = "HttpAsyncTask";

    private ApiInvoker.ApiResponseCallback callback;

    @Override
    @SuppressWarnings("unchecked")
    protected ApiInvoker.ApiResponse doInBackground(Object... params) {
        String url = (String) params[1];
        String method = (String) params[2];
        String contentType = (String) params[3];
        HashMap<String, String> headers = (HashMap<String, String>) params[4];
        Object body = params[5];
        callback = (ApiInvoker.ApiResponseCallback) params[6];

        ApiInvoker.ApiResponse res = new ApiInvoker.ApiResponse();
        res.requestID = (Integer) params[7];
        CSRHttpClient client = null;
        try {
            byte[] content = null;
            if (body instanceof CreateFileRequest) {
                content = CSRHttpClient.readStream(((CreateFileRequest) body).getContent());
            } else if (body != null) {
                content = ApiInvoker.serialize(body).getBytes(StandardCharsets.UTF_8);
            }
            CSRLog.d(TAG, method + " " + url);
            client = new CSRHttpClient(new URL(url));
            client.setCsrConnTimeout(CSRHttpClient.DEFAULT_CONN_TIMEOUT);
            client.setCsrSOTimeout(CSRHttpClient.DEFAULT_SO_TIMEOUT);
            client.setRecoverConnnectionRetryAttempts(CSRHttpClient.DEFAULT_CONNECTION_RETRY_ATTEMPT);
            Object[] answer = (Object[]) client.execute(method,
                    contentType == null || contentType.isEmpty() ? null : contentType,
                    content == null ? -1 : content.length, null, headers, content);
            res.status = (Integer) answer[0];
            String text = answer[2] == null ? "" : new String((byte[]) answer[2], StandardCharsets.UTF_8);
            if (res.status >= 200 && res.status < 300) {
                res.response = text;
            } else if (!text.isEmpty()) {
                res.errResponse = text;
            }
        } catch (Exception e) {
            CSRLog.e(TAG, "No answer from " + url + ": " + e);
            res.status = 503;
        } finally {
            if (client != null) {
                client.disconnection();
            }
        }
        return res;
    }

    @Override
    protected void onPostExecute(ApiInvoker.ApiResponse response) {
        try {
            callback.onResponse(response);
        } catch (ApiException e) {
            CSRLog.e(TAG, "Answer not handled: " + e.getMessage());
        }
    }
}
