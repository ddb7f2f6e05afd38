// Stand-in: a plain Robolectric shadow of pdfium's PdfiumCore (native code that does not load on the JVM), for development and tests only.
// It reads the page count and page sizes from the PDF itself and renders every page as a plain light-grey bitmap, set apart from the viewer's white background.
package stubs.pdfium;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.ParcelFileDescriptor;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Parses the raw PDF bytes as text, counting /Type /Page objects and reading their /MediaBox (or
 * the first /Pages box when absent), and keeps each document's sizes in a map until closeDocument.
 */
@Implements(className = "com.shockwave.pdfium.PdfiumCore")
public class ShadowPdfiumCore {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern PAGES = Pattern.compile("/Type\\s*/Pages(?![A-Za-z])");
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[([^\\]]*)\\]");

    @RealObject private PdfiumCore real;
    /** Each open document's page sizes in points. */
    private final Map<PdfDocument, List<double[]>> pages = new ConcurrentHashMap<>();

    /**
     * The password is never read, unlike pdfium, which uses it for encrypted files.
     */
    @Implementation
    protected PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        PdfDocument doc = open(new FileInputStream(fd.getFileDescriptor()).readAllBytes());
        ReflectionHelpers.setField(doc, "parcelFileDescriptor", fd);
        return doc;
    }

    @Implementation
    protected PdfDocument newDocument(byte[] data, String password) throws IOException {
        return open(data);
    }

    private PdfDocument open(byte[] data) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.contains("%PDF")) throw new IOException("cannot create document: File not in PDF format or corrupted.");
        String[] objects = text.split("endobj");
        String inherited = "0 0 612 792"; // pdfium's size for a page without a /MediaBox
        for (String object : objects) {
            Matcher box = MEDIA_BOX.matcher(object);
            if (PAGES.matcher(object).find() && box.find()) { inherited = box.group(1); break; }
        }
        List<double[]> sizes = new ArrayList<>();
        for (String object : objects) {
            if (!PAGE.matcher(object).find()) continue;
            Matcher box = MEDIA_BOX.matcher(object);
            String[] v = (box.find() ? box.group(1) : inherited).trim().split("\\s+");
            sizes.add(new double[] {
                Math.abs(Double.parseDouble(v[2]) - Double.parseDouble(v[0])),
                Math.abs(Double.parseDouble(v[3]) - Double.parseDouble(v[1]))});
        }
        PdfDocument doc = ReflectionHelpers.callConstructor(PdfDocument.class);
        pages.put(doc, sizes);
        return doc;
    }

    @Implementation
    protected int getPageCount(PdfDocument doc) {
        return pages.get(doc).size();
    }

    /** In pixels at the display's density, as pdfium gives it. */
    @Implementation
    protected Size getPageSize(PdfDocument doc, int index) {
        double[] points = pages.get(doc).get(index);
        int dpi = ReflectionHelpers.getField(real, "mCurrentDpi");
        return new Size((int) (points[0] * dpi / 72), (int) (points[1] * dpi / 72));
    }

    @Implementation
    protected long openPage(PdfDocument doc, int index) {
        return index + 1;
    }

    @Implementation
    protected void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int index, int startX, int startY,
                                    int drawSizeX, int drawSizeY, boolean renderAnnot) {
        // Offset, draw size and renderAnnot are ignored and the whole bitmap is filled, whereas
        // pdfium draws the page into that area.
        bitmap.eraseColor(Color.rgb(0xDC, 0xE3, 0xEA));
    }

    @Implementation
    protected PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    @Implementation
    protected List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return new ArrayList<>();
    }

    /** Closes the document's pages with it, and its file descriptor. */
    @Implementation
    protected void closeDocument(PdfDocument doc) {
        pages.remove(doc);
        ParcelFileDescriptor fd = ReflectionHelpers.getField(doc, "parcelFileDescriptor");
        if (fd == null) return;
        try {
            fd.close();
        } catch (IOException ignored) {
        }
        ReflectionHelpers.setField(doc, "parcelFileDescriptor", null);
    }
}
