// Stand-in for the Qiniu SDK's UpCompletionHandler (com.qiniu.android.storage): the end of an
// upload, called on the main thread with the key, the outcome and the server's JSON reply.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {

    void complete(String key, ResponseInfo info, JSONObject response);
}
