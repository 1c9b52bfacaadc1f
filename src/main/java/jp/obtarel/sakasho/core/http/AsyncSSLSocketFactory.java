/*
 * Builds an SSL socket factory whose context trusts servers only through the pinning trust manager
 * in AsyncSSLSocketFactory$1. It also provides the two checks that trust manager calls back into.
 * checkIfPinnedCertificate compares a peer certificate's signature bytes with each certificate in
 * a key store. checkSystemServerTrusted runs the chain through every default platform trust
 * manager. Both wrap any failure in CertificateException so the handshake is aborted.
 */
package jp.obtarel.sakasho.core.http;

import java.math.BigInteger;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Enumeration;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import jp.obtarel.sakasho.external.http.MySSLSocketFactory;

public class AsyncSSLSocketFactory extends MySSLSocketFactory {
  private static final String TAG = AsyncSSLSocketFactory.class.getSimpleName();

  /**
   * The same key store is given to the parent and captured by the trust manager. The inherited
   * sslContext is initialised with that trust manager as its only one, and null key managers and
   * random source, so the provider defaults apply there.
   */
  public AsyncSSLSocketFactory(KeyStore keyStore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
    super(keyStore);
    X509TrustManager customTrustManager = new AsyncSSLSocketFactory$1(this, keyStore);
    sslContext.init(null, new TrustManager[]{ customTrustManager }, null);
  }

  void checkSystemServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
    try {
      TrustManagerFactory androidTrustManagerFactory = TrustManagerFactory.getInstance("X509");
      // Initialising with a null KeyStore selects the platform's default trust anchors.
      androidTrustManagerFactory.init((KeyStore) null);

      // Every returned manager must accept the chain, and the first rejection ends the loop. The
      // cast expects X509TrustManager instances, and a ClassCastException is wrapped like any
      // other exception below.
      for (TrustManager trustManager : androidTrustManagerFactory.getTrustManagers()) {

        String className = AsyncSSLSocketFactory.TAG;
        (new Object[1])[0] = trustManager.getClass().getName();

        X509TrustManager x509TrustManager = (X509TrustManager) trustManager;
        x509TrustManager.checkServerTrusted(x509Certificates, authType);
      }

    } catch (Exception e) {
      throw new CertificateException("checkSystemServerTrusted: Exception occured", e);
    }
  }

  /**
   * Accepts the peer as soon as one stored certificate has byte-for-byte the same signature. If
   * the store has no aliases, hasPinnedCertificates stays false and the method returns without
   * throwing; the trust manager calls it only when the store has entries.
   */
  void checkIfPinnedCertificate(X509Certificate x509Certificate, KeyStore keyStore) throws CertificateException {
    try {
      boolean hasPinnedCertificates = false;

      Enumeration<String> aliases = keyStore.aliases();
      while (aliases.hasMoreElements()) {
        hasPinnedCertificates = true;

        String ca = aliases.nextElement();
        Certificate cert = keyStore.getCertificate(ca);

        // Each alias must hold an X509 certificate. A null or non-X509 entry throws, and that
        // exception is wrapped as CertificateException below.
        byte[] certSignature = ((X509Certificate) cert).getSignature();
        byte[] peerSignature = x509Certificate.getSignature();

        if (Arrays.equals(certSignature, peerSignature)) {

          String TAG2 = AsyncSSLSocketFactory.TAG;
          return;

        } else {

          String TAG3 = AsyncSSLSocketFactory.TAG;

          String TAG4 = AsyncSSLSocketFactory.TAG;
          // Signatures are rendered as unsigned hexadecimal, so leading zero bytes vanish; for
          // example, bytes 0x00 0x1f give "1f".
          BigInteger bigInteger1 = new BigInteger(1, certSignature);
          String hex1 = bigInteger1.toString(16);
          new StringBuilder("  our cert=").append(hex1);

          String TAG5 = AsyncSSLSocketFactory.TAG;
          BigInteger bigInteger2 = new BigInteger(1, peerSignature);
          String hex2 = bigInteger2.toString(16);
          new StringBuilder("their cert=").append(hex2);
        }
      }

      // A peer certificate matching none of the pinned ones is rejected
      if (hasPinnedCertificates) {
        throw new CertificateException("checkIfPinnedCertificate: certificate is not pinned");
      }

    } catch (Exception e) {
      // The "not pinned" CertificateException thrown above is also caught here, so callers see it
      // only as the cause of this generic exception.
      throw new CertificateException("Exception occured", e);
    }
  }
}
