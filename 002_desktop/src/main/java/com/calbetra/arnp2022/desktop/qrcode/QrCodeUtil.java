/*
 * Turns a URL, a ticket and a category into a QR code image. encodeQrPng serialises them, together
 * with the shared debug flag, into a JSON string, encodes that string as a QR code and returns the
 * PNG bytes. createQrIcon decodes those bytes into an ImageIcon for Swing. encodeQrPng logs any
 * failure and returns null.
 */
package com.calbetra.arnp2022.desktop.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageConfig;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QrCodeUtil {

	private static Logger LOGGER = LoggerFactory.getLogger(QrCodeUtil.class);

	private static final String CATEGORY_KEY = "CATEGORY";
	private static final String URL_KEY = "URL";
	private static final String TICKET_KEY = "TICKET";
	private static final String SHOW_DEBUG_KEY = "showDebug";
	/**
	 * One static value is shared by every caller; setDebugFlag changes the showDebug entry of
	 * every later encoding.
	 */
	private static Boolean debugFlag = Boolean.FALSE;

	public static ImageIcon createQrIcon(String url, String ticket,
			String category, int width, int height) {
		byte[] outStream = encodeQrPng(url, ticket, category, width, height);
		ImageIcon qrImage = null;

		BufferedImage image = toBufferedImage(outStream);

		qrImage = new ImageIcon(image);
		return qrImage;
	}

	private static BufferedImage toBufferedImage(final byte[] outStream) {
		final ByteArrayInputStream byteArray = new ByteArrayInputStream(
				outStream);
		try {
			// ImageIO.read returns null when no reader recognises the bytes. An IOException is
			// logged and also yields null.
			return ImageIO.read(byteArray);
		} catch (IOException e) {
			LOGGER.error(
					"Error during convert ByteArrayOutputStream to BufferedImage for QR Code.",
					e);
		}
		return null;
	}

	public static byte[] encodeQrPng(String url, String ticket,
			String category, int width, int height) {
		QRCodeWriter barcodeWriter = new QRCodeWriter();

		Map<EncodeHintType, Object> hints = new EnumMap<>(
				EncodeHintType.class);
		// UTF-8 keeps non-ASCII text in the JSON intact. MARGIN 0 adds no quiet-zone border around
		// the code.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.MARGIN, 0);

		BitMatrix bitMatrix;
		try (ByteArrayOutputStream outStream = new ByteArrayOutputStream()) {

			// org.json drops a key whose value is null, so a null argument is simply absent from
			// the payload. The order of keys in the resulting string is not fixed.
			JSONObject qrObject = new JSONObject().put(URL_KEY, url).put(TICKET_KEY, ticket)
					.put(CATEGORY_KEY, category).put(SHOW_DEBUG_KEY, getDebugFlag());

			final String qrString = qrObject.toString();

			// width and height are the pixel size the writer scales the code into.
			bitMatrix = barcodeWriter.encode(qrString, BarcodeFormat.QR_CODE,
					width, height, hints);

			// black modules on a transparent background
			MatrixToImageWriter.writeToStream(bitMatrix, "png", outStream,
					new MatrixToImageConfig(0xFF000000, 0x00000000));
			return outStream.toByteArray();
		} catch (JSONException | WriterException | IOException e) {
			// Any of the three failures is logged together with the category, after which the
			// method returns null.
			LOGGER.error("Can't create json object for {}", category, e);
		}

		return null;
	}

	/**
	 * @return the debugFlag
	 */
	public static Boolean getDebugFlag() {
		return debugFlag;
	}

	/**
	 * @param debugFlag the debugFlag to set
	 */
	public static void setDebugFlag(Boolean debugFlag) {
		QrCodeUtil.debugFlag = debugFlag;
	}

}
