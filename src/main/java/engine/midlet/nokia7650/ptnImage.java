package engine.midlet.nokia7650;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An LCDUI image and, for a mutable one, the Graphics that draws into it.
 */
public class ptnImage {
	public Image img;
	private Graphics gr;

	public ptnImage(Image image,Graphics graphics) {
		img=image;
		gr=graphics;
	}
	/**
	 * A new wrapper on every call, over the same Graphics and sized to the image.
	 */
	public ptnGraphics getPtnGraphics() {
		return new ptnGraphics(gr,img.getWidth(),img.getHeight());
	}
	public int getWidth() {
		return img.getWidth();
	}
	public int getHeight() {
		return img.getHeight();
	}
}
