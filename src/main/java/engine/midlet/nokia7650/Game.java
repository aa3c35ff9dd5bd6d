/*
 * Runs a menu-driven skiing race game as a state machine on top of ptnApp: appState holds one of
 * the integer state ids below, appRun hands input to a Run method for that state and appPaint
 * hands drawing to the matching Paint method. Every change of appState goes through appSetState,
 * which drops the loaded images, fonts, texts and race board and then loads what the new state
 * draws, so a Paint method can rely only on resources loaded for its own state. Menu confirmation
 * takes two steps: a Run method sets printfire on fire, the next appPaint draws "loading ..." and
 * sets afterprintfire, and the following appRun acts on the selected entry. Race results flow from
 * Plansza into the e_ fields and then through the completion, name entry and high score screens,
 * which read and write the HighScore table of the current stage.
 */
package engine.midlet.nokia7650;

import com.nokia.mid.sound.Sound;

class Game extends ptnApp implements Config {

   /**
    * State ids kept in appState; appSetState loads resources per id, while appRun picks the input
    * handler and appPaint the painter by comparing appState against these values.
    */
   public static final int appStateOptions     =  0;
   public static final int appStateAbout       =  1;
   public static final int appStateGame        =  2;
   public static final int appStateBike        =  3;
   public static final int appStateRoad        =  4;
   public static final int appStateComp        =  5;
   public static final int appStateGamePrep    =  6;
   public static final int appStateGameLoad    =  7;
   public static final int appStateExit        =  8;
   public static final int appStateSubOption   = 10;
   public static final int appStateStart       = 11;
   public static final int appStateLogo        = 12;
   public static final int appStateNarta       = 13;
   public static final int appGameOverScreen   = 14;
   public static final int appStateCompetition = 15;
   public static final int appStageName        = 16;
   public static final int appHighScore        = 17;
   public static final int appHighScoreRoad    = 18;

   /**
    * Background image used only by the About and Competition screens, loaded in appSetState and
    * drawn directly in appPaint.
    */
   private ptnImage renderScreen;
   /**
    * Scrollable text box holding either the About text or the chosen competition text; appRun
    * scrolls it with up and down.
    */
   private ptnTextBorder about_txt;

   /**
    * Static image and font slots shared across screens; appSetState fills the ones a state draws
    * and appFreeData clears most of them again on the next transition.
    */
   public static ptnImage g_background;
   public static ptnImage g_hero;
   public static ptnImage g_herocrash;
   public static ptnImage g_tlo;
   public static ptnImage g_tlo1;
   /**
    * g_bike, g_object and g_smallroad are arrays; appFreeData nulls each element before dropping
    * the array itself.
    */
   public static ptnImage g_bike[];
   public static ptnImage g_selectorl;
   public static ptnImage g_selectorp;
   public static ptnImage g_fonty;
   public static ptnImage g_object[];
   public static ptnImage g_smallroad[];
   public static ptnFont  f_fonty;

   public static ptnFont  f_cyferki;
   public static ptnImage g_cyferki = null;

   public static ptnImage g_big1 = null;
   public static ptnFont  f_big1 = null;
   public static ptnImage g_big2 = null;
   public static ptnFont  f_big2 = null;

   public static ptnImage g_small = null;
   public static ptnFont  f_small = null;

   public static ptnImage g_pan = null;
   public static ptnImage g_bar = null;
   public static ptnImage g_cykle_selection_tlo = null;
   public static ptnImage g_stage_selection_tlo = null;
   public static ptnImage g_hud = null;
   public static ptnImage g_opp = null;
   public static ptnImage g_opp_upadek = null;
   public static ptnImage g_budka = null;
   public static ptnImage g_start;
   public static ptnImage g_end;
   public static ptnImage g_lewo ;
   public static ptnImage g_prawo;
   public static ptnImage g_bike_blysk = null;
   public static ptnImage g_stagecomplete = null;
   public static ptnImage g_logo = null;
   public static ptnImage g_arrow_s= null;
   public static ptnImage g_skier  = null;
   public static ptnImage g_skies  = null;
   public static ptnImage g_shadow  = null;
   /**
    * The arrow flags and arrow_frame drive the highlight of the selector arrows: input handlers
    * set a flag and arrow_frame to 5, and PaintArrowSelect or PaintName count arrow_frame down
    * once per paint.
    */
   public boolean is_arrow_up   = false;
   public boolean is_arrow_down = false;
   public int arrow_frame = 0;
   /**
    * nr_skier indexes the skier choice in 0..3 and nr_skies the skis choice in 0..2; RunBike and
    * RunNarta wrap them at both ends.
    */
   public int nr_skier    = 0;
   public int nr_skies    = 0;

   /**
    * Row of the Config text tables used for the menu texts; appCreate sets it to 0.
    */
   public static int  lang = 0;
   public static boolean isSound;

   /**
    * printfire marks that fire was pressed on a menu; appPaint then draws the loading note and
    * sets afterprintfire, which the next appRun treats as the confirmed choice. appSetState clears
    * both.
    */
   public static boolean paintOne;
   public static boolean printfire;
   public static boolean afterprintfire;
   public static ptnImage g_sponsor = null;
   public static ptnImage g_sponsor2 = null;

   public static ptnImage g_gamelogo = null;
   public static ptnImage g_ok_blue  = null;
   public static ptnImage g_ok_red   = null;

   /**
    * Letters for name entry: index 0 is a space and 1 to 26 are a to z, so each enterName slot
    * holds an index into this array.
    */
   public static char charset[] = {' ', 'a', 'b', 'c', 'd', 'e', 'f', 'g',
                            'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q',
                             'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'};
   /**
    * enterName has five slots, reset to 1 (the letter a) by appSetState; editName is the slot
    * under the cursor.
    */
   public static int[] enterName;
   public static int   editName;
   /**
    * Ten names and ten formatted times of the current stage, filled on entering appHighScore;
    * highscore_index is the first row shown and highscore_select the row drawn in the highlight
    * font, or -1.
    */
   public static String highscore[];
   public static String highscore_result[];
   public static int   highscore_index;
   public static int   highscore_select;
   public static HighScore highs;

   /**
    * The last two competition texts shown, oldest first; both start at -1 so no roll is excluded
    * at first.
    */
   public static int competitionlast1 = -1;
   public static int competitionlast2 = -1;

   /**
    * Set on entering name entry and cleared on entering the options menus, so RunHighScore knows
    * whether to return to the game over screen or to the main menu.
    */
   public static boolean is_fromname;

   /**
    * Counts paints of the start and logo screens; appRun leaves those screens once it passes 35.
    */
   int paint_count = 0;
   /**
    * Results of the last finished race, copied from Plansza by appRun; the result screens format
    * e_time as milliseconds.
    */
   int e_winer;
   int e_time;
   int e_position;
   int e_crashes;
   int e_energy;

   /**
    * Running totals over races; all_e_position is moved toward each new position when israce is
    * set and stage is not 0, and is kept between 1 and 50.
    */
   int all_e_winer;
   int all_e_time;
   int all_e_position;
   int all_e_crashes;
   int all_e_energy;
   /**
    * State of getRand, reseeded from the clock in appCreate.
    */
   int rand = 74565;

   /**
    * State saved by appLostFocus; -1 means nothing has been saved.
    */
   int laststate = -1;
   /**
    * appSetState sets this to 100 and appPaint adds one per paint; the Run methods drop fire and
    * any-key input while it is below 20.
    */
   int sound_frame = 0;
   int comp_frame;

   private Plansza plansza;
   public SoundsMedia sm;

   /**
    * Highlighted entry of the current menu, reset to 0 by appSetState on every transition.
    */
   int menu_item;
   int menu_item_select;

   int selector_lewo_f;
   int selector_prawo_f;
   int selector_move;

   int last_state = -1;
   /**
    * Index of the skis whose image is loaded; PaintNartaPasek reads its stats row from Config.bike
    * with it.
    */
   public static int bike_select;
   int print_info;
   int frame_blysk;
   /**
    * Per-record arrays of the road file read by loadGame, all created with the same length.
    */
   int leftright[];
   int updown[];
   int ins[];

   /**
    * Chooses in appRun whether a new finishing position is blended into all_e_position or replaces
    * it.
    */
   boolean israce;
   /**
    * The chosen road, 0..2 from the road menus, used as the row of the high score table and of
    * txt_menu_r.
    */
   public static int stage;

   /**
    * Metoda uruchamiana po stworzeniu obiektu klasy ptnApp.
    * Wykorzystywana do inicjalizacji i wczytywania danych.
    */
   public void appCreate() {
      showFreeMem = false;
      paintOne = true;
      sm = new SoundsMedia();
      // The int cast keeps the low 32 bits of the clock, which may be negative; getRand masks its
      // state to 15 bits, so its results are non-negative from the first call on.
      rand = (int)System.currentTimeMillis();
      isSound = true;
      bike_select = 0;
      // These arrays must exist before appSetState runs, because appSetState loops over
      // enterName.length and would fail on a null array.
      enterName = new int[5];
      highscore = new String[10];
      highscore_result = new String[10];

     // The game opens on the start screen, whose images are loaded by this call.
     appSetState(appStateStart);
      System.out.println("loadtoneerror");
      // e_time and stage are set after the state change; appSetState itself does not assign either
      // of them.
      e_time = 3232;
      stage = 0;
      lang=0;
   }

