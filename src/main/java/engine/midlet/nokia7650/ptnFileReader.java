/*
 * Loads a whole file into memory as a StringBuffer holding one char per byte, then lets callers
 * walk it with one shared cursor, positionActual. Each constructor first asks myApp.checkItemFile
 * for a cached copy. On a miss it reads a bundled resource or an HTTP URL, then stores the result
 * with addItemFile. The mode fixed at construction decides whether the reading methods treat the
 * same buffer as little-endian binary or as whitespace-separated text. Callers should test isError
 * after constructing.
 */
package engine.midlet.nokia7650;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

public class ptnFileReader	{

	private ptnApp 		myApp;
	/**
	 * These codes are compared with buffer bytes masked to 0..255.
	 */
	private int			charSpace=32;		//ascii space
	private int			charTab=9;			//ascii tab
	private int			charEnter1=13;		//ascii enter
	private int			charEnter2=10;		//ascii enter
	private int			char0=48;			//ascii 0
	private int			char9=57;			//ascii 9
	private int			charMinus=45;		//ascii -
	
	//const
	public static final int MODE_BINARY=0;
	public static final int MODE_TEXT	=1;
	
	//file data
	private String		fileName;
	/**
	 * Cursor into data; setActualPosition and the binary skip methods can move it past positionMax
	 * without any check.
	 */
	private int			positionActual;
	private int			positionMax=0;
	private StringBuffer data;		
	private boolean		error;
	private int			mode;
	
	//konstruktor I
	public ptnFileReader( ptnApp pApp, String fileName, int mode)	{
		myApp=pApp;
		positionActual=0;
		error=false;
		this.fileName=fileName;
		this.mode=mode;
		
		//najdem jestli si mohu data na disku 
		data=myApp.checkItemFile(this.fileName);
		if ( data!=null)	{
			//mohu !!!
			positionMax=data.length();		
			return;
		}
		
		//nemohu, pritazim tedy data ze stredu khh
		try {			
			InputStream inputStream= this.getClass().getResourceAsStream("/"+this.fileName);											
			// The buffer exists before the null check, so a missing resource leaves positionMax at
			// 0 and error set.
			data=new StringBuffer();
			if ( inputStream==null)
				throw new IOException();
			
			int r;
			while ((r = inputStream.read()) != -1)	{
			  // Each byte 0..255 becomes one char, so the later (byte) casts of charAt give back
			  // the original byte.
			  data.append(( char)r);       					  							
			}
			
			positionMax=data.length();		
			inputStream.close();
			//na disk na priste 
			myApp.addItemFile(data,this.fileName);
			
		} catch ( IOException e)	{
			error=true;
			myApp.appSetError("file: "+this.fileName);        							
		}
	}
		
	//konstruktor II
	public ptnFileReader( ptnApp pApp, String urlName, String fileName, int mode)	{
		myApp=pApp;
		error=false;
		this.fileName=fileName;
		this.mode=mode;
		positionActual=0;
		StreamConnection s=null;
		
		//otestuju jestli si neuchovavam data na disku
		data=myApp.checkItemFile(urlName+this.fileName);
		if ( data!=null)	{
			//uchovovavam si je na disku
			positionMax=data.length();		
			return;
		}
		
		//neuchovavam si je, tahnu tedy data ze site 
		try {			  		
			s=(StreamConnection)Connector.open("http://"+urlName+"/"+this.fileName);							
			InputStream inputStream= s.openInputStream();																							
			data=new StringBuffer();
			
			int r;			
			while ( (r = inputStream.read()) != -1)				
			  data.append(( char)r);       					  																												
			
			inputStream.close();
			s.close();
			
			positionMax=data.length();		
			myApp.addItemFile(data,urlName+this.fileName);												
			
		} catch ( IOException e)	{
			// On failure positionMax stays 0 and the error is reported with the full URL.
			error=true;
			myApp.appSetError("http://"+urlName+"/"+this.fileName);        
		}
	}
	
	///error ?  
	public boolean isError()	{
		return(error);
	}
	
