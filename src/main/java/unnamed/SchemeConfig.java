/*
 * Pairs the socket factory for a URL scheme with a port; only the factory is ever read, and it is
 * null for the debug-only http entry.
 */
package unnamed;

public final class SchemeConfig {
    private ClientCertSslSocketFactory socketFactory = null;
    private int port = 0;

    public SchemeConfig(ClientCertSslSocketFactory socketFactory, int port) {
        this.socketFactory = socketFactory;
        this.port = port;
    }

    public ClientCertSslSocketFactory getSocketFactory() {
        return socketFactory;
    }
}
