package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An OutputStream that performs Base64 encoding on the data written to
 * the stream, writing the encoded data to the target
 * OutputStream.
 */
public final class Base64OutputStream extends FilterOutputStream
{

	/**
	 * Shared zero-length input for the final process call in close.
	 */
	private static byte[] EMPTY;

	static
	{
		EMPTY = new byte[0];
	}

	private final Base64Coder encoder;
	private byte[] buffer;
	private int bufferPos;
	private final int flags;

	/**
	 * Performs Base64 encoding on the data written to the
	 * stream, writing the encoded data to another OutputStream.
	 *
	 * @param out
	 *            The OutputStream to receive the encoded data.
	 * @param flags
	 *            Ignored; the encoder always uses the flags 18.
	 */
	public Base64OutputStream(final OutputStream out, final int flags)
	{
		// 18 includes bit 0x10 (18 & 0x10 = 16), so close flushes the target stream instead of
		// closing it.
		this(out, 18, true);
	}

	/**
	 * Performs Base64 encoding on the data written to
	 * the stream, writing the encoded data to another
	 * OutputStream.
	 *
	 * @param out
	 *            The OutputStream to receive the encoded data.
	 * @param flags
	 *            Bit flags for controlling the encoder.
	 * @param encode
	 *            Unused.
	 */
	private Base64OutputStream(final OutputStream out, final int flags,
			final boolean encode)
	{
		super(out);

		buffer = null;
		bufferPos = 0;
		this.flags = flags;
		encoder = new Base64Encoder(flags, null);
	}

	/**
	 * Writes a single byte to the stream.
	 *
	 * @param oneByte
	 *            The byte to write to the stream.
	 * @throws IOException
	 *             On write failures.
	 */
	@Override
	public final void write(final int oneByte) throws IOException
	{
		// The 1024-byte buffer is created on the first single-byte write only.
		if (buffer == null)
			buffer = new byte[1024];

		// A full buffer is encoded before the next byte is stored, so at most 1024 bytes wait
		// here.
		if (bufferPos >= buffer.length)
		{
			processBytes(buffer, 0, bufferPos, false);
			bufferPos = 0;
		}
		buffer[bufferPos++] = (byte) oneByte;
	}

	private void flushBuffer() throws IOException
	{
		if (bufferPos > 0)
		{
			processBytes(buffer, 0, bufferPos, false);
			bufferPos = 0;
		}
	}

	@Override
	public final void write(final byte[] buffer, final int offset,
			final int length) throws IOException
	{
		if (length <= 0)
			return;
		// Pending single bytes are encoded first so the output keeps the write order.
		flushBuffer();
		processBytes(buffer, offset, length, false);
	}

	/**
	 * Close this stream, flushing remaining output data if necessary.
	 *
	 * @throws IOException
	 *             On write failures.
	 */
	@Override
	public final void close() throws IOException
	{
		IOException error = null; // saves the first exception.
		try
		{
			// The finish call with empty input lets the encoder emit its final output after all
			// buffered bytes.
			flushBuffer();
			processBytes(EMPTY, 0, 0, true);
		} catch (final IOException e)
		{
			error = e;
		}
		try
		{
			// Flag 0x10 keeps the target stream open.
			if ((flags & 0x10) == 0)
			{
				out.close(); // close if allowed.
			}
			else
			{
				out.flush(); // should at least flush.
			}
		} catch (final IOException e)
		{
			if (error == null)
				error = e; // save the exception and rethrow later.
		}
		// Only remembers the first error.
		if (error != null)
			throw error;
	}

	private void processBytes(final byte[] buffer, final int offset,
			final int length, final boolean finish) throws IOException
	{
		final Base64Coder coder = encoder;
		// The coder's buffer is reused and grown only when smaller than the largest output for
		// this length.
		int maxOutputSize = coder.getOutputSize(length);
		byte[] temp = coder.buffer;
		if (temp == null || temp.length < maxOutputSize)
			coder.buffer = temp = new byte[maxOutputSize];
		if (!coder.process(buffer, offset, length, finish))
		{
			throw new ResponseException("bad base-64");
		}
		// Only the first outputLength bytes are valid. The rest of the buffer may hold older data.
		out.write(coder.buffer, 0, coder.outputLength);
	}

}
