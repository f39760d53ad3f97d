/*
 * Creates two folders under the external storage root on construction and names new JPEG files in
 * the icon folder.
 */
package app.util;

import android.os.Environment;

import java.io.File;
import java.util.UUID;

public class StorageDirs {

    // 裁剪图片存放目录
    public File cropDir;
    public File iconDir;

    public StorageDirs() {
        // When storage is not mounted, both fields stay null. The leading slash in each child path
        // is still resolved under cacheDir, giving root/demo/crop.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            File cacheDir = Environment.getExternalStorageDirectory();

            cropDir = new File(cacheDir, "/demo" + "/crop");
            if (!cropDir.exists()) cropDir.mkdirs();
            
            iconDir = new File(cacheDir, "/demo" + "/icon");
            if (!iconDir.exists()) iconDir.mkdirs();
        }
    }

    public File newIconFile() {
        String fileName = "";
        if (iconDir != null) {
            // A random UUID name keeps file names apart. The file itself is not created here.
            fileName = UUID.randomUUID().toString() + ".jpg";
        }
        return new File(iconDir, fileName);
    }

}
