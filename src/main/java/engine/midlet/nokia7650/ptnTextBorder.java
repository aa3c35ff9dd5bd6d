/*
 * Draws lines of text, scrolled, inside a clipped box, with optional inline colour tags written as
 * C<r,g,b>. Both constructors parse one layout: six integers on separate lines (x, y, width,
 * height, line height, scroll step), one skipped line, then text lines until one matching ":end".
 * lineActual is the y of the first line; moveUp and moveDown shift it, and paint or paintShadow
 * draw from it. The tag parsers and getIntegerFromLine share the StringPozition cursor.
 */
package engine.midlet.nokia7650;

public class ptnTextBorder 
{
	private int RGB_r;
	private int RGB_g;
	private int RGB_b;  
	
	private int x;
	private int y;
	private int width;
	private int height;
	
	private int lineActual;
	
	private String[] text;
	private int textLineMax;
	
	private int FontSizeHeight;
	private int FontSizeWidth=6;
	
	private int StringPozition;
	
	private boolean moveScroll;
	
	private int ScrollStep;
	
	private ptnApp myApp;
	
	//***** Start *****
	
	public ptnTextBorder(ptnApp appRef,String path)
	{
		this.myApp=appRef;
		
		String s=path+".txt";
		
		ptnFileReader fr=new ptnFileReader(this.myApp,s,ptnFileReader.MODE_TEXT);

		//Parametry
		fr.skipEmpty();
		
		this.x=fr.getInteger();
		fr.skipLine();

		fr.skipEmpty();

		this.y=fr.getInteger();
		fr.skipLine();

		fr.skipEmpty();

		this.width=fr.getInteger();
		fr.skipLine();

		fr.skipEmpty();

		this.height=fr.getInteger();
		fr.skipLine();

		fr.skipEmpty();

		this.FontSizeHeight=fr.getInteger();
		fr.skipLine();

		fr.skipEmpty();

		this.ScrollStep=fr.getInteger();
		fr.skipLine();

		fr.skipEmpty();
		
		fr.skipLine();
		
		int textStart=fr.getActualPosition();
		
		this.textLineMax=0;
		
		// A first pass counts the lines. The reader is then rewound to textStart so the array can
		// be sized before a second pass stores them.
		while(!fr.compareText(":end"))
		{
			fr.getLine();
			fr.skipLine();
			
			this.textLineMax++;
		}
		
		fr.setActualPosition(textStart);

		//Linijki tekstu
		this.text=new String[this.textLineMax];
		
		for(int i=0;i<this.textLineMax;i++)
		{
			this.text[i]=fr.getLine();
			fr.skipLine();
		}
		
		this.lineActual=this.y;
		this.moveScroll=true;
	}

	public ptnTextBorder(ptnFileReader fr)
	{
		//Parametry
		fr.skipEmpty();
		
		this.x=fr.getInteger();
		fr.skipLine();

		fr.skipEmpty();

		this.y=fr.getInteger();
		fr.skipLine();

		fr.skipEmpty();

		this.width=fr.getInteger();
		fr.skipLine();

		fr.skipEmpty();

		this.height=fr.getInteger();
		fr.skipLine();

		fr.skipEmpty();

		this.FontSizeHeight=fr.getInteger();
		fr.skipLine();

		fr.skipEmpty();

		this.ScrollStep=fr.getInteger();
		fr.skipLine();

		fr.skipEmpty();
		
		fr.skipLine();
		
		int textStart=fr.getActualPosition();
		
		this.textLineMax=0;
		
		while(!fr.compareText(":end"))
		{
			fr.getLine();
			fr.skipLine();
			
			this.textLineMax++;
		}
		
		fr.setActualPosition(textStart);

		//Linijki tekstu
		this.text=new String[this.textLineMax];
		
		for(int i=0;i<this.textLineMax;i++)
		{
			this.text[i]=fr.getLine();
			fr.skipLine();
		}
		
		this.lineActual=this.y;
		this.moveScroll=true;
	}
	