	///vracim delku souboru s daty
	public int getFileLenght()	{
		return(positionMax);
	}	
		
	public int	getActualPosition()	{
		return(positionActual);
	}
		
	public void	setActualPosition(int aP)	{
		positionActual=aP;
	}
	
	/**
	 * At or past the end this returns 0, which cannot be told apart from a real zero byte.
	 */
	public byte	getByte()	{
		if ( positionActual>=positionMax)
			return(0);
				
		return((byte)data.charAt(positionActual++));
	}
	
	public int getSize()	{
		return(positionMax);
	}
	
	/**
	 * Copies up to len bytes into b starting at index 0. If the data ends first, it stops and
	 * leaves the rest of b untouched.
	 */
	public void	getBytes(byte[] b,int len)	{	
		int pos=0;
		for (;len-->0;)	{
			if ( positionActual>=positionMax)
				return;
			b[pos++]=(byte)data.charAt(positionActual++);			
		}
	}
	
	/**
	 * In text mode it scans digits and '-' without moving the cursor, e.g. "-12 x" parses "-12".
	 * It returns 0 on an empty run or when the run reaches the end of data. Callers then use
	 * skipLine or skipText to move on.
	 */
	public int	getInteger()	{
		int i;
		if ( mode==MODE_TEXT)	{
			//textovy rezim
			int tmpActualPosition=positionActual;
			boolean tmpTrue=false;
			do	{
				i=((byte)data.charAt(tmpActualPosition))&0xff;
				if ((( i>=char0)&&(i<=char9))||(i==charMinus)) {
					tmpActualPosition++;
					if ( tmpActualPosition>=positionMax)
						return(0);
				} else tmpTrue=true;
			} while (!tmpTrue);
			
			if ( (tmpActualPosition-positionActual )<=0)
				return(0);
			
			char ch[]=new char[tmpActualPosition-positionActual];
			data.getChars(positionActual,tmpActualPosition,ch,0);						
			return(Integer.parseInt(new String(ch)));
		}
		
		//binarni rezim
		i=((byte)data.charAt(positionActual++))&0xff;
		i|=(((byte)data.charAt(positionActual++))&0xff)<<8;
		i|=(((byte)data.charAt(positionActual++))&0xff)<<16;
		i|=(((byte)data.charAt(positionActual++))&0xff)<<24;
		
		return (i);
	}
	
	public int	getShort()	{
		int i;
		if ( mode==MODE_TEXT)	{
			//textovy rezim
			int tmpActualPosition=positionActual;
			boolean tmpTrue=false;
			
			do	{
				i=((byte)data.charAt(tmpActualPosition))&0xff;
				if ((( i>=char0)&&(i<=char9))||(i==charMinus)) {
					tmpActualPosition++;
					if ( tmpActualPosition>=positionMax)
						return(0);
				} else tmpTrue=true;
			} while (!tmpTrue);
			
			if ( (tmpActualPosition-positionActual )<=0)
				return(0);
			
			char ch[]=new char[tmpActualPosition-positionActual];
			data.getChars(positionActual,tmpActualPosition,ch,0);						
			return(Integer.parseInt(new String(ch)));
		}
		
		//binarni rezim
		i=((byte)data.charAt(positionActual++))&0xff;
		i|=(((byte)data.charAt(positionActual++))&0xff)<<8;		
		return (i);
	}
	
	/**
	 * Advances just past the next LF (10); a CR before it is skipped like any other char. It
	 * returns false if the end is reached, even when the LF is the last byte.
	 */
	public boolean skipLine()	{
		int pos=0;
		//tohle jde jenom pro text
		if (mode==MODE_BINARY)	{
			return(false);
		}	else {	
			do	{			
				if ( (((byte)data.charAt(positionActual))&0xff)!=charEnter2)	{
					positionActual++;
					if ( positionActual>=positionMax)
						return(false);								
				} else pos=1;
			} while ( pos!=1);
						
			positionActual++;
			if ( positionActual>=positionMax)
			 return(false);						
			return(true);
		}		
	}
	