   private Sound loadTone(String file_name) {
       Sound ret = null;
	   System.out.println("read");
	   // The whole tone file is read into memory and passed to Sound as a tone.
	   ptnFileReader fr = new ptnFileReader(this, file_name, ptnFileReader.MODE_BINARY);
	   System.out.println("byte");
	   // The buffer is sized from getSize so the following getBytes call fills it in one read.
	   byte[] sndBuff = new byte[fr.getSize()];
	   System.out.println("getbytes");
	   fr.getBytes(sndBuff, fr.getSize());
       System.out.println("sound");
	   // FORMAT_TONE makes the Nokia sound API parse the bytes as a tone sequence.
	   ret = new Sound(sndBuff, Sound.FORMAT_TONE);
       return ret;

   }

   /**
    * Metoda wywolywana, gdy gra traci fokus.
    * Zapamietuje biezacy stan gry.
    */
   public void appLostFocus() {
	   // Only the state id is kept; appGetFocus rebuilds everything else from it.
	   laststate = appState;
   }

   /**
    * Przywraca zapamietany stan po odzyskaniu fokusu.
    */
   public void appGetFocus() {
	   	   // A saved state is entered again through appSetState, so its resources are reloaded and
	   	   // its counters and menu position start over; for a race a new Plansza board is created.
	   	   if (laststate!= -1){
		     appSetState(laststate);
		   }
   }

   /**
    * Zwalnia wszystkie wczytane zasoby.
    */
   public void appFreeData() {
      // strzal oczyszczenia wszelkich grafik, ktore sa wczytane
      renderScreen = null;
      about_txt = null;
      plansza      = null;
      g_background = null;
      g_hero=null;
      g_herocrash=null;
      g_tlo=null;
      g_tlo1=null;
      g_selectorl=null;
      g_selectorp=null;
      g_fonty=null;
      f_fonty=null;
      g_arrow_s = null;
      g_end  = null;
      g_cykle_selection_tlo = null;
      g_stage_selection_tlo = null;
      g_hud = null;
      g_opp = null;
      g_opp_upadek = null;
      g_cyferki = null;
      f_cyferki = null;
      g_budka = null;
      g_bar = null;
      g_start = null;
      g_lewo = null;
      g_prawo = null;
      g_logo = null;
      g_sponsor = null;
      f_small = null;
      g_small = null;
      f_big1 = null;
      g_big1 = null;
      f_big2 = null;
      g_big2 = null;
      g_bike_blysk = null;
      g_pan = null;
      g_gamelogo = null;
      g_stagecomplete = null;
      g_shadow = null;
      g_arrow_s = null;
      g_skier = null;
      g_skies = null;
      g_ok_blue = null;
      g_ok_red = null;
      leftright = null;
      updown = null;
      ins = null;
      // Each array is walked and cleared element by element before being dropped, and skipped when
      // it is already null.
      if (g_object!=null)
      for (int k=0; k!=g_object.length; k++)
      g_object[k]=null;
      g_object=null;

      if (g_bike!=null)
      for (int k=0; k!=g_bike.length; k++)
      g_bike[k]=null;
      g_bike=null;

      if (g_smallroad!=null)
      for (int k=0; k!=g_smallroad.length; k++)
      g_smallroad[k]=null;
      g_smallroad=null;


      // Two garbage collection requests with a 100 ms pause between them; if the sleep is
      // interrupted, appSetError reports it and the second request is skipped.
      Runtime runtime = Runtime.getRuntime();
      runtime.gc();

      try {
         Thread.sleep(100);
      } catch(InterruptedException ie) {
         appSetError("freeData: sleep");
         return;
      }

      runtime.gc();
   }

   public void PaintHighScore(ptnGraphics g) {
   	int y=110;
			g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
			g.drawImage(g_tlo, 0, 0);
			g.setClip(game_logo_paint_X, game_logo_paint_Y, game_logo_X, game_logo_Y);
			g.drawImage(g_gamelogo, game_logo_paint_X, game_logo_paint_Y);
			g.setClip(sponsor_paint_X, sponsor_paint_Y, sponsor_X, sponsor_Y);
			g.drawImage(g_sponsor, sponsor_paint_X, sponsor_paint_Y);
			// Shows up to five rows starting at highscore_index, stopping at row 10; with
			// highscore_index at 6 the loop covers rows 6 to 9, four rows.
			int H = 80;
			int h = highscore_index+5;
			if (h>10) h = 10;

			g.setClip(0,0, Config.screenWidth, Config.screenHeight);
			f_big1.drawFont((-7+Config.screenWidth-f_big1.getLength("highscores"))>>1,60,"highscores", g);
			// The subtitle is the name of the current stage taken from txt_menu_r.
			f_big1.drawFont((-7+Config.screenWidth-f_big1.getLength(txt_menu_r[lang][stage][0]))>>1,160,txt_menu_r[lang][stage][0], g);
			for (int i = highscore_index ; i!=h;i++){
				// Rows whose name is five spaces are not drawn, but H still advances by 15,
				// leaving a gap where the row would be.
				if (!highscore[i].equals("     ")){
					// The row at highscore_select, which RunName sets to the slot just written, is
					// drawn in the second font.
					if (i != highscore_select){
					f_big1.drawFont( 33,H, highscore[i], g);
					f_big1.drawFont( 98,H, highscore_result[i], g);
					}else
					{
					f_big2.drawFont( 33,H, highscore[i], g);
					f_big2.drawFont( 98,H, highscore_result[i], g);
					}
				}
				H+=15;
			}
			PaintArrowSelect(g);
   }

   /**
    * g_arrow_s holds four frames stacked vertically, each arrow_s_Y high; the clip shows one frame
    * and drawing k*arrow_s_Y higher picks frame k: 0 for a pressed up arrow, 1 for the idle up
    * arrow, 2 for a pressed down arrow and 3 for the idle down arrow.
    */
   public void PaintArrowSelect(ptnGraphics g){
			g.setClip(arrow_up_X, arrow_up_Y, arrow_s_X, arrow_s_Y);
			if (is_arrow_up && arrow_frame>0){
				g.drawImage(g_arrow_s, arrow_up_X, arrow_up_Y);
			}else
				g.drawImage(g_arrow_s, arrow_up_X, arrow_up_Y-arrow_s_Y);

			g.setClip(arrow_down_X, arrow_down_Y, arrow_s_X, arrow_s_Y);
			if (is_arrow_down && arrow_frame>0){
				g.drawImage(g_arrow_s, arrow_down_X, arrow_down_Y-2*arrow_s_Y);
			}else
				g.drawImage(g_arrow_s, arrow_down_X, arrow_down_Y-3*arrow_s_Y);

			// arrow_frame is decremented on every paint, before the && test. After a press sets it
			// to 5 the pressed frame shows on five paints (values 5 down to 1); the sixth paint
			// sees 0, draws the idle frame and clears both flags.
			if (arrow_frame-- <= 0 && (is_arrow_down||is_arrow_up)) {
				is_arrow_down = false;
				is_arrow_up = false;
			}
   }


