/*
 * Builds the HTTP client from a BKS keystore given as bytes. The keystore is opened with the
 * inherited keyChars password and becomes the client certificate of an https scheme config on port
 * 443. Debug builds also get a plain http entry on port 80 with no socket factory. The resulting
 * CookieHttpClient is kept in a field and returned, and its init must still be called before
 * cookies are used.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;

import jp.obtarel.sakasho.core.SakashoSystem;

public class SecureHttpClientFactory extends KeyStoreFactory {
    private static final String TAG = SecureHttpClientFactory.class.getSimpleName();

    private HttpService client;

    @Override
    public final HttpService loadKeyStore(Context context, byte[] byteArray) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        ByteArrayInputStream stream = new ByteArrayInputStream(byteArray);
        // BKS is the Bouncy Castle keystore format available on Android; a wrong password or
        // corrupt bytes make load throw IOException.
        KeyStore keyStore = KeyStore.getInstance("BKS");
        keyStore.load(stream, this.keyChars);

        Map<String, SchemeConfig> schemeConfigs = new HashMap<String, SchemeConfig>();
        ClientCertSslSocketFactory socketFactory = new ClientCertSslSocketFactory(keyStore);
        SchemeConfig schemeConfig = new SchemeConfig(socketFactory, 443);
        schemeConfigs.put("https", schemeConfig);

        // debug時のみhttpも許可する
        if (SakashoSystem.isDebugBuild()) {
            // Without this entry, CookieHttpClient refuses http URLs, and they fail with status 0.
            schemeConfig = new SchemeConfig(null, 80);
            schemeConfigs.put("http", schemeConfig);
        }

        client = new CookieHttpClient(schemeConfigs);
        return client;
    }
}
