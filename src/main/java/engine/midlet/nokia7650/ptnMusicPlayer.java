/*
 * Sets up playback of one WAV clip through the Nokia Sound API, with defaults of 22050 Hz, 16-bit
 * samples and full volume. The constructor builds a mono PCM WAV header and 256 random samples in
 * memory. It then refills the array from test.wav and wraps it in two Sound objects that report to
 * soundStateChanged. playMusic starts the first of them; the accessors read and write plain
 * fields.
 */
package engine.midlet.nokia7650;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;

public class ptnMusicPlayer implements SoundListener
{
	//***** SektorConst *****
	
	public static final int FREQUENCY_19200=19200;
	public static final int FREQUENCY_18900=18900;
	public static final int FREQUENCY_17640=17640;
	public static final int FREQUENCY_16000=16000;
	public static final int FREQUENCY_14700=14700;
	public static final int FREQUENCY_12000=12000;
	public static final int FREQUENCY_11025=11025;
	public static final int FREQUENCY_9600=9600;
	public static final int FREQUENCY_33075=33075;
	public static final int FREQUENCY_29400=29400;
	public static final int FREQUENCY_27429=27429;
	public static final int FREQUENCY_24000=24000;
	public static final int FREQUENCY_22050=22050;
	public static final int FREQUENCY_32000=32000;
	public static final int FREQUENCY_37800=37800;
	public static final int FREQUENCY_48000=48000;
	public static final int FREQUENCY_44100=44100;
	public static final int FREQUENCY_8000=8000;

	//***** Variables *****

	private ptnApp myApp;
	
	private Sound sample1;
	private Sound sample2;
	
	private boolean buffer;
	
	private int musicVolume;
	private int sampleVolume;
	
	private int frequency;
	private short bitsPerSample;

	private int bufferLength=256;
	
	private byte[] wave;
	
	//***** Sector *****
	
	public ptnMusicPlayer(ptnApp appRef)
	{
		this.myApp=appRef;
		this.frequency=FREQUENCY_22050;
		this.musicVolume=255;
		this.sampleVolume=255;
		this.bitsPerSample=16;
		
		this.generateWave();
	}
	