   public void appSetState(int _appState) {
      // render stays false while resources are swapped and is set back to true once the new state
      // is loaded.
      render = false;
      // The previous screen's resources are dropped first, so each branch below has to load
      // everything its screen draws.
      appFreeData();
      paintOne = true;
      printfire = false;
      afterprintfire = false;
      appState = _appState;
      menu_item = 0;
      print_info = 0;
      sound_frame = 100;
      comp_frame = 0;
      paint_count = 0;
      editName = 0;
      highscore_index = 0;
      // Every name slot goes back to 1, the letter a.
      for (int i = 0; i!= enterName.length; i++) enterName[i] = 1;
      if (appState == appStateStart){

         g_tlo = appLoadImage("tlo");
         g_tlo1 = appLoadImage("tlo1");

         g_sponsor = appLoadImage("s_arag");
         g_gamelogo = appLoadImage("gamelogo");
      }else
      if (appState == appStateOptions || appState == appStateSubOption){
      	// Entering either options menu clears the name-entry origin and the highlighted score row.
      	is_fromname = false;
      	highscore_select = -1;
      	// nr_skies is reset only here; the other states keep the last skis choice.
      	nr_skies = 0 ;
      	g_tlo = appLoadImage("tlo");
      	g_big1 = appLoadImage("big1");
      	f_big1 = new ptnFont(this, g_big1, "big.txt");
      	g_big2 = appLoadImage("big2");
      	f_big2 = new ptnFont(this, g_big2, "big.txt");

        g_sponsor = appLoadImage("s_dsf");
        g_gamelogo = appLoadImage("gamelogo");
        g_arrow_s = appLoadImage("arrow_select");
      	israce = false;
      	// Sound effect 2 starts on the options menus when sound is on; RunOptionSub and the race
      	// setup stop it.
      	if (isSound)
      		sm.sfxPlay(2,1);
      }else
      if (appState == appStateBike){
      	nr_skier = 0;
        g_sponsor = appLoadImage("s_atomic");
        g_gamelogo = appLoadImage("gamelogo");
      	g_tlo = appLoadImage("tlo");
      	g_skier = appLoadImage("skier1");
        g_arrow_s = appLoadImage("arrow_select");
      	g_big1 = appLoadImage("big1");
      	f_big1 = new ptnFont(this, g_big1, "big.txt");
      	g_big2 = appLoadImage("big2");
      	f_big2 = new ptnFont(this, g_big2, "big.txt");
      }else
      if (appState == appStateNarta){

        g_sponsor = appLoadImage("s_atomic");
        g_gamelogo = appLoadImage("gamelogo");
      	g_tlo = appLoadImage("tlo");
      	 // The skis image follows nr_skies, one-based in the resource name: index 0 loads skies1.
      	 g_skies = appLoadImage("skies"+(nr_skies+1));
        g_arrow_s = appLoadImage("arrow_select");
      	g_big1 = appLoadImage("big1");
      	f_big1 = new ptnFont(this, g_big1, "big.txt");
      	g_big2 = appLoadImage("big2");
      	f_big2 = new ptnFont(this, g_big2, "big.txt");
        g_small = appLoadImage("small");
      	f_small = new ptnFont(this, g_small, "small.txt");
      }else
      if (appState == appStageName){
      	is_fromname = true;
        g_sponsor = appLoadImage("s_atomic");
        g_gamelogo = appLoadImage("gamelogo");
      	g_tlo = appLoadImage("tlo");
      	g_arrow_s = appLoadImage("arrow_select");
      	g_big1 = appLoadImage("big1");
      	f_big1 = new ptnFont(this, g_big1, "big.txt");
      	g_big2 = appLoadImage("big2");
      	f_big2 = new ptnFont(this, g_big2, "big.txt");
        g_small = appLoadImage("small");
      	f_small = new ptnFont(this, g_small, "small.txt");

      }else
      	if (appState == appStateRoad){
      	selector_lewo_f = 0;
      	selector_prawo_f = 0;
      	selector_move   = 0;
        g_sponsor = appLoadImage("s_star");
        g_gamelogo = appLoadImage("gamelogo");
        g_arrow_s = appLoadImage("arrow_select");
      	g_tlo = appLoadImage("tlo");
      	g_big1 = appLoadImage("big1");
      	f_big1 = new ptnFont(this, g_big1, "big.txt");
      	g_big2 = appLoadImage("big2");
      	f_big2 = new ptnFont(this, g_big2, "big.txt");
      	}else
      	if (appState == appHighScoreRoad){
      	selector_lewo_f = 0;
      	selector_prawo_f = 0;
      	selector_move   = 0;
        g_sponsor = appLoadImage("s_star");
        g_gamelogo = appLoadImage("gamelogo");
        g_arrow_s = appLoadImage("arrow_select");
      	g_tlo = appLoadImage("tlo");
      	g_big1 = appLoadImage("big1");
      	f_big1 = new ptnFont(this, g_big1, "big.txt");
      	g_big2 = appLoadImage("big2");
      	f_big2 = new ptnFont(this, g_big2, "big.txt");
      	}
      	else
      	if (appState == appStateAbout){
          renderScreen = appLoadImage("tlo");
          about_txt = new ptnTextBorder(this, "about");
          g_sponsor = appLoadImage("s_star");
          g_gamelogo = appLoadImage("gamelogo");

      }
      else
      if (appState == appStateCompetition){
      // Rolls 0..9 until the value differs from both remembered picks, then shifts the history, so
      // a text is not shown again until at least two others have been shown.
      int roll = getRand(10);
      while (competitionlast1 == roll || competitionlast2 == roll) roll = getRand(10);
      competitionlast1 = competitionlast2;
      competitionlast2 = roll;
      g_sponsor = appLoadImage("s_star");
      g_gamelogo = appLoadImage("gamelogo");
      renderScreen = appLoadImage("tlo");
      System.out.println("competition");
      System.out.println("comp" + roll);
      // pobranie ciagu z pliku tekstowego
      about_txt = new ptnTextBorder(this, "competition"+roll);
       System.out.println("competition");
      }else
      	if (appState == appStateComp){
        g_sponsor = appLoadImage("s_swatch");
      	g_gamelogo = appLoadImage("gamelogo");
      	g_stagecomplete = appLoadImage("stage_complete");
      	g_big1 = appLoadImage("big1");
      	f_big1 = new ptnFont(this, g_big1, "big.txt");
      	g_big2 = appLoadImage("big2");
      	f_big2 = new ptnFont(this, g_big2, "big.txt");
        g_tlo = appLoadImage("tlo");
        g_tlo1 = appLoadImage("tlo1");
        g_small = appLoadImage("small");
        f_small = new ptnFont(this, g_small, "small.txt");
      	// Sound effect 7 plays when the stage completion screen opens, if sound is on.
      	if (isSound)	sm.sfxPlay(7,1);
      }
      else if (appState == appGameOverScreen){
        g_sponsor = appLoadImage("s_arag");
       	g_gamelogo = appLoadImage("gamelogo");
      	g_stagecomplete = appLoadImage("stage_complete");
      	g_arrow_s = appLoadImage("arrow_select");
      	g_big1 = appLoadImage("big1");
      	f_big1 = new ptnFont(this, g_big1, "big.txt");
      	g_big2 = appLoadImage("big2");
      	f_big2 = new ptnFont(this, g_big2, "big.txt");
        g_tlo = appLoadImage("tlo");
        g_tlo1 = appLoadImage("tlo1");
        g_small = appLoadImage("small");
        f_small = new ptnFont(this, g_small, "small.txt");
      }else
      if (appState == appHighScore){
        g_sponsor = appLoadImage("s_dsf");
        g_gamelogo = appLoadImage("gamelogo");
      	g_stagecomplete = appLoadImage("stage_complete");
      	g_arrow_s = appLoadImage("arrow_select");
      	g_big1 = appLoadImage("big1");
      	f_big1 = new ptnFont(this, g_big1, "big.txt");
      	g_big2 = appLoadImage("big2");
      	f_big2 = new ptnFont(this, g_big2, "big.txt");
        g_tlo = appLoadImage("tlo");
        g_tlo1 = appLoadImage("tlo1");
        g_small = appLoadImage("small");
        f_small = new ptnFont(this, g_small, "small.txt");

       	// highScoreRMS(false) is called before the current stage's scores are read; RunName calls
       	// highScoreRMS(true) after inserting a row.
       	HighScore high = new HighScore(3,10,5);
       	high.highScoreRMS(false);
       	for (int i = 0 ; i!=10; i++){
       	 highscore[i] = "";
       	 highscore_result[i] = "";
       	}
      	for (int i = 0 ; i!=10; i++){
      		 highscore[i] = high.getName((short)stage,(short)i);
      		 // Scores are milliseconds: h takes whole minutes, min the remaining seconds and ms
      		 // the hundredths, each padded to two digits. For 83450, h is 1, min is 23, ms is
      		 // (83450-60000-23000)/10 = 45, giving 01:23:45.
      		 int h = high.score[stage][i]/1000/60;
				 int min = high.score[stage][i]/1000 - h*60;
				 int ms  = (high.score[stage][i] - 60000*h-1000*min)/10;
				 String _h = h+"";
				 String _min = min+"";
				 String _ms  = ms +"";
				 if (_h.length()<2)
				 _h = "0"+_h;
				 if (_min.length()<2)
				 _min = "0"+_min;
				 if (_ms.length()<2)
				 _ms = "0"+_ms;
      		 highscore_result[i] = _h +":"+_min +":"+_ms  ;
      		 System.out.println(highscore[i]+" "+highscore_result[i]);
      	}
       	israce = false;
      }else
      if (appState == appStateGame){

         // Sound effect 2 is stopped when sound is on; any exception from the stop is swallowed so
         // the race still starts.
         try{
        	if (isSound)
           sm.sfxStop(2);
         }catch(Exception ex){
         }

        // A new board on each entry; appRun then calls roadInit while init_stage is set and
        // appPaint shows the loading bar meanwhile.
        plansza = new Plansza(this);
        plansza.player_game_pos = 25;
      	g_bar = appLoadImage("bar");
      	g_sponsor = appLoadImage("s_audi2");
      }else
          if (appState == appStateLogo){ // logo
          g_logo     = appLoadImage("logo_sml");

        }
      render = true;
   }

   public void appStart() {
      return;
   }

   public void appStop() {
      return;
   }

   public void loadGame(int rnd){
      // 1/6 is integer division and yields 0, so the name is rd0 followed by rnd+1: rnd 2 reads
      // rd03.txt.
      String road = "rd0"+(1+(rnd+1/6))+".txt";
      System.out.println(road);
      ptnFileReader in = new ptnFileReader(this, road, ptnFileReader.MODE_BINARY);
      // Header: one byte with the record count, then an int; the count is a signed byte, so it
      // must be in 0..127 for the arrays to be created.
      byte item   = in.getByte();
      int size = in.getInteger();
      int i = 0;
      System.out.println(" i "+item);
      System.out.println(" s "+size);
      leftright = null;
      updown = null;
      ins = null;
      leftright = new int[item];
      updown = new int[item];
      ins = new int[item];
      // Each record is an int and three bytes; the int goes to ins, the first byte to leftright
      // and the second to updown, and the third is consumed so the next record starts at the right
      // offset.
      for (i = 0; i!= item ; i++){
        int   p = in.getInteger();
        byte l = in.getByte();
        byte u = in.getByte();
        byte n = in.getByte();
        leftright[i] = l;
        updown[i] = u;
        ins[i] = p;
        System.out.println(u);
        System.out.println(p);
      }
   }

