package engine.midlet.nokia7650;

/**
 * Integer maths: square root, and sine and cosine of whole degrees in 1.15 fixed point (32768 is 1.0).
 */
public class ptnMath {
	private static int sinTab[];

	/**
	 * Digit-by-digit integer square root of a non-negative v, rounded down: sqrt(17) is 4.
	 */
	public static int sqrt(int v) {
		// bit starts at the largest power of four an int holds and drops to the largest not above
		// v.
		int r=0,bit=1<<30;
		while(bit>v) bit>>=2;
		while(bit!=0) {
			if(v>=r+bit) {
				v-=r+bit;
				r=(r>>1)+bit;
			}else r>>=1;
			bit>>=2;
		}
		return r;
	}
	public static int sin(int deg) {
		if(sinTab==null) {
			// quarter wave, 0..90 degrees
			sinTab=new int[91];
			// Adding 0.5 rounds to nearest: sin 30 is 16384 and sin 90 is 32768.
			for(int i=0;i<=90;i++) sinTab[i]=(int)(Math.sin(i*Math.PI/180)*32768+0.5);
		}
		deg%=360;
		// Java's % keeps the sign, so -90 becomes 270 here.
		if(deg<0) deg+=360;
		if(deg<=90) return sinTab[deg];
		// The other three quadrants mirror the quarter table.
		if(deg<=180) return sinTab[180-deg];
		if(deg<=270) return -sinTab[deg-180];
		return -sinTab[360-deg];
	}
	public static int cos(int deg) {
		return sin(deg+90);
	}
}
