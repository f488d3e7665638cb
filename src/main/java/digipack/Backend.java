package digipack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.rms.RecordStore;

/**
 * The client of the online service, whose base URL (ending with '/') is the app property
 * DigiPack-Server. Any reply code other than 200 throws an IOException. The number and session of
 * the last log-in are kept for the uploads; the number is also saved in RMS for the next start.
 */
public final class Backend {
    private static final String STORE_NAME = "digipack";
    private static volatile String number;
    private static volatile String session;

    private Backend() {
    }

    public static String detectCountry() throws IOException {
        return request("GET", "country", null, null).trim();
    }

    /**
     * Returns the text of the reply's element named responseTag, or null when it is absent.
     */
    public static String requestAuthentication(String number, String countryId, String responseTag) throws IOException {
        String reply = request("POST", "auth", null, new StringBuffer().append(number).append('\n').append(countryId).toString().getBytes("UTF-8"));
        return element(reply, responseTag);
    }

    /**
     * Registers a new number or checks the password of a known one; returns the whole reply.
     */
    public static String authenticate(String number, String password, String countryId) throws IOException {
        String reply = request("POST", "login", null, new StringBuffer().append(number).append('\n').append(password).append('\n').append(countryId).toString().getBytes("UTF-8"));
        Backend.number = number;
        Backend.session = element(reply, "session");
        return reply;
    }

    public static void onLoggedIn() {
        RecordStore store = null;
        try {
            byte[] data = number.getBytes("UTF-8");
            store = RecordStore.openRecordStore(STORE_NAME, true);
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
        } catch (Exception e) {
            DigiPackMidlet.log(new StringBuffer().append("Cannot save the number: ").append(e).toString());
        } finally {
            close(store);
        }
        SyncManager.startSync();
    }

    public static String getSavedNumber() {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(STORE_NAME, true);
            if (store.getNumRecords() == 0) {
                return null;
            }
            return new String(store.getRecord(1), "UTF-8");
        } catch (Exception e) {
            DigiPackMidlet.log(new StringBuffer().append("Cannot read the saved number: ").append(e).toString());
            return null;
        } finally {
            close(store);
        }
    }

    static void upload(String name, byte[] data) throws IOException {
        request("POST", "upload", new String[] {"Session", session, "File-Name", name}, data);
    }

    /**
     * headers holds name, value pairs; body may be null. Returns the reply body.
     */
    private static String request(String method, String path, String[] headers, byte[] body) throws IOException {
        String url = new StringBuffer().append(DigiPackMidlet.getInstance().getAppProperty("DigiPack-Server")).append(path).toString();
        HttpConnection connection = (HttpConnection) Connector.open(url);
        OutputStream out = null;
        InputStream in = null;
        try {
            connection.setRequestMethod(method);
            for (int i = 0; headers != null && i < headers.length; i += 2) {
                connection.setRequestProperty(headers[i], headers[i + 1]);
            }
            if (body != null) {
                out = connection.openOutputStream();
                out.write(body);
                out.close();
                out = null;
            }
            int code = connection.getResponseCode();
            if (code != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            in = connection.openInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int n;
            while ((n = in.read(buffer)) != -1) {
                reply.write(buffer, 0, n);
            }
            return new String(reply.toByteArray(), "UTF-8");
        } finally {
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
            connection.close();
        }
    }

    private static String element(String reply, String tag) {
        String open = new StringBuffer().append('<').append(tag).append('>').toString();
        int start = reply.indexOf(open);
        int end = reply.indexOf(new StringBuffer().append("</").append(tag).append('>').toString());
        if (start == -1 || end < start) {
            return null;
        }
        return reply.substring(start + open.length(), end);
    }

    private static void close(RecordStore store) {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (Exception e) {
                DigiPackMidlet.log(new StringBuffer().append("Cannot close the record store: ").append(e).toString());
            }
        }
    }
}