   public void RunOption() {
	// While sound_frame is below 20 the handler only drops fire, Num5 and any-key presses and does
	// nothing else.
	if (sound_frame <20){
		keyAny  = false;
		keyFire = false;
		keyNum5 = false;
		return;
	}
    // Up and down move menu_item and start the arrow highlight; the index is wrapped at the end of
    // the method, so up from 0 gives -1 and then 4.
    if (keyUp || keyNum2){ menu_item--; is_arrow_up = true;	arrow_frame = 5; }
    if (keyDown || keyNum8){ menu_item++;
    is_arrow_down = true;
		arrow_frame = 5;
    }
    // These branches act only once appPaint has drawn the loading note and set afterprintfire:
    // entry 0 opens road selection, 1 the high score road list, 2 the sub menu and 3 About.
    if (menu_item == 0 && afterprintfire) {
    	israce = false;
      menu_item_select = menu_item;
      appSetState(appStateRoad);
    }
		if (menu_item == 2 && afterprintfire) {
		appSetState(appStateSubOption);
	}

		if (afterprintfire && menu_item == 1) {
      	appSetState(appHighScoreRoad);
		}

 	if (afterprintfire && menu_item == 3) {
      	appSetState(appStateAbout);
		}


   	 	// Exit at entry 4 acts on the raw key in the same call, without the loading step.
   	 	if ((keyFire || keyNum5) && (menu_item==4))
        {
	 	appExit();
        }

  	// keyMenuRight confirms like fire on this menu.
  	if (keyFire || keyNum5 || keyMenuRight) {
    	printfire = true;
    }


	// Handled key flags are cleared so one press moves the menu only once.
	keyUp   = false;
	keyDown = false;
    keyNum2 = false;
    keyNum8 = false;
    keyNum5 = false;
    keyFire = false;
	if (menu_item > 4) menu_item = 0;
	if (menu_item < 0) menu_item = 4;

}

   public void RunOptionSub() {
	if (sound_frame <20){
		keyAny  = false;
		keyFire = false;
		keyNum5 = false;
		return;
	}
	// Up and down here start no arrow highlight, and PaintOptionSub draws no arrows.
	if (keyUp || keyNum2){ menu_item--;	}
    if (keyDown || keyNum8){ menu_item++;	}


	if (afterprintfire && menu_item == 0) {
	    	appSetState(appStateAbout);
    }else
	if (afterprintfire && menu_item == 1) {
			// Toggling sound clears both fire flags so the menu stays open for further toggles;
			// turning sound off also stops effect 2, with exceptions swallowed.
			isSound = !isSound;
			try{
	 		 if (!isSound)   sm.sfxStop(2);}catch(Exception ex){
	 		 }
	 		 afterprintfire = false;
	 		 printfire = false;
	}else
    if (afterprintfire && menu_item == 2) {
			// Leaving clears the key flags first and returns right after appSetState, skipping the
			// wrap and the printfire check below.
			keyUp   = false;
			keyDown = false;
    	keyNum2 = false;
    	keyNum8 = false;
    	keyNum5 = false;
    	keyFire = false;
    	appSetState(appStateOptions);
    	return;
    }

  	if (keyFire || keyNum5 || keyMenuRight) {
    	printfire = true;
    }


	keyUp   = false;
	keyDown = false;
    keyNum2 = false;
    keyNum8 = false;
    keyNum5 = false;
    keyFire = false;
	// Three entries, wrapping within 0..2.
	if (menu_item > 2) menu_item = 0;
	if (menu_item < 0) menu_item = 2;

   }

   public void RunName() {
    // Up lowers and down raises the letter index of the current slot; it is wrapped after the fire
    // handling, below 0 to 26 (z) and above 26 to 0 (space).
    if (keyUp || keyNum2){ enterName[editName]--; is_arrow_up = true;	arrow_frame = 5;}
    if (keyDown || keyNum8){ enterName[editName]++;	is_arrow_down = true;	arrow_frame = 5;}
    // Left and right move the cursor over the five slots, wrapping at both ends.
    if (keyLeft || keyNum4){editName--; if (editName < 0) editName = enterName.length-1;}
    if (keyRight || keyNum6){editName++; if (editName > enterName.length-1) editName = 0;}
    if (keyFire || keyNum5){
		boolean find = false;
		HighScore high = new HighScore(3,10,5);
		String temp = "";
		// Builds the five-character name from the letter indices.
		for (int i = 0; i != enterName.length; i++) {
		 temp = temp +""+charset[enterName[i]];
		}

		System.out.println("keyfire "+temp);
		int i = 0;
		// Scans the stage's ten rows for the first whose time is above e_time or is 0; i is
		// incremented past the match, so the slot is i-1. With scores 50000, 60000, 0 and e_time
		// 55000 the scan stops with i at 2, slot 1.
		while ( i!=10 && find == false )	{
				if (high.score[stage][i] > e_time || high.score[stage][i] == 0) {
			 	  find = true;
			 	}
				i++;
		}
		System.out.println("find " + i);
		// Without a match i ends at 10, highscore_select becomes 9 and nothing is inserted.
		highscore_select = i-1;
		if (find)
		high.insert((short)stage,(short)(i-1), temp, e_time, (short)0);
		System.out.println("find");
		// The table is written back before the high score screen opens; that screen highlights the
		// new row because appSetState keeps highscore_select for it.
		high.highScoreRMS(true);
		high = null;

		appSetState(appHighScore);
	}
    if (enterName[editName] < 0) enterName[editName] = charset.length-1;
	if (enterName[editName] > charset.length-1) enterName[editName] = 0;
	keyUp   = false;
	keyDown = false;
    keyNum2 = false;
    keyNum8 = false;
    keyNum5 = false;
	keyNum4 = false;
	keyNum6 = false;
	keyLeft = false;
	keyRight = false;
	keyFire = false;
   }

   public void RunNarta() {
  	if (sound_frame <20){
		keyAny  = false;
		keyFire = false;
		keyNum5 = false;
		return;
	}

	// The left soft key goes back to skier selection.
	if (keyMenuLeft) appSetState(appStateBike);




    if (keyUp || keyNum2) { nr_skies--;	 is_arrow_up = true;	arrow_frame = 5;}

    if (keyDown || keyNum8){ nr_skies++;	 is_arrow_down = true;	arrow_frame = 5; }

    // A confirmed choice starts the race.
    if (afterprintfire ) { israce = false;  menu_item_select = menu_item; appSetState(appStateGame); }


  	if (keyFire || keyNum5 || keyMenuRight ) {
    	printfire = true;
    }

	keyUp   = false;
	keyDown = false;
    keyNum2 = false;
    keyNum8 = false;
    keyNum5 = false;
	keyLeft = false;
	keyRight = false;
	keyFire = false;
	keyMenuLeft  = false;
	keyMenuRight = false;
	// Three skis, wrapping within 0..2.
	if (nr_skies > 2) nr_skies = 0;
	if (nr_skies < 0) nr_skies = 2;
	// bike_select remembers which skis image is loaded, so the image is reloaded only when the
	// choice changed; it also picks the stats row used by PaintNartaPasek.
	if (bike_select != nr_skies){
		g_skies = appLoadImage("skies"+(nr_skies+1));
	}
	bike_select = nr_skies;

   }
   public void RunHighScore() {
    if (sound_frame <20){
		keyAny  = false;
		keyFire = false;
		keyNum5 = false;
		return;
	}
	// Scrolling moves the first visible row; the clamp below keeps it within 0..6 so the five-row
	// window starts inside the ten-row table.
	if (keyUp || keyNum2) { highscore_index--; is_arrow_up = true;	arrow_frame = 5;}
	if (keyDown || keyNum8) { highscore_index++; is_arrow_down = true;	arrow_frame = 5; }
    // After confirming, is_fromname picks the way back: the game over screen when the list was
    // reached from name entry, the main menu otherwise.
    if (afterprintfire ) { israce = false;menu_item_select = menu_item;
		if (!is_fromname)
		appSetState(appStateOptions);
		else
		appSetState(appGameOverScreen);
	}
  	if (keyFire || keyNum5|| keyMenuRight ) {
    	printfire = true;
    }
	keyUp   = false;
	keyDown = false;
    keyNum2 = false;
    keyNum8 = false;
    keyNum5 = false;
	keyLeft = false;
	keyRight = false;
	keyFire = false;
	if (highscore_index > 6) highscore_index = 6;
	if (highscore_index < 0) highscore_index = 0;
   }

   public void RunBike() {
    if (sound_frame <20){
		keyAny  = false;
		keyFire = false;
		keyNum5 = false;
		return;
	}

	// The left soft key returns to the road menu.
	if (keyMenuLeft) appSetState(appStateRoad);

    if (keyUp || keyNum2) { nr_skier--;	 is_arrow_up = true;	arrow_frame = 5;}

    if (keyDown || keyNum8){ nr_skier++;	 is_arrow_down = true;	arrow_frame = 5; }

    // A confirmed choice goes on to skis selection.
    if (afterprintfire ) { israce = false;  menu_item_select = menu_item; appSetState(appStateNarta); }

  	if (keyFire || keyNum5 ||  keyMenuRight   ) {
    	printfire = true;
    }

	keyUp   = false;
	keyDown = false;
    keyNum2 = false;
    keyNum8 = false;
    keyNum5 = false;
	keyLeft = false;
	keyRight = false;
	keyFire = false;
	keyMenuRight = false;
	keyMenuLeft = false;
	// Four skiers, wrapping within 0..3.
	if (nr_skier > 3) nr_skier = 0;
	if (nr_skier < 0) nr_skier = 3;
	// The skier image is read from skier followed by nr_skier+1 and .png and rebuilt with
	// appCreateImage on each call, whether or not the choice changed; errors are printed and
	// swallowed.
	try{
		System.out.println("skier1");
		String img = "skier"+(nr_skier+1) + ".png";
		ptnFileReader readfile = new ptnFileReader(this, img, ptnFileReader.MODE_BINARY);
		int len= readfile.getFileLenght();
		byte[] bBuffer=new byte[len];
		System.out.println("skier2");
 		readfile.getBytes(bBuffer,len);
 		System.out.println("readFully");
 		g_skier = null;
		g_skier = this.appCreateImage(bBuffer, 0, len,img);
		bBuffer = null;
    	}
      catch(Exception e){
      	e.printStackTrace();
      	System.out.println(e.getMessage());
      }
	}

