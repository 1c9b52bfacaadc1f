// Stand-in for libsakasho: SakashoSystem's native methods (see NativeLog). The answers come from
// system properties: sakasho.baseUrl (the game server, set by the start and the tests to the local
// stand-in), sakasho.debugBuild, sakasho.buildId, and sakasho.keyStore (a BKS file with the client
// certificate; without it, an empty key store).
package engine;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;

import jp.obtarel.sakasho.core.SakashoSystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SakashoSystem.class)
public class ShadowSakashoSystem {

    @Implementation
    protected static String getApiBaseURL(int targetEnv) {
        NativeLog.record("getApiBaseURL", targetEnv);
        return System.getProperty("sakasho.baseUrl");
    }

    @Implementation
    protected static boolean isDebugBuild() {
        return Boolean.getBoolean("sakasho.debugBuild");
    }

    @Implementation
    protected static byte[] getEmojiMap(int targetEnv) throws Exception {
        String file = System.getProperty("sakasho.keyStore");
        if (file != null) {
            return Files.readAllBytes(Paths.get(file));
        }
        KeyStore keyStore = KeyStore.getInstance("BKS");
        keyStore.load(null, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        keyStore.store(out, "KEYSTORE_PASSWORD".toCharArray());
        return out.toByteArray();
    }

    @Implementation
    protected static String getBuildId() {
        return System.getProperty("sakasho.buildId", "");
    }

    @Implementation
    protected static void setCommonKey(String commonKey) {
        NativeLog.record("setCommonKey", commonKey);
    }
}
