package unnamed;

import android.content.Context;
import android.os.Build;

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
	 * Picks NewKeyStoreFactory on API levels above LOLLIPOP, so 22 and up; level 21 and below get
	 * HttpServiceFactory. The first choice is cached and returned on every later call.
	 */
	public static KeyStoreFactory getInstance() {
		KeyStoreFactory factory = null;

		if (instance == null) {
			if (Build.VERSION_CODES.LOLLIPOP < Build.VERSION.SDK_INT) {
				factory = new NewKeyStoreFactory();
			} else {
				factory = new HttpServiceFactory();
			}
			instance = factory;
		}

		return instance;
	}
}
