/*
 * Runs a loop between the main thread and a private decode thread. A one-shot preview callback
 * posts a frame to decodeHandler, decode runs on that thread and posts success or failure back
 * here, and each failure requests the next frame. state gates the loop: PREVIEW keeps it running,
 * SUCCESS pauses it until restartPreviewAndDecode, and DONE stops it for good. Frames arrive only
 * while CameraManager.get() holds an open camera.
 */
package scanner.capture;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zalderel.fendeb.app.ui.scan.CaptureActivity;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import scanner.camera.CameraManager;

/**
 * The scan screen's main-thread handler: asks the camera for preview frames, decodes each on a
 * thread of its own and hands the first code read to CaptureActivity.handleDecode.
 */
public final class CaptureActivityHandler extends Handler {

    /** decodeMode bits: one-dimensional barcodes, QR codes (768 is both). */
    private static final int BARCODE_MODE = 0x100;
    private static final int QRCODE_MODE = 0x200;

    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private enum State { PREVIEW, SUCCESS, DONE }

    private final CaptureActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    /**
     * Starts as SUCCESS so that the constructor's restartPreviewAndDecode passes its check and
     * asks for the first frame.
     */
    private State state = State.SUCCESS;

    public CaptureActivityHandler(CaptureActivity activity, int decodeMode) {
        super(Looper.getMainLooper());
        this.activity = activity;
        EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        // Example: 0x100 adds the nine one-dimensional formats, 0x200 adds only QR_CODE, and 0x300
        // adds both.
        if ((decodeMode & BARCODE_MODE) != 0) {
            formats.addAll(EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
                    BarcodeFormat.EAN_8, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                    BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR));
        }
        if ((decodeMode & QRCODE_MODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        reader.setHints(hints);
        // The thread has to be started before getLooper, which is used just below.
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == DECODE) {
                    decode((byte[]) message.obj);
                }
            }
        };
        restartPreviewAndDecode();
    }

    /** On the decode thread: reads the frame within the screen's crop rect. */
    private void decode(byte[] data) {
        try {
            // Only the part of the frame inside the activity's crop rect is read.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    CameraManager.get().buildLuminanceSource(data, activity.getCropRect()))));
            // obtainMessage and sendEmptyMessage target this handler on the main looper, so
            // results reach the activity on the main thread.
            obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
        } catch (ReaderException e) {
            sendEmptyMessage(DECODE_FAILED);
        } finally {
            // Runs after success and failure alike, so each frame starts from a reset reader.
            reader.reset();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == DECODE_SUCCEEDED) {
            // SUCCESS is set before handleDecode, so the activity can call restartPreviewAndDecode
            // from inside it.
            state = State.SUCCESS;
            activity.handleDecode((Result) message.obj);
        } else if (message.what == DECODE_FAILED && state == State.PREVIEW) {
            CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    /** Starts reading frames again after a code was handed on; does nothing while reading. */
    public void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    /** Stops decoding and waits for the decode thread to end, before the camera is closed. */
    public void quitSynchronously() {
        // DONE is set first, so a failure already posted does not request another frame.
        state = State.DONE;
        decodeThread.quit();
        try {
            // After the join no decode is running; if the wait is interrupted, the thread's
            // interrupt flag is restored.
            decodeThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // A result posted just before the decode thread ended is dropped here, so handleDecode is
        // not called after quitting.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
