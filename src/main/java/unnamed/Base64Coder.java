package unnamed;

/**
 * Common base class for Base64 coders.
 */
abstract class Base64Coder
{

  /**
   * Encode/decode another block of input data.
   *
   * @param input The input buffer.
   * @param offset The offset of the first byte in the input buffer to process.
   * @param len The number of bytes of input to encode or decode.
   * @param finish This is the final call to process for
   * this object. Will finalize the output for
   * the data passed in this call.
   *
   * @return true if the input so far is valid.
   */
  public abstract boolean process(byte[] input, int offset, int len, boolean finish);

  /**
   * Returns the maximum number of output bytes for processing
   * {@code len} bytes in as single
   * call to {@code process}.
   *
   * @param len The number of input bytes to process.
   * @return maximum bytes of output.
   */
  public abstract int getOutputSize(int len);

  /**
   * The output buffer.
   */
  public byte[] buffer;

  /**
   * The number of bytes of output in {@code buffer} produced by
   * the single {@code process} call.
   * The bytes appear at indices 0 through {@code outputLength}-1
   * of {@code buffer}.
   */
  public int outputLength;
}
