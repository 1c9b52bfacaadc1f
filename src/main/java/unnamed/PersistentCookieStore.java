package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PersistentCookieStore implements CookieStore {
    /**
     * Each list holds at most one cookie per HttpCookie.equals, that is per name, domain and path,
     * because storeCookie removes an equal cookie before adding.
     */
    private Map<URI, List<HttpCookie>> cookieMap;
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        this.prefs = context.getSharedPreferences("com.dena.android.httpclient.cookie", Context.MODE_PRIVATE);
        this.cookieMap = new HashMap<URI, List<HttpCookie>>();
        // Loading happens eagerly, so construction reads and deserialises every stored cookie on
        // the caller's thread.
        loadCookies();
    }

    public final synchronized void add(URI uri, HttpCookie cookie) {
        URI index = normalizeUri(uri);
        // Checked before storeCookie creates the list, to learn whether the saved key index must
        // be rewritten.
        boolean needsNewUri = this.cookieMap.get(index) == null;
        storeCookie(index, cookie);
        SharedPreferences.Editor prefsEditor = this.prefs.edit();
        if (needsNewUri) {
            Set<URI> uris = this.cookieMap.keySet();
            List<String> strUris = new ArrayList<String>();
            for (URI x : uris) {
                if (x == null) {
                    strUris.add("dena_uri_null");
                } else {
                    strUris.add(x.toString());
                }
            }
            prefsEditor.putString("dena_uris", TextUtils.join(",", strUris));
        }
        // Only this key's list is rewritten. A null key is saved under the reserved null-marker
        // name, so loadCookies can restore it as null.
        StringBuilder append = new StringBuilder().append("dena_cookie_");
        String key = index == null ? "dena_uri_null" : index.toString();
        prefsEditor.putString(append.append(key).toString(), serialize(this.cookieMap.get(index)));
        prefsEditor.commit();
    }

    /**
     * Replaces an equal cookie rather than adding a duplicate, which moves the new cookie to the
     * end of the list.
     */
    private void storeCookie(URI uri, HttpCookie cookie) {
        if (cookie == null) {
            throw new NullPointerException("cookie == null");
        }
        uri = normalizeUri(uri);
        List<HttpCookie> cookies = this.cookieMap.get(uri);
        if (cookies == null) {
            cookies = new ArrayList<HttpCookie>();
            this.cookieMap.put(uri, cookies);
        } else {
            cookies.remove(cookie);
        }
        cookies.add(cookie);
    }

    public final synchronized List<HttpCookie> get(URI uri) {
        List<HttpCookie> result;
        Iterator<HttpCookie> cookieIt;

        if (uri == null) {
            throw new NullPointerException("uri == null");
        }

        result = new ArrayList<HttpCookie>();
        List<HttpCookie> cookies = this.cookieMap.get(normalizeUri(uri));
        if (cookies != null) {
            cookieIt = cookies.iterator();
            while (cookieIt.hasNext()) {
                HttpCookie cookie = cookieIt.next();
                if (cookie.hasExpired()) {
                    cookieIt.remove();
                } else {
                    result.add(cookie);
                }
            }
        }
        for (Map.Entry<URI, List<HttpCookie>> entry : this.cookieMap.entrySet()) {
            if (!uri.equals(entry.getKey())) {
                cookieIt = entry.getValue().iterator();
                while (cookieIt.hasNext()) {
                    HttpCookie cookie = cookieIt.next();
                    // domainMatches is false for a null domain, so cookies without a domain
                    // attribute are returned only through their own host key.
                    if (HttpCookie.domainMatches(cookie.getDomain(), uri.getHost())) {
                        if (cookie.hasExpired()) {
                            cookieIt.remove();
                        } else {
                            // Keeps a cookie that was already taken from the host's own list from
                            // being listed twice.
                            if (!result.contains(cookie)) {
                                result.add(cookie);
                            }
                        }
                    }
                }
            }
        }

        // The list is built anew on each call and wrapped read-only, but it holds the stored
        // cookie objects themselves.
        return Collections.unmodifiableList(result);
    }

    /**
     * Returns every unexpired cookie across all hosts, with no duplicates by HttpCookie.equals.
     */
    public final synchronized List<HttpCookie> getCookies() {
        List<HttpCookie> result = new ArrayList<HttpCookie>();
        for (List<HttpCookie> httpCookies : this.cookieMap.values()) {
            Iterator<HttpCookie> cookieIt = httpCookies.iterator();
            while (cookieIt.hasNext()) {
                HttpCookie cookie = cookieIt.next();
                if (cookie.hasExpired()) {
                    cookieIt.remove();
                } else {
                    if (!result.contains(cookie)) {
                        result.add(cookie);
                    }
                }
            }
        }
        return Collections.unmodifiableList(result);
    }

    public final synchronized List<URI> getURIs() {
        List<URI> result = new ArrayList<URI>(this.cookieMap.keySet());
        // The null key, used for cookies added without a URI, is left out of the result.
        result.remove(null);
        return Collections.unmodifiableList(result);
    }

    /**
     * Only the list for the uri's host is searched, and storage is rewritten only when something
     * was actually removed.
     */
    public final synchronized boolean remove(URI uri, HttpCookie cookie) {
        boolean removed = false;
        synchronized (this) {
            if (cookie == null) {
                throw new NullPointerException("cookie == null");
            }
            List<HttpCookie> cookies = this.cookieMap.get(normalizeUri(uri));
            if (cookies != null) {
                removed = cookies.remove(cookie);
            }
            if (removed) {
                saveCookies();
            }
        }
        return removed;
    }

    /**
     * Returns true only if any cookies were present; the saved index is then empty, so a later
     * load finds no keys.
     */
    public final boolean removeAll() {
        boolean result = !this.cookieMap.isEmpty();
        this.cookieMap.clear();
        if (result) {
            saveCookies();
        }
        return result;
    }

    /**
     * Called only while loading; saveCookies runs after each key, so a store with n keys is saved
     * n times at start-up.
     */
    private void storeCookies(URI uri, List<HttpCookie> cookies) {
        for (HttpCookie cookie : cookies) {
            storeCookie(uri, cookie);
        }
        saveCookies();
    }

    /**
     * Any failure, such as a bad URI in the index, stops loading at that key and keeps the keys
     * loaded before it; the exception is only printed.
     */
    private void loadCookies() {
        String items = prefs.getString("dena_uris", null);
        if (items != null) {
            try {
                for (String uri : TextUtils.split(items, ",")) {
                    String data = this.prefs.getString("dena_cookie_" + uri, null);
                    if (data != null) {
                        List<HttpCookie> cookies = deserialize(data);
                        if (cookies != null) {
                            URI key = null;
                            // The reserved null-marker name, matched without regard to case,
                            // restores the null key.
                            if (!"dena_uri_null".equalsIgnoreCase(uri)) {
                                key = new URI(uri);
                            }
                            storeCookies(key, cookies);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void saveCookies() {
        Set<URI> uris = this.cookieMap.keySet();
        SharedPreferences.Editor editor = this.prefs.edit();
        List<String> strUris = new ArrayList<String>();
        for (URI uri : uris) {
            String key;
            if (uri == null) {
                key = "dena_uri_null";
            } else {
                key = uri.toString();
            }
            strUris.add(key);
            StringBuilder append = new StringBuilder().append("dena_cookie_");
            editor.putString(append.append(key).toString(), serialize(this.cookieMap.get(uri)));
        }
        editor.putString("dena_uris", TextUtils.join(",", strUris));
        editor.commit();
    }

    /**
     * Wraps each cookie in SerializableCookie2, serialises the list and hex-encodes the bytes; a
     * failure returns null, and that null is what gets stored.
     */
    private String serialize(List<HttpCookie> cookies) {
        List proxies = new ArrayList();
        for (HttpCookie cookie : cookies) {
            proxies.add(new SerializableCookie2(cookie));
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            new ObjectOutputStream(byteArrayOutputStream).writeObject(proxies);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return toHex(byteArrayOutputStream.toByteArray());
    }

    /**
     * Reverses toHex two digits per byte, so "0F" gives 15. A failed read is printed and yields an
     * empty or partial list, never null.
     */
    private List<HttpCookie> deserialize(String cookiesInHex) {
        int len = cookiesInHex.length();
        byte[] bytes = new byte[(len / 2)];
        for (int i = 0; i < len; i += 2) {
            bytes[i / 2] = (byte) ((Character.digit(cookiesInHex.charAt(i), 16) << 4) + Character.digit(cookiesInHex.charAt(i + 1), 16));
        }
        ByteArrayInputStream isCookies = new ByteArrayInputStream(bytes);
        List<HttpCookie> cookies = new ArrayList();
        try {
            for (SerializableCookie2 serializableCookie : (List<SerializableCookie2>) new ObjectInputStream(isCookies).readObject()) {
                cookies.add(serializableCookie.getCookie());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cookies;
    }

    private static String toHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 255 maps a negative byte into 0 to 255, so -1 becomes 255 and is
            // written "FF"; values below 16 get a leading zero, so each byte always takes two
            // characters.
            int v = b & 255;
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString().toUpperCase();
    }

    private static URI normalizeUri(URI uri) {
        URI normalized = null;
        if (uri == null) {
            return normalized;
        }
        try {
            normalized = new URI("http", uri.getHost(), null, null);
            return normalized;
        } catch (URISyntaxException e) {
            return uri;
        }
    }
}
