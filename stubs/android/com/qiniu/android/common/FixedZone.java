// Stand-in for the Qiniu SDK's FixedZone (com.qiniu.android.common), which reaches only Qiniu's own
// hosts: the storage region named in Configuration. Uploads go to the stub server
// (storage.UploadManager), so the region chooses no host.
package com.qiniu.android.common;

public class FixedZone {

    public static final FixedZone zone1 = new FixedZone();
}
