package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 最大サイズを取る LinkedHashMap
 * @param <K> キーの型
 * @param <V> 値の型
 */
public final class LruMap<K, V> extends LinkedHashMap<K, V> {

    /** シリアライズ用バージョン番号. */
    private static final long serialVersionUID = 1L;

    /** 保持する最大要素数. */
    private int maxEntries = 100;

    /**
     * コンストラクタ
     * @param maxEntries 保持する最大要素数
     */
    public LruMap(final int maxEntries) {
        this.maxEntries = maxEntries;
    }

    /**
     * {@inheritDoc}
     *
     * 最大要素数超えたら古いものをすてる
     */
    @Override
    protected final boolean removeEldestEntry(final Map.Entry<K, V> eldest) {
        // LinkedHashMap calls this after each put. Returning true drops the earliest inserted
        // entry, so at most maxEntries entries remain.
        return size() > maxEntries;
    }
}