	//***** Control *****
	
	public void moveUp()
	{
		// Scrolling up moves the text down by ScrollStep, never past the top position where the
		// first line sits at y.
		this.lineActual+=this.ScrollStep;
		
		if(this.lineActual>this.y)
			this.lineActual=this.y;
		
		this.moveScroll=true;
	}
	
	public void moveDown()
	{
		this.lineActual-=this.ScrollStep;
		
		// The lowest start puts the last line's bottom at the box bottom: with y=50, height 60,
		// line height 12 and 10 lines it is 50-120+60=-10.
		if( this.lineActual<this.y-this.FontSizeHeight*this.textLineMax+this.height)
			this.lineActual =this.y-this.FontSizeHeight*this.textLineMax+this.height;
		
		this.moveScroll=true;
	}
	
	//***** Private Bdrawing *****
	
	private int getIntegerFromLine(String s)
	{
		String z=new String();
		int begin=this.StringPozition;
		
		// Reads from StringPozition up to the next ',' or '>' and parses that text, then moves
		// past the delimiter. For "C<255,0,0>Red" three calls return 255, 0 and 0 and leave the
		// cursor on 'R'; with no delimiter before the last character, the result is 0.
		while(this.StringPozition<s.length()-1)
		{
			z=s.substring(this.StringPozition,this.StringPozition+1);
			
			if(z.regionMatches(false,0,",",0,1) || z.regionMatches(false,0,">",0,1))
			{
				z=s.substring(begin,this.StringPozition);
				
				this.StringPozition++;
				
				return Integer.parseInt(z);
			}
			
			this.StringPozition++;
		}
		
		return 0;
	}
	
	private boolean FontSettings(String s,int tx,int ty,ptnGraphics g)
	{
		String z;
	
		int StartPos;
		boolean Normalne;
		
		StringPozition=0;
		StartPos=0;
		Normalne=false;
		
		z=new String();
		
		// Trace "Hi C<255,0,0>Red": the tag at index 3 first draws "Hi " and moves tx by 3*6=18,
		// then sets the colour and draws "Red". The cursor steps back one so the loop's increment
		// lands on the next "C<".
		while(StringPozition< s.length()-3)
		{
			z=s.substring(StringPozition,StringPozition+2);

			if(z.regionMatches(false,0,"C<",0,2))
			{
				if(StartPos==0 && this.StringPozition>0)//Normal
				{
					z=s.substring(StartPos,this.StringPozition);
	
					if(ty>=this.y-this.FontSizeHeight)
						g.drawString(z,tx,ty);
					
					tx+=z.length()*this.FontSizeWidth;
				}
				
				StringPozition+=2;

				g.setColor(this.getIntegerFromLine(s),this.getIntegerFromLine(s),this.getIntegerFromLine(s));
				
				Normalne=true;
			}     
			
			if(Normalne)//Normalne
			{
				StartPos=this.StringPozition;
				
				while(this.StringPozition<s.length()-1 && !s.substring(this.StringPozition,this.StringPozition+2).regionMatches(false,0,"C<",0,2))
					this.StringPozition++;
				
				// When the scan stops on the last character, the cursor moves past it so the
				// substring includes that character.
				if(this.StringPozition==s.length()-1)
					this.StringPozition++;
				
				z=s.substring(StartPos,StringPozition);
				
				if(this.lineActual<this.y+this.height)
					g.drawString(z,tx,ty);
				
				tx+=z.length()*this.FontSizeWidth;
				
				StringPozition--;
			}
			
			StringPozition++;
		}
		
		// False means no tag was seen, and the caller then draws the line plain.
		return Normalne;
	}
	
