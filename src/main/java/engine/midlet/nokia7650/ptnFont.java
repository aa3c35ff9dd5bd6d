package engine.midlet.nokia7650;

public class ptnFont {
	private ptnApp 		myApp;
	
	private ptnImage gfxChars;
	
	private int charSpace	=32;
	private int charCount;
	private int charHeight;
		
	//pole s offsety char na poli, indexovanych textovym retkazcem
	private int charsOffset[];
	private int charWidth[];
	
	//clip
	private int	clipX1;
	private int	clipY1;
	private int	clipX2;
	private int	clipY2;
	private int	clipWidht;
	private int	clipHeight;		
		
	//example file:
	//xx   		: count
	//xx		: height
	//xx		: space width
	//A			: char A
	//xx		:	width char A
	//B		    : char B
	//xx		:	width char B
							
	//konstruktor
	public ptnFont( ptnApp pApp, ptnImage gfxFont, String fileName)	{
		myApp				=pApp;
		gfxChars			=gfxFont;		
		// The file holds the count, height and space width, then a char line and a width line per
		// glyph, as the example above shows. Each skipLine/skipEmpty pair moves past the previous
		// number because getInteger does not advance.
		ptnFileReader	fileFont=new ptnFileReader(myApp, fileName, ptnFileReader.MODE_TEXT);
		
		fileFont.skipEmpty();
		charCount		=fileFont.getInteger();
		
		fileFont.skipLine();
		fileFont.skipEmpty();
		charHeight		=fileFont.getInteger();
		
		// Tables indexed by the low 8 bits of a char, so all 256 codes are valid indices. Glyphs
		// not in the file keep width 0 and draw nothing.
		charsOffset		=new int[256];
		charWidth		=new int[256];
		
		//precist si mezeru		
		fileFont.skipLine();
		fileFont.skipEmpty();
		charWidth[charSpace]=fileFont.getInteger();
		
		int i;
		int l;	  
		for ( i=0; i<charCount; i++)	{
			fileFont.skipLine();			
			fileFont.skipEmpty();
			// The glyph char is read raw, so it must be the first non-blank char on its line. The
			// glyph image is a vertical strip, and glyph i starts at y = i*charHeight.
			l=fileFont.getByte()&0xff;

			//spravny index			
			charsOffset[l]=i*charHeight;

			fileFont.skipLine();			
			charWidth[l]	=fileFont.getInteger();
		}
	}
	
	//setclip
	public void setClip(	int x, int y,
							int w, int h)
	{
		clipX1		=x;
		clipY1		=y;
		clipX2		=x+w;
		clipY2		=y+h;
		clipWidht	=w;
		clipHeight	=h;
	}
							
	//vyrenderuju retezec
	public void drawFont(	int dX, int dY,
							String s,
							ptnGraphics gfx)
	{					
		int l;
		 		
		for( int i=0;i<s.length();i++)	{										 

			//spravny index
			l	= (s.charAt(i))&0xff;
			
			//set clip			
			gfx.setClip(	dX, dY, 
							charWidth[l],
							charHeight);											
			
			//kreslim
			gfx.drawImage(	gfxChars,
							dX, dY-charsOffset[l]);									
			
			dX+=	charWidth[l];			
		}
	}
	
	//vyrenderuju retezec s mezerama
	public void drawFont(	int dX, int dY, 
							int spaceX,
							String s,
							ptnGraphics gfx)
	{					
		int l;
		 		
		for( int i=0;i<s.length();i++)	{										 

			//spravny index
			l	= (s.charAt(i))&0xff;
			
			//set clip			
			gfx.setClip(	dX, dY, 
							charWidth[l],
							charHeight);											
			
			//kreslim
			gfx.drawImage(	gfxChars,
							dX, dY-charsOffset[l]);									
			
			dX+=	charWidth[l]+spaceX;
		}
	}
	
