// Checks the stand-in server (stubs/StandInServer) through the host names and trust store the app's JVM is given.
package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class StandInServerTest {
    private static StandInServer server;
    private final OkHttpClient client = new OkHttpClient();

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.open(0, 0);
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @Test
    public void knownVinGetsItsManualsAndContent() throws Exception {
        Document status = status("WMWXR3C08K2H12345");
        assertEquals("OK", status.getDocumentElement().getAttribute("status"));
        Element vehicle = (Element) status.getElementsByTagName("vehicle").item(0);
        assertEquals("MINI", vehicle.getAttribute("brand"));
        int frames = 0;
        for (int i = 0; i < status.getElementsByTagName("image").getLength(); i++) {
            if (((Element) status.getElementsByTagName("image").item(i)).getAttribute("type").equals("smartview")) frames++;
        }
        assertEquals(36, frames);
        String contentUrl = null;
        for (int i = 0; i < status.getElementsByTagName("package").getLength(); i++) {
            Element pack = (Element) status.getElementsByTagName("package").item(i);
            Element manual = (Element) pack.getParentNode();
            if (manual.getAttribute("locale").equals("en-US") && pack.getAttribute("type").equals("content")) {
                contentUrl = pack.getAttribute("url");
            }
        }
        List<String> entries = zipEntries(get(contentUrl + "&smartview=1"));
        assertTrue(entries.contains("wwwconfig.xml"));
        assertTrue(entries.contains("smartview/gfxindex_exterior_front.xml"));
        assertTrue(!zipEntries(get(contentUrl)).contains("smartview/gfxindex_exterior_front.xml"));
    }

    @Test
    public void unknownVinIsNotFound() throws Exception {
        assertEquals("VEHICLE_NOT_FOUND", status("WMWXR3C04K2H00001").getDocumentElement().getAttribute("status"));
    }

    @Test
    public void malformedVinIsRefused() throws Exception {
        assertEquals("WRONG_VIN_FORMAT", status("WMWXR3C0OK2H1234").getDocumentElement().getAttribute("status"));
    }

    private Document status(String vin) throws Exception {
        byte[] xml = get("https://manual.example:" + server.httpsPort() + "/bamobile/manual/v1.2/status?vin=" + vin);
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml));
    }

    private byte[] get(String url) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, response.code());
            return response.body().bytes();
        }
    }

    private static List<String> zipEntries(byte[] zip) throws IOException {
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                names.add(entry.getName());
            }
        }
        return names;
    }
}
