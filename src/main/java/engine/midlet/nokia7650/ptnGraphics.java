/*
 * Wraps a MIDP Graphics so game code can draw clipped filled triangles, thick lines, single pixels
 * and rotated, scaled grayscale masks, and forwards the plain primitives to it. setClip stores the
 * clip rectangle in clipMin/clipMax as well as on g, and the clipped routines read those cached
 * bounds, so setClip has to run before them. drawTriangle passes the triangle through four edge
 * clippers (left, right, top, bottom), each turning one vertex list into the next. It then splits
 * the resulting convex polygon into a fan of triangles, which drawTriangleClipped fills with
 * horizontal lines. drawLine and drawLineSide build thick lines from such triangles.
 */
package engine.midlet.nokia7650;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

public class ptnGraphics {
	public Graphics g;
	public DirectGraphics dg;
	/**
	 * Anchor used by drawString and drawImage, so the given coordinates are the top-left corner.
	 */
	private static final int anchor=Graphics.LEFT|Graphics.TOP;
	private int gWidth,gHeight;
	/**
	 * Clip bounds cached by setClip; the max values are x+w and y+h, and all of them start at zero
	 * until setClip is called.
	 */
	private int clipMinX,clipMinY,clipMaxX,clipMaxY;

	protected ptnGraphics(Graphics graphics,int w,int h) {
		g=graphics;
		gWidth=w; gHeight=h;
	}
	/**
	 * Leaves g null; the drawing methods dereference g, so it has to be assigned through the
	 * public field before use.
	 */
	protected ptnGraphics(int w,int h) {
		g=null;
		gWidth=w; gHeight=h;
	}
	/**
	 * Clips one polygon edge from (x1,y1) to (x2,y2) against x = clipMinX and appends to out at
	 * index lIn: the start vertex if it is inside, plus the crossing point if the edge crosses the
	 * line. Returns the new length. The crossing uses a 12-bit fixed-point fraction: (-10,0) to
	 * (10,20) with clipMinX 0 gives (10<<12)/20 = 2048, times 20 shifted back is 10, so y = 10.
	 */
	private int clipTriangleLeft(int x1,int y1,int x2,int y2,int []out,int lIn){
		if(x1<clipMinX) {
			if(x2>=clipMinX) {
				int y=((((clipMinX-x1)<<12)/(x2-x1))*(y2-y1)>>12)+y1;
				out[lIn++]=clipMinX; out[lIn++]=y;
			}
		}else{
			out[lIn++]=x1; out[lIn++]=y1;
			if(x2<clipMinX) {
				int y=((((clipMinX-x1)<<12)/(x2-x1))*(y2-y1)>>12)+y1;
				out[lIn++]=clipMinX; out[lIn++]=y;
			}
		}
		return lIn;
	}
	/**
	 * Same scheme as clipTriangleLeft, against x = clipMaxX, keeping points with x up to clipMaxX.
	 */
	private int clipTriangleRight(int x1,int y1,int x2,int y2,int []out,int lIn){
		if(x1>clipMaxX) {
			if(x2<=clipMaxX) {
				int y=((((clipMaxX-x1)<<12)/(x2-x1))*(y2-y1)>>12)+y1;
				out[lIn++]=clipMaxX; out[lIn++]=y;
			}
		}else{
			out[lIn++]=x1; out[lIn++]=y1;
			if(x2>clipMaxX) {
				int y=((((clipMaxX-x1)<<12)/(x2-x1))*(y2-y1)>>12)+y1;
				out[lIn++]=clipMaxX; out[lIn++]=y;
			}
		}
		return lIn;
	}
	/**
	 * Same scheme against y = clipMinY, interpolating x instead of y.
	 */
	private int clipTriangleUp(int x1,int y1,int x2,int y2,int []out,int lIn){
		if(y1<clipMinY) {
			if(y2>=clipMinY) {
				int x=((((clipMinY-y1)<<12)/(y2-y1))*(x2-x1)>>12)+x1;
				out[lIn++]=x; out[lIn++]=clipMinY;
			}
		}else{
			out[lIn++]=x1; out[lIn++]=y1;
			if(y2<clipMinY) {
				int x=((((clipMinY-y1)<<12)/(y2-y1))*(x2-x1)>>12)+x1;
				out[lIn++]=x; out[lIn++]=clipMinY;
			}
		}
		return lIn;
	}
	/**
	 * Same scheme against y = clipMaxY.
	 */
	private int clipTriangleDown(int x1,int y1,int x2,int y2,int []out,int lIn){
		if(y1>clipMaxY) {
			if(y2<=clipMaxY) {
				int x=((((clipMaxY-y1)<<12)/(y2-y1))*(x2-x1)>>12)+x1;
				out[lIn++]=x; out[lIn++]=clipMaxY;
			}
		}else{
			out[lIn++]=x1; out[lIn++]=y1;
			if(y2>clipMaxY) {
				int x=((((clipMaxY-y1)<<12)/(y2-y1))*(x2-x1)>>12)+x1;
				out[lIn++]=x; out[lIn++]=clipMaxY;
			}
		}
		return lIn;
	}
	// clips the triangle against each clip edge in turn, then fills the resulting polygon as a fan
	public void drawTriangle(int x1,int y1,int x2,int y2,int x3,int y3) {
		// Vertex lists are stored as x,y pairs; 40 ints hold 20 vertices, more than a triangle
		// clipped by four edges can produce.
		int []inT=new int[10*4];
		int inTCount=0;
		// The edges 1-2, 2-3 and 3-1 are clipped in that order by nesting the calls, each
		// returning the length the next one appends from.
		inTCount=clipTriangleLeft(x3,y3,x1,y1,inT,clipTriangleLeft(x2,y2,x3,y3,inT,clipTriangleLeft(x1,y1,x2,y2,inT,0)));
		// Fewer than six ints means fewer than three vertices, so nothing is left to fill.
		if(inTCount<6) return;
		int []outT=new int[10*4];
		int outTCount=0;
		int iT=0;
		// With n vertices (2n ints) the loop runs n-1 times over consecutive edges and leaves iT
		// at the last vertex; the closing edge from the last vertex back to the first is clipped
		// after the loop.
		while(inTCount>=4){
			outTCount=clipTriangleRight(inT[0+iT],inT[1+iT],inT[2+iT],inT[3+iT],outT,outTCount);
			inTCount-=2; iT+=2;
		}
		outTCount=clipTriangleRight(inT[iT],inT[1+iT],inT[0],inT[1],outT,outTCount);
		if(outTCount<6) return;
		inTCount=0;
		iT=0;
		// The same walk repeats for the top edge, reading outT and writing inT, so the two buffers
		// swap roles on each pass.
		while(outTCount>=4){
			inTCount=clipTriangleUp(outT[0+iT],outT[1+iT],outT[2+iT],outT[3+iT],inT,inTCount);
			outTCount-=2; iT+=2;
		}
		inTCount=clipTriangleUp(outT[iT],outT[1+iT],outT[0],outT[1],inT,inTCount);
		if(inTCount<6) return;
		outTCount=0;
		iT=0;
		while(inTCount>=4){
			outTCount=clipTriangleDown(inT[0+iT],inT[1+iT],inT[2+iT],inT[3+iT],outT,outTCount);
			inTCount-=2; iT+=2;
		}
		outTCount=clipTriangleDown(inT[iT],inT[1+iT],inT[0],inT[1],outT,outTCount);
		if(outTCount<6) return;
		// Fans the final polygon from vertex 0: iT starts at the last vertex pair and steps down,
		// giving n-2 triangles (v0, v[k], v[k+1]).
		iT=outTCount-6;
		int xm=outT[0],ym=outT[1];
		while(iT>=0) {
			drawTriangleClipped(xm,ym, outT[2+iT],outT[3+iT],outT[4+iT],outT[5+iT]);
			iT-=2;
		}
	}
	/**
	 * Clips exactly as drawTriangle does, but fills each fan triangle with
	 * DirectGraphics.fillTriangle in color c instead of scanlines in g's current color.
	 */
	public void drawTriangleNokia(int x1,int y1,int x2,int y2,int x3,int y3,int c) {
		int []inT=new int[10*4];
		int inTCount=0;
		inTCount=clipTriangleLeft(x3,y3,x1,y1,inT,clipTriangleLeft(x2,y2,x3,y3,inT,clipTriangleLeft(x1,y1,x2,y2,inT,0)));
		if(inTCount<6) return;
		int []outT=new int[10*4];
		int outTCount=0;
		int iT=0;
		while(inTCount>=4){
			outTCount=clipTriangleRight(inT[0+iT],inT[1+iT],inT[2+iT],inT[3+iT],outT,outTCount);
			inTCount-=2; iT+=2;
		}
		outTCount=clipTriangleRight(inT[iT],inT[1+iT],inT[0],inT[1],outT,outTCount);
		if(outTCount<6) return;
		inTCount=0;
		iT=0;
		while(outTCount>=4){
			inTCount=clipTriangleUp(outT[0+iT],outT[1+iT],outT[2+iT],outT[3+iT],inT,inTCount);
			outTCount-=2; iT+=2;
		}
		inTCount=clipTriangleUp(outT[iT],outT[1+iT],outT[0],outT[1],inT,inTCount);
		if(inTCount<6) return;
		outTCount=0;
		iT=0;
		while(inTCount>=4){
			outTCount=clipTriangleDown(inT[0+iT],inT[1+iT],inT[2+iT],inT[3+iT],outT,outTCount);
			inTCount-=2; iT+=2;
		}
		outTCount=clipTriangleDown(inT[iT],inT[1+iT],inT[0],inT[1],outT,outTCount);
		if(outTCount<6) return;
		iT=outTCount-6;
		int xm=outT[0],ym=outT[1];
		// dg is fetched from g again on each call, so it follows whatever g currently is.
		dg=DirectUtils.getDirectGraphics(g);
		while(iT>=0) {
			dg.fillTriangle(xm,ym, outT[2+iT],outT[3+iT],outT[4+iT],outT[5+iT],c);			
			iT-=2;
		}
	}
	/**
	 * Fills a triangle that is already inside the clip with one horizontal g.drawLine per row, in
	 * g's current color. After sorting, the long edge 1-3 drives B2, and the short edges 1-2 and
	 * then 2-3 drive B1; all x values are 16.16 fixed point. Rows y1 up to y3-1 are drawn, but the
	 * row at y3 is not.
	 */
	private void drawTriangleClipped(int x1,int y1,int x2,int y2,int x3,int y3) {
		// sort the vertices by y
		if(y1>y2){
			int xx=x1,yy=y1;
			x1=x2; y1=y2;
			x2=xx; y2=yy;
		}
		if(y2>y3){
			int xx=x2,yy=y2;
			x2=x3; y2=y3;
			x3=xx; y3=yy;
		}
		if(y1>y2){
			int xx=x1,yy=y1;
			x1=x2; y1=y2;
			x2=xx; y2=yy;
		}
		int N1=(x2-x1)<<16;
		int N2=(x3-x1)<<16;
		int N3=(x3-x2)<<16;
		int T1=y2-y1;
		int T2=y3-y1;
		int T3=y3-y2;
		int Bx=x1<<16;
		int D1,D2,D3,B1,B2;
		// An edge of zero height gets slope zero, which also keeps the division from throwing.
		if( T3!=0 ) D3=N3/T3;
		else        D3=0;
		if( T2!=0 ) D2=N2/T2;
		else        D2=0;
		// With a flat top (T1 zero) the first loop does not run and B1 starts at x2, the start of
		// edge 2-3.
		if( T1!=0 ){
			D1=N1/T1;
			B1=Bx;
		}
		else {
			D1=0;
			B1=x2<<16;
		}
		// B2 starts one pixel over in the direction the long edge slopes: right when D2 is
		// positive, left otherwise.
		if(D2>0) B2=Bx+65536;
		else B2=Bx-65536;
		while(T1>0) {
			g.drawLine(B2>>16,y1,B1>>16,y1);
			B2+=D2;  B1+=D1;  T1--;
			y1++;
		}
		// B1 carries on from where the first loop left it, now stepping along edge 2-3.
		while(T3>0) {
			g.drawLine(B2>>16,y1,B1>>16,y1);
			B2+=D2;  B1+=D3;  T3--;
			y1++;
		}
	}
	/**
	 * Negative origins are clamped to zero and the size is shrunk by the same amount:
	 * setClip(-5,10,20,30) clips x to 0..15 and stores clipMaxX 15.
	 */
	public void setClip(int x,int y,int w,int h) {
		if(y<0){
			h+=y;
			y=0;
		}
		if(x<0){
			w+=x;
			x=0;
		}
		g.setClip(x,y,w,h);
		clipMinX=x; clipMinY=y;
		clipMaxX=x+w; clipMaxY=y+h;
	}
	/**
	 * Draws a line size pixels thick as a rectangle made of two triangles, in g's current color.
	 */
	public void drawLine(int x0,int y0,int x1,int y1,int size) {
		// Skips the line when both endpoints lie more than size beyond the same clip side.
		if( (x0+size<clipMinX)&&(x1+size<clipMinX) ) return;
		if( (y0+size<clipMinY)&&(y1+size<clipMinY) ) return;
		if( (x0-size>clipMaxX)&&(x1-size>clipMaxX) ) return;
		if( (y0-size>clipMaxY)&&(y1-size>clipMaxY) ) return;
		// Thin lines and equal endpoints use the plain line, which also keeps a zero length out of
		// the division below.
		if( size<=1 || (x0==x1 && y0==y1) ) g.drawLine(x0,y0,x1,y1);
		else {
			int dX=x1-x0;
			int dY=y1-y0;
			// Inverse length in 16.16.
			int irS=65536/ptnMath.sqrt(dX*dX+dY*dY);
			// (-dY, dX) is perpendicular to the line; scaled by size and irS and shifted down 16
			// bits, it becomes the width offset (sX, sY). For (0,0) to (10,0) with size 4, if
			// ptnMath.sqrt returns 10 then irS is 6553 and sY is (40*6553)>>16 = 3, because
			// truncation loses a pixel.
			dX=-dY;
			dY=x1-x0;
			dX=dX*size; 
			dY=dY*size;
			dX=dX*irS; 
			dY=dY*irS;	
			int sX=dX>>16; 
			int sY=dY>>16;

			// Both ends are shifted back by half the offset so the line runs through the middle of
			// the rectangle with corners a, b, b+s and a+s.
			int ax=x0-(sX>>1);		int	ay=y0-(sY>>1);			
			int bx=x1-(sX>>1);		int	by=y1-(sY>>1);			

			drawTriangle(ax,ay,bx,by,ax+sX,ay+sY);
			drawTriangle(ax+sX,ay+sY,bx+sX,by+sY,bx,by);
		}
	}
	/**
	 * Draws the thick line of drawLine in cMain, then draws in cSide the triangle made of corner
	 * a, corner a+s and the end point (x1,y1), shrunk to half size around the line's midpoint. A
	 * line rejected by the clip tests leaves the color unchanged; otherwise g keeps the last color
	 * set.
	 */
	public void drawLineSide(int x0,int y0,int x1,int y1,int size,int cMain,int cSide) {
		if( (x0+size<clipMinX)&&(x1+size<clipMinX) ) return;
		if( (y0+size<clipMinY)&&(y1+size<clipMinY) ) return;
		if( (x0-size>clipMaxX)&&(x1-size>clipMaxX) ) return;
		if( (y0-size>clipMaxY)&&(y1-size>clipMaxY) ) return;
		g.setColor(cMain);	
		if( size<=1 || (x0==x1 && y0==y1) ) g.drawLine(x0,y0,x1,y1);
		else {
			int dX=x1-x0;
			int dY=y1-y0;
			int mX=x0+(dX>>1);
			int mY=y0+(dY>>1);		
			int irS=65536/ptnMath.sqrt(dX*dX+dY*dY);
			dX=-dY;
			dY=x1-x0;
			dX=dX*size; 
			dY=dY*size;
			dX=dX*irS; 
			dY=dY*irS;	
			int sX=dX>>16; 
			int sY=dY>>16;

			int ax=x0-(sX>>1);		int	ay=y0-(sY>>1);			
			int bx=x1-(sX>>1);		int	by=y1-(sY>>1);			

			drawTriangle(ax,ay,bx,by,ax+sX,ay+sY);
			drawTriangle(ax+sX,ay+sY,bx+sX,by+sY,bx,by);

			// Variables are reused here: the three points are taken relative to the midpoint (mX,
			// mY), halved, then moved back by adding the midpoint.
			ax-=mX; ay-=mY;
			dX=ax+sX; dY=ay+sY;
			bx=x1-mX; by=y1-mY;
			
			sX=ax>>1; sY=ay>>1;
			ax=dX>>1; ay=dY>>1;
			bx=bx>>1; by=by>>1;
			
			g.setColor(cSide);
			drawTriangle(sX+mX,sY+mY,ax+mX,ay+mY,bx+mX,by+mY);
		}
	}
	public void drawLine(int x0,int y0,int x1,int y1) {
		g.drawLine(x0,y0,x1,y1);
	}
	public void drawString(String str,int x,int y) {
		g.drawString(str,x,y,anchor);
	}
	public void drawRect(int x,int y,int w,int h) {
		g.drawRect(x,y,w,h);
	}
	public void fillRect(int x,int y,int w,int h) {
		g.fillRect(x,y,w,h);
	}
	public void fillRoundRect(int x,int y,int w,int h,int aW,int aH) {
		g.fillRoundRect(x,y,w,h,aW,aH);
	}
	public void setColor(int c) {
		g.setColor(c);
	}
	public void setColor(int r,int gg,int b) {
		g.setColor(r,gg,b);
	}
	public void drawImage(ptnImage img,int x,int y) {
		g.drawImage(img.img,x,y,anchor);		
	}
	/**
	 * Sets the color before drawing, so it stays set for later calls.
	 */
	public void drawPixel(int x,int y,int c) {
		if( (x>=0)&&(x<gWidth)&&(y>=0)&&(y<=gHeight) ){
			this.setColor(c);
			this.drawLine(x,y,x,y);
		}
	}
	public void drawPixel(int x,int y) {
		if( (x>=0)&&(x<gWidth)&&(y>=0)&&(y<=gHeight) )
			this.fillRect(x,y,1,1);
	}
	/**
	 * Draws a gw by gh block of the byte mask placed at (gx,gy), rotated by rot and scaled by s
	 * around (xBase,yBase), as one gray 1x1 rectangle per target pixel. s is a 16.16 factor, so
	 * 65536 means unscaled. The mask is read row by row, gw bytes per row, starting at index
	 * atZero.
	 */
	public void drawPixels(byte []mask,int gx,int gy,int gw,int gh,int xBase,int yBase,int rot,int s,int atZero) {
		int sin=ptnMath.sin(rot);
		int cos=ptnMath.cos(rot);
		
		int sxR,syR,x,y,sx,sy,sxT0,syT0,sxT1,syT1,sxT2,syT2,sxT3,syT3;
		
		// rotate and scale the corners around the base point
		x=gx-xBase; y=gy-yBase;
		// The products with sin and cos are shifted down 15 bits before the scale is applied.
		sxR=(cos*x+sin*y);
		syR=(cos*y-sin*x);
		sx=sxR>>15;  sy=syR>>15;
		sx=(sx*s)>>16;  sy=(sy*s)>>16;
		sx=sx+xBase; sy=sy+yBase;
		sxT0=sx; syT0=sy;

		// Corner 1 is the bottom-left corner and corner 2 the top-right one.
		x=gx-xBase; y=gy+gh-yBase;
		sxR=(cos*x+sin*y);
		syR=(cos*y-sin*x);
		sx=sxR>>15;  sy=syR>>15;
		sx=(sx*s)>>16;  sy=(sy*s)>>16;
		sx=sx+xBase; sy=sy+yBase;
		sxT1=sx; syT1=sy;

		x=gx+gw-xBase; y=gy-yBase;
		sxR=(cos*x+sin*y);
		syR=(cos*y-sin*x);
		sx=sxR>>15;  sy=syR>>15;
		sx=(sx*s)>>16;  sy=(sy*s)>>16;
		sx=sx+xBase; sy=sy+yBase;
		sxT2=sx; syT2=sy;

		// The fourth corner is built from corners 0, 1 and 2 instead of being rotated.
		sxT3=sxT1+(sxT2-sxT0); syT3=syT1+(syT2-syT0);
		
		// Returns when all four corners lie beyond the same clip side.
		if( (sxT0<clipMinX)&&(sxT1<clipMinX)&&(sxT2<clipMinX)&&(sxT3<clipMinX) ) return;
		if( (syT0<clipMinY)&&(syT1<clipMinY)&&(syT2<clipMinY)&&(syT3<clipMinY) ) return;
		if( (sxT0>clipMaxX)&&(sxT1>clipMaxX)&&(sxT2>clipMaxX)&&(sxT3>clipMaxX) ) return;
		if( (syT0>clipMaxY)&&(syT1>clipMaxY)&&(syT2>clipMaxY)&&(syT3>clipMaxY) ) return;
		
		// Target size in pixels; if s shrinks gw or gh below one pixel, pw or ph is zero and the
		// divisions below throw ArithmeticException.
		int pw=( gw*s )>>16;
		int ph=( gh*s )>>16;
		
		sx=sxT1-sxT0;	sy=syT1-syT0;
		// For each target row the start point moves along edge 0-1 by (stepUM, stepVM); for each
		// pixel in a row it moves along edge 0-2 by (stepUI, stepVI).
		int stepUM=(sx<<16)/ph,			stepVM=(sy<<16)/ph;
		sx=sxT2-sxT0;	sy=syT2-syT0;
		int stepUI=(sx<<16)/pw,			stepVI=(sy<<16)/pw;
		// 16.16 fixed-point walk over the target pixels and the source mask
		sx=(sxT0<<16); sy=(syT0<<16); sxT0=pw; syT0=ph;
		// dx and dyR are source steps per target pixel in 16.16: gw 8 at s 131072 gives pw 16 and
		// dx 32768, half a mask byte per pixel. From here sxT0 and syT0 count the pixels left in
		// the row and the rows left.
		int dy=0,dx=(gw<<16)/pw,dyR=(gh<<16)/ph,cl;
		byte cb;
		
		while(syT0>0){
			cl=0;
			int row=(dy>>16)*gw+atZero;
			sxT0=pw;
			sxR=sx;  syR=sy;
			while(sxT0>0) {
				cb=mask[row+(cl>>16)];
				cl+=dx;
				// Copies the byte into red, green and blue, giving a gray of that level.
				int c=(cb&0xff)|((cb&0xff)<<8);
				setColor(c|c<<8);
				fillRect(sxR>>16,syR>>16,1,1);
				sxR+=stepUI;  syR+=stepVI;  sxT0--;
			}
			dy+=dyR;  sx+=stepUM;  sy+=stepVM;  syT0--;
		}
	}
}
