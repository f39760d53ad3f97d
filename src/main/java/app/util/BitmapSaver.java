package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BitmapSaver {

    /**
     * Decodes the image file at path and closes the file again. A file that can't be opened
     * throws; one that holds no image gives null, as BitmapFactory.decodeStream does.
     */
    public static Bitmap decode(String path) throws FileNotFoundException {
        FileInputStream in = new FileInputStream(path);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compresses bmp as JPEG, lowering quality until the output is about 300 KB or less. Writes it
     * to fendeb/temp on external storage and returns the File. The File is returned even when the
     * write throws.
     */
    public static File saveBitmap(Bitmap bmp) {
        ByteArrayOutputStream baos=new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Quality steps 100, 90, ..., 10, so there are at most nine re-compressions.
        int options = 100;

        // Integer division means the loop stops at up to 301*1024-1 bytes. For example, 308,000
        // bytes / 1024 = 300, which stops it.
        while ( baos.toByteArray().length / 1024>300 && options>10) {    //循环判断如果压缩后图片是否大于300kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
            options-=10;//每次都减少10
             bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            int length=baos.toByteArray().length;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date date=new Date(System.currentTimeMillis());
        // The name has millisecond precision. Two saves in the same millisecond write to the same
        // file.
        String fileName = sdf.format(date);
        File path = new File(Environment.getExternalStorageDirectory()+"/fendeb/temp/");
        if (!path.exists()) {
            path.mkdirs();
        }
        File file = new File(Environment.getExternalStorageDirectory()+"/fendeb/temp/", fileName+".png");

        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static String storageDirPath =
            Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator;

    // 保存视图截图 (the callers of ScreenshotUtil)
    public interface SaveCallback {
        void onSaved(String filePath);

        void onPermissionDenied();
    }

    private Context context;

    public BitmapSaver(Context context) {
        this.context = context;
    }

    /**
     * Draws the view as it is shown into a PNG under Pictures/fendeb and tells the media scanner,
     * so the gallery lists it. Without storage write access, or when the file can't be written,
     * onPermissionDenied is called instead.
     */
    public void saveViewImage(Activity activity, View view, SaveCallback callback) {
        if (!PermissionUtils.isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            callback.onPermissionDenied();
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "fendeb");
        dir.mkdirs();
        File file = new File(dir, new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".png");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
            callback.onPermissionDenied();
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        callback.onSaved(file.getAbsolutePath());
    }
}
