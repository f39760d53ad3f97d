/*
 * Groups the device's JPEG, PNG and WebP images by their parent directory, reading them from
 * MediaStore newest first. The map is keyed by absolute directory path, plus one extra "所有图片"
 * entry that receives every photo in the same order. The same Photo object is added to both its
 * directory folder and the all-photos folder.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zalderel.fendeb.app.model.Photo;
import com.zalderel.fendeb.app.model.PhotoFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoFolderLoader {
    public static Map<String, PhotoFolder> loadPhotoFolders(Context context){
        Map<String, PhotoFolder> mGruopMap = new HashMap<>();

        //创建“所有图片”目录
        PhotoFolder allPhotoFolder = new PhotoFolder();
        // "所有图片" serves as the display name, the dirPath and the map key of the all-photos folder.
        // A real directory path starting with a separator can't collide with it.
        allPhotoFolder.setName("所有图片");
        allPhotoFolder.setDirPath("所有图片");
        List<Photo> photoList = new ArrayList<>();
        allPhotoFolder.setPhotoList(photoList);
        mGruopMap.put("所有图片", allPhotoFolder);
        Uri mainUri= MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The three placeholders are filled from selectionArgs, so only these MIME types are
        // returned.
        String selection = MediaStore.Images.Media.MIME_TYPE + " in(?, ?, ?)";
        String[] selectionArgs = { "image/jpeg", "image/png", "image/webp"};
        Cursor cursor = context.getContentResolver().query(mainUri,
                null,
                selection,
                selectionArgs,
                MediaStore.Images.Media.DATE_MODIFIED + " desc");

        try {
        // DATA holds each image's file path, from which its parent directory is derived.
        int mImgIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

        if (cursor.moveToFirst()) {
            do {
                String path = cursor.getString(mImgIndex);

                //遍历所有图片路径，添加至“所有图片”目录
                System.out.println("图片"+path);

                File parentFile = new File(path).getParentFile();
                // A bare file name has no parent, so that image is left out of every folder,
                // including the all-photos one.
                if(parentFile ==null){
                    continue;
                }
                String dirPath = parentFile.getAbsolutePath();


                // An existing folder only gains the photo. A new folder is created with the photo
                // as its first entry.
                if (mGruopMap.containsKey(dirPath)) {
                    Photo photo = new Photo(path);
                    mGruopMap.get(dirPath).getPhotoList().add(photo);
                    mGruopMap.get("所有图片").getPhotoList().add(photo);
                } else {
                    PhotoFolder photoFolder = new PhotoFolder();
                    List<Photo> photoList2 = new ArrayList<>();
                    Photo photo = new Photo(path);
                    photoList2.add(photo);
                    photoFolder.setPhotoList(photoList2);

                    photoFolder.setDirPath(dirPath);
                    // The folder name is the last path segment, e.g.
                    // "/storage/emulated/0/DCIM/Camera" gives "Camera".
                    photoFolder.setName(dirPath.substring(dirPath.lastIndexOf(File.separator) + 1, dirPath.length()));
                    mGruopMap.put(dirPath, photoFolder);

                    mGruopMap.get("所有图片").getPhotoList().add(photo);
                }
            } while (cursor.moveToNext());
        }

        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        return mGruopMap;
    }

}