	private void generateWave()
	{
		int offset=0;
		// 256 samples of 16 bits in one channel take 256*16/8=512 bytes, and the 44-byte header
		// brings the array to 556. The RIFF size field holds 556-8=548 because it excludes the
		// 'RIFF' tag and the size field itself.
		int lenofpcm=bufferLength*1*bitsPerSample/8;
		int cplus1=lenofpcm+44;
		int cminus1=cplus1-8; 
		
		this.wave=new byte[cplus1];
		
		//RIFF
		wave[offset++]=(byte)'R';
		wave[offset++]=(byte)'I';
		wave[offset++]=(byte)'F';
		wave[offset++]=(byte)'F';
	
		// Multi-byte header fields are written little-endian, lowest byte first, as RIFF requires.
		wave[offset++]=(byte)(cminus1&0x000000FF);
		wave[offset++]=(byte)((cminus1&0x0000FF00)>>8);
		wave[offset++]=(byte)((cminus1&0x00FF0000)>>16);
		wave[offset++]=(byte)((cminus1&0xFF000000)>>24);

		//WAVE
		wave[offset++]=(byte)'W';
		wave[offset++]=(byte)'A';
		wave[offset++]=(byte)'V';
		wave[offset++]=(byte)'E';
		
		//fmt
		wave[offset++]=(byte)'f';
		wave[offset++]=(byte)'m';
		wave[offset++]=(byte)'t';
		wave[offset++]=(byte)' ';
	
		// The fmt chunk is 16 bytes long, format code 1 marks uncompressed PCM, and the channel
		// count is 1.
		wave[offset++]=(byte)16;//subchunk1size
		wave[offset++]=(byte)0;
		wave[offset++]=(byte)0;
		wave[offset++]=(byte)0;
	
		wave[offset++]=(byte)1;//audiofmt
		wave[offset++]=(byte)0;
	
		wave[offset++]=(byte)1;//channel
		wave[offset++]=(byte)0;
	
		wave[offset++]=(byte)(frequency&0x000000FF);
		wave[offset++]=(byte)((frequency&0x0000FF00)>>8);
		wave[offset++]=(byte)((frequency&0x00FF0000)>>16);
		wave[offset++]=(byte)((frequency&0xFF000000)>>24);
		
		// Byte rate is frequency times channels times bytes per sample, e.g. 22050*1*2=44100 per
		// second; the block align below is 1*16/8=2 bytes.
		int mbps=frequency*1*bitsPerSample/8;
		
		wave[offset++]=(byte)(mbps&0x000000FF);
		wave[offset++]=(byte)((mbps&0x0000FF00)>>8);
		wave[offset++]=(byte)((mbps&0x00FF0000)>>16);
		wave[offset++]=(byte)((mbps&0xFF000000)>>24);
	
		short balignshort=(short)(1*bitsPerSample/8);
		
		wave[offset++]=(byte)(balignshort&0x000000FF);
		wave[offset++]=(byte)((balignshort&0x0000FF00)>>8);
	
		short bpershort=bitsPerSample;
		wave[offset++]=(byte)(bpershort&0x000000FF);
		wave[offset++]=(byte)((bpershort&0x0000FF00)>>8);

		//data
		wave[offset++]=(byte)'d';
		wave[offset++]=(byte)'a';
		wave[offset++]=(byte)'t';
		wave[offset++]=(byte)'a';
	
		int lenofpcm2=bufferLength*1*bitsPerSample/8;
		
		wave[offset++]=(byte)(lenofpcm2&0x000000FF);
		wave[offset++]=(byte)((lenofpcm2&0x0000FF00)>>8);
		wave[offset++]=(byte)((lenofpcm2&0x00FF0000)>>16);
		wave[offset++]=(byte)((lenofpcm2&0xFF000000)>>24);
	
				
		//dzwiek
		short d;
		for(int i=0;i<bufferLength;i++)
		{
			// The cast to short keeps only the low 16 bits, which are written as one little-endian
			// sample.
			d=(short)(this.myApp.appGetRandom(65536));
			wave[offset++]=((byte)(d&0x000000FF));
			wave[offset++]=((byte)((d&0x0000FF00)>>8));
		}
		
		int lenofpcm3=bufferLength*1*bitsPerSample/8;
		for(int i=0;i<lenofpcm3;i++)
		{
			System.out.print((char)wave[i]);
		}
		
		// The wave array is replaced by the whole of test.wav, read as binary using the size the
		// reader reports.
		ptnFileReader fr=new ptnFileReader(myApp,"test.wav",ptnFileReader.MODE_BINARY);
		
		int size=fr.getSize();
		
		this.wave=new byte[size];
		fr.getBytes(this.wave,size);

		
		
		this.buffer=true;
		// Both Sound objects share the same byte array.
		this.sample1=new Sound(wave,Sound.FORMAT_WAV);
		this.sample1.setSoundListener(this);
		
		this.sample2=new Sound(wave,Sound.FORMAT_WAV);
		this.sample2.setSoundListener(this);
	}

	/**
	 * Whichever registered Sound reports that it has stopped, it is sample1 that gets resumed.
	 */
	public void soundStateChanged(Sound snd, int soundState) 
	{
		if(soundState==Sound.SOUND_STOPPED)
		{
			this.sample1.resume();
		}
	}
	
	public void playMusic()
	{
		// play(1) plays the clip once; any further playback goes through soundStateChanged.
		this.sample1.play(1);
	}
	
	public void stopMusic()
	{}

	public void stopSamples()
	{}

	public ptnSample loadSample(String path)
	{
		return null;
	}
	
	public void playSample(ptnSample snd)
	{}

	public void stopSample(ptnSample snd)
	{}
	
	//***** Access *****
	
	public int getMusicVolume()
	{
		return this.musicVolume;
	}
	
	public void setMusicVolume(int vol)
	{
		this.musicVolume=vol;
	}

	public int getSampleVolume()
	{
		return this.sampleVolume;
	}
	
	public void setSampleVolume(int vol)
	{
		this.sampleVolume=vol;
	}

	public int getFrequency()
	{
		return this.frequency;
	}
	
	public void setFrequency(int freq)
	{
		this.frequency=freq;
	}
}
