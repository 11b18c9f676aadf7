package com.samsung.movienote.http;

import android.content.Context;

import com.sec.smartview.tz.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Opens HTTPS connections to the movie information server, trusting the server certificate kept
 * in res/raw/movie_note_data_server.
 */
public class MovieNoteHttp {

    /**
     * System property naming the server ("host" or "host:port") that takes the place of the host
     * in every request URL. Unset, the URL's own host is used. Test runs point it at the
     * stand-in server, e.g. "127.0.0.1:8443".
     */
    public static final String SERVER_PROPERTY = "movienote.server";

    private final SSLSocketFactory mSocketFactory;

    public MovieNoteHttp(Context context) throws CertificateException, NoSuchAlgorithmException, KeyStoreException,
            KeyManagementException, IOException {
        Certificate certificate;
        InputStream in = context.getResources().openRawResource(R.raw.movie_note_data_server);
        try {
            certificate = CertificateFactory.getInstance("X.509").generateCertificate(in);
        } finally {
            in.close();
        }
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);
        keyStore.setCertificateEntry("movie_note_data_server", certificate);
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        mSocketFactory = sslContext.getSocketFactory();
    }

    /**
     * The connection is only opened, not connected: callers set method, headers and timeouts.
     */
    public HttpsURLConnection newConnection(String url) throws IOException {
        URL target = new URL(url);
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && !server.isEmpty()) {
            target = new URL(target.getProtocol() + "://" + server + target.getFile());
        }
        HttpsURLConnection connection = (HttpsURLConnection) target.openConnection();
        connection.setSSLSocketFactory(mSocketFactory);
        return connection;
    }
}
