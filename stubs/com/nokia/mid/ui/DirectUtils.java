// Stand-in for the phone's Nokia UI API: DirectGraphics drawn through the MIDP 2.0 Graphics.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectUtils {
	public static DirectGraphics getDirectGraphics(final Graphics g) {
		return new DirectGraphics() {
			public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int argbColor) {
				int old = g.getColor();
				// Alpha dropped, unlike the phone.
				g.setColor(argbColor & 0xffffff);
				g.fillTriangle(x1, y1, x2, y2, x3, y3);
				g.setColor(old);
			}
		};
	}
}
