/*
 * A request payload as bytes plus its content type. SakashoHttpService sends getBody.
 */
package unnamed;

public interface RequestBody {
    String getContentType();

    byte[] getBody();

    byte[] getRawBody();
}
