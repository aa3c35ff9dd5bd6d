/*
 * Shows one entry at a time from a packed data file (fname+".dat"): a picture plus a scrolling
 * description. The constructor finds the entry table. On each move, getElement walks the table
 * again from its start to the current index and reads the picture position, image bytes and
 * description through the one shared reader. showNext and showPrevious keep the index within range
 * and reload; opisUp and opisDown scroll the text.
 */
package engine.midlet.nokia7650;

public class ptnMoreGames 
{
	private ptnFileReader file;

	private ptnApp myApp;
	
	private ptnTextBorder opis;
	
	private int ileElementow;
	private int actualElement;
	private int seekElementy;

	private int picX;
	private int picY;
	
	private ptnImage pic;
    
	public ptnMoreGames(ptnApp myApp, String fname)
	{
		this.myApp=myApp;
		this.file=new ptnFileReader(this.myApp,fname+".dat",ptnFileReader.MODE_TEXT);
		
		int b3=file.getByte()&0xFF;
		int b4=file.getByte()&0xFF;

		// The file opens with a 2-byte little-endian offset to the entry table, e.g. bytes
		// 0x10,0x01 give 16+(1<<8)=272.
		int seek=b3+(b4<<8);
		
		this.file.setActualPosition(seek);
		
		this.ileElementow=file.getByte()&0xFF;

		this.seekElementy=this.file.getActualPosition();
		
		seek=this.file.getActualPosition();
		int b1,b2;
		for(int i=0;i<this.ileElementow;i++)
		{
			b1=file.getByte()&0xFF;
			b2=file.getByte()&0xFF;
			seek+=b1+(b2<<8);
			this.file.setActualPosition(seek);
		}
		this.actualElement=0;
		this.getElement();
	}
	
	public int getActualElement()
	{
		return this.actualElement;
	}
	
	public int getMaxElement()
	{
		return this.ileElementow;
	}
	
	private void getElement()
	{
		// Each record starts with a 2-byte length counted from the record's own start, so adding
		// it to seek reaches the next record; entry 2 takes two such hops.
		this.file.setActualPosition(this.seekElementy);
		
		int seek=this.seekElementy;
		int b1,b2;
		for(int i=0;i<this.actualElement;i++)
		{
			b1=file.getByte()&0xFF;
			b2=file.getByte()&0xFF;
			seek+=b1+(b2<<8);
			this.file.setActualPosition(seek);
		}
		this.file.setActualPosition(seek);
		
		b1=file.getByte()&0xFF;
		b2=file.getByte()&0xFF;

		int ll=b1+(b2<<8);
		
		this.picX=(file.getByte()&0xFF);
		this.picY=(file.getByte()&0xFF);

		int l=file.getByte()&0xFF;
		int h=file.getByte()&0xFF;

		int size=l+(h<<8);
		
		//Zdj
		byte[] bytes=new byte[size];
		
		this.file.getBytes(bytes,size);
		
		this.pic=this.myApp.appCreateImage(bytes,0,size);
		
		// The description is parsed from the reader right after the image bytes, so the text must
		// come last in each record.
		this.opis=new ptnTextBorder(this.file);
	}

	public void showNext()
	{
		if(this.actualElement<this.ileElementow-1)
		{
			this.actualElement++;
			this.getElement();
		}
	}
	
	public void showPrevious()
	{
		if(this.actualElement>0)
		{
			this.actualElement--;
			this.getElement();
		}
	}
	
	public void opisUp()
	{
		this.opis.moveUp();		
	}
	
	public void opisDown()
	{
		this.opis.moveDown();		
	}
	
	public void paint(ptnGraphics g)
	{
		// The clip is reset to the whole screen because ptnTextBorder.paint narrows it to the
		// text box.
		g.setClip(0,0,ptnApp.screenWidth,ptnApp.screenHeight);
		
		//Zdj
		g.drawImage(this.pic,this.picX,this.picY);
		
		//Opis
		this.opis.paint(g);
	}
}
