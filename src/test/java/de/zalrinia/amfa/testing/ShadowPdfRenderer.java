/*
 * Replaces Android's PDF renderer on the JVM. The constructor reads the whole file and counts its
 * page objects, and it refuses a file that has none. That count then bounds getPageCount and
 * openPage. Each opened page is a real Page object whose shadow reports a fixed size and fills the
 * target bitmap with white.
 */
package de.zalrinia.amfa.testing;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the device's PDF engine, which the JVM host lacks: a document has as many A4
 * pages as its file declares page objects, and a page renders as a blank sheet.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    /**
     * The lookahead stops the page tree node "/Type /Pages" from counting. Whitespace between the
     * two names may be absent, so "/Type/Page" and "/Type /Page" both count as one page.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");

    @RealObject
    private PdfRenderer realRenderer;
    private int pageCount;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        byte[] bytes;
        try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
            bytes = in.readAllBytes();
        }
        // ISO-8859-1 maps every byte to exactly one char, so binary streams in the file decode
        // without error and the pattern sees the raw bytes.
        Matcher pages = PAGE.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
        while (pages.find()) {
            pageCount++;
        }
        // A file with no page object, such as plain text, fails here rather than opening with zero
        // pages.
        if (pageCount == 0) {
            throw new IOException("not a PDF document");
        }
    }

    @Implementation
    protected int getPageCount() {
        return pageCount;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        if (index < 0 || index >= pageCount) {
            throw new IllegalArgumentException("Invalid page index");
        }
        // Valid indices run from 0 to pageCount - 1. Robolectric routes this constructor to
        // ShadowPage's empty one, so no native page is made.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
    }

    /** An A4 page at 72 dpi. */
    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            // 210 mm / 25.4 × 72 ≈ 595 points, and 297 mm gives ≈ 842.
            return 595;
        }

        @Implementation
        protected int getHeight() {
            return 842;
        }

        @Implementation
        protected void render(Bitmap destination, Rect clip, Matrix transform, int renderMode) {
            // The clip, transform and mode are ignored, so the whole bitmap turns white.
            destination.eraseColor(Color.WHITE);
        }

        @Implementation
        protected void close() {
        }
    }
}
