/*
 * Loads eight MIDI clips into a static Player array when constructed and plays at most one at a
 * time. sfxPlay stops and rewinds the index recorded in playing before starting the new clip. A
 * clip that fails to load leaves its slot null.
 */
package engine.midlet.nokia7650;

import java.io.InputStream;

import javax.microedition.media.Control;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundsMedia 
{
	public boolean isEnabled = true; 	
	private static Player [] sfx;
	public short volume;
	private int playing;
	public boolean isAllowToPlay;
	
	public SoundsMedia() 	
	{
		sfx = new Player[8];
		sfxLoad(0, "/finish.mid");
		sfxLoad(1, "/game_over.mid");
		sfxLoad(2, "/main_menu.mid");
		sfxLoad(3, "/sfx_bonus.mid");
		sfxLoad(4, "/sfx_falldown.mid");
		sfxLoad(5, "/sfx_menu_click.mid");
		sfxLoad(6, "/sfx_menu_select.mid");
		sfxLoad(7, "/stage_complete.mid");
		volume=1;
		playing = -1;
	}

	private void sfxLoad(int i, String n1) 
	{
		try 
		{
			InputStream is = getClass().getResourceAsStream(n1);
			sfx[i] = Manager.createPlayer(is,"audio/midi");
			sfx[i].realize();
		} 
		catch(Exception e) 
		{
			if (sfx[i]!=null) 
			{
				sfx[i].close();
				sfx[i] = null;
			}
		}
	}	

	public void dispose()
	{
		try 
		{
			if(playing!=-1) sfxStop(playing);
			for(int i=0;i<sfx.length;i++) if(sfx[i]!=null) sfx[i].close();
			sfx=null;
		} catch(Exception e) {}
	}
	
	/**
	 * The level set is vol × 10 on VolumeControl's 0 to 100 scale, so a vol of 5 gives 50.
	 */
	public void setVolume(short vol) 
	{
		this.volume = vol;
		for(int i=0; i<sfx.length; i++) 
		{
			Control[] ctl = { sfx[i].getControl("VolumeControl") };
			for(int j=0; j<ctl.length; j++) 
			{
				if (ctl[j] instanceof VolumeControl) 
				{
					((VolumeControl)ctl[j]).setLevel(vol*10);
				}
			}
		}
	}

	public void sfxPlay(int i, int loop)
	{
		if(!isEnabled) return;
		try 
		{		
			if(playing!=-1) sfxStop(playing);
			sfx[i].setLoopCount(loop);
			sfx[i].start();
			playing = i;
		} catch(MediaException e) {}
	}
	
	/**
	 * Rewinding to 0 makes the next start of this clip play from the beginning.
	 */
	public void sfxStop(int i) throws MediaException
	{
		sfx[i].stop();
		sfx[i].setMediaTime(0L);
		playing = -1;
	}
}
