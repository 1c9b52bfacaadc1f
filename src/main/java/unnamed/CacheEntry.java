package unnamed;

/**
 * キャッシュエントリ
 */
public final class CacheEntry {
    /** キャッシュデータ. */
    byte[] data;
    /** 有効期限. */
    long expiresAt;

    /**
     * コンストラクタ
     * @param data      キャッシュデータ
     * @param expiresAt 有効期限
     */
    public CacheEntry(final byte[] data, final long expiresAt) {
        this.data = data;
        // expiresAt is in epoch milliseconds. getCached treats the entry as expired once the
        // current time reaches it.
        this.expiresAt = expiresAt;
    }
}
