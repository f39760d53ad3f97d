package app.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BitmapSaver {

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

        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static String storageDirPath =
            Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator;
}