  public void RunGameOverScreen() {
    if (sound_frame <20){
		keyAny  = false;
		keyFire = false;
		keyNum5 = false;
		return;
	}


    // Two entries: 0 races again and 1 returns to the main menu; the wrap below keeps menu_item
    // within 0..1.
    if (keyUp || keyNum2){ menu_item--; is_arrow_up = true;	arrow_frame = 5;}
    if (keyDown || keyNum8){ menu_item++;is_arrow_down = true;	arrow_frame = 5; }
	if (menu_item == 0 && afterprintfire) { israce = false;
	  menu_item_select = menu_item; appSetState(appStateGame); }
	if (menu_item == 1 && afterprintfire) {
	israce = true;
	menu_item_select = menu_item; appSetState(appStateOptions); }

	if (afterprintfire && menu_item == 2) {
			keyUp   = false;
			keyDown = false;
    	keyNum2 = false;
    	keyNum8 = false;
    	keyNum5 = false;
    	keyFire = false;
    	appSetState(appStateOptions);
	}

  	// Only fire and Num5 confirm here; keyMenuRight is not checked.
  	if (keyFire || keyNum5) {
    	printfire = true;
    }
	keyUp   = false;
	keyDown = false;
    keyNum2 = false;
    keyNum8 = false;
    keyNum5 = false;
	keyFire = false;
	if (menu_item > 1) menu_item = 0;
	if (menu_item < 0) menu_item = 1;

   }
  public void RunRoad() {
    if (sound_frame <20){
		keyAny  = false;
		keyFire = false;
		keyNum5 = false;
		return;
	}

	if (keyMenuLeft) appSetState(appStateOptions);

    if (keyUp || keyNum2) { menu_item--;	 is_arrow_up = true;	arrow_frame = 5;}

    if (keyDown || keyNum8){ menu_item++;	 is_arrow_down = true;	arrow_frame = 5; }

    // The confirmed entry becomes stage, 0..2, and the flow continues to skier selection.
    if (afterprintfire ) { israce = false; stage = menu_item; System.out.println("stage "+stage);  appSetState(appStateBike); }

  	if (keyFire || keyNum5 ||  keyMenuRight   ) {
    	printfire = true;
    }

	keyUp   = false;
	keyDown = false;
    keyNum2 = false;
    keyNum8 = false;
    keyNum5 = false;
	keyLeft = false;
	keyRight = false;
	keyFire = false;
	keyMenuRight = false;
	keyMenuLeft = false;
	if (menu_item > 2) menu_item = 0;
	if (menu_item < 0) menu_item = 2;
   }
  public void RunHighScoreRoad() {
   if (sound_frame <20){
		keyAny  = false;
		keyFire = false;
		keyNum5 = false;
		return;
	}

	if (keyMenuLeft) appSetState(appStateOptions);

    if (keyUp || keyNum2) { menu_item--;	 is_arrow_up = true;	arrow_frame = 5;}

    if (keyDown || keyNum8){ menu_item++;	 is_arrow_down = true;	arrow_frame = 5; }

    // The chosen entry becomes stage, so the high score screen loads that stage's table.
    if (afterprintfire ) { menu_item_select = menu_item; stage = menu_item; appSetState(appHighScore); }

  	if (keyFire || keyNum5 ||  keyMenuRight  ) {
    	printfire = true;
    }

	keyUp   = false;
	keyDown = false;
    keyNum2 = false;
    keyNum8 = false;
    keyNum5 = false;
	keyLeft = false;
	keyRight = false;
	keyFire = false;
	keyMenuRight = false;
	keyMenuLeft = false;
	if (menu_item > 2) menu_item = 0;
	if (menu_item < 0) menu_item = 2;

   }


   public void RunComp() {
		// Any key decides where the result goes: if e_time beats row 9 of the stage or row 9 is 0,
		// the player enters a name, otherwise the game over screen follows. With row 9 at 90000
		// and e_time 85000 the name entry opens.
		if (keyAny) {

			keyUp   = false;
			keyDown = false;
    	keyNum2 = false;
    	keyNum8 = false;
    	keyNum5 = false;
    	keyFire = false;
    	keyLeft = false;
    	keyRight= false;
			keyAny  = false;
			HighScore high = new HighScore(3,10,5);
       high.highScoreRMS(false);
       if (e_time < high.score[stage][9] || high.score[stage][9] == 0) {
       	appSetState(appStageName);
       }
       else
			 appSetState(appGameOverScreen);
       high = null;
		}else
			{
			// Without a key press the direction and fire flags are still cleared so they do not
			// carry into the next screen.
			keyUp   = false;
			keyDown = false;
    	keyNum2 = false;
    	keyNum8 = false;
    	keyNum5 = false;
    	keyFire = false;
    	keyLeft = false;
    	keyRight= false;
			}
   }
   /**
    * On any key, advances to the next stage and back to road selection, or goes to the main menu
    * once stage is 6; the direction flags are cleared either way.
    */
   public void RunCompAll() {
		if (keyAny) {
			if (stage == 6)
			appSetState(appStateOptions);
			else{
			stage++;
			appSetState(appStateRoad);
			}
			}
			keyUp   = false;
			keyDown = false;
    	keyNum2 = false;
    	keyNum8 = false;
    	keyNum5 = false;
    	keyFire = false;
    	keyLeft = false;
    	keyRight= false;
   }


