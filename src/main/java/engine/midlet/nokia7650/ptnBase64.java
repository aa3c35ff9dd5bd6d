/*
 * Converts between text and standard Base64, keeping only the low 8 bits of each character. encode
 * writes four symbols for every three characters and pads with '='. decode skips any character
 * outside the alphabet, '=' included.
 */
package engine.midlet.nokia7650;

/**
 * Standard Base64 of a string whose characters are taken as bytes.
 */
public class ptnBase64 {
	private static final String chars="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	public static String encode(String s) {
		StringBuffer out=new StringBuffer();
		int len=s.length();
		for(int i=0;i<len;i+=3) {
			// Packs up to three characters into one 24-bit group, with the first in the top byte.
			// For "Ma" that gives 0x4D6100, which splits into the sextets 19, 22 and 4 ("TWE").
			int b=(s.charAt(i)&0xff)<<16;
			if(i+1<len) b|=(s.charAt(i+1)&0xff)<<8;
			if(i+2<len) b|=s.charAt(i+2)&0xff;
			out.append(chars.charAt((b>>18)&63));
			out.append(chars.charAt((b>>12)&63));
			// A group of two characters fills only three sextets and a group of one fills two, so
			// the rest become '='.
			out.append(i+1<len?chars.charAt((b>>6)&63):'=');
			out.append(i+2<len?chars.charAt(b&63):'=');
		}
		return out.toString();
	}
	public static String decode(String s) {
		StringBuffer out=new StringBuffer();
		int b=0,bits=0;
		for(int i=0;i<s.length();i++) {
			int v=chars.indexOf(s.charAt(i));
			// The bits are emitted whenever at least 8 are buffered. Leftover bits fewer than 8 at
			// the end are dropped.
			if(v<0) continue;
			b=(b<<6)|v;
			bits+=6;
			if(bits>=8) {
				bits-=8;
				out.append((char)((b>>bits)&0xff));
			}
		}
		return out.toString();
	}
}
