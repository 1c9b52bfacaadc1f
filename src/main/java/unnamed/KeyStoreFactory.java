package unnamed;

import android.content.Context;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

public abstract class KeyStoreFactory {
	private final static String TAG = KeyStoreFactory.class.getSimpleName();
	public abstract HttpService loadKeyStore(Context context, byte[] keyStoreData)
			throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException;
	protected static final char[] keyChars = "KEYSTORE_PASSWORD".toCharArray();

	private static KeyStoreFactory instance = null;

	/**
	 * The HttpURLConnection client on every API level (the Apache HttpClient path for level 21 and
	 * below is left out of the build). The first choice is cached and returned on every later call.
	 */
	public static KeyStoreFactory getInstance() {
		KeyStoreFactory factory = null;

		if (instance == null) {
			factory = new SecureHttpClientFactory();
			instance = factory;
		}

		return instance;
	}
}
