/*
 * Stand-in for the text recognition service that the merchant server asks to read ID cards and
 * business licences (ocr/idCard, ocr/businessLicense); that service can't be had. Instead of reading
 * printed words, it reads the words held in a QR code on the photo (zxing), one "label:value" a
 * line, with the labels printed on the card: 姓名, 公民身份号码, 住址, 出生 on an ID card, 社会信用代码
 * and 单位名称 on a licence. It answers with the recognition as a JSON string in the shapes that the
 * app's IdCardObject and BusinessLicenseObject read, with no inner data when the photo holds no
 * code.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

final class Ocr {

    private Ocr() {
    }

    static String idCard(byte[] image) {
        Map<String, String> words = words(image);
        JsonObject reply = new JsonObject();
        if (words != null) {
            JsonObject card = new JsonObject();
            card.addProperty("name", words.get("姓名"));
            card.addProperty("cardNum", words.get("公民身份号码"));
            card.addProperty("address", words.get("住址"));
            card.addProperty("birth", words.get("出生"));
            reply.add("data", card);
        }
        return reply.toString();
    }

    static String businessLicense(byte[] image) {
        Map<String, String> words = words(image);
        JsonObject reply = new JsonObject();
        if (words != null) {
            JsonObject result = new JsonObject();
            for (String label : new String[]{"社会信用代码", "单位名称"}) {
                if (words.containsKey(label)) {
                    JsonObject word = new JsonObject();
                    word.addProperty("words", words.get(label));
                    result.add(label, word);
                }
            }
            JsonObject info = new JsonObject();
            info.add("words_result", result);
            JsonObject recognition = new JsonObject();
            recognition.add("data", info);
            reply.add("data", recognition);
        }
        return reply.toString();
    }

    /** The label:value lines of the QR code in image, or null when it holds none. */
    private static Map<String, String> words(byte[] image) {
        String text = decode(image);
        if (text == null) {
            return null;
        }
        Map<String, String> words = new HashMap<>();
        for (String line : text.split("\n")) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                words.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        return words;
    }

    private static String decode(byte[] image) {
        try {
            BufferedImage picture = ImageIO.read(new ByteArrayInputStream(image));
            if (picture == null) {
                return null;
            }
            int width = picture.getWidth();
            int height = picture.getHeight();
            int[] pixels = picture.getRGB(0, 0, width, height, null, 0, width);
            Map<DecodeHintType, Object> hints = new HashMap<>();
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (ReaderException | IOException e) {
            return null;
        }
    }
}
