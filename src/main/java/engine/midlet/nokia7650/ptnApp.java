/*
 * Provides an abstract full-screen game canvas for a Nokia MIDP phone: it tracks key state, drives
 * a frame loop, caches images and file buffers by name, draws an error screen, and scrambles score
 * values and link strings. setStartClass must come first, then startApp, which makes the canvas
 * current, calls appStart, and starts run both on a new thread and through Display.callSerially.
 * Each run calls appRun when render is set, requests a repaint and queues itself again; paint
 * hands a ptnGraphics wrapper to appPaint, or draws only the error text once appSetError has set
 * appState. Key callbacks set and clear public boolean flags that subclasses poll from appRun.
 * Points live in gamePoints only in scrambled form, changed through add and read back with
 * pointsDecode.
 */
package engine.midlet.nokia7650;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class ptnApp extends FullCanvas implements Runnable {

	/**
	 * Fixed canvas size used for the error fill, the clip around the memory text and the
	 * ptnGraphics wrapper; it is not read from the device.
	 */
	public static final int screenWidth = 176;
    public static final int screenHeight = 208;

    // symbian
	public static final int KEY_SOFTKEY1 = -6;
    /**
     * The key handlers here match only SOFTKEY1, SOFTKEY2 and END against raw codes; arrows reach
     * them through getGameAction instead.
     */
    public static final int KEY_SOFTKEY2 = -7;
	public static final int KEY_SEND = -10;
    public static final int KEY_END = -11;
    public static final int KEY_SOFTKEY3 = -5;
    public static final int KEY_UP_ARROW = -1;
    public static final int KEY_DOWN_ARROW = -2;
    public static final int KEY_LEFT_ARROW = -3;
    public static final int KEY_RIGHT_ARROW = -4;

    private int anchor = Graphics.TOP | Graphics.LEFT;
	private int gamePoints;

    // image
	private int imageItemsMax = 400;
	/**
	 * Parallel arrays form the image cache: slot i holds a name and its ptnImage, filled in order
	 * below imageItemsLoaded, with at most imageItemsMax (400) slots allocated in the constructor
	 * and no removal.
	 */
	private int imageItemsLoaded = 0;
	private String[] imageItemsName;
	private ptnImage[] imageItemsPic;

    /**
     * Same parallel-array scheme for file contents, 200 slots, appended by addItemFile and
     * searched by checkItemFile.
     */
    private int fileItemsMax = 200;
	private int fileItemsLoaded = 0;
	private String[] fileItemsName;
	private StringBuffer[] fileItemsData;

	/**
	 * When set, paint overlays freeMem as outlined text near the top left on both the normal and
	 * the error screen.
	 */
	protected boolean showFreeMem;
	protected String freeMem = " ";
	protected long lastFree = 1000000;

	private Start startClass;
	private Thread loader;

	/**
	 * appState takes this value only through appSetError here; paint then draws the error screen
	 * and skips appPaint.
	 */
	public static final int appStateError = -2;
	public int appState = 0;
	private String gameError = "";

    /**
     * Gates both appRun in run and appPaint in paint, so a subclass can hold back logic and
     * drawing until its data is ready.
     */
    public boolean render;

    /**
     * Set on any press and cleared on any release, so with two keys held, releasing one clears it
     * while the other is still down.
     */
    public boolean keyAny;
    public boolean keyMenuLeft;
	public boolean keyMenuRight;
    public boolean keyMenuRed;

    public boolean keyNum0;
    public boolean keyNum1;
    public boolean keyNum2;
    public boolean keyNum3;
    public boolean keyNum4;
    public boolean keyNum5;
    public boolean keyNum6;
    public boolean keyNum7;
    public boolean keyNum8;
    public boolean keyNum9;
    public boolean keyLeft;
    public boolean keyRight;
    public boolean keyUp;
    public boolean keyDown;
    public boolean keyFire;
    public boolean keyPound;
    public boolean keyStar;
    public boolean keyA;
    public boolean keyB;
    public boolean keyC;
    public boolean keyD;

	/**
	 * Generator state for appGetRandom; the constructor reseeds it from the clock.
	 */
	private int rand = 12345;
	private Display display;

    public boolean playSample = true;
	protected Sound sampleCurrent = null;
	
    /**
     * Each table maps a 4-bit value to a character by position: linkCode emits one char from each
     * table per scrambled input char, and linkDecode finds each char's position again.
     */
    private static final String linkDatLow = "12aCfE4LmNo75Aw3";
	private static final String linkDatHigh = "qWFa*_1247iIkDcE";

    /**
     * appCreate runs last, after the cache arrays exist, so it may already load images; startClass
     * and display are still null at that point, so getJadProperty and appExit need setStartClass
     * first.
     */
    protected ptnApp() {
        keyNum0 = keyNum1 = keyNum2 = keyNum3 = keyNum4 = keyNum5 = keyNum6 = keyNum7 = keyNum8 = keyNum9 = false;
        keyLeft = keyRight = keyUp = keyDown = keyFire = keyPound = keyStar = false;
        keyA = keyB = keyC = keyD = false;
        keyAny = false;

		// The cast keeps the low 32 bits of the millisecond clock.
		rand = (int) System.currentTimeMillis(); // randomize seed
        imageItemsName = new String[imageItemsMax];
        imageItemsPic = new ptnImage[imageItemsMax];
        fileItemsName = new String[fileItemsMax];
        fileItemsData = new StringBuffer[fileItemsMax];
        // Turns on display light 0 at level 100 through the Nokia device API.
        DeviceControl.setLights(0, 100);
        appCreate();
    }

	public static void msg(String text) {
		System.out.println(text);
	}

	/**
	 * Must be called before getJadProperty or appExit, which both dereference startClass.
	 */
	protected void setStartClass(Start startObj) {
		startClass = startObj;
	}

	public String getJadProperty(String s) {
		return startClass.getAppProperty(s);
	}

	protected void startApp(Display display) {
		this.display = display;
		this.display.setCurrent(this);
		appStart();
		loader = new Thread(this);
		loader.start();
        // Both the new thread and this serial call enter run, and every run queues another serial
        // call, so the loop keeps going on the event thread.
        this.display.callSerially(this);
	}

	protected void hideNotify() {
        appLostFocus();
	}

	protected void showNotify() {
        appGetFocus();
	}

	protected void pauseApp() {
	}

	/**
	 * Clearing loader makes the next run return before queueing itself, which ends the frame loop.
	 */
	protected void destroyApp() {
		loader = null;
		appStop();
	}

	/**
	 * Each press is checked twice: getGameAction gives a direction or fire flag, and the raw code
	 * is matched against soft keys, digits, star, pound and codes 9 to 12, so one key can set two
	 * flags, such as a digit the device maps to a direction.
	 */
	protected void keyPressed(int keyCode) {
        int keyGame = 0;
        // getGameAction can throw for an unknown code; keyGame then stays 0, which matches no case
        // below.
        try {
            keyGame = getGameAction(keyCode);
        } catch (Exception e) {
        }
        keyAny = true;
        switch (keyGame) {
            case UP:
                keyUp = true;
                break;
            case LEFT:
                keyLeft = true;
                break;
            case RIGHT:
                keyRight = true;
                break;
            case DOWN:
                keyDown = true;
                break;
            case FIRE:
                keyFire = true;
                break;
        }
        switch (keyCode) {
            case KEY_SOFTKEY1: // symbian
				keyMenuLeft = true;
                break;
            case KEY_SOFTKEY2: // symbian
				keyMenuRight = true;
                break;
            // The end key also raises keyMenuLeft, so code watching the left soft key reacts to it
            // too.
            case KEY_END: // symbian
                keyMenuRed = true;
                keyMenuLeft = true;
                break;
            case Canvas.KEY_NUM0:
                keyNum0 = true;
                break;
            case Canvas.KEY_NUM1:
                keyNum1 = true;
				break;
            case Canvas.KEY_NUM2:
                keyNum2 = true;
				break;
            case Canvas.KEY_NUM3:
                keyNum3 = true;
				break;
            case Canvas.KEY_NUM4:
                keyNum4 = true;
				break;
            case Canvas.KEY_NUM5:
                keyNum5 = true;
				break;
            case Canvas.KEY_NUM6:
                keyNum6 = true;
				break;
            case Canvas.KEY_NUM7:
                keyNum7 = true;
				break;
            case Canvas.KEY_NUM8:
                keyNum8 = true;
				break;
            case Canvas.KEY_NUM9:
                keyNum9 = true;
				break;
            case Canvas.KEY_POUND:
                keyPound = true;
				break;
            case Canvas.KEY_STAR:
                keyStar = true;
				break;
            case 9:
                keyA = true;
				break;
            case 10:
                keyB = true;
				break;
            case 11:
                keyC = true;
				break;
            case 12:
                keyD = true;
				break;
        }
    }

	/**
	 * Mirrors keyPressed, clearing the same flags for the same codes so each pressed flag returns
	 * to false on release.
	 */
	protected void keyReleased(int keyCode) {
        int keyGame = 0;
        try {
			keyGame = getGameAction(keyCode);
		} catch (Exception e) {
		}
        keyAny = false;
        switch (keyGame) {
		case UP:
            keyUp = false;
            break;
		case LEFT:
            keyLeft = false;
            break;
		case RIGHT:
            keyRight = false;
            break;
		case DOWN:
            keyDown = false;
            break;
		case FIRE:
            keyFire = false;
            break;
		}
		switch (keyCode) {
		case KEY_SOFTKEY1: // symbian
			keyMenuLeft = false;
			break;
		case KEY_SOFTKEY2: // symbian
			keyMenuRight = false;
			break;
        case KEY_END: // symbian
            keyMenuRed = false;
            keyMenuLeft = false;
            break;
        case Canvas.KEY_NUM0:
            keyNum0 = false;
			break;
        case Canvas.KEY_NUM1:
            keyNum1 = false;
			break;
        case Canvas.KEY_NUM2:
            keyNum2 = false;
			break;
        case Canvas.KEY_NUM3:
            keyNum3 = false;
			break;
        case Canvas.KEY_NUM4:
            keyNum4 = false;
			break;
        case Canvas.KEY_NUM5:
            keyNum5 = false;
			break;
        case Canvas.KEY_NUM6:
            keyNum6 = false;
			break;
        case Canvas.KEY_NUM7:
            keyNum7 = false;
			break;
        case Canvas.KEY_NUM8:
            keyNum8 = false;
			break;
        case Canvas.KEY_NUM9:
            keyNum9 = false;
			break;
        case Canvas.KEY_POUND:
            keyPound = false;
			break;
        case Canvas.KEY_STAR:
            keyStar = false;
			break;
        case 9:
            keyA = false;
			break;
        case 10:
            keyB = false;
			break;
        case 11:
            keyC = false;
			break;
        case 12:
            keyD = false;
			break;
		}
	}

	/**
	 * One frame: stops if destroyed, pauses 10 ms, advances game logic when render is set, asks
	 * for a repaint and queues the next frame.
	 */
	public void run() {
		if (loader == null) // destroyed
			return;
		try {
			Thread.sleep(10);
		} catch (InterruptedException ie) {
		}
		if (showFreeMem) {
		}
        if (render)
			appRun();
		repaint();
        // callSerially runs its target only after pending repaints are serviced, so each frame's
        // paint finishes before the next appRun.
        display.callSerially(this); // schedule the next frame
	}

	protected void paint(Graphics g) {
		synchronized (g) {
			if (appState == appStateError) {
                g.setColor(40, 0, 0);
                g.fillRect(0, 0, screenWidth, screenHeight);
                g.setColor(255, 255, 255);
                g.drawString("!! ERROR !!", 32, 25, anchor);
                g.drawString(gameError, 5, 75, anchor);
                if (showFreeMem) {
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setColor(0, 0, 0);
                    // Drawing the text in black at six offsets around (1,21) and then in white at
                    // (1,21) gives an outline that stays readable on any background.
                    g.drawString(freeMem, 0, 20, anchor);
                    g.drawString(freeMem, 2, 20, anchor);
                    g.drawString(freeMem, 0, 21, anchor);
                    g.drawString(freeMem, 2, 21, anchor);
                    g.drawString(freeMem, 0, 22, anchor);
                    g.drawString(freeMem, 2, 22, anchor);
                    g.setColor(255, 255, 255);
                    g.drawString(freeMem, 1, 21, anchor);
                }
                return;
            }
            if (render)
				appPaint(new ptnGraphics(g, screenWidth, screenHeight));
            if (showFreeMem) {
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setColor(0, 0, 0);
                g.drawString(freeMem, 0, 20, anchor);
                g.drawString(freeMem, 2, 20, anchor);
                g.drawString(freeMem, 0, 21, anchor);
                g.drawString(freeMem, 2, 21, anchor);
                g.drawString(freeMem, 0, 22, anchor);
                g.drawString(freeMem, 2, 22, anchor);
                g.setColor(255, 255, 255);
                g.drawString(freeMem, 1, 21, anchor);
            }
        }
    }

	/**
	 * After this call paint shows only the error screen with errMsg until appState is changed
	 * again; render ends true.
	 */
	public void appSetError(String errMsg) {
		render = false;
		gameError = errMsg;
		appState = appStateError;
		render = true;
	}
	
	/**
	 * Linear search by exact name (compareTo equal to 0); returns the stored buffer or null when
	 * no slot matches.
	 */
	protected StringBuffer checkItemFile(String fileName) {
		for (int i = 0 ; i < fileItemsLoaded ; i++)
			if (fileItemsName[i] != null)
				if (fileItemsName[i].compareTo(fileName) == 0) {
					System.out.println("FILE Exist on list");
					return fileItemsData[i];
				}
		return null;
	}

	/**
	 * The empty loop leaves i equal to fileItemsLoaded, so the entry is appended at the next free
	 * slot; there is no duplicate check here, so callers use checkItemFile first.
	 */
	protected void addItemFile(StringBuffer file, String fileName) {
		int i;
		for (i = 0 ; i < fileItemsLoaded ; i++);
        fileItemsName[i] = fileName;
        fileItemsData[i] = file;
        fileItemsLoaded++;
    }

	/**
	 * Same exact-name linear search as checkItemFile, returning null when absent.
	 */
	private ptnImage checkItemImage(String imageName) {
		for (int i = 0 ; i < imageItemsLoaded ; i++)
			if (imageItemsName[i] != null)
				if (imageItemsName[i].compareTo(imageName) == 0)
					return imageItemsPic[i];
		return null;
	}

	/**
	 * Appends at index imageItemsLoaded, like addItemFile; the public loaders call checkItemImage
	 * first so names stay unique.
	 */
	private void addItemImage(ptnImage img, String imageName) {
		int i;
		for (i = 0 ; i < imageItemsLoaded ; i++);
        imageItemsName[i] = imageName;
        imageItemsPic[i] = img;
        imageItemsLoaded++;
    }

	/**
	 * Returns the cached image for imageName if present, else loads the resource "/" + imageName +
	 * ".png", so "title" reads "/title.png"; an IOException sets the error screen and returns
	 * null.
	 */
	public ptnImage appLoadImage(String imageName) { // From PNG File
        ptnImage img = checkItemImage(imageName);
		if (img != null)
			return img;
		Image x = null;
        try { // from image
            x = Image.createImage("/" + imageName + ".png");
        } catch (IOException e) {
            appSetError("load: " + imageName);
            return null;
        }
        img = new ptnImage(x, null);
		addItemImage(img, imageName);
		return img;
	}
	
	/**
	 * Reads the whole file through ptnFileReader, scans for the header marker and checks the
	 * header fields, then scans for the data marker; the image itself is built from the full byte
	 * buffer by appCreateImage, so w and h are only printed.
	 */
	public ptnImage appLoadImage(String filename, int calculateAlpha) { // From PNG File, 8-bit indexed only
        ptnImage img;
        // odczytanie zasobu jako strumienia danych
        ptnFileReader fr = new ptnFileReader(this, filename + ".png", ptnFileReader.MODE_BINARY);
        // przygotowanie bufora pod dane pliku
        byte[] buf = new byte[fr.getFileLenght()];
        fr.getBytes(buf, fr.getFileLenght());

        // wyszukanie naglowka pliku png

        int p=0;

        while ((p<fr.getFileLenght()) && ((buf[p+0]!=73) || (buf[p+1]!=72) || (buf[p+2]!=68) || (buf[p+3]!=82))) p++;
        if (p>=fr.getFileLenght()) return null;
        p+=4;

        // Four header bytes form a big-endian int; bytes 00 00 00 B0 give 176. The & 255 stops
        // negative bytes from sign-extending.
        int w = ( (buf[p+0] & 255) << 24 ) | ( (buf[p+1] & 255) << 16 ) | ( (buf[p+2] & 255) << 8 ) | ( (buf[p+3] & 255) << 0 );
        p+=4;

        int h = ( (buf[p+0] & 255) << 24 ) | ( (buf[p+1] & 255) << 16 ) | ( (buf[p+2] & 255) << 8 ) | ( (buf[p+3] & 255) << 0 );
        p+=4;

        // Per the PNG header layout, bit depth, color type and compression follow width and
        // height, one byte each.
        int depth=buf[p]&255; p++;
        int color=buf[p]&255; p++;
        int compr=buf[p]&255; p++;

        // sprawdzenie wymaganych formatow danej

        if ((color!=3) || (depth!=8) || (compr!=0)) {
            System.out.println("Only 256 color indexed with none compression pictures are supported!");
            return null;
        }

        System.out.println("Image width = "+w);
        System.out.println("Image height = "+h);
        System.out.println("Image depth = "+depth);
        System.out.println("Image color = "+color);
        System.out.println("Image compression = "+compr);

        // wyszukanie sekcji danych

        p=0;

        while ((p<fr.getFileLenght()) && ((buf[p+0]!=73) || (buf[p+1]!=68) || (buf[p+2]!=65) || (buf[p+3]!=84))) p++;
        if (p>=fr.getFileLenght()) {
            System.out.println("IDAT section not found!");
            return null;
        }

        // Cached under a checksum key, so loading the same file again returns the first image.
        img=this.appCreateImage(buf, 0, fr.getFileLenght());

        return img;
    }
	
	public void appStartVibra(long hold) {
		// Vibrates at frequency level 1 for hold milliseconds.
		DeviceControl.startVibra(1, hold);
	}
	
	public void appStopVibra() {
		DeviceControl.stopVibra();
	}
	
	/**
	 * Cached under the caller's name, so a later call with the same name returns the first image
	 * whatever bytes are passed.
	 */
	public ptnImage appCreateImage(byte[] bytes, int offset, int lenght, String imageName) { // bytes - PNG File raw byte
		ptnImage img = checkItemImage(imageName);
		if (img != null)
			return img;
		Image x = Image.createImage(bytes, offset, lenght);
		if (x == null) {
			appSetError("buffer create image");
			return null;
		}
        img = new ptnImage(x, null); // immutable image has no graphics
		addItemImage(img, imageName);
		return img;
	}
	
	/**
	 * Keyed only by size, so 32 by 16 gives "w:32 h:16" and every request for that size gets the
	 * same mutable image and shares its drawing surface.
	 */
	public ptnImage appCreateImage(int width, int height) { // Created image from none
		ptnImage img = null;
		String imageName = "w:"+width+" h:"+height;
        img = checkItemImage(imageName);
		if (img != null)
			return img;
		Image x = Image.createImage(width, height);
		if (x == null) {
			appSetError("create image");
			return null;
		}
		// Mutable images carry their Graphics so callers can draw into them.
		img = new ptnImage(x, x.getGraphics());
		addItemImage(img, imageName);
		return img;
	}
	
	public ptnImage appCreateImage(int width, int height, String imageName) { // Created image from none
		ptnImage img = null;
		// The caller's name prefixes the size key, so "back" at 176 by 208 becomes "backw:176
		// h:208", keeping same-sized buffers apart.
		imageName = imageName + "w:"+width+" h:"+height;
        img = checkItemImage(imageName);
		if (img != null)
			return img;
		Image x = Image.createImage(width, height);
		if (x == null) {
			appSetError("create image");
			return null;
		}
		img = new ptnImage(x, x.getGraphics());
		addItemImage(img, imageName);
		return img;
	}
	
	public ptnImage appCreateImage(byte[] bytes, int offset, int lenght) { // bytes - PNG File raw byte
		ptnImage img = null;
		// Builds a key from offset, length and a 31-based hash of the signed bytes that wraps on
		// overflow; bytes {1, 2} at offset 0 give sum 0*31+1=1, then 1*31+2=33, key "o:0 l:2
		// s:33". Buffers with the same key share one cached image.
		int sum = 0;
		for (int i = offset; i < offset + lenght; i++)
			sum = sum * 31 + bytes[i];
		String imageName = "o:"+offset+" l:"+lenght+" s:"+sum; 
		img = checkItemImage(imageName);
		if (img != null)
			return img;
		Image x = Image.createImage(bytes, offset, lenght);
		if (x == null) {
			appSetError("buffer create image");
			return null;
		}
        img = new ptnImage(x, null); // immutable image has no graphics
		addItemImage(img, imageName);
		return img;
	}

	// PUNKTY // STRING ENCODE DECODE // HTTP

	public void appClearPoints() {
		// gamePoints is kept in coded form, so a reset stores a fixed coded value rather than a
		// plain zero.
		gamePoints = 0x4e00;
	}

	
	/**
	 * Passes both operands through decode1, splits them into nibble groups, negates and masks
	 * some, sums the two results, subtracts 1120 and halves (shift binds looser than minus), then
	 * recodes with code1.
	 */
	private static int add(int o1, int o2) {
		o1 = decode1(o1);
		o2 = decode1(o2);
		int tmp1, tmp2, o1pl, o2pl, o1t, o2t, o1if, o2if, o1jk, o2jk;
		o1pl = o1 & decode1(0xF);
		o2pl = o2 & decode1(0xF);
		o1t = o1 & 0xf00;
		o2t = o2 & 0xf00;
		o1jk = o1 & decode1(0xf00);
		o2jk = o2 & decode1(0xf00);
		o1if = o1 & 0xF;
		o2if = o2 & 0xF;
		tmp1 = (-o1jk & decode1(0xf00)) | o1t | o1if | (-o1pl & decode1(0xf));
		tmp2 = (-o2jk & decode1(0xf00)) | o2t | o2if | (-o2pl & decode1(0xf));
		return code1(tmp1 + tmp2 - 1120 >> 1);
	}
	
	/**
	 * Nibble shuffle made of xor, shift, negation and mask steps; several masks come from decode1
	 * applied to constants at run time.
	 */
	private static int code1(int x0) {
		int x9, x4, x5, x6, x7, x8, x3;
		x9 = x6 = x7 = x8 = 0;
		x6 = x0 << 1;
		x0 = x0 << 1;
		x3 = x0 & decode1(0xf);
		x4 = x0 & 0xf00;
		x5 = x0 & decode1(0xf00);
		x6 = x0 & 0xf;
		x7 = (-x3 & decode1(0xf)) ^ (x6 << 12) | x4 | (-x5 & decode1(0xf00)) | x6;
		x8 = x7 ^ (x7 & 0xff00);
		x9 = x8 ^ ((x7 ^ (x8 << 8)) >> 8) ^ (x8 << 8);
		x6 = x9 & decode1(0xf0f);
		x7 = x6 ^ x9 ^ (x6 >> 4);
		x8 = (x6 >> 4) ^ (x7 << 4) ^ x6;
		x3 = x8 & decode1(0xf);
		x4 = x8 & 0xf00;
		x5 = x8 & decode1(0xf00);
		x6 = x8 & 0xf;
		x7 = x3 ^ (x5 << 8);
		x8 = x4 ^ (x7 >> 4);
		x9 = x5 ^ (x7 >> 8);
		x0 = x6 ^ (x9 >> 4);
		x0 = x7 | x8 | x9 | x0;
		return x0;
	}
	
	/**
	 * Nibble shuffle used by add and code1 on operands and mask constants; it works on the low 16
	 * bits through masks 0xf000 down to 0xF.
	 */
	private static int decode1(int x0) {
		int x9, x8, x7, x6, x5, x4, x3;
		x9 = x7 = x8 = x6 = 0;
		x5 = x0;
		x4 = x0 & 0xf000;
		x3 = x0 & 0xf00;
		x6 = x0 & 0xf0;
		x0 &= 0xF;
		x8 = x6 ^ (x4 >> 8);
		x9 = x4 ^ (x8 << 8) | (x3 ^ x4 >> 4) | x8 | (x0 ^ x6 >> 4);
		x3 = x9 & 0xf0f0;
		x4 = x9 ^ x3 ^ (x3 >> 4);
		x5 = (x3 >> 4) ^ (x4 << 4) ^ x3;
		x6 = x5 ^ (x5 & 0xff00);
		x7 = x5 ^ (x6 << 8);
		x8 = x6 ^ (x7 >> 8) ^ (x6 << 8);
		x3 = x8 & 0xf000;
		x4 = x8 & 0xf00;
		x5 = x8 & 0xf0;
		x6 = x8 & 0xF;
		x7 = x3 ^ (x6 << 12) | x4 | x5 | x6;
		return x7;
	}

	/**
	 * Doubles the input and adds 1120, negates and masks selected nibbles, then mixes nibbles
	 * through xor chains; pointsDecode runs the mirrored steps in reverse and ends by subtracting
	 * 1120 and halving.
	 */
	public static int pointsCode(int op) {
		int mx, mx1, mx2, mx3, mx4, mx5, mx6, mx7, mx8, mx9, mxa, mxb, mxc, mxd, mxe, mxf, mx10, mx11;
		mx = op;
		mx = (mx << 1) + 1120;
		mx1 = mx & 0xf000;
		mx2 = mx & 0xf00;
		mx3 = mx & 0xf0;
		mx4 = mx & 0xF;
		mx5 = (-mx1 & 0xf000) ^ (mx4 << 12);
		mx6 = mx2;
		mx7 = mx5 | mx6 | (-mx3 & 0xf0) | mx4;
		mx8 = mx7 & 0xff00;
		mx9 = mx7 ^ mx8;
		mxa = mx9 ^ ((mx7 ^ (mx9 << 8)) >> 8) ^ (mx9 << 8);
		mxb = mxa & 0xf0f0;
		mxc = (mxb >> 4) ^ ((mxa ^ mxb ^ (mxb >> 4)) << 4) ^ mxb;
		mxd = mxc & 0xf000;
		mxe = mxc & 0xf00;
		mxf = mxc & 0xf0;
		mx10 = mxc & 0xF;
		mx11 = mxd ^ (mxf << 8);
		mx5 = mxe ^ (mx11 >> 4);
		mx6 = mxf ^ (mx11 >> 8);
		return mx11 | mx5 | mx6 | (mx10 ^ (mx6 >> 4));
	}
	
	public static int pointsDecode(int op) {
		int mx, my, m1, m2, m3, m4, m5a, m6, m7, m8, m9, m10, m11, m12, m13, m14, m15, m16, m17;
		mx = op;
		my = mx;
		m1 = mx & 0xf000;
		m2 = mx & 0xf00;
		m3 = mx & 0xf0;
		m4 = mx & 0xf;
		m5a = m3 ^ (m1 >> 8);
		m6 = m1 ^ (m5a << 8);
		m7 = m6 | (m2 ^ (m1 >> 4));
		m8 = m7 | m5a;
		m9 = m8 | (m4 ^ (m3 >> 4));
		m10 = m9 & 0xf0f0;
		m11 = (m10 >> 4) ^ ((m9 ^ m10 ^ (m10 >> 4)) << 4) ^ m10;
		m16 = m11 ^ (m11 & 0xff00);
		m17 = m16 ^ ((m11 ^ (m16 << 8)) >> 8) ^ (m16 << 8);
		m12 = m17 & 0xf000;
		m13 = m17 & 0xf00;
		m14 = m17 & 0xf0;
		m15 = m17 & 0xf;
		m12 ^= (m15 << 12);
		// Shift binds looser than minus, so the subtraction happens before the halving.
		return (((-m12 & 0xf000) | m13 | (-m14 & 0xf0) | m15) - 1120 >> 1);
	}
	
	public void appAddPoints(int points) {
		// Plain points and the stored coded total are combined by add, and the result is stored
		// coded again.
		gamePoints = add(points, gamePoints);
	}
	
	/**
	 * Each char is xored with the key char at ((i + i % k) + key[i % k]) % k for key length k,
	 * then written as two chars: low 4 bits from linkDatLow, bits 4 to 7 from linkDatHigh. With
	 * the 11-char key used below, i = 0 picks index 84 % 11 = 7, the space. Output is twice the
	 * input length, and bits above 8 are dropped.
	 */
	public String linkCode(String cod, String key) {
		int x;
		String ret = "";
		msg("Koduje string = " +cod);
		msg("Przez key = " +key);
		msg("Dlugosc tekstu = " +cod.length());
		msg("Dlugosc key'a = " +key.length());
		for (int i = 0; i < cod.length(); i++) {
			x = cod.charAt(i);
			x = x ^ key.charAt(((i + i % key.length()) + key.charAt(i % key.length())) % key.length());
			ret += linkDatLow.charAt(x & 0xf);
			ret += linkDatHigh.charAt((x >> 4) & 0xf);
		}
		msg("Zakodowany string = " +ret);
		return ret;
	}
	
	/**
	 * Reads the input in pairs, so a trailing odd char is ignored; each pair's table positions
	 * rebuild one byte, and xor with the same key index as linkCode restores the char.
	 */
	public String linkDecode(String cod, String key) {
		int x, y;
		String ret = "";
		msg("Dekoduje string = " +cod);
		msg("Przez key = " +key);
		msg("Dlugosc tekstu = " +cod.length());
		msg("Dlugosc key'a = " +key.length());
		for (int i = 0, a, b; i < cod.length()>>1; i++) {
			a = cod.charAt(i << 1);
			b = cod.charAt((i << 1) + 1);
			for (x = 0; (x < 16) && (a != linkDatLow.charAt(x)); x++);
			for (y = 0; (y < 16) && (b != linkDatHigh.charAt(y)); y++);
			x = x | (y << 4);
			x = x ^ key.charAt(((i + i % key.length()) + key.charAt(i % key.length())) % key.length());
			msg("["+i+"] ="+x);
			ret += (char) x;
		}
		msg("Zdekodowany string = " +ret);
		return ret;
	}
	
	/**
	 * Builds the payload as the coded points zero-padded to 8 digits, then "Coins" padded to 16
	 * chars, then nick; 1234 gives "00001234" first. It is scrambled with linkCode,
	 * Base64-encoded, logged as a link, and decoded back for logging; any exception is swallowed.
	 */
	public void appSendResults(String nick) {
		try {
			int points = pointsDecode(gamePoints);
			String pl = "Coins";
			String file = "http://www.highscores.example/hs_set.php";
			msg("Punkty = " + points);
			points = pointsCode(points);
			msg("Punkty zakodowane = " + points);
			msg("Punkty zdekodowane = " + pointsDecode(points));
			String cod = "";
			String xx = Integer.toString(points);
			for (int i = xx.length(); i < 8; i++)
				cod = cod + "0"; 
			cod = cod + xx;
			String name = pl;
			for (int i = name.length(); i < 16; i++)
				name = name + " "; 
			cod = cod + name;
			cod = cod + nick;
			msg("Dane = " + cod);
			msg("Dane przed zakodowaniem constKey = " + cod);
			String sign = ptnBase64.encode(linkCode(cod, "Testowy key"));
			msg(" link = '"+ file + "?p=" + sign +"'");
			msg("DEKODOWANIE");
			String b64dec = ptnBase64.decode(sign);
			msg("PO BASE = '" + b64dec + "'");
			msg("PO DECODE = '" + linkDecode(b64dec, "Testowy key") + "'");
			msg("POINTS = '" + pointsDecode(0x5400) + "'");
			msg("ok.");
		} catch (Exception e) {
		}
	}

	/**
	 * Opens the URL, sets User-Agent from the MIDP profile and configuration properties plus
	 * Content-Language when a locale exists, and reads the response code, which sends the request;
	 * the finally block closes the connection even on failure, and an IOException reaches the
	 * caller.
	 */
	public static void openHTTP(String url) throws IOException {
		HttpConnection c = null;
		try {
			c = (HttpConnection) Connector.open(url);
			String configuration = System.getProperty("microedition.configuration");
			String profiles = System.getProperty("microedition.profiles");
			String locale = System.getProperty("microedition.locale");
			c.setRequestProperty("User-Agent", "Profile/" + profiles + " Configuration/" + configuration);
			if (locale != null) {
				c.setRequestProperty("Content-Language", locale);
			}
			// Getting the HTTP Status-Code from the Server
			c.getResponseCode();
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Linear congruential step that wraps on overflow, masked to 15 bits, so rand stays in 0 to
	 * 32767 and the result in 0 to max-1. From rand 1: 1*12345+1103515245=1103527590, masked gives
	 * 32422, and with max 6 returns 4.
	 */
	public int appGetRandom(int max) {
		if (max == 0) // do not make a /0 !
			return 0;
		rand = rand * 12345 + 1103515245;
		rand = rand & 0x7FFF;
		return rand % max;
	}

	public void appExit() {
		// Asks the MIDlet held in startClass to end the application.
		startClass.notifyDestroyed();
	}

	/**
	 * Subclass hooks: appCreate runs from the constructor, appStart from startApp, appStop from
	 * destroyApp, appRun and appPaint each frame while render is set, and the focus hooks from
	 * showNotify and hideNotify.
	 */
	public abstract void appCreate();

	public abstract void appFreeData();

	public abstract void appSetState(int appState);

	public abstract void appStart();
	
	public abstract void appStop();
	
	public abstract void appRun();
	
	public abstract void appPaint(ptnGraphics g);
	
	public abstract void appGetFocus();
	
	public abstract void appLostFocus();

}
