/*
 * Loads path+".wav" fully into memory and wraps it in a Nokia Sound. When the app's playSample
 * flag is set, play goes through the app-wide sampleCurrent slot, so starting a sample stops one
 * still playing.
 */
package engine.midlet.nokia7650;

import com.nokia.mid.sound.Sound;

public class ptnSound
{
	//***** Const *****

	public static final int FORMAT_WAV=0;
	
	//***** Variables *****

	private ptnApp myApp;

	private Sound sample;

	private byte[] smpl;
	
	//***** Start *****

	public ptnSound(ptnApp appRef,String path, int format)
	{
		this.myApp=appRef;
		 
		path+=".wav";
		
		ptnFileReader fr=new ptnFileReader(this.myApp,path,ptnFileReader.MODE_BINARY);
		
		int size=fr.getSize();
		
		this.smpl=new byte[size];
		fr.getBytes(this.smpl,size);
		
		this.sample=new Sound(this.smpl,Sound.FORMAT_WAV);
	}
	
	//***** Acces *****
	
	public void setVolume(int volumeInt)
	{
		this.sample.setGain(volumeInt);
	}

	//***** play / stop *****
	
	public void play()
	{
		if(this.myApp.playSample)
		{
			if(this.myApp.sampleCurrent!=null)
			{
				// Only a sample that is still playing is stopped; either way sampleCurrent is then
				// set to this one.
				if(this.myApp.sampleCurrent.getState()==Sound.SOUND_PLAYING)
				{
					this.myApp.sampleCurrent.stop();
					this.myApp.sampleCurrent=null;
				}
			}
			
			this.myApp.sampleCurrent=this.sample;
			
			this.sample.play(1);
		}
	}
}