	//vyrenderuju retezec s clipy
	public void drawFontClipped(	int dX, int dY,
									String s,
									ptnGraphics gfx)
	{													
		// vypocet vysky
		//prvni clipnu
		if ( dY>clipY2)
			return;
		if ( (dY+charHeight)<clipY1)
			return;								
		
		//pak sirku
		if ( dX>clipX2)
			return;
		// Rejects strings lying wholly outside the clip rectangle before any per-glyph work.
		if ( (dX+getLength(s))<clipX1)
			return;
				
		int l;
		
		//vysku do clipu, vysku charHeight
		int rdY=dY;
		int rdH=charHeight;												
		int m;
		
		// Vertical clipping is computed once for the whole line, since all glyphs share dY and
		// charHeight.
		if ( (m=clipY1-dY)>0)	{
			rdY+=m;
			rdH-=m;			
		}
		
		if ( (m=(dY+charHeight)-clipY2)>0)	{	
			rdH-=m;			
		}
		if ( rdH<=0)
			return;
												
		for( int i=0; i<s.length(); i++)	{								
			//spravny index
			l	= (s.charAt(i))&0xff;
			
			//rozdely horizontalne pres kazde pismeno
			//rdX a rdW pomoci rdY, coz se pocita pro caru
			int rdX=dX;
			int rdW=charWidth[l];												
			
			if ( (m=clipX1-dX)>0)	{
				rdX+=m;
				rdW-=m;}
			
			if ( (m=(dX+charWidth[l])-clipX2)>0)	{
				rdW-=m;}
				
			if (rdW>0)	{
				//clip
				gfx.setClip(	rdX, rdY, rdW, rdH);
				//render
				gfx.drawImage(	gfxChars,
								dX, dY-charsOffset[l]);
			}										
			dX+=	charWidth[l];	
		}
	}
	
	//vyrenderuju retezec s clipy, scalovany
	public void drawFontClipped(	int dX, int dY,
									int scaleX,int scaleY,
									String s,
									ptnGraphics gfx)
	{
		int i,l;			          //counters
		int w=s.length();							
		// Uses the space width as a fixed advance for every glyph, and the string is laid out
		// diagonally, one charHeight lower per char.
		int pW=charWidth [charSpace];
		
		int lenght=w*pW;
		int height=w*charHeight;
		
		//roh znaku centrovaneho na dX, dY
		int cX=dX-(pW>>1);
		int cY=dY-(charHeight>>1);
		
		//vypocet vysky
		//prvni clipnu
		if ( (cY-(height>>1))>clipY2 )
			return;
		if ( (cY+(height>>1))< clipY1 )
			return;	
		
		if ( (cX-(lenght>>1))>clipX2 )
			return;
		if ( (cX+(lenght>>1))< clipX1 )
			return;	
		
		//pocatecni dX
		dX=-(lenght>>1);
		dY=-(height>>1);
		
		//pres string, scalovat
		for( i=0; i<w; i++)	{
			//spravny index
			l	= (s.charAt(i))&0xff;
			
			// Scale factors are fixed point with 32 as 1.0. Example: scaleX 64 doubles each char's
			// offset from the centre cX.
			int rdX=((dX*scaleX)>>5)+cX;
			int rdY=((dY*scaleY)>>5)+cY;
			int slY=charHeight;
			// Chars are drawn only if they fit fully within rows 0..208.
			if ( (rdY<=208)&&(rdY>=0)&&((rdY+charHeight)<=208) )	{
				//scalim
				gfx.setClip(	rdX, rdY,
								pW, charHeight);
				
				//budu scalovat
				gfx.drawImage(	gfxChars,
								rdX, rdY-charsOffset[l]);
			}
			
			dX+=pW;
			dY+=charHeight;
		} 				
	}
	
	///delka stringu
	public int getLength( String s)	{
		int len=0;		
		for	( int i=0;i<s.length();i++)	{ 			
			len+=charWidth[((s.charAt(i))&0xff)];			
		}
		return(len);
	}
	
	///delka stringu s mezerama
	public int getLength( int mezery, String s)	{
		int len=0;
		
		for	( int i=0;i<s.length();i++)	{ 			
			len+=(charWidth[((s.charAt(i))&0xff)]+mezery);			
		}
		return(len);
	}
	
	public int getHeight()	{
		return(charHeight);
	}
}
