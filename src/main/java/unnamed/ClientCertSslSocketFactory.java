/*
 * An SSLSocketFactory whose sockets come from a private TLS context that presents client keys from
 * the given KeyStore and checks servers with AuthTypeTrustManager. The constructor initialises
 * that context once. Every cipher-suite query and every createSocket overload then delegates to
 * the context's own socket factory, so all sockets share the same key and trust managers.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class ClientCertSslSocketFactory extends SSLSocketFactory {
	private static final String TAG = ClientCertSslSocketFactory.class.getSimpleName();

	/**
	 * Created during field initialisation, so a missing TLS provider surfaces as
	 * NoSuchAlgorithmException from the constructor.
	 */
	private SSLContext sslContext = SSLContext.getInstance("TLS");

	public ClientCertSslSocketFactory(KeyStore keyStore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
	    super();
	    TrustManager trustManager = new AuthTypeTrustManager(this);
	    KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
	    // A null password is passed for the key entries, so private keys in the KeyStore that need
	    // a password cause UnrecoverableKeyException here.
	    keyManagerFactory.init(keyStore, null);
	    // The single trust manager replaces the platform default, so every server check goes
	    // through AuthTypeTrustManager; a null SecureRandom lets the context use its default
	    // source.
	    sslContext.init(keyManagerFactory.getKeyManagers(), new TrustManager[] {trustManager}, null);
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return sslContext.getSocketFactory().getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return sslContext.getSocketFactory().getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
	    // Layers TLS over an already connected socket; autoClose decides whether closing the TLS
	    // socket also closes s.
	    return sslContext.getSocketFactory().createSocket(s, host, port, autoClose);
	}

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return sslContext.getSocketFactory().createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return sslContext.getSocketFactory().createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return sslContext.getSocketFactory().createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return sslContext.getSocketFactory().createSocket(address, port, localAddress, localPort);
    }
}
