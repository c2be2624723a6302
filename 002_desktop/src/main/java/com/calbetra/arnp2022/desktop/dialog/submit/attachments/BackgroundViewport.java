/*
 * Paints a bundled image centred behind the viewport's content, shrunk to fit the visible height
 * less a 20-pixel margin. The image is read once for each viewport when it is created. If loading
 * fails the field stays null and only the normal viewport is painted.
 */
package com.calbetra.arnp2022.desktop.dialog.submit.attachments;

import com.calbetra.logging.Loggable;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JViewport;

public class BackgroundViewport extends JViewport implements Loggable {

	private static final long serialVersionUID = 1132784409145529760L;

	@Override
	protected void paintComponent(Graphics g) {
		// The normal viewport is painted first, so the image is drawn on top of its background.
		super.paintComponent(g);
		if (this.background != null) {
			int drawHeight = this.background.getHeight();
			int drawWidth = this.background.getWidth();
			Rectangle rect = this.getViewRect();
			// Example: a 500x220 view and a 300x400 image give maxHeight 200 and scale 0.5, so a
			// 150x200 image is drawn at x 175, y 10.
			double maxHeight = rect.height - 20;
			// shrink the image to fit the visible height, keeping its aspect ratio
			if (drawHeight > maxHeight) {
				double scale = maxHeight / drawHeight;
				drawHeight = (Double.valueOf(drawHeight * scale)).intValue();
				drawWidth = (Double.valueOf(drawWidth * scale)).intValue();
			}
			// Math.max keeps the image from starting left of or above the view when it is wider or
			// taller than the view.
			int xmin = Math.max(0, (rect.width - drawWidth) / 2);
			int ymin = Math.max(0, (rect.height - drawHeight) / 2);
			g.drawImage(this.background.getScaledInstance(drawWidth, drawHeight, Image.SCALE_DEFAULT), xmin, ymin, this);
		}
	}

	private BufferedImage loadBackgroundImage() {
		BufferedImage bufferedImage = null;
		try {
			bufferedImage = ImageIO.read(getClass().getResource("/images/dndAttachments.png"));
		} catch (IOException e) {
			getLogger().error("Background image for the attachment table couldn't be loaded.", e);
		}
		return bufferedImage;
	}
	
	private BufferedImage background = loadBackgroundImage();
}
