/*
 * Holds response bodies in one process-wide instance, split into named groups that are each an
 * LruMap capped at 100 entries. store copies the body in with an absolute expiry time, getCached
 * hands back a copy or null, and clear drops every group. The public methods are synchronized on
 * the instance, so the groups map is touched only under that lock.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTPレスポンスのキャッシュ
 */
public final class HttpCache {
    /** インスタンス. */
    public static HttpCache instance = new HttpCache();

    /** キャッシュグループ. */
    private Map<String, Map<String, CacheEntry>> groups = new HashMap<String, Map<String, CacheEntry>>();

    /**
     * キャッシュ取得
     * @param group キャッシュグループ
     * @param key   キャッシュ取得用キー
     * @return キャッシュされたデータ
     */
    public synchronized byte[] getCached(final String group, final String key) {
        byte[] binary = null;
        // A null key or unknown group returns null without creating the group.
        if (key != null && groups.containsKey(group)) {
            Map<String, CacheEntry> map = getOrCreateGroup(group);
            CacheEntry entry = map.get(key);
            if (entry != null) {
                // Expiry is checked only when read, and an entry whose expiresAt equals the
                // current time already counts as expired.
                if (entry.expiresAt <= System.currentTimeMillis()) {
                    // expired
                    map.remove(key);
                    entry = null;
                }
            }
            if (entry != null) {
                // Returning a copy keeps callers from changing the cached bytes.
                binary = new byte[entry.data.length];
                System.arraycopy(entry.data, 0, binary, 0, entry.data.length);
            }
        }
        return binary;
    }

    /**
     * キャッシュ保存
     * @param group     キャッシュグループ
     * @param key       キャッシュ取得用キー
     * @param body      キャッシュするデータ
     * @param expiresAt 有効期限
     */
    public synchronized void store(final String group, final String key, final byte[] body, final long expiresAt) {
        final byte[] binary = new byte[body.length];
        System.arraycopy(body, 0, binary, 0, body.length);
        getOrCreateGroup(group).put(key, new CacheEntry(binary, expiresAt));
    }

    /**
     * キャッシュクリア. 
     */
    public synchronized void clear() {
        groups.clear();
    }

    /**
     * グループ取得(無ければ作成)
     * @param group グループ
     * @return キャッシュマップ
     */
    private Map<String, CacheEntry> getOrCreateGroup(final String group) {
        Map<String, CacheEntry> map = groups.get(group);
        if (map == null) {
            // Once a group holds 100 entries, the next new key evicts the earliest inserted one.
            map = new LruMap<String, CacheEntry>(100);
            groups.put(group, map);
        }
        return map;
    }
}
