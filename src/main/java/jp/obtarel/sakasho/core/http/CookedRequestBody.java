/*
 * Request body built from a string through ArrayJoiner and sent as application/octet-stream.
 * getBody passes the stored bytes through the native cookRequest on every call, while getRawBody
 * returns them untouched.
 */
package jp.obtarel.sakasho.core.http;

import unnamed.ArrayJoiner;
import unnamed.RequestBody;

public class CookedRequestBody implements RequestBody {
  private static final String TAG = CookedRequestBody.class.getSimpleName();
  
  private byte[] body;

  public CookedRequestBody(String body) {
    String TAG2 = CookedRequestBody.TAG;
    (new Object[1])[0] = body;
    
    this.body = ArrayJoiner.toBytes(body);
  }
  
  @Override
  public final String getContentType() {
    return "application/octet-stream";
  }
  
  @Override
  public final byte[] getBody() {
    return this.cookRequest(this.body);
  }
  
  @Override
  public final byte[] getRawBody() {
    return this.body;
  }
  
  /**
   * Bound to the native library loaded in the static block. If that load failed, calling this
   * throws UnsatisfiedLinkError at getBody.
   */
  private native byte[] cookRequest(byte[] bArr);

  static {
    try {
      System.loadLibrary("sakasho");
    } catch (UnsatisfiedLinkError e) {
    }
  }
}