   /**
    * Stadnardowo metoda ta używana jest do:
    * 1. Tresci menu
    * 2. Sterowania menu
    * 3. Metoda update całej fizyki
    */
   public void appRun() {

       if (appState == appStateGame){


          // While the board is loading, each call advances roadInit one step and no input is
          // handled.
          if(plansza.init_stage){
            plansza.roadInit(this);
          }else{
         // After a failed race, menu-left, Num5 or fire returns to the main menu.
         if ( plansza.is_fail && (keyMenuLeft || keyNum5 || keyFire ) ){
          appSetState(appStateOptions);
          keyNum5     = false;
          keyFire     = false;
          keyMenuLeft = false;
          return;

         }
        // stan 4 planszy to menu pauzy
        if ( plansza.currentstate != Plansza.SPause && (keyMenuLeft)  ){
         plansza.setst(Plansza.SPause);
          keyMenuLeft = false;
          keyMenuRight = false;
          return;
         }

          // In the pause menu entry 1 quits to the main menu and entry 0 resumes prewstate; both
          // first reset Plansza.tick_last to the current time.
          if ( plansza.currentstate == Plansza.SPause && (keyNum5 || keyFire) && plansza.menu_select == 1 ){
          Plansza.tick_last = System.currentTimeMillis();
          keyNum5 = false;
          keyFire = false;
          appSetState(appStateOptions);
          keyNum5 = false;
          keyFire = false;

          return;
         }
         if ( plansza.currentstate == Plansza.SPause && (keyNum5 || keyFire) && plansza.menu_select == 0){
          int prew = plansza.prewstate;
          Plansza.tick_last = System.currentTimeMillis();
          plansza.setst(prew);
          keyNum5 = false;
          keyFire = false;
          keyMenuLeft = false;
          keyMenuRight = false;
          return;
         }


          if ( plansza.currentstate == Plansza.SPause &&  (keyLeft || keyUp || keyNum4 ) ){
          plansza.menu_select--;
          keyLeft = false;
          keyUp    = false;
          keyNum4 = false;
          // Masking with 1 wraps the two pause entries: 0 minus 1 is -1 and -1 & 1 is 1; 1 plus 1
          // is 2 and 2 & 1 is 0.
          plansza.menu_select = plansza.menu_select & 1;
         }

          if ( plansza.currentstate == Plansza.SPause &&  (keyRight || keyDown || keyNum6 ) ){
          plansza.menu_select++;
          keyRight = false;
          keyDown = false;
          keyNum6 = false;
          plansza.menu_select = plansza.menu_select & 1 ;
         }

         // While paused or failed, steering and the board update are skipped.
         if (plansza.currentstate == Plansza.SPause) return;
         if (plansza.is_fail) return;

          // Num1, Num3, Num7 and Num9 each trigger two Move calls, one from the left/right pair
          // and one from the up/down pair; these key flags are not cleared in this method.
          if (keyNum4 || keyLeft || keyNum1 || keyNum7) plansza.Move(1);
          if (keyNum6 || keyRight || keyNum3 || keyNum9) plansza.Move(2);
          if (keyNum2 || keyNum5 || keyUp  || keyNum1 || keyNum3) plansza.Move(3);
          if (keyNum8 || keyDown || keyNum7 || keyNum9) plansza.Move(4);


		      // Run advances the board one step, then IsFinish decides whether the race has ended.
		      plansza.Run();
          if( plansza.IsFinish() ){
          e_position = plansza.player_game_pos;
      		// tick is cast to int and becomes the race time that the result screens format as
      		// milliseconds.
      		e_time  = (int)plansza.tick;
      		e_crashes = plansza.crash_i ;
      		e_energy = plansza.energy_i ;
          // In a race series after stage 0, the total position moves halfway toward the new one:
          // total 10 and position 4 give 10 - ((10-4+1)>>1) = 7. Otherwise the new position
          // replaces the total.
          if (israce){
			  if (stage != 0)
           all_e_position = all_e_position - (((all_e_position-plansza.player_game_pos)+1)>>1);
          else all_e_position = plansza.player_game_pos;
          }else all_e_position = plansza.player_game_pos;
          // The total position is kept within 1..50.
          if (all_e_position<1) all_e_position = 1;
          if (all_e_position>50) all_e_position = 50;
          // Time, crashes and energy are added to the totals before the completion screen opens.
          all_e_time    +=  e_time;
          all_e_crashes += plansza.crash_i;
          all_e_energy +=  plansza.energy_i;

          appSetState(appStateComp);
          }
        }
       }
       else if (appState == appStateOptions	) RunOption();
       else if (appState == appStateSubOption ) RunOptionSub();
       else if (appState == appStageName) RunName();
       else if (appState == appGameOverScreen	) RunGameOverScreen();
       else if (appState == appStateBike) RunBike();
       else if (appState == appStateNarta) RunNarta();
       else if (appState == appStateComp	) RunComp();
       else if (appState == appHighScore) RunHighScore();
            else if (appState == appHighScoreRoad	) RunHighScoreRoad();
       else if (appState == appStateRoad) RunRoad();
        else if (appState == appStateAbout	)
    		  {
				// On About, fire returns to the sub menu and up and down scroll the text; all four
				// flags are cleared on every call.
				if (keyFire)
				{
				keyFire = false;
				keyAny    = false;
				keyUp  = false;
				keyDown  = false;
				keyNum5 = false;

				appSetState(appStateSubOption);
				keyFire = false;
				keyAny    = false;
				keyUp  = false;
				keyDown  = false;
				}
		  		if (keyUp)
		  		{
				keyFire = false;
				keyAny    = false;
				keyUp  = false;
				keyDown  = false;
					about_txt.moveUp();
		  		}
				if (keyDown)
		  		{
				keyFire = false;
				keyAny    = false;
				keyUp  = false;
				keyDown  = false;
					about_txt.moveDown();
		  		}
					keyFire = false;
					keyAny  = false;
					keyUp   = false;
					keyDown = false;
    	  		  }
         else if (appState == appStateStart	 )
    	{
      			// The start screen leaves on any key or after more than 35 paints, counted in
      			// appPaint.
      			if( keyAny || paint_count>35   ){
                        keyAny   = false;
                        keyFire = false;
                        keyNum5 = false;
                       appSetState(appStateOptions);
                }
    	}
         else if (appState == appStateLogo	 )
    	{
      			// The logo screen leads to the start screen on the same key-or-timeout rule.
      			if( keyAny || paint_count>35   ){
                        keyAny   = false;
                        keyFire = false;
                        keyNum5 = false;
                       appSetState(appStateStart);
                }
    	}
         else if (appState == appStateCompetition	)
    	{
      	    	// On the competition text, fire goes to the main menu and up and down scroll.
      	    	if (keyFire){ keyNum5 = false; appSetState(appStateOptions); keyFire = false;}
    					   if (keyUp){
						keyFire = false;
						keyAny    = false;
						keyUp  = false;
						keyDown  = false;
					about_txt.moveUp();

				}
    					   if (keyDown)
				{
				keyFire = false;
				keyAny    = false;
				keyUp  = false;
				keyDown  = false;
				about_txt.moveDown();

				}
    					   keyFire = false;
				keyAny     = false;
				keyUp   = false;
				keyDown = false;

    	}
   }

   /**
    * Komponenty GUI malowane sa rowniez tutaj.
    *
    * @param g Grafika, na ktorej malowane ma byc GUI.
    */
   public void PaintOption(ptnGraphics g){
   	int y = 80;
			g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
    		g.drawImage(g_tlo, 0,0);
			g.setClip(sponsor_paint_X, sponsor_paint_Y, sponsor_X, sponsor_Y);
			g.drawImage(g_sponsor, sponsor_paint_X, sponsor_paint_Y);
			g.setClip(game_logo_paint_X, game_logo_paint_Y, game_logo_X, game_logo_Y);
			g.drawImage(g_gamelogo, game_logo_paint_X, game_logo_paint_Y);
			// Five entries; each takes one 14-pixel line, or two when its second text is set, and
			// the highlighted entry uses the second font. x is (screenWidth - menu_delta[i][k]) >>
			// 1, which centres text of that width: with screenWidth 176 and width 60, x is 58.
			for (int i = 0 ; i!=5;i++){
				if (menu_item!=i){
					f_big1.drawFont(  (Config.screenWidth-Config.menu_delta[i][0] )>>1, y, Config.txt_menu[lang][i][0], g);
					if (Config.txt_menu[lang][i][1] != ""){
					y+=14;
					f_big1.drawFont(  (Config.screenWidth-Config.menu_delta[i][1] )>>1, y, Config.txt_menu[lang][i][1], g);
					}
				}else
				{
					f_big2.drawFont( (Config.screenWidth-Config.menu_delta[i][0] )>>1, y, Config.txt_menu[lang][i][0], g);
						if (Config.txt_menu[lang][i][1] != ""){
						 y+=14;
						f_big2.drawFont(  (Config.screenWidth-Config.menu_delta[i][1] )>>1, y, Config.txt_menu[lang][i][1], g);
					}
				}
				y+=14;
			}
			PaintArrowSelect(g);
   }
      public void PaintOptionSub(ptnGraphics g){
   		int y = 80;
			g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
    		g.drawImage(g_tlo, 0,0);
			g.setClip(game_logo_paint_X, game_logo_paint_Y, game_logo_X, game_logo_Y);
			g.drawImage(g_gamelogo, game_logo_paint_X, game_logo_paint_Y);
			g.setClip(sponsor_paint_X, sponsor_paint_Y, sponsor_X, sponsor_Y);
			g.drawImage(g_sponsor, sponsor_paint_X, sponsor_paint_Y);
			for (int i = 0 ; i!=3;i++){
				if (menu_item!=i){
					f_big1.drawFont(  (Config.screenWidth-Config.menu_delta[i][0] )>>1, y, Config.txt_menu_[lang][i][0], g);
						// Entry 1 also shows off while sound is on and on while it is off, 75
						// pixels right of the entry start, since 150 is added before the halving.
						if (i==1) {
							if (isSound)
								f_big1.drawFont((Config.screenWidth-Config.menu_delta[i][0]+150 )>>1, y, "off", g);
							else
								f_big1.drawFont(  (Config.screenWidth-Config.menu_delta[i][0]+150)>>1, y, "on", g);
						}
					if (Config.txt_menu_[lang][i][1] != ""){
					y+=14;
					// The second line here is centred with menu_delta[i][0], the width value of
					// the first line.
					f_big1.drawFont(  (Config.screenWidth-Config.menu_delta[i][0] )>>1, y, Config.txt_menu_[lang][i][1], g);
					}
				}else
				{
					f_big2.drawFont( (Config.screenWidth-Config.menu_delta[i][0] )>>1, y, Config.txt_menu_[lang][i][0], g);
						if (i==1){
							 if (isSound)
								f_big2.drawFont(  (Config.screenWidth-Config.menu_delta[i][0]+150)>>1, y, "off", g);
							 else
								f_big2.drawFont(  (Config.screenWidth-Config.menu_delta[i][0]+150)>>1, y, "on", g);
							}
						if (Config.txt_menu_[lang][i][1] != ""){
						 y+=14;
						f_big2.drawFont(  (Config.screenWidth-Config.menu_delta[i][0] )>>1, y, Config.txt_menu_[lang][i][1], g);
					}
				}
				y+=14;
			}
   }

    // prosty generator liniowy kongruencyjny
    private int getRand(int max) {
        // Returns 0 for max 0 instead of dividing by zero.
        if (max == 0)
            return 0;
        // Multiply and add wrap around in int arithmetic, but the mask keeps only the low 15 bits,
        // which the wrap does not disturb, so rand ends in 0..32767 and the result in 0..max-1.
        // From rand 0 the state becomes 1103515245, masked to 20077, and getRand(10) returns 7.
        rand *= 12345;
        rand+= 1103515245;
        rand&= 0x7FFF;
        return rand % max;
    }
    public void PaintNartaPasek(ptnGraphics g, int i){
        String label;
        // Bar i sits 25 pixels below bar i-1, starting at y 100: a frame 60 wide whose fill scales
        // the stat Config.bike[bike_select][3+i] on a 0..256 scale, so 128 fills 60*128/256-1 = 29
        // pixels.
        g.setClip(94,100+i*25, 62,7);
        g.setColor(0xde,0x9e,0x0);
        g.fillRect(95,100+1+i*25, 60,5);
        g.setColor(0,0,0);
        g.drawRect(95,100+1+i*25, 60,5);
        g.setColor(0xf7,0x00,0x0);
        g.fillRect(95+1,100+2+i*25, (60*Config.bike[bike_select][3+i])/256-1,4);
        label="";
        if (i==0) label = "speed";
        if (i==1) label = "accelerate";
        if (i==2) label = "traction";
        // The label is drawn 10 pixels above its bar.
        f_small.drawFont(95,100+1+i*25-10, label, g);
    }

