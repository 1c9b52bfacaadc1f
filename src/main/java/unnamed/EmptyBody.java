/*
 * Supplies a zero-length request body typed as application/octet-stream. Both getters return the
 * same shared empty array, created once in the static initializer.
 */
package unnamed;

public final class EmptyBody implements RequestBody {
    private static final byte[] EMPTY_BYTES;
    
    @Override
    public final String getContentType() {
        return "application/octet-stream";
    }
    
    @Override
    public final byte[] getBody() {
        return EmptyBody.EMPTY_BYTES;
    }
    
    @Override
    public final byte[] getRawBody() {
        return EmptyBody.EMPTY_BYTES;
    }
    
    static {
        EMPTY_BYTES = new byte[0];
    }
}
