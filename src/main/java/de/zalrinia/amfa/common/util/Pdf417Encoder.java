/*
 * Renders text as a PDF417 barcode bitmap using ZXing. An IllegalArgumentException from the writer
 * is logged and yields null, while a WriterException propagates to the caller.
 */
package de.zalrinia.amfa.common.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

public class Pdf417Encoder {
    private static final String TAG = Pdf417Encoder.class.getSimpleName();

    public static Bitmap encodePdf417(String content, int width, int height) throws com.google.zxing.WriterException {
        com.google.zxing.common.BitMatrix bitMatrix;
        try {
            bitMatrix = new com.google.zxing.MultiFormatWriter().encode(content, com.google.zxing.BarcodeFormat.PDF_417, width, height);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
        int matrixWidth = bitMatrix.getWidth();
        int matrixHeight = bitMatrix.getHeight();
        int pixelCount = matrixWidth * matrixHeight;
        int[] pixels = new int[pixelCount];
        // Fills a row-major ARGB array at index y*width+x: set modules become black and the rest
        // -1, which is opaque white. The bitmap takes the matrix's own dimensions.
        for (int y = 0; y < matrixHeight; y++) {
            int offset = y * matrixWidth;
            for (int x = 0; x < matrixWidth; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : -1;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);


        return bitmap;
    }
}
