/*
 * Wraps a ResponseCallback so that successful responses may be cached before being passed on. When
 * a key is set, the success path reads the max-age seconds from the first header named exactly
 * "Cache-Control". It then stores the body in the shared HttpCache under group and key, with an
 * absolute expiry time. The wrapped callback is then called whether or not anything was cached,
 * and failures go straight through untouched.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTTPレスポンスのキャッシュ制御を行うレスポンスコールバックの装飾
 * Cache-Control ヘッダを処理し、max-age が指定されている時のみにキャッシュします。
 */
public class CacheControlInterceptor implements ResponseCallback {
    /** TAG. */
    private static final String TAG = CacheControlInterceptor.class.getSimpleName();
    /** max-age を解析するパターン. */
    private static final Pattern MAX_AGE_PATTERN = Pattern.compile("max-age=(\\d+)");
    /** cache key group. */
    private String group;
    /** cache key. */
    private String key;
    /** 元のレスポンスコールバック. */
    private ResponseCallback delegate;

    /**
     * コンストラクタ
     * @param group    cache key group
     * @param key      cache key
     * @param delegate 元のレスポンスコールバック
     */
    public CacheControlInterceptor(final String group, final String key, final ResponseCallback delegate) {
        this.group = group;
        this.key = key;
        this.delegate = delegate;
    }

    /**
     * {@inheritDoc}
     * Cache-Control がある場合は対応してキャッシュします
     */
    @Override
    public final void onSuccess(final int statusCode, final HttpHeader[] headers, final byte[] body) {
        // Cache-Controlを見てキャッシュ
        if (key != null) {
            // Header names are compared case-sensitively, and every path inside the match ends in
            // break, so only the first "Cache-Control" header counts.
            for (HttpHeader header : headers) {
                if ("Cache-Control".equals(header.name)) {
                    final String value = header.value;
                    final Long maxAge;
                    try {
                        Matcher m = MAX_AGE_PATTERN.matcher(value);
                        // find() takes the first match anywhere in the value, so "public,
                        // max-age=60" gives 60; a digit run too long for a long throws
                        // NumberFormatException.
                        maxAge = m.find() ? Long.valueOf(m.group(1)) : null;
                        if (maxAge == null) {
                            break;
                        }
                    } catch (NumberFormatException e) {
                        // 正常に解析できない時は何もしない
                        break;
                    }
                    // キャッシュする
                    final long expiresAt = System.currentTimeMillis() + (maxAge) * 1000L;
                    // Expiry is in epoch milliseconds, so max-age=60 at time T gives T + 60000;
                    // store keeps its own copy of body.
                    HttpCache.instance.store(group, key, body, expiresAt);
                    break;
                }
            }
        }
        delegate.onSuccess(statusCode, headers, body);
    }

    /**
     * {@inheritDoc}
     * 元のレスポンスコールバックにそのまま渡します
     */
    @Override
    public final void onFailure(final int statusCode, final HttpHeader[] headers, final byte[] body, final Throwable error) {
        // The failure path never reaches the cache.
        delegate.onFailure(statusCode, headers, body, error);
    }
}
