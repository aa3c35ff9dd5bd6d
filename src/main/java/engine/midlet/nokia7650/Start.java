/*
 * Acts as the MIDlet entry point: it builds one Game, hands it this MIDlet, and forwards startApp,
 * passing the Display, and destroyApp to it.
 */
package engine.midlet.nokia7650;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Start extends MIDlet
{
	Game game;
	Display display;
	
	public Start()
	{
		display = Display.getDisplay(this);
		
		game = new Game(); 				
		game.setStartClass(this);
	}
	
	public void startApp()
	{
		game.startApp(display);
	}

	public void pauseApp()
	{
	}
	
	public void destroyApp(boolean unconditional)
	{
		game.destroyApp();
	}
}
