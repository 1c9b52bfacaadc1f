/*
 * Builds the HttpService from a keystore given as bytes. The keystore secures HTTPS on port 443,
 * debug builds also allow plain HTTP on port 80, and the resulting SakashoHttpService is kept in
 * service and returned.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;

import jp.obtarel.sakasho.core.SakashoSystem;
import jp.obtarel.sakasho.external.http.AsyncHttpClient;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;

public class HttpServiceFactory extends KeyStoreFactory {
    private static final String TAG = HttpServiceFactory.class.getSimpleName();
    private HttpService service;
    
    @Override
    public final HttpService loadKeyStore(Context context, byte[] buffer) {
        try {
            ByteArrayInputStream is = new ByteArrayInputStream(buffer);
            // The bytes must be a BKS keystore that opens with keyChars, inherited from
            // KeyStoreFactory. Otherwise load throws, and the failure leaves through rethrow.
            final KeyStore keyStore = KeyStore.getInstance("BKS");
            keyStore.load(is, keyChars);
            final SchemeRegistry schemeRegistry = new SchemeRegistry();
            final SSLSocketFactory socketFactory = new SSLSocketFactory(keyStore, null);
            schemeRegistry.register(new Scheme("https", socketFactory, 443));
            if (SakashoSystem.isDebugBuild()) {
                final PlainSocketFactory plainSocketFactory = PlainSocketFactory.getSocketFactory();
                schemeRegistry.register(new Scheme("http", plainSocketFactory, 80));
            }
            return this.service = new SakashoHttpService(new AsyncHttpClient(schemeRegistry));
        }
        catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
