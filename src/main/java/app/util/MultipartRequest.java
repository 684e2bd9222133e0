/*
 * Builds a multipart/form-data body in memory for a Volley request: each text field from
 * getParams, then each file from getFileParts, then the closing boundary, all separated by one
 * boundary string that is also announced in the content type. Subclasses add content by overriding
 * those two methods. The response comes back unparsed, marked successful with cache data from its
 * headers, and goes straight to the listener.
 */
package app.util;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends getParams() and getFileParts() as multipart/form-data and hands the raw response to its
 * listener.
 */
public class MultipartRequest extends Request<NetworkResponse> {
    public final Response.Listener<NetworkResponse> listener;
    /**
     * Made once per request from the clock; getBodyContentType and getBody both read this field,
     * so the header and the delimiters in the body always match.
     */
    public final String boundary = "multipart-" + System.currentTimeMillis();

    public MultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * Files to send, keyed by form field name; none by default.
     */
    public Map<String, FilePart> getFileParts() {
        // Null makes getBody write no file parts.
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Volley's getParams returns null unless overridden, hence the null check; a request with
        // no fields and no files still gets the closing line.
        Map<String, String> params = getParams();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // For name "a" and value "b" this writes --boundary, CRLF, Content-Disposition:
                // form-data; name="a", a blank line, b, CRLF.
                write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                        + "\"\r\n\r\n" + param.getValue() + "\r\n");
            }
        }
        Map<String, FilePart> files = getFileParts();
        if (files != null) {
            for (Map.Entry<String, FilePart> file : files.entrySet()) {
                FilePart part = file.getValue();
                write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                        + "\"; filename=\"" + part.fileName + "\"\r\nContent-Type: " + part.type + "\r\n\r\n");
                // File bytes go in as they are, with no encoding; the CRLF written after them ends
                // the part.
                body.write(part.data, 0, part.data.length);
                write(body, "\r\n");
            }
        }
        // The final delimiter carries a trailing "--", which marks the end of the body.
        write(body, "--" + boundary + "--\r\n");
        return body.toByteArray();
    }

    public static void write(ByteArrayOutputStream body, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        body.write(bytes, 0, bytes.length);
    }

    @Override
    public Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }

    /**
     * One file of the form: its name, bytes and MIME type.
     */
    public static class FilePart {
        public final String fileName;
        public final byte[] data;
        public final String type;

        public FilePart(String fileName, byte[] data, String type) {
            this.fileName = fileName;
            this.data = data;
            this.type = type;
        }
    }
}
