package com.calterex.internal.mesh.client.impl;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class CSRHttpClient {

    public static final String TAG = "CSRHttpClient";

    public static final int DEFAULT_CONN_TIMEOUT = 60 * 1000;
    public static final int DEFAULT_SO_TIMEOUT = 30 * 1000;
    public static final int DEFAULT_CONNECTION_RETRY_ATTEMPT = 3;
    public static final int MAX_CONNECTION_RETRY_ATTEMPT = 5;

    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";
    public static final String METHOD_PUT = "PUT";
    public static final String METHOD_DELETE = "DELETE";

    /**
     * Connection retry interval in ms
     */
    public static final int CONNECTION_RETRY_INTERVAL = 1000;

    URL url;

    HttpURLConnection httpConnection;

    byte[] responseBody;

    int responseCode;

    Map<String, List<String>> responseHeaders;

    // socket timeout
    private int soTimeout = 0;

    // connection timeout
    private int connTimeout = 0;

    // fallback socket timeout
    private int fallbackSoTimeout = (int) (DEFAULT_SO_TIMEOUT * 0.5);

    // fallback connection timeout
    private int fallbackConnTimeout = 10000;

    int recoverConnectionRetryAttempts;


    public CSRHttpClient(URL url) {
        recoverConnectionRetryAttempts = 0;
        responseBody = null;
        responseCode = -1;
        this.url = url;
    }

    public void connection() throws IOException {
        httpConnection = (HttpURLConnection)url.openConnection();
    }

    /**
     * Disconnects {@link #httpConnection}.
     */
    public void disconnection() {
        if (httpConnection != null) {
            httpConnection.disconnect();
            httpConnection = null;
        }
    }

    public void request(String methodName, String contentType, long contentLength, String contentEncoding, HashMap<String, String> headers, byte[] content) throws IOException {
        httpConnection.setReadTimeout(getCsrSOTimeout());
        httpConnection.setConnectTimeout(getCsrConnTimeout());

        // Do not follow redirects automatically
        httpConnection.setInstanceFollowRedirects(false);

        // Method
        httpConnection.setRequestMethod(methodName);

        httpConnection.setUseCaches(false);

        // handle Content type
        if (contentType != null) {
            addHeader("Content-Type", contentType);
        }

        // handle content length
        if (contentLength >= 0) {
            addHeader("Content-Length", Long.toString(contentLength));
        }

        // handle content encoding
        if (contentEncoding != null) {
            addHeader("Content-Encoding", contentEncoding);

        }

        // Headers
        this.addHeaders(headers);

        // start preparing for request based on method
        if (METHOD_GET.equals(methodName)) {
            // accept gzip-compressed responses
            httpConnection.setRequestProperty("Accept-Encoding", "gzip");

            httpConnection.setRequestProperty("Cache-Control", "max-age=0");
        } else if (METHOD_POST.equals(methodName) || METHOD_PUT.equals(methodName)) {
            httpConnection.setDoOutput(true);

            if (contentLength >= 0 && contentLength <= Integer.MAX_VALUE) {
                httpConnection.setFixedLengthStreamingMode((int) contentLength);
            } else {
                httpConnection.setChunkedStreamingMode(0); // 0 buffer size means default
            }

            // write the body if there is content to be sent
            if (content != null) {
                DataOutputStream writer = null;
                try {
                    writer = new DataOutputStream(httpConnection.getOutputStream());
                    writer.write(content);
                    writer.flush();
                } finally {
                    if (writer != null) {
                        writer.close();
                    }
                }

            }
        }
    }

    public int getCsrSOTimeout() {
        return soTimeout;
    }

    public void setCsrSOTimeout(int csrSOTimeout) {
        this.soTimeout = csrSOTimeout;
    }

    public int getCsrConnTimeout() {
        return connTimeout;
    }

    public void setCsrConnTimeout(int csrConnTimeout) {
        this.connTimeout = csrConnTimeout;
    }



    public void addHeader(String key, String value) {
        httpConnection.addRequestProperty(key, value);
    }

    public void addHeaders(HashMap<String, String> headers) {
        if (headers == null)
            return;

        String value;
        for (String key : headers.keySet()) {
            value = headers.get(key);
            httpConnection.setRequestProperty(key, value);
        }
    }

    /**
     * Executes the HTTP request.
     *
     * @param methodName the HTTP method (GET, POST, etc.)
     * @param contentType the content type of {@code content}
     * @param contentLength the content length
     * @param contentEncoding the content encoding type of {@code content}
     * @param headers the HTTP headers
     * @param content the request body; ignored if {@code null}
     * @return object array containing the HTTP response code (Integer), headers (Map<String, List<String>>),
     *         and body (byte[])
     * @throws IOException
     */
    public Object execute(String methodName, String contentType, long contentLength, String contentEncoding, HashMap<String, String> headers, byte[] content) throws IOException {
        // Flag indicating presence of success u_resp (used by the deferred
        // disconnection)
        boolean finished = false;

        int noOfRetry = (getRecoverConnectionRetryAttempts() < MAX_CONNECTION_RETRY_ATTEMPT) ? getRecoverConnectionRetryAttempts()
                : MAX_CONNECTION_RETRY_ATTEMPT;

        IOException toThrow = null;

        Object u_resp = null;

        // set when another attempt should be made
        boolean retry;

        do {
            retry = false;
            try {
                connection();

                request(methodName, contentType, contentLength, contentEncoding, headers, content);

                u_resp = response();

                finished = true;

                break;
            } catch (IOException ioe) {
                toThrow = ioe;

                if ((ioe instanceof UnknownHostException) || (ioe instanceof SocketException)
                        || (ioe instanceof SocketTimeoutException)) {

                    if (noOfRetry > 0) {
                        noOfRetry--;

                        try {
                            synchronized (this) {
                                wait(CONNECTION_RETRY_INTERVAL);
                            }
                        } catch (InterruptedException ie) {
                            // stop retrying when interrupted
                            Thread.currentThread().interrupt();
                            noOfRetry = 0;
                            continue;
                        }

                        retry = true;
                        continue;
                    }
                } else {
                    noOfRetry = 0;
                }
            } finally {
                if (!finished) {
                    disconnection();
                }
            }

        } while (retry);

        if (u_resp == null) {
            throw toThrow;
        }

        return u_resp;
    }

    /**
     * @return the recoverConnectionRetryAttempts
     */
    public int getRecoverConnectionRetryAttempts() {
        return recoverConnectionRetryAttempts;
    }

    /**
     * @param recoverConnnectionRetryAttempts the recoverConnectionRetryAttempts to set
     */
    public void setRecoverConnnectionRetryAttempts(int recoverConnnectionRetryAttempts) {
        this.recoverConnectionRetryAttempts = recoverConnnectionRetryAttempts;
    }

    /**
     * Reads the HTTP response.
     *
     * @return the message body is streamed to a byte array, other data is represented by java objects.
     *         object[0] = response code as java.lang.Integer instance object[1] = headers as
     *         java.util.Map<String, List<String>> instance object[2] = response body as byte[]
     * @throws IOException
     */
    public Object response() throws IOException {
        // Read u_resp, handling gzip if needed
        InputStream response;
        IOException exception = null;

        try {
            response = httpConnection.getInputStream();

            String contentEncoding = getContentEncoding();
            CSRLog.v(TAG, "Content Encoding: " + contentEncoding);
            if (contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip")) {
                CSRLog.v(TAG, "Converting to GZIPInputStream");
                response = new GZIPInputStream(response);
            }
        } catch (IOException ioe) {
            response = httpConnection.getErrorStream();

            String errorEncoding = getContentEncoding();
            if (response != null && errorEncoding != null && errorEncoding.equalsIgnoreCase("gzip")) {
                response = new GZIPInputStream(response);
            }

            exception = ioe;
        }

        if (response == null && exception != null) {
            throw exception;
        }

        try {
            responseBody = readStream(response);
        } finally {
            closeQuietly(response);
        }

        responseCode = httpConnection.getResponseCode();

        responseHeaders = httpConnection.getHeaderFields();

        CSRLog.v(TAG, "Received HTTP response, Status=" + responseCode);
        CSRLog.v(TAG, "Response Headers:" + responseHeaders);
        CSRLog.v(TAG, "Response Body:" + Arrays.toString(responseBody));

        return new Object[] {responseCode, responseHeaders, responseBody};
    }

    /**
     * Reads from a stream.
     *
     * @param response the stream to read from
     * @return an array containing the data from the stream
     * @throws IOException
     */
    public static byte[] readStream(InputStream response) throws IOException {
        if (null == response) {
            return null;
        }

        BufferedInputStream bufferedInputStream = null;

        try {
            bufferedInputStream = new BufferedInputStream(response);

            ByteArrayOutputStream byteArrayOutStream = new ByteArrayOutputStream();

            int bytesRead = 0;
            byte[] buf = new byte[512];

            while ((bytesRead = bufferedInputStream.read(buf)) != -1) {
                byteArrayOutStream.write(buf, 0, bytesRead);
            }

            return byteArrayOutStream.toByteArray();
        } finally {
            if (bufferedInputStream != null) {
                bufferedInputStream.close();
            }
        }
    }

    /**
     * Closes an input stream, logging any IOExceptions instead of throwing them.
     * @param closeable the stream to close
     */
    private static void closeQuietly(Closeable closeable) {
        // If we have something to close
        if (closeable != null) {
            try {
                // Attempt to close it
                closeable.close();
            } catch (IOException e) {
                // Log and ignore this exception
                CSRLog.e(TAG, "Could not close response stream: " + e);
            }
        }
    }

    /**
     * @return the Content-Type value
     */
    public String getContentType() {
        return httpConnection.getContentType();
    }

    /**
     * @return the Content-Encoding value
     */
    public String getContentEncoding() {
        return httpConnection.getContentEncoding();
    }
}
