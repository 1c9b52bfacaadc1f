/*
 * A mutable name and value pair used to pass response headers to ResponseCallback.
 */
package unnamed;

public final class HttpHeader {
    public String name;
    public String value;
    
    public HttpHeader(final String name, final String value) {
        this.name = name;
        this.value = value;
    }
}