	private boolean FontSettingsShadow(String s,int tx,int ty,ptnGraphics g)
	{
		String z;
	
		int StartPos;
		boolean Normalne;
		
		StringPozition=0;
		StartPos=0;
		Normalne=false;
		
		z=new String();
		
		while(this.StringPozition< s.length()-3)
		{
			z=s.substring(StringPozition,StringPozition+2);

			if(z.regionMatches(false,0,"C<",0,2))
			{
				if(StartPos==0 && StringPozition>0)//Normal
				{
					z=s.substring(StartPos,StringPozition);

					if(ty>=y-FontSizeHeight)
					{
						// The shadow is a black copy one pixel right and down, drawn first so the
						// coloured text lies on top.
						g.setColor(0);
						g.drawString(z,tx+1,ty+1);
						g.setColor(RGB_r,RGB_g,RGB_b);
						g.drawString(z,tx,ty);
					}
					tx+=z.length()*FontSizeWidth;
				}
				
				this.StringPozition+=2;
				
				// The colour is kept in fields, so later lines drawn plain by paintShadow use the
				// last colour seen.
				RGB_r=this.getIntegerFromLine(s);
				RGB_g=this.getIntegerFromLine(s);
				RGB_b=this.getIntegerFromLine(s);

				g.setColor(RGB_r,RGB_g,RGB_b);
				
				Normalne=true;
			}     
			
			if(Normalne)//Normalne
			{
				StartPos=StringPozition;
				
				while(this.StringPozition<s.length()-1 && !s.substring(this.StringPozition,this.StringPozition+2).regionMatches(false,0,"C<",0,2))
					this.StringPozition++;
					
				if(this.StringPozition==s.length()-1)
					this.StringPozition++;
				
				z=s.substring(StartPos,StringPozition);
				
				if(this.lineActual<this.y+this.height)
				{
					g.setColor(0);
					g.drawString(z,tx+1,ty+1);
					g.setColor(RGB_r,RGB_g,RGB_b);
					g.drawString(z,tx,ty);
				}
				
				tx+=z.length()*FontSizeWidth;
				
				this.StringPozition--;
			}
			
			this.StringPozition++;
		}
		
		return Normalne;
	}	
	
	//***** Paint *****
	
	public void paint(ptnGraphics g)
	{
		g.setClip(this.x,this.y,this.width,this.height);
		
		int numerlinijki=0;
		
		//Rysowanie
		int lineStart=this.lineActual;
		int stop=lineStart+this.FontSizeHeight*this.textLineMax;
		
		if(this.moveScroll)
		{
			// Rows start at lineActual and step by FontSizeHeight, one per stored line. A plain
			// row is drawn only when its y lies between one line above the box top and the box
			// bottom.
			for(int i=lineStart;i<stop;i+=this.FontSizeHeight)
			{
				if(!this.FontSettings(this.text[numerlinijki],this.x,i,g))
				{
					if(i>=this.y-this.FontSizeHeight && i<this.y+this.height)
						g.drawString(this.text[numerlinijki],this.x,i);
				}
				
				numerlinijki++;
			}
		}
	}

	public void paintShadow(ptnGraphics g)
	{
		g.setClip(this.x,this.y,this.width,this.height);
		
		int numerlinijki=0;
		
		//Rysowanie
		int lineStart=this.lineActual;
		int stop=lineStart+this.FontSizeHeight*this.textLineMax;
		
		if(this.moveScroll)
		{
			for(int i=lineStart;i<stop;i+=this.FontSizeHeight)
			{
				if(!this.FontSettingsShadow(this.text[numerlinijki],this.x,i,g))
				{
					if(i>=this.y-this.FontSizeHeight && i<this.y+this.height)
					{
						//Czcionka
						g.setColor(0);
						g.drawString(this.text[numerlinijki],this.x+1,i+1);
						g.setColor(RGB_r,RGB_g,RGB_b);
						g.drawString(this.text[numerlinijki],this.x,i);
					}
				}
				
				numerlinijki++;
			}
		}
	}
}