   public void PaintNarta(ptnGraphics g)
   {
	g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
	g.drawImage(g_tlo, 0,0);
	g.setClip(sponsor_paint_X, sponsor_paint_Y, sponsor_X, sponsor_Y);
	g.drawImage(g_sponsor, sponsor_paint_X, sponsor_paint_Y);
	g.setClip(game_logo_paint_X, game_logo_paint_Y, game_logo_X, game_logo_Y);
	g.drawImage(g_gamelogo, game_logo_paint_X, game_logo_paint_Y);
   	g.setClip(skies_paint_X, skies_paint_Y, skies_X, skies_Y);
	g.drawImage(g_skies, skies_paint_X, skies_paint_Y);

	g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
	// The skis name is right-aligned to x 82 by subtracting its length.
	f_big1.drawFont( 82-f_big1.getLength( Config.skies_name[nr_skies]), skies_name_Y, Config.skies_name[nr_skies], g);
	PaintArrowSelect(g);
    PaintNartaPasek(g, 0);
    PaintNartaPasek(g, 1);
    PaintNartaPasek(g, 2);
   }

   public void PaintGameOverScreen(ptnGraphics g){
   	int H = 110;
			g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
			g.drawImage(g_tlo, 0, 0);
			g.setClip(game_logo_paint_X, game_logo_paint_Y, game_logo_X, game_logo_Y);
			g.drawImage(g_gamelogo, game_logo_paint_X, game_logo_paint_Y);
			g.setClip(sponsor_paint_X, sponsor_paint_Y, sponsor_X, sponsor_Y);
			g.drawImage(g_sponsor, sponsor_paint_X, sponsor_paint_Y);

			g.setClip(0,0, Config.screenWidth, Config.screenHeight);
			f_big1.drawFont((Config.screenWidth-f_big1.getLength("finish"))>>1,60,"finish", g);
			// Same minutes, seconds and hundredths formatting as the high score table, drawn
			// centred at y 80.
			int h = e_time/1000/60;
			int min = e_time/1000 - h*60;
			int ms  = (e_time - 60000*h-1000*min)/10;
			String _h = h+"";
			String _min = min+"";
			String _ms  = ms +"";
			if (_h.length()<2)
			_h = "0"+_h;
			if (_min.length()<2)
			_min = "0"+_min;
			if (_ms.length()<2)
			_ms = "0"+_ms;
			g.setClip(0,0, Config.screenWidth, Config.screenHeight);
			f_big1.drawFont( (Config.screenWidth-f_big1.getLength(_h + ":"+_min +":"+_ms))>>1, 80, 1,_h + ":"+_min +":"+_ms , g);

			// Two entries from over_name, centred with the menu_delta values of the matching main
			// menu rows.
			for (int i = 0 ; i!=2;i++){
				if (menu_item!=i){
					f_big1.drawFont(  (Config.screenWidth-Config.menu_delta[i][0] )>>1, H, Config.over_name[i], g);
				}else
				{
					f_big2.drawFont( (Config.screenWidth-Config.menu_delta[i][0] )>>1, H, Config.over_name[i], g);
				}
				H+=14;
			}
			PaintArrowSelect(g);
   }


  public void PaintBike(ptnGraphics g){
    g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
	g.drawImage(g_tlo, 0, 0);
	g.setClip(sponsor_paint_X, sponsor_paint_Y, sponsor_X, sponsor_Y);
	g.drawImage(g_sponsor, sponsor_paint_X, sponsor_paint_Y);
	g.setClip(game_logo_paint_X, game_logo_paint_Y, game_logo_X, game_logo_Y);
	g.drawImage(g_gamelogo, game_logo_paint_X, game_logo_paint_Y);
	g.setClip(skier_paint_X, skier_paint_Y, skier_X, skier_Y);
	g.drawImage(g_skier, skier_paint_X, skier_paint_Y);

	g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
	f_big1.drawFont( (Config.screenWidth-f_big1.getLength( Config.skier_name[nr_skier]))>>1, skier_name_Y, Config.skier_name[nr_skier], g);
	PaintArrowSelect(g);
   }

 public void myline_(ptnGraphics g, int x0, int y0, int x1, int y1, int index, int ind1, int ind2){
	int kol0, kol1, kol;
	// Draws left to right only; nothing is drawn when x1 <= x0.
	if (x1 <= x0) return;
	// The grey level is 128 minus one eighth of the index value, clamped to 0..255: 256 gives 96
	// and -1024 gives 256, clamped to 255.
	kol0 = -(ind1>>3) +128;
	kol1=  -(ind2>>3) +128;
	if (kol0>255) kol0 = 255;
	if (kol1>255) kol1 = 255;
	if (kol0<0) kol0= 0;
	if (kol1<0) kol1= 0;
	for (int i = x0; i!=x1; i++) {
	 // For each column y and grey are interpolated linearly between the two ends; the stroke is
	 // five grey pixels from y-2 to y+2 with white pixels at y-3 and y+3.
	 int y = ( y0 + ((i -x0)*(y1-y0)/(x1-x0)));
	 kol =  (kol0 + ((i -x0)*(kol1-kol0)/(x1-x0)));
	 g.setColor(255, 255, 255);
	 g.drawPixel(i, y+3);
	 g.drawPixel(i, y-3);
	 g.setColor(kol, kol, kol);
	 g.drawPixel(i, y);
	 g.drawPixel(i, y-1);
	 g.drawPixel(i, y-2);
	 g.drawPixel(i, y+1);
	 g.drawPixel(i, y+2);
	}
 }




     public void PaintRoad(ptnGraphics g){
     	int y = 80;
		g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
		g.drawImage(g_tlo, 0, 0);
		g.setClip(sponsor_paint_X, sponsor_paint_Y, sponsor_X, sponsor_Y);
		g.drawImage(g_sponsor, sponsor_paint_X, sponsor_paint_Y);
		g.setClip(game_logo_paint_X, game_logo_paint_Y, game_logo_X, game_logo_Y);
		g.drawImage(g_gamelogo, game_logo_paint_X, game_logo_paint_Y);
			// Three road names from txt_menu_r in the same layout as the main menu.
			for (int i = 0 ; i!=3;i++){
				if (menu_item!=i){
					f_big1.drawFont((Config.screenWidth-Config.menu_delta[i][0] )>>1, y, Config.txt_menu_r[lang][i][0], g);
					if (Config.txt_menu_r[lang][i][1] != ""){
					y+=14;
					f_big1.drawFont((Config.screenWidth-Config.menu_delta[i][1] )>>1, y, Config.txt_menu_r[lang][i][1], g);
					}
				}else
				{
					f_big2.drawFont((Config.screenWidth-Config.menu_delta[i][0] )>>1, y, Config.txt_menu_r[lang][i][0], g);
					if (Config.txt_menu_r[lang][i][1] != ""){
						 y+=14;
						f_big2.drawFont((Config.screenWidth-Config.menu_delta[i][1] )>>1, y, Config.txt_menu_r[lang][i][1], g);
					}
				}
				y+=14;
			}
		PaintArrowSelect(g);
     }
         public void PaintHighScoreRoad(ptnGraphics g){
     	int y = 80;
			g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
			g.drawImage(g_tlo, 0, 0);
		  	g.setClip(sponsor_paint_X, sponsor_paint_Y, sponsor_X, sponsor_Y);
			g.drawImage(g_sponsor, sponsor_paint_X, sponsor_paint_Y);
			g.setClip(game_logo_paint_X, game_logo_paint_Y, game_logo_X, game_logo_Y);
			g.drawImage(g_gamelogo, game_logo_paint_X, game_logo_paint_Y);

			// The same road list as PaintRoad, shown when choosing which stage's high scores to
			// view.
			for (int i = 0 ; i!=3;i++){
				if (menu_item!=i){
					f_big1.drawFont((Config.screenWidth-Config.menu_delta[i][0] )>>1, y, Config.txt_menu_r[lang][i][0], g);
					if (Config.txt_menu_r[lang][i][1] != ""){
					y+=14;
					f_big1.drawFont((Config.screenWidth-Config.menu_delta[i][1] )>>1, y, Config.txt_menu_r[lang][i][1], g);
					}
				}else
				{
					f_big2.drawFont((Config.screenWidth-Config.menu_delta[i][0] )>>1, y, Config.txt_menu_r[lang][i][0], g);
					if (Config.txt_menu_r[lang][i][1] != ""){
						 y+=14;
						f_big2.drawFont((Config.screenWidth-Config.menu_delta[i][1] )>>1, y, Config.txt_menu_r[lang][i][1], g);
					}
				}
				y+=14;
			}

			PaintArrowSelect(g);
     }

