/*
 * Builds and sends HTTP requests for the client API, and turns JSON payloads into model objects.
 * invokeAPI first assembles the query string. When the configured channel is the gateway, it wraps
 * the method, inner URL, headers and body in an EncryptedBody, encrypts that with the session's
 * client key and next client sequence number, and posts it as a SecureMessageRequest to a
 * per-device path; otherwise it sends the request directly with merged headers. Both invoke
 * methods hand the request to an HttpAsyncTask under a request id from static state, and the id
 * stays pending until the response callback releases it. On the gateway channel that callback
 * checks the gateway sequence number and decrypts the reply before passing it on.
 */
package com.calterex.internal.mesh.client.impl;

import android.util.Base64;

import com.calterex.internal.mesh.client.api.ApiException;
import com.calterex.internal.mesh.client.api.common.Config;
import com.calterex.internal.mesh.client.api.common.EncryptionUtils;
import com.calterex.internal.mesh.client.api.model.ActionGetActionAck;
import com.calterex.internal.mesh.client.api.model.ActionGetActionAckResponse;
import com.calterex.internal.mesh.client.api.model.ActionSetActionRequest;
import com.calterex.internal.mesh.client.api.model.CreateFileRequest;
import com.calterex.internal.mesh.client.api.model.DecryptedBody;
import com.calterex.internal.mesh.client.api.model.EncryptedBody;
import com.calterex.internal.mesh.client.api.model.ErrorInfo;
import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.GetFileResponse;
import com.calterex.internal.mesh.client.api.model.SecureMessageRequest;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ApiInvoker {

    private static Integer requestIdCounter = 0;

    /**
     * Last request id handed out; it starts at 0 and nextRequestId pre-increments, so the first id
     * is 1.
     */
    private static Integer lastRequestId = requestIdCounter;

    /**
     * Ids of requests that have been dispatched but whose response callback has not yet run;
     * requestQueueSize reports its size.
     */
    private static Set<Integer> pendingRequestIds = new HashSet<Integer>();
    private static ApiInvoker instance = new ApiInvoker();

    private boolean ignoreSSLCertificates = false;

    /**
     * Used only on the direct path and by invokeAPIauth, where a default is added only when the
     * caller's headers lack that exact key; gateway requests never carry them.
     */
    private Map<String, String> defaultHeaders = new HashMap<String, String>();

    public static ApiInvoker getInstance() {
        return instance;
    }

    public void ignoreSSLCertificates(boolean toBeIgnored) {
        this.ignoreSSLCertificates = toBeIgnored;
    }

    public void addDefaultHeader(String key, String value) {
        defaultHeaders.put(key, value);
    }

    public String escapeString(String str) {
        return str;
    }

    public Integer requestQueueSize() {
        return pendingRequestIds.size();
    }

    private static Integer nextRequestId() {
        return ++lastRequestId;
    }

    /**
     * The id goes into the pending set before the task starts, so requestQueueSize counts it until
     * releaseRequestId runs in the callback.
     */
    private static Integer allocateRequestId() {
        Integer requestId = nextRequestId();
        pendingRequestIds.add(requestId);
        return requestId;
    }

    /**
     * Removing an id that is not in the set, such as -1, changes nothing.
     */
    private static void releaseRequestId(Integer requestId) {
        pendingRequestIds.remove(requestId);
    }

    /**
     * Picks a strategy from containerType and cls: "List" yields a Jackson list of cls, String
     * strips quotes, GetFileResponse wraps bytes in a stream, ActionGetActionAckResponse re-types
     * each action, and anything else goes straight to Jackson; an IOException becomes ApiException
     * 500.
     */
    public static Object deserialize(String json, String containerType, Class cls) throws ApiException {
        try {
            if ("List".equals(containerType)) {
                CollectionType typeInfo = JsonUtil.getJsonMapper().getTypeFactory().constructCollectionType(List.class,
                        cls);
                List<?> response = (List<?>) JsonUtil.getJsonMapper().readValue(json, typeInfo);
                return response;
            }

            if (String.class.equals(cls)) {
                // Strips exactly one pair of surrounding quotes, so "\"abc\"" becomes "abc"; the
                // length check means a lone quote character is returned unchanged instead of being
                // cut to an empty string.
                if (json != null && json.startsWith("\"") && json.endsWith("\"") && json.length() > 1) {
                    return json.substring(1, json.length() - 1);
                } else {
                    return json;
                }
            }

            if (GetFileResponse.class.equals(cls)) {
                ByteArrayInputStream stream = null;
                // A null or one-character input is returned as the original value rather than as a
                // GetFileResponse.
                if (json != null && json.length() > 1) {
                    GetFileResponse fileResponse = new GetFileResponse();
                    // use byte from base 64
                    if (isGatewayChannel(null)) {
                        // On the gateway channel the file content arrives as base64 text,
                        // mirroring the upload encoding in invokeAPI, and is decoded to raw bytes;
                        // otherwise the text's UTF-8 bytes are used.
                        stream = new ByteArrayInputStream(Base64.decode(json.toString(), Base64.DEFAULT));
                    } else {
                        stream = new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
                    }
                    fileResponse.setContent(stream);
                    return fileResponse;
                } else {
                    return json;
                }
            }

            if (ActionGetActionAckResponse.class.equals(cls)) {
                if (json != null && json.length() > 0) {
                    // The first pass leaves each action in generic form; the loop below re-parses
                    // each one into the model class its modelname and messagename select.
                    ActionGetActionAckResponse result = (ActionGetActionAckResponse) JsonUtil.getJsonMapper()
                            .readValue(json, cls);
                    List<ActionGetActionAck> _resultArea = result.getSetAction();

                    if (_resultArea != null && _resultArea.size() > 0) {
                        for (ActionGetActionAck _actionGetActionAck : _resultArea) {
                            HashMap _tempHashMap = (HashMap) _actionGetActionAck.getAction();
                            if (_tempHashMap == null) {
                                continue;
                            }

                            // parse message name and model name
                            String _modelName = (String) _tempHashMap.get("modelname");
                            String _messageName = (String) _tempHashMap.get("messagename");
                            // An empty class name means there is no model class for this message,
                            // and the action keeps its map form.
                            String _className = ModelMetaInfo.getClassName(_modelName, _messageName);

                            if (_className.isEmpty()) {
                                // no model class for this message
                                continue;
                            }

                            try {
                                // Class names resolve inside the model package; if the class is
                                // not found, the failure is logged and the map is kept.
                                Class parseClass = Class.forName("com.calterex.internal.mesh.client.api.model." + _className);
                                // The map is turned back into JSON text so the recursive call with
                                // an empty container type can use the class-specific branches
                                // above.
                                JSONObject jsonObject = new JSONObject(_tempHashMap);

                                Object _parseResponse = deserialize(jsonObject.toString(), "", parseClass);
                                // The parsed object replaces the map only when it is non-null.
                                if(_parseResponse != null) {
                                    // set actionack's message.
                                    _actionGetActionAck.setAction(_parseResponse);
                                }
                            } catch (ClassNotFoundException exception) {
                                // ignore exception case
                                CSRLog.v("APIInvoke", "deserialize ActionGetActionAckResponse exception case: " + exception);
                            }
                        }
                    }
                    return result;
                } else {
                    return json;
                }

            } else {
                // Any exception other than IOException, such as a failed cast, propagates
                // unchanged.
                return JsonUtil.getJsonMapper().readValue(json, cls);
            }
        } catch (IOException e) {
            throw new ApiException(500, e.getMessage());
        }
    }

    /**
     * A null object yields null. ActionSetActionRequest goes through the default mapper and every
     * other object through getIgnoranceSerializerJsonMapper; any failure becomes ApiException 500.
     */
    public static String serialize(Object obj) throws ApiException {
        try {
            if (obj != null) {
                if (obj instanceof ActionSetActionRequest) {
                    return JsonUtil.getJsonMapper().writeValueAsString(obj);
                }
                return JsonUtil.getIgnoranceSerializerJsonMapper().writeValueAsString(obj);
            } else {
                return null;
            }
        } catch (Exception e) {
            throw new ApiException(500, e.getMessage());
        }
    }

    /**
     * The result depends only on Config's current channel, so every request sees the same answer
     * until the channel changes.
     */
    private static boolean isGatewayChannel(String path) {
        return Config.Channel.CHANNEL_GATEWAY == Config.getChannel();
    }

    /**
     * Returns the allocated request id, or -1 when the gateway rejects the call for lack of
     * authentication; the result always reaches the caller through callback.
     */
    public int invokeAPI(String host, final String path, String method, Map<String, String> queryParams, Object body, Map<String, String> headerParams, String contentType, final ApiResponseCallback callback) throws ApiException {
        StringBuffer b = new StringBuffer();
        ApiResponse res = null;
        CSRLog.d("APIInvoke", "---------------------------- invokeAPI --------------------------");
        // PATCH travels as POST with a _method=PATCH query parameter; this writes into the
        // caller's queryParams, so that map must be mutable.
        if (method.equalsIgnoreCase("PATCH")) {
            method = "POST";
            // support patch method
            queryParams.put("_method", "PATCH");
        }

        // Entries with null values are skipped, the first kept entry gets '?' and later ones '&';
        // for example {a=1, b=null, c=2} gives "?a=1&c=2" in map iteration order.
        for (String key : queryParams.keySet()) {
            String value = queryParams.get(key);
            if (value != null) {
                if (b.toString().length() == 0) {
                    b.append("?");
                } else {
                    b.append("&");
                }
                b.append(escapeString(key)).append("=").append(escapeString(value));
            }
        }
        HashMap<String, String> headers;
        String finalPath = null;
        if (isGatewayChannel(path)) {
            // Without an authenticated session nothing is sent: the callback runs at once with a
            // 401 status and a serialized ErrorResponse, and no request id is allocated.
            if (!MeshSecurityApiImpl.getInstance().getSessionData().getAuthenticated()) {
                res = new ApiResponse();
                ErrorResponse errResp = new ErrorResponse();
                ErrorInfo ei = new ErrorInfo();
                ei.setErrorCode(Integer.toString(401));
                ei.setMessage("Not authenticated");
                List<ErrorInfo> errors = new ArrayList<ErrorInfo>();
                errors.add(ei);

                errResp.setStatusCode(401);
                errResp.setErrors(errors);

                res.status = 401;
                res.requestID = -1;
                res.errResponse = serialize(errResp);
                res.response = "Not authenticated";
                callback.onResponse(res);
                return res.requestID;
            }
            String sessionId = MeshSecurityApiImpl.getInstance().getSessionData().getDeviceUUID();
            StringBuffer gwPath = new StringBuffer();
            SecureMessageRequest secMreq = new SecureMessageRequest();
            EncryptedBody encryptedBodyReq = new EncryptedBody();
            // The outer URL path is the secure-message base path followed by "/" and the device
            // UUID.
            gwPath.append(Config.getBasePathSecureMessage()).append("/").append(sessionId);
            finalPath = gwPath.toString();
            if (!host.isEmpty()) {
                StringBuffer url = new StringBuffer();
                url.append("/").append(host.substring(host.lastIndexOf("/") + 1))
                                .append(path).append(b.toString());
                encryptedBodyReq.setUrl(url.toString());
            } else {
                if (path != null) {
                    String[] tokens = path.split("/");
                    StringBuffer _path = new StringBuffer();
                    for (int j = 5; j < tokens.length; j++) {
                        _path.append("/");
                        _path.append(tokens[j]);
                    }
                    _path.append(b.toString());
                    encryptedBodyReq.setUrl(_path.toString());
                    StringBuffer _host = new StringBuffer();
                    if (host.isEmpty()) {
                        for (int j = 0; j < 5; j++) {
                            _host.append(tokens[j]);
                            _host.append("/");
                        }
                        host = _host.toString();
                    }
                }
            }

            // For octet-stream, only a CreateFileRequest body is carried: its unread bytes
            // (available() on a ByteArrayInputStream) are read in one call and base64-encoded
            // without line breaks; other body types leave the inner body unset.
            if (contentType.equalsIgnoreCase("application/octet-stream")) {
                if (body instanceof CreateFileRequest) {
                    ByteArrayInputStream buf = ((CreateFileRequest) body).getContent();
                    byte[] data = new byte[buf.available()];
                    buf.read(data, 0, data.length);
                    try {
                        // use byte array to base 64 format
                        encryptedBodyReq.setBody(Base64.encodeToString(data, Base64.NO_WRAP));
                    } catch (Exception exception) {
                        CSRLog.d("APIInvoke", exception.toString());
                    }
                }
            } else {
                encryptedBodyReq.setBody(serialize(body));
            }
            encryptedBodyReq.setMethod(method);
            // Inner headers drop null values, and Content-Type is then forced to the caller's
            // contentType, overriding a caller entry with that exact key.
            Map<String, String> _headerParams = new HashMap<String, String>();
            if (headerParams != null) {
                for (String headerName : headerParams.keySet()) {
                    String headerValue = headerParams.get(headerName);
                    if (headerValue != null) {
                        _headerParams.put(escapeString(headerName), escapeString(headerValue));
                    }
                }
            }
            _headerParams.put("Content-Type", contentType);
            encryptedBodyReq.setHeader(_headerParams);
            CSRLog.d("APIInvoke", "encryptedBody: " + encryptedBodyReq.toString());

            SessionData mSessionData = MeshSecurityApiImpl.getInstance().getSessionData();
            // Increment the sequence number before it is used to encrypt the message.
            int sequenceNumberCE = mSessionData.getSeqNoCE();
            sequenceNumberCE = sequenceNumberCE + 1;
            mSessionData.setSeqNoCE(sequenceNumberCE);
            // The stored, incremented value is both passed to encryptData and sent in clear in the
            // message, so the receiver can decrypt with the matching number.
            secMreq.setSequenceNumber(sequenceNumberCE);
            // The first argument true selects encryption; the reply path calls the same method
            // with false to decrypt.
            secMreq.setBody(Base64.encodeToString(EncryptionUtils.encryptData(true,
                    serialize(encryptedBodyReq).getBytes(StandardCharsets.UTF_8),
                    mSessionData.getKeyCE(),
                    mSessionData.getSeqNoCE(),
                    mSessionData.getIvCE()),
                    Base64.NO_WRAP));
            // the secure message replaces the original body
            body = secMreq;
            // The outer request carries no caller or default headers; they travel only inside the
            // encrypted body.
            headers = new HashMap<String, String>();
            for (String key : headerParams.keySet()) {
            }
            // Whatever the original method, the outer request is always a JSON POST.
            contentType = "application/json";
            method = "POST";
        } else {
            // plain request, not routed through the gateway
            StringBuffer _fullPath = new StringBuffer();
            // On the direct path, finalPath is "/" plus the host's last segment, then the path and
            // query, like the gateway inner URL; caller headers are copied first, then defaults
            // only for keys the caller did not give, so headerParams must be non-null.
            if (!host.isEmpty()) {
                _fullPath.append("/").append(host.substring(host.lastIndexOf("/") + 1));
            }
            _fullPath.append(path).append(b.toString());
            finalPath = _fullPath.toString();

            headers = new HashMap<String, String>();
            for (String key : headerParams.keySet()) {
                headers.put(key, headerParams.get(key));
            }
            for (String key : defaultHeaders.keySet()) {
                if (!headerParams.containsKey(key)) {
                    headers.put(key, defaultHeaders.get(key));
                }
            }
        }

        Integer requestId = -1;
        try {
            HttpAsyncTask innerTask = new HttpAsyncTask();
            requestId = allocateRequestId();

            // server name: host without its last path segment, empty if there is no host
            String serverName = host.isEmpty()
                    ? ""
                    : host.substring(0, host.lastIndexOf("/"));

            String baseUrl = serverName.concat(finalPath);

            // Sends asynchronously; the anonymous callback runs when the task delivers the
            // response, after this method has returned the id.
            innerTask.execute(serverName, baseUrl, method, contentType, headers, body, new ApiResponseCallback() {
                @Override
                public void onResponse(ApiResponse response) throws ApiException {
                    System.out.print("Response received " + response);
                    // Release the allocated requestId
                    releaseRequestId(response.requestID);
                    // parse response.status and response.response
                    ApiResponse decryptedRsp = null;
                    // The channel is checked again when the reply arrives, not when the request
                    // was sent.
                    if (isGatewayChannel(path)) {
                        decryptedRsp = decryptResponse(response);
                    } else {
                        decryptedRsp = response;
                    }
                    callback.onResponse(decryptedRsp);
                }

                // The expected gateway sequence number is advanced and stored before the status is
                // examined, so every gateway reply uses up one number, even an error.
                private ApiResponse decryptResponse(ApiResponse response) {
                    CSRLog.d("APIInvoke", "Decrypted response: " + response.status);
                    int sequenceNumberGW = (int) MeshSecurityApiImpl.getInstance().getSessionData().getSeqNoGW();
                    sequenceNumberGW++;
                    MeshSecurityApiImpl.getInstance().getSessionData().setSeqNoGW(sequenceNumberGW);
                    DecryptedBody responseBody = null;
                    String decryptedBodyStr = null;

                    switch (response.status) {
                        case 200: {
                            try {
                                SecureMessageRequest encryptedBodyGw = (SecureMessageRequest) deserialize(
                                        response.response, "", SecureMessageRequest.class);
                                int mSequenceNumber = (int) encryptedBodyGw.getSequenceNumber();
                                // A received number equal to the expected one is accepted, and one
                                // up to 5 ahead is accepted with the stored value resynchronised
                                // to it. With expected 7, received 9 is accepted and stored, while
                                // 6 or 13 becomes status 419, starts a key exchange, and returns
                                // the undecrypted response.
                                if (mSequenceNumber != sequenceNumberGW) {
                                    CSRLog.d("APIInvoke", "## Invalid SeqNo ##" + " " + " expected: " + sequenceNumberGW + " received: "
                                            + encryptedBodyGw.getSequenceNumber());
                                    if ((mSequenceNumber > (sequenceNumberGW + 5)) || (mSequenceNumber < sequenceNumberGW)) {
                                        response.status = 419;
                                        try {
                                            MeshSecurityApiImpl.getInstance().doKeyExchangeAsync();
                                        } catch (Exception e) {
                                            CSRLog.d("APIInvoke", e.getMessage());
                                        }
                                        return response;
                                    }
                                    // accept a slightly later sequence number and resynchronise to it
                                    MeshSecurityApiImpl.getInstance().getSessionData().setSeqNoGW(mSequenceNumber);
                                }

                                decryptedBodyStr = new String();
                                String _bodyEn = new String();
                                byte[] decryptedBodyByte;
                                _bodyEn = encryptedBodyGw.getBody();
                                // Decryption uses the gateway key and IV with the sequence number
                                // from the message itself, which may be the resynchronised one.
                                decryptedBodyByte = EncryptionUtils.encryptData(false,
                                        Base64.decode(_bodyEn.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT),
                                        MeshSecurityApiImpl.getInstance().getSessionData().getKeyGW(),
                                        encryptedBodyGw.getSequenceNumber(),
                                        MeshSecurityApiImpl.getInstance().getSessionData().getIvGW());
                                // The decrypted bytes are decoded with the platform default
                                // charset.
                                decryptedBodyStr = new String(decryptedBodyByte);
                                CSRLog.d("APIInvoke",
                                        "Len: " + decryptedBodyStr.length() + " " + decryptedBodyStr);
                                responseBody = (DecryptedBody) deserialize(decryptedBodyStr, "", DecryptedBody.class);
                                CSRLog.d("APIInvoke", "Decrypted SeqNo [" + encryptedBodyGw.getSequenceNumber() + "] Body: "
                                        + responseBody.getBody());

                                // The inner status replaces the outer 200. Inner statuses 200,
                                // 201, 202 and 204 put the inner body in response; any other
                                // status puts it in errResponse.
                                response.status = Integer.parseInt(responseBody.getStatus());
                                switch (response.status) {
                                    case 200:
                                    case 201:
                                    case 202:
                                    case 204:
                                        response.response = responseBody.getBody();
                                        break;
                                    default:
                                        response.errResponse = responseBody.getBody();
                                }
                            } catch (ApiException e) {
                                // If parsing fails, the status becomes 500 with an ErrorResponse
                                // holding only that code; if serializing it also fails,
                                // errResponse is left as it was.
                                e.printStackTrace();
                                response.status = 500;
                                ErrorResponse errResp = new ErrorResponse();
                                errResp.setStatusCode(500);
                                try {
                                    response.errResponse = serialize(errResp);
                                } catch (ApiException ignored) {
                                }
                            }
                            break;
                        }

                        // Statuses 400 and 404 reach the caller undecrypted, as does every other
                        // non-200 status below.
                        case 400:
                        case 404: {
                            CSRLog.d("APIInvoke", "## Invalid request ##");
                            return response;
                        }
                        case 401:
                        case 403: {
                            CSRLog.d("APIInvoke", "## Authentication Expired ##");
                            // Statuses 401 and 403 notify the security layer of the authentication
                            // failure before returning.
                            MeshSecurityApiImpl.getInstance().reportAuthFailure();
                            return response;
                        }
                        case 419: {
                            CSRLog.d("APIInvoke", "## Session Expired ##");
                            try {
                                // On 419, a new key exchange is started; any failure to start it
                                // is only logged.
                                MeshSecurityApiImpl.getInstance().doKeyExchangeAsync();
                            } catch (Exception e) {
                                CSRLog.d("APIInvoke", e.getMessage());
                            }
                            return response;
                        }
                        default:
                            CSRLog.d("APIInvoke", "## Invalid response ##" + response.status);
                            return response;
                    }

                    CSRLog.d("APIInvoke", "Response: " + response.response + " ErrResponse: " + response.errResponse + " Status: "
                            + response.status);
                    return response;
                }
            }, requestId);

        } catch (Exception e) {
            CSRLog.v("APIInvoke", "Invoke API exception: " + e.getMessage());
            e.printStackTrace();
            throw new ApiException(500, e.getMessage());
        }

        return requestId;
    }

    /**
     * Sends a plain request: there is no gateway wrapping, no PATCH rewrite and no reply
     * decryption, and the host is passed to the task unchanged as the server name.
     */
    public int invokeAPIauth(String host, final String path, String method, Map<String, String> queryParams, Object body, Map<String, String> headerParams, String contentType, final ApiResponseCallback callback) throws ApiException {
        StringBuffer b = new StringBuffer();
        CSRLog.d("APIInvoke", "---------------------------- invokeAPI(auth) --------------------------");
        for (String key : queryParams.keySet()) {
            String value = queryParams.get(key);
            if (value != null) {
                if (b.toString().length() == 0) {
                    b.append("?");
                } else {
                    b.append("&");
                }
                b.append(escapeString(key)).append("=").append(escapeString(value));
            }
        }
        String url = host + path + b.toString();

        HashMap<String, String> headers = new HashMap<String, String>();
        for (String key : headerParams.keySet()) {
            headers.put(key, headerParams.get(key));
        }

        for (String key : defaultHeaders.keySet()) {
            if (!headerParams.containsKey(key)) {
                headers.put(key, defaultHeaders.get(key));
            }
        }

        Integer requestId = -1;
        try {
            HttpAsyncTask innerTask = new HttpAsyncTask();
            requestId = allocateRequestId();
            innerTask.execute(host, url, method, contentType, headers, body, new ApiResponseCallback() {
                @Override
                public void onResponse(ApiResponse response) throws ApiException {
                    CSRLog.d("APIInvoke", "Response received: " + response);
                    // Release the allocated requestId
                    releaseRequestId(response.requestID);
                    callback.onResponse(response);
                }
            }, requestId);
        } catch (Exception e) {
            throw new ApiException(500, e.getMessage());
        }
        return requestId;
    }

    /**
     * Fields are public and mutable; decryptResponse rewrites status, response and errResponse in
     * place on the object the task delivered.
     */
    public static class ApiResponse {
        public Integer status;
        public String response;
        public String errResponse;
        public Integer requestID;
    }

    public interface ApiResponseCallback {
        void onResponse(ApiResponse response) throws ApiException;
    }


}
