/*
 * An IOException subtype that carries only a message string.
 */
package unnamed;

import java.io.IOException;

public final class ResponseException extends IOException {
	public ResponseException(String message) {
		super(message);
	}
}
