// Stand-in for the Qiniu SDK's ResponseInfo (com.qiniu.android.http): how an upload to the stub
// server's upload route ended.
package com.qiniu.android.http;

public class ResponseInfo {

    /** The HTTP status, or -1 when no reply came. */
    private final int statusCode;
    /** Why the upload failed; null when it succeeded. */
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200;
    }
}
