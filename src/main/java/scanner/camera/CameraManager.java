package scanner.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * Drives the back camera for the scan screen: opens it on the preview surface, hands single
 * preview frames to the decoder and switches the torch. One instance, made by init.
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private Point cameraResolution;

    private CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Called by each scan screen's onCreate: a fresh manager, with the torch off as the screen's
     * icon starts.
     */
    public static void init(Context context) {
        cameraManager = new CameraManager(context);
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * Opens the camera on holder, sized as close to the screen as the camera allows, turned for a
     * portrait screen, and starts the preview.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            return;
        }
        camera = Camera.open();
        if (camera == null) {
            throw new IOException("No back-facing camera");
        }
        try {
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            // The camera's sizes are landscape: compare them with the screen's long and short sides.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
            int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            if (sizes != null && !sizes.isEmpty()) {
                Camera.Size best = sizes.get(0);
                for (Camera.Size size : sizes) {
                    if (Math.abs(size.width - longSide) + Math.abs(size.height - shortSide)
                            < Math.abs(best.width - longSide) + Math.abs(best.height - shortSide)) {
                        best = size;
                    }
                }
                parameters.setPreviewSize(best.width, best.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            camera.setDisplayOrientation(90);
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            cameraResolution = new Point(previewSize.width, previewSize.height);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            camera.release();
            camera = null;
            throw e;
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /** The preview frame's size as the camera gives it (landscape: x is the long side). */
    public Point getCameraResolution() {
        return cameraResolution;
    }

    public void setTorchOn() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void setTorchOff() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /** Sends the next preview frame's bytes to handler as message what. */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    handler.obtainMessage(what, data).sendToTarget();
                }
            });
        }
    }

    /**
     * The luminance of a preview frame, turned by 90 degrees as the screen shows it, within rect
     * (screen-turned frame coordinates; the whole frame when rect is null).
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, Rect rect) {
        int width = cameraResolution.x;
        int height = cameraResolution.y;
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        Rect frame = new Rect(0, 0, height, width);
        if (rect != null) {
            frame.intersect(rect);
        }
        return new PlanarYUVLuminanceSource(rotated, height, width, frame.left, frame.top,
                frame.width(), frame.height(), false);
    }
}