	/**
	 * The three skip methods move the cursor only in binary mode and do nothing in text mode.
	 */
	public void	skipByte()	{
		if (mode==MODE_TEXT)
			return;
		positionActual++;
	}
	
	public void	skipShort()	{
		if ( mode==MODE_TEXT)
			return;
		positionActual+=2;
	}
	
	public void	skipInteger()	{
		if ( mode==MODE_TEXT)
			return;
		positionActual+=4;
	}
	
	/**
	 * Advances over space, tab, CR and LF. It returns true when it stops on another char and false
	 * if it hits the end.
	 */
	public boolean	skipEmpty()	{
		//skipnu mezery a entery
		int pos;
		//tohle jde jenom pro text
		if ( mode==MODE_BINARY)	{
			return(false);
		}	else {
			boolean tmp=false;
			do	{
				pos=(((byte)data.charAt(positionActual))&0xff);
				if (( pos==charSpace)||(pos==charTab)||(pos==charEnter1)||(pos==charEnter2))	{
					positionActual++;
					if ( positionActual>=positionMax)
						return(false);			
				} else tmp=true;
			} while ( !tmp);
			return(true);
		}
	}
	
	
	/**
	 * In binary mode the cursor stops on the next zero byte, not past it, and the result is always
	 * false. In text mode the cursor stops on the next whitespace char and the result is true.
	 */
	public boolean	skipText()	{
		int pos=0;
		//tohle jde jenom pro text
		if ( mode==MODE_BINARY)	{
			do	{
				pos=(((byte)data.charAt(positionActual))&0xff);
				if ( pos==0)
					return(false);
				positionActual++;
			} while (positionActual<positionMax);
			return(false);
		}	else {
			boolean tmp=false;			
			do	{
				pos=(((byte)data.charAt(positionActual))&0xff);
				if (( pos==charSpace)||(pos==charTab)||(pos==charEnter1)||(pos==charEnter2))	
					tmp=true;
				else	{
					positionActual++;
					if ( positionActual>=positionMax)
						return(false);		
				} 				
			} while ( !tmp);
			return(true);
		}
	}
	
	/**
	 * Matches s against the data at the cursor without moving the cursor.
	 */
	public boolean	compareText(String s)	{
		if (mode==MODE_BINARY)	
			return(false);

		int max=s.length();
		for(int i=0;i<max;i++)
			if ( s.charAt(i)!=data.charAt(positionActual+i))
			  return(false);
		return(true);
	}
	
	public String getLine()	{
		int tmp=0;
		int i;
		// Binary mode returns the text up to the next zero byte and moves the cursor past that
		// byte. With no zero byte it moves the cursor to the end and returns ":end".
		if ( mode==MODE_BINARY)	{			
			int tmpActualPosition=positionActual;
			do	{	
				i=((byte)data.charAt(tmpActualPosition))&0xff;				
				if ( i==0)	{
					char ch[]=new char[tmpActualPosition-positionActual];
					data.getChars(positionActual,tmpActualPosition,ch,0);						
					String retS=new String(ch);
					positionActual=tmpActualPosition+1;
					return(retS);
				}							
				tmpActualPosition++;
			} while ( tmpActualPosition<positionMax);				
			positionActual=tmpActualPosition;
			return(":end");
		}	else {
			// Text mode returns the chars up to the first CR or LF without moving the cursor. If
			// no line ending comes before the end, it returns ":end".
			int tmpActualPosition=positionActual;
			do	{
				i=((byte)data.charAt(tmpActualPosition))&0xff;				
				if ( (i==charEnter1)||(i==charEnter2))	
					tmp=1;
				else {
					tmpActualPosition++;
					if ( tmpActualPosition>=positionMax)
						return(":end");			}
			} while ( tmp!=1);
					
			char ch[]=new char[tmpActualPosition-positionActual];
			data.getChars(positionActual,tmpActualPosition,ch,0);						
			String returnS=new String(ch);											
			
			return(returnS);
		}
	}
}
