/*
 * Animates one menu entry that slides onto the screen, or appears after a delay, and then shows
 * one of two states from a picture whose halves hold them. The constructor sets screenPosition, a
 * remaining offset in pixels shifted left by 8 bits. Each paint call lowers it by screenSpeed and
 * draws the picture clipped to the item's rectangle. Once a slide runs out, the item switches to
 * START_NONE and stays still, and checkMouse tests a point against that rectangle.
 */
package engine.midlet.nokia7650;

public class ptnMenuItem {
	public static final int START_NONE=0;
	public static final int START_LEFT=1,START_RIGHT=2,START_UP=3,START_DOWN=4;
	private ptnImage gfxPicture;
	private int x,y,startX,startY,width,height;
	private boolean checked;
	/**
	 * screenPosition and screenSpeed are in 1/256 pixel units.
	 */
	private int screenWidth,screenHeight,screenSpeed,screenPosition,screenAppearType;

	public ptnMenuItem(ptnImage pic,int x,int y,int scrW,int scrH,int sSpeed,int sAType,int delay) {
		this.gfxPicture=pic;

		this.x=x;	this.y=y;
		this.screenWidth=scrW;		this.screenHeight=scrH;
		this.screenSpeed=sSpeed;
		this.screenAppearType=sAType;

		// height is half the picture, since the picture stacks the two states.
		width=gfxPicture.getWidth();		height=gfxPicture.getHeight()>>1;

		switch(screenAppearType){
			case START_NONE: screenPosition=0;	break;
			// The start offset is the distance that puts the item just past the screen edge:
			// START_LEFT with x 20 and width 40 gives 60<<8.
			case START_LEFT: screenPosition=(this.x+width)<<8;	break;
			case START_RIGHT: screenPosition=(screenWidth-this.x)<<8;	break;
			case START_UP: screenPosition=(this.y+height)<<8;	break;
			case START_DOWN: screenPosition=(screenHeight-this.y)<<8;	break;
		}
		screenPosition+=delay<<8;
		
		checked=false;
	}
	public boolean checkMouse(int xM,int yM) {
		boolean res=false;
		// The comparisons are strict, so points on the border do not count as hits.
		if( (xM>x) && (yM>y) && (xM<x+width) && (yM<y+height) ) res=true;
		return res;
	}
	public void setChecked(boolean b) {
		checked=b;
	}
	public int getAppearType() {
		return screenAppearType;
	}
	public int getDelay() {
		return screenPosition;
	}
	public void paint(ptnGraphics ds) {
		if(screenAppearType==START_NONE){
			if(screenPosition<=0){
				ds.setClip(x,y,width,height);
				// When unchecked, the picture is drawn height above y so its lower half fills the
				// clip; when checked, its upper half shows.
				if(!checked) ds.drawImage(gfxPicture,x,y-height);
				else ds.drawImage(gfxPicture,x,y);
			}else screenPosition-=screenSpeed;
		}else{
			int py;
			if(!checked) py=y-height;
			else py=y;
			screenPosition-=screenSpeed;
			int dd=(screenPosition>>8);  if(dd<0) dd=0;
			switch(screenAppearType){
				case START_LEFT: {
					// With x 20, width 40, speed 512 and no delay, the first paint gives dd 58, so
					// the item sits at -38 with a clip 2 pixels wide.
					dd=x-dd;
					if(dd<0) ds.setClip(0,y,width+dd,height);
					else ds.setClip(dd,y,width,height);
					ds.drawImage(gfxPicture,dd,py);
				}break;
				case START_RIGHT: {
					dd=x+dd;
					ds.setClip(dd,y,width,height);
					ds.drawImage(gfxPicture,dd,py);
				}break;
				case START_UP: {
					dd=y-dd;
					if(dd<0) {
						if(!checked) ds.setClip(x,0,width,height+dd);
						else ds.setClip(x,0,width,height+dd);
					}else ds.setClip(x,dd,width,height);
					ds.drawImage(gfxPicture,x,py-y+dd);
				}break;
				case START_DOWN: {
					ds.setClip(x,y+dd,width,height);
					ds.drawImage(gfxPicture,x,py+dd);
				}break;
			}
			// Once the offset runs out the item becomes static, so later paints take the
			// START_NONE path.
			if(screenPosition<0){
				screenPosition=0;
				screenAppearType=START_NONE;
			}
		}
	}
}