     public void PaintComp(ptnGraphics g){
			g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
			g.drawImage(g_tlo, 0, 0);
			// The second background is drawn from y 46 down, over the first.
			g.setClip(0, 46, Config.screenWidth, Config.screenHeight);
			g.drawImage(g_tlo1, 0, 46);
			g.setClip(0, 0, Config.screenWidth, Config.screenHeight);

			g.setClip(sponsor_paint_X, sponsor_paint_Y, sponsor_X, sponsor_Y);
			g.drawImage(g_sponsor, sponsor_paint_X, sponsor_paint_Y);
			g.setClip(game_logo_paint_X, game_logo_paint_Y, game_logo_X, game_logo_Y);
			g.drawImage(g_gamelogo, game_logo_paint_X, game_logo_paint_Y);
			g.setClip(_stage_complete_paint_X, _stage_complete_paint_Y, _stage_complete_X, _stage_complete_Y);
			g.drawImage(g_stagecomplete, _stage_complete_paint_X, _stage_complete_paint_Y);

			g.setClip(0,0,Config.screenWidth,Config.screenHeight);

     			f_small.drawFont((1+Config.screenWidth-f_small.getLength("congratulations!"))>>1,104,"congratulations!", g);
		    	f_small.drawFont((Config.screenWidth-f_small.getLength("your time was"))>>1,112,"your time was", g);

			int h = e_time/1000/60;
			int min = e_time/1000 - h*60;
			int ms  = (e_time - 60000*h-1000*min)/10;
			String _h = h+"";
			String _min = min+"";
			String _ms  = ms +"";
			if (_h.length()<2)
			_h = "0"+_h;
			if (_min.length()<2)
			_min = "0"+_min;
			if (_ms.length()<2)
			_ms = "0"+_ms;
			g.setClip(0,0, Config.screenWidth, Config.screenHeight);
			// The time is drawn at a fixed x of 60 rather than centred.
			f_big1.drawFont( (60), 120, 1,_h + ":"+_min +":"+_ms  , g);
			g.drawString("press any key ...", 49, 190);
     }

	 public void PaintName(ptnGraphics g){
    g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
	g.drawImage(g_tlo, 0, 0);
	g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
	g.setClip(sponsor_paint_X, sponsor_paint_Y, sponsor_X, sponsor_Y);
	g.drawImage(g_sponsor, sponsor_paint_X, sponsor_paint_Y);
	g.setClip(game_logo_paint_X, game_logo_paint_Y, game_logo_X, game_logo_Y);
	g.drawImage(g_gamelogo, game_logo_paint_X, game_logo_paint_Y);

	g.setClip(0,0, Config.screenWidth, Config.screenHeight);
	f_big1.drawFont( (Config.screenWidth-f_big1.getLength("highscores"))>>1, 55,"highscores",g);

	int h = e_time/1000/60;
	int min = e_time/1000 - h*60;
	int ms  = (e_time - 60000*h-1000*min)/10;
	String _h = h+"";
	String _min = min+"";
	String _ms  = ms +"";
	if (_h.length()<2)
	_h = "0"+_h;
	if (_min.length()<2)
	_min = "0"+_min;
	if (_ms.length()<2)
	_ms = "0"+_ms;
	g.setClip(0,0, Config.screenWidth, Config.screenHeight);
	f_big1.drawFont( (Config.screenWidth-f_big1.getLength(_h + ":"+_min +":"+_ms))>>1, 75, 1,_h + ":"+_min +":"+_ms , g);
	f_small.drawFont((Config.screenWidth-f_small.getLength("enter your name"))>>1,110,"enter your name",g);
	g.setClip(0,0, Config.screenWidth, Config.screenHeight);
   // Five letters placed name_delta_X apart from name_X; the slot under the cursor uses the second
   // font.
   int offset= name_X;
   for (int i = 0; i!=enterName.length; i++){
		if (i == editName)
		f_big2.drawFont( offset, name_Y, charset[enterName[i]]+"", g);
		else
		f_big1.drawFont( offset, name_Y, charset[enterName[i]]+"", g);
		offset+=name_delta_X;
   }

	// Both arrows sit 3 pixels left of the current slot, the up arrow at y 130 and the down arrow
	// at y 158, using the same frame offsets as PaintArrowSelect.
	int offset_left = name_X+editName*name_delta_X -3;
	int offset_right = name_X+editName*name_delta_X -3;
	int y1 = 130;
	int y2 = 158;
    	g.setClip(offset_left, y1, arrow_s_X, arrow_s_Y);
	  if (is_arrow_up && arrow_frame>0){
	    g.drawImage(g_arrow_s, offset_left, y1);
	  }else
	    g.drawImage(g_arrow_s, offset_left, y1-arrow_s_Y);

	  g.setClip(offset_right, y2, arrow_s_X, arrow_s_Y);
	  if (is_arrow_down && arrow_frame>0){
	    g.drawImage(g_arrow_s, offset_right, y2-2*arrow_s_Y);
	  }else
	    g.drawImage(g_arrow_s, offset_right, y2-3*arrow_s_Y);

	  // Unlike PaintArrowSelect, the flags are cleared whenever the countdown reaches 0, whether
	  // or not one was set.
	  if (arrow_frame-- <= 0) {
	    is_arrow_down = false;
	    is_arrow_up = false;
	  }
	g.drawString("press any key ...", 49, 190);
   }


   public void appPaint(ptnGraphics g) {
	// sound_frame counts paints for the input guard in the Run methods.
	sound_frame ++;
	// The sub menu and game over screen sit in an if chain of their own; their ids match no test
	// in the second chain, so one painter runs per state.
	if (appState == appStateSubOption)  PaintOptionSub(g);
	else if (appState == appGameOverScreen) PaintGameOverScreen(g);

	if (appState == appStageName) PaintName(g);
	else if (appState == appStateOptions)  PaintOption(g);
	else if (appState == appHighScoreRoad)	 PaintHighScoreRoad(g);
	else if (appState == appStateRoad)	 PaintRoad(g);
	else if (appState == appHighScore)	 PaintHighScore(g);
	else if (appState == appStateBike)	PaintBike(g);
	else if (appState == appStateAbout)
    {
    g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
    g.drawImage(renderScreen, 0, 0);
    g.setClip(sponsor_paint_X, sponsor_paint_Y, sponsor_X, sponsor_Y);
	g.drawImage(g_sponsor, sponsor_paint_X, sponsor_paint_Y);
	g.setClip(game_logo_paint_X, game_logo_paint_Y, game_logo_X, game_logo_Y);
	g.drawImage(g_gamelogo, game_logo_paint_X, game_logo_paint_Y);
    // The text area is a white panel from y 46, 130 pixels high, and the clip is left on that
    // panel when about_txt paints.
    g.setClip(0,46,Config.screenWidth,130);
	g.setColor(255,255,255);
	g.fillRect(0,46,Config.screenWidth,130);
	g.setColor(16777215);
    about_txt.paint(g);
    }
    else if (appState == appStateCompetition)
    {
    g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
    g.drawImage(renderScreen, 0, 0);
    g.setClip(sponsor_paint_X, sponsor_paint_Y, sponsor_X, sponsor_Y);
	g.drawImage(g_sponsor, sponsor_paint_X, sponsor_paint_Y);
	g.setClip(game_logo_paint_X, game_logo_paint_Y, game_logo_X, game_logo_Y);
	g.drawImage(g_gamelogo, game_logo_paint_X, game_logo_paint_Y);
    g.setClip(0,46,Config.screenWidth,130);
	g.setColor(255,255,255);
	g.fillRect(0,46,Config.screenWidth,130);
	g.setColor(16777215);
    about_txt.paint(g);
    }


    else if (appState == appStateGame) {
      // While loading, the bar fills in proportion to init_frame: 63 gives 155 pixels and 21 gives
      // 51, and the clip ends the fill at x 161.
      if (plansza.init_stage){
      	System.out.print("pasek");
    	g.setColor(80,118,155);
    	g.setClip(0,0,Config.screenWidth,Config.screenHeight);
    	g.fillRect(0,0,Config.screenWidth,Config.screenHeight);
      	g.drawImage(g_sponsor, 7, 83);
        g.setColor(255,255,255);
		g.drawString("loading ...", 12, 173);
		g.setClip(9, 188, 157, 13);
		g.drawImage(g_bar, 9, 188);

	 	g.setColor(253, 178, 0);
	 	g.setClip(12, 192, 149, 5);
	 	g.setColor(253, 178, 0);
	 	g.fillRect(13, 192, (155*plansza.init_frame)/63, 5);
      }else
        plansza.Paint(g);
     }  else if (appState == appStateComp	){
     	PaintComp(g);
     }
     	else if (appState == appStateNarta	) PaintNarta(g);
	else if (appState == appStateStart){
    		g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
			g.drawImage(g_tlo, 0,0);
			g.setClip(0, 46, Config.screenWidth, Config.screenHeight);
    		g.drawImage(g_tlo1, 0, 46);
			g.setClip(game_logo_paint_X, game_logo_paint_Y, game_logo_X, game_logo_Y);
			g.drawImage(g_gamelogo, game_logo_paint_X, game_logo_paint_Y);
      		// paint_count advances here and on the logo screen, feeding the timeout check in
      		// appRun.
      		paint_count++;
			g.setClip(sponsor_paint_X, sponsor_paint_Y, sponsor_X, sponsor_Y);
			g.drawImage(g_sponsor, sponsor_paint_X, sponsor_paint_Y);


			}
	else if (appState == appStateLogo	){
		g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
		g.setColor(0x00ffffff);
 		g.drawImage(g_logo, logo_paint_X,logo_paint_Y);
      		paint_count++;

	}
	// After a confirming press the loading note is drawn over the screen and only then is
	// afterprintfire set, so the state change in the next appRun follows a frame that shows the
	// note.
	if (printfire){
	     	g.setClip(0, 0, Config.screenWidth, Config.screenHeight);

	      	g.setColor(0, 0, 0);
			g.drawString("loading ...", wait_X, wait_Y);

			afterprintfire = true;
	}
   }

}
