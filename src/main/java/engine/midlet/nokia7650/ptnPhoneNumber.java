/*
 * Draws a bordered input box holding a phone number that starts as "+48" and grows or shrinks one
 * character at a time. Colours default to a white border and white text on black, and the three
 * setters can change them before paint.
 */
package engine.midlet.nokia7650;

public class ptnPhoneNumber 
{
	private String sNumber;
	private int dwX;
	private int dwY;
	private int dwXSize;
	private int dwYSize;

	private int dwBorderR;
	private int dwBorderG;
	private int dwBorderB;
	private int dwInputR;
	private int dwInputG;
	private int dwInputB;
	private int dwTextR;
	private int dwTextG;
	private int dwTextB;
	
	public void setBorderColor(int dwR,int dwG,int dwB)
	{
		this.dwBorderR=dwR;
		this.dwBorderG=dwG;
		this.dwBorderB=dwB;
	}

	public void setBackgroundColor(int dwR,int dwG,int dwB)
	{
		this.dwInputR=dwR;
		this.dwInputG=dwG;
		this.dwInputB=dwB;
	}
	
	public void setTextCol(int dwR,int dwG,int dwB)
	{
		this.dwTextR=dwR;
		this.dwTextG=dwG;
		this.dwTextB=dwB;
	}
	
	public ptnPhoneNumber(int dwX,int dwY,int dwXSize,int dwYSize)
	{
		this.dwX=dwX;
		this.dwY=dwY;
		this.dwXSize=dwXSize;
		this.dwYSize=dwYSize;
		
		this.sNumber="+48";
		
		this.dwBorderR=255;
		this.dwBorderG=255;
		this.dwBorderB=255;

		this.dwInputR=0;
		this.dwInputG=0;
		this.dwInputB=0;

		this.dwTextR=255;
		this.dwTextG=255;
		this.dwTextB=255;

	}
	
	public void paint(ptnGraphics g)
	{
		//Ramka
		g.setColor(this.dwBorderR,this.dwBorderG,this.dwBorderB);//Rect
		g.drawRect(this.dwX,this.dwY,this.dwXSize,this.dwYSize);//Rect
		
		//Tlo
		g.setColor(this.dwInputR,this.dwInputG,this.dwInputB);
		// Filling one pixel inside the outline on each side keeps the drawRect border visible.
		g.fillRect(this.dwX+1,this.dwY+1,this.dwXSize-2,this.dwYSize-2);
		
		//Napis
		int textY=this.dwY+(this.dwYSize>>1)+3;
		// Centring assumes 4 pixels per character. A box at x=10 with width 100 puts "+48" at
		// 10+50+3-12=51; for y=20 and height 30, textY ends at 20+15+3-8=30.
		int textX=this.dwX+(this.dwXSize>>1)+3-((this.sNumber.length()>>0)<<2);
		textY-=8;//drawstringLt

		g.setColor(this.dwTextR,this.dwTextG,this.dwTextB);
		g.drawString(sNumber,textX,textY);
	}
	
	public void addChar(char c)
	{
		// The number is capped at 12 characters. delChar never removes the first character, so the
		// leading "+" stays.
		if(this.sNumber.length()<12)
			this.sNumber=this.sNumber+c;
	}
	
	public void delChar()
	{
		if(this.sNumber.length()>1)
			this.sNumber=this.sNumber.substring(0,this.sNumber.length()-1);
	}	
}
