/*
 * Checks server certificates for the TLS context that ClientCertSslSocketFactory builds. It
 * rejects a null or empty chain and any key-exchange type other than RSA, ECDHE_RSA or DHE_RSA. It
 * then passes the chain to the platform's default X509 trust manager, which checks it against the
 * default trust store.
 */
package unnamed;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class AuthTypeTrustManager implements X509TrustManager {
    final ClientCertSslSocketFactory owner;

	@Override
	final public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

	@Override
	final public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
		String[] allowedAuthTypes = {"RSA", "ECDHE_RSA", "DHE_RSA"};
		if (x509Certificates == null) {
			throw new IllegalArgumentException("checkServerTrusted: X509Certificate chain is null");
		}
		if (x509Certificates.length <= 0) {
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate chain is empty");
		}
		// The auth type is upper-cased before matching, so "ecdhe_rsa" passes while "ECDHE_ECDSA"
		// throws CertificateException; a null authType throws NullPointerException here.
		if (!Arrays.asList(allowedAuthTypes).contains(authType.toUpperCase())) {
			throw new CertificateException("checkServerTrusted: AuthType is not (RSA or ECDHE_RSA or DHE_RSA)");
		}
		// The chain itself must still be valid against the system trust store
		defaultTrustManager().checkServerTrusted(x509Certificates, authType);
	}

	/**
	 * Builds a new TrustManagerFactory on each call and initialises it with a null KeyStore, so it
	 * uses the default trust store. It returns the first X509TrustManager offered; factory errors
	 * are wrapped as CertificateException, so callers only ever see a certificate failure.
	 */
	private static X509TrustManager defaultTrustManager() throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (NoSuchAlgorithmException | KeyStoreException e) {
			throw new CertificateException(e);
		}
		// Reached only when the factory offers no X509TrustManager at all.
		throw new CertificateException("checkServerTrusted: no default X509TrustManager");
	}

	AuthTypeTrustManager(ClientCertSslSocketFactory factory) {
	    super();
	    this.owner = factory;
	}

	@Override
	final public X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
