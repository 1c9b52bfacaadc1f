/*
 * Provides QR helpers built on ZXing. naai scans a luminance frame for a QR code and returns the
 * code's byte-mode segment data joined into one array, or null. nacq encodes bytes as a QR
 * BitMatrix of the requested size, or null on failure.
 */
package jp.co.jaldavan;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class naqr
{
	public static byte[] naai( byte[] data, int width, int height )
	{
		// The first width*height bytes of data are read as the luminance plane, with the crop set
		// to the whole frame and no mirroring. These three lines run outside the try, so an
		// exception thrown here reaches the caller instead of becoming null.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		HybridBinarizer binarizer = new HybridBinarizer(source);
		BinaryBitmap binaryBitmap = new BinaryBitmap(binarizer);

		QRCodeReader reader = new QRCodeReader();

		try
		{
			// When no code is found, decode throws NotFoundException, and the catch below turns it
			// into null.
			Result result = reader.decode(binaryBitmap);

			if (result == null)
			{
				return null;
			}

			// セグメントデータの取得
			//ResultMetadataType.BYTE_SEGMENTS			Collection<byte[]>		Each element of the Iterable will contain a byte[] representing a distinct byte segment within the QR Code. If a QR Code contains more than one byte segment, there will be more than one element in the Iterable.
			Map<ResultMetadataType, Object> resultMetadata = result.getResultMetadata();
			if ( resultMetadata != null )
			{
				// Only this metadata is used: the decoded text in result is ignored, and the bytes
				// returned are those ZXing gathered from byte-mode segments.
				Collection<byte[]> segmentsObj = (Collection<byte[]>)resultMetadata.get(ResultMetadataType.BYTE_SEGMENTS);
				if ( (segmentsObj != null) && (segmentsObj.size() > 0) )
				{
					// Two passes over the segments: the first sums the lengths to size the array,
					// the second copies in iteration order. Segments of 3 and 5 bytes give an
					// 8-byte array with the 3-byte segment first. Null elements are skipped in
					// both passes.
					int length_byteSegments = 0;
					Iterator<byte[]> it = segmentsObj.iterator();
					while( it.hasNext() )
					{
						byte[] element = it.next();
						if ( element != null )
						{
							length_byteSegments += element.length;
						}
					}

					byte[] byteSegments = new byte[length_byteSegments];
					int byteSegments_offset = 0;

					it = segmentsObj.iterator();
					while( it.hasNext() )
					{
						byte[] element = it.next();
						if ( element != null )
						{
							System.arraycopy( element, 0, byteSegments, byteSegments_offset, element.length );
							byteSegments_offset += element.length;
						}
					}

					return byteSegments;
				}
			}
		}
		catch (Exception ex)
		{
			return null;
		}

		// Reached when there is no metadata, or no non-empty BYTE_SEGMENTS entry.
		return null;
	}

	public static BitMatrix nacq( byte[] data, int width, int height )
	{
		try
		{
			String strText = decodeXorForObfuscation("", 11546);
			QRCodeWriter writer = new QRCodeWriter();

			HashMap<EncodeHintType, Object> hash = new HashMap<EncodeHintType, Object>();
			// Hints ask for a one-module quiet margin and error-correction level M; the writer
			// uses the CHARACTER_SET hint when it encodes the text.
			hash.put(EncodeHintType.MARGIN, 1);
			hash.put(EncodeHintType.CHARACTER_SET, decodeXorForObfuscation("", 31215));
			hash.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);

			// The bytes pass through a String first, so the code holds the text this charset
			// decodes, not the raw bytes. An unknown charset name throws and the method returns
			// null.
			String strData = new String(data, decodeXorForObfuscation("", 1264));
			// width and height are minimums: QRCodeWriter makes the matrix at least as large as
			// the code needs and centres the code in it. A negative size throws
			// IllegalArgumentException and the method returns null.
			BitMatrix matrix = writer.encode(strData, BarcodeFormat.QR_CODE, width, height, hash);

			// Folds an empty or missing matrix into null, so callers only have to test for null.
			if ( (matrix == null) || (matrix.getWidth() == 0) || (matrix.getHeight() == 0) )
			{
				return null;
			}

			return matrix;
		}
		catch (Exception ex)
		{
			return null;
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
