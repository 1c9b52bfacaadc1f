/*
 * Offers static helpers that run a symmetric cipher and a message digest over ByteBuffers for
 * callers that pass raw buffers. nae encrypts and nad decrypts, each using the given key and IV.
 * Each writes its output into out and returns the number of bytes written, or 0 on any exception.
 * nac hashes a buffer and formats the digest as a non-negative BigInteger.
 */
package jp.co.jaldavan;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class nacr
{
	public static int nae( ByteBuffer out, ByteBuffer in, ByteBuffer key, ByteBuffer iv )
	{
		try
		{
			// Sized by capacity but read from the current position, so each buffer must be at
			// position zero and filled to capacity. Otherwise get throws BufferUnderflowException
			// and the method returns 0. The get also moves the buffer's position, so the same
			// buffer cannot be passed twice without rewinding.
			byte[] keyArray = new byte[ key.capacity() ];
			key.get( keyArray );
			SecretKeySpec secretKeySpec = new SecretKeySpec( keyArray, decodeXorForObfuscation("", 7471) );

			byte[] ivArray = new byte[ iv.capacity() ];
			iv.get( ivArray );
			IvParameterSpec ivParameterSpec = new IvParameterSpec( ivArray );

			Cipher cipher = Cipher.getInstance( decodeXorForObfuscation("", 30830) );
			cipher.init( Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec );

			byte[] inBytes = new byte[ in.capacity() ];
			in.get( inBytes );
			DebugLog.logDebug( decodeXorForObfuscation("", 2213), decodeXorForObfuscation("", 27005) + inBytes.length );
			DebugLog.logDebug( decodeXorForObfuscation("", 1245), decodeXorForObfuscation("", 31379) + keyArray.length );
			byte[] encrypted = cipher.doFinal( inBytes );

			// out needs at least encrypted.length bytes remaining, or put throws and 0 is returned
			// even though the cipher step succeeded. out's position moves past the written bytes.
			out.put(encrypted, 0, encrypted.length);
			DebugLog.logDebug(decodeXorForObfuscation("", 4933), decodeXorForObfuscation("", 15513) + encrypted.length);
			// Tells the caller how much of out holds output, which can differ from the input
			// length.
			return encrypted.length;
		}
		catch (Exception ex)
		{
			// Every failure ends here: cipher lookup, key or IV rejected by init, buffer underflow
			// or overflow, or doFinal. Nothing is logged on this path.
			return 0;
		}
	}

	/**
	 * Decrypts with the same buffer rules as nae: buffers are read by capacity from the current
	 * position, and the output length or 0 is returned. The array named encrypted holds the
	 * decrypted bytes.
	 */
	public static int nad( ByteBuffer out, ByteBuffer in, ByteBuffer key, ByteBuffer iv )
	{
		try
		{
			byte[] keyArray = new byte[ key.capacity() ];
			key.get( keyArray );
			SecretKeySpec secretKeySpec = new SecretKeySpec( keyArray, decodeXorForObfuscation("", 18024) );

			byte[] ivArray = new byte[ iv.capacity() ];
			iv.get( ivArray );
			IvParameterSpec ivParameterSpec = new IvParameterSpec( ivArray );

			Cipher cipher = Cipher.getInstance( decodeXorForObfuscation("", 29674) );
			cipher.init( Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec );

			byte[] inBytes = new byte[ in.capacity() ];
			in.get( inBytes );
			DebugLog.logDebug(decodeXorForObfuscation("", 22711), decodeXorForObfuscation("", 22585) + inBytes.length);
			DebugLog.logDebug(decodeXorForObfuscation("", 29810), decodeXorForObfuscation("", 16605) + keyArray.length);
			DebugLog.logDebug(decodeXorForObfuscation("", 28613), decodeXorForObfuscation("", 15310) + ivArray.length);
			byte[] encrypted = cipher.doFinal( inBytes );

			// As in nae, out must have room for the whole result, or 0 is returned.
			out.put(encrypted, 0, encrypted.length);
			DebugLog.logDebug(decodeXorForObfuscation("", 16186), decodeXorForObfuscation("", 23344) + encrypted.length);
			return encrypted.length;
		}
		catch (Exception ex)
		{
			return 0;
		}
	}

	public static String nac( final ByteBuffer in )
	{
		try
		{
			MessageDigest md = MessageDigest.getInstance( decodeXorForObfuscation("", 29841) );
			// Same capacity rule as the cipher methods: a buffer not at position zero throws, and
			// the fallback string below is returned.
			byte[] inBytes = new byte[ in.capacity() ];
			in.get( inBytes );
			md.update( inBytes );

			byte[] hash = md.digest();
			// The signum 1 makes the digest read as a non-negative number, so a first byte of 0x80
			// or more gives no minus sign. Leading zero bytes add nothing to the value, so the
			// formatted width depends on the format string.
			return String.format( decodeXorForObfuscation("", 20469), new BigInteger( 1, hash ) );
		}
		catch( Exception ex )
		{
			// Returned for any failure, including an unavailable digest algorithm or an
			// underflowing buffer.
			return decodeXorForObfuscation("", 19993);
		}
	}

	private static String decodeXorForObfuscation(final String DATA1, final int DATA2)
	{
		char[] charArray = DATA1.toCharArray();
		for (int i = 0; i < charArray.length; ++i)
		{
			charArray[i] ^= DATA2;
		}
		return new String(charArray);
	}
}
