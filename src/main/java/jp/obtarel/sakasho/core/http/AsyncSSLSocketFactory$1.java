/*
 * Implements the trust manager that AsyncSSLSocketFactory installs in its SSL context. A server
 * chain is accepted only for the RSA, ECDHE_RSA and DHE_RSA key exchanges. If the key store holds
 * at least one entry, the leaf certificate must match a pinned one through the factory. Otherwise
 * the whole chain goes to the platform's default trust managers.
 */
package jp.obtarel.sakasho.core.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.X509TrustManager;

final class AsyncSSLSocketFactory$1 implements X509TrustManager {
  /**
   * Owning factory; it supplies the pinned-certificate and system-trust checks called from
   * checkServerTrusted.
   */
  final AsyncSSLSocketFactory factory;
  final KeyStore keyStore;

  AsyncSSLSocketFactory$1(AsyncSSLSocketFactory factory, KeyStore keyStore) {
    this.factory = factory;
    this.keyStore = keyStore;
  }

  @Override
  public final void checkClientTrusted(X509Certificate[] chain, String authType) {}

  @Override
  public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    // A null or empty chain raises IllegalArgumentException, not CertificateException, so a caller
    // catching only CertificateException will not see it.
    if (chain == null) {
      throw new IllegalArgumentException("checkServerTrusted: X509Certificate chain is null");

    } else if (chain.length <= 0) {
      throw new IllegalArgumentException("checkServerTrusted: X509Certificate chain is empty");

    } else if (authType == null) {
      throw new CertificateException("checkServerTrusted: AuthType is null");

    } else {

      // The auth type is upper-cased before the lookup, so "ecdhe_rsa" passes as ECDHE_RSA, while
      // "ECDHE_ECDSA" falls through to the rejection below.
      String upperAuth = authType.toUpperCase();
      if (Arrays.asList(new String[]{ "RSA", "ECDHE_RSA", "DHE_RSA" }).contains(upperAuth)) {

        // Only the leaf certificate is checked against the pinned store;
        // without pinned certificates the system trust store decides
        AsyncSSLSocketFactory f = factory;
        X509Certificate cert = chain[0];
        if (hasPinnedCertificates()) {
          f.checkIfPinnedCertificate(cert, keyStore);
        } else {
          f.checkSystemServerTrusted(chain, authType);
        }

        return;
      } else {
        throw new CertificateException("checkServerTrusted: AuthType is not (RSA or ECDHE_RSA or DHE_RSA)");
      }
    }
  }

  @Override
  public final X509Certificate[] getAcceptedIssuers() {
    return null;
  }

  /**
   * Returns true only when a store was given and it lists at least one alias. A null store and an
   * empty store both lead to the system check. A KeyStoreException, for example from an
   * uninitialised store, is rethrown as CertificateException so the handshake fails.
   */
  private boolean hasPinnedCertificates() throws CertificateException {
    if (keyStore == null) {
      return false;
    }
    try {
      return keyStore.aliases().hasMoreElements();
    } catch (KeyStoreException e) {
      throw new CertificateException("Exception occured", e);
    }
  }
}
