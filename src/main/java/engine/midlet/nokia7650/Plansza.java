/*
 * Runs one stage of a pseudo-3D scrolling road game. The constructor reads the stage's road file
 * into per-line arrays of turns, slopes and object codes. roadInit must then be called repeatedly:
 * each call does one loading step, then builds one prescaled road texture, until init_stage
 * becomes false. Each frame, Run checks collisions with objects just ahead and advances the timer.
 * Paint draws the sky, road, objects, hero and HUD, and also updates speed, energy and power,
 * while Move applies one key press. Positions, speeds and offsets are fixed point with 8 fraction
 * bits, so >>8 gives a pixel or a table index.
 */
package engine.midlet.nokia7650;

public class Plansza implements Config{
    
    /**
     * Values of currentstate. Paint picks the hero drawing and whether physics runs from it, and
     * Run only counts time in SOnroad and SCrash.
     */
    public static final int SOnroad=0; //Stan gra
    
    public static final int SCrash=1;	//Stan rozbicie siê
    
    public static final int SInv=2;	//Stan po rozbiciu w odstêpstwo
    
    public static final int SStart=3;	//Stan start
    
    public static final int SPause=4;	//Stan pause

    ptnImage localimage;
	
    // glebokosci tla
    //------------------------------------------------------------
    int back_offset[]={
	64,
	64,
	64,
	64,
	64,
	64,
    
    	128,
    	128,
    	128,
    	256,
    	256,
    	512,
    	1024,
    	1536,
    	2048,
    	2560,
    	3072,
    	4984,
    	5632,
    	9728,
    	16384,
    	19456,
    	11776,
    	6656,
    	7168,
    	7680,
    	8192,
    	12104,
    	9216,
    	9728,
    	10240
    	};
    	
    // skoke plansza
    int back_offset_add[][];	
    //------------------------------------------------------------
    int back_color[]={
	256,
	128,
	255,
	128,
	255,
	128,
	255,
	128,
	255,
	128,
	255,
	128,
	255,
	128,
	255,
	128,
	255,
	128,
	255,
	128,
	255,
	128,
	255,
	128,
	255,
	128,
	255,
	128,
	255,
	128,
	256
	};
    int back_add_offset=0;
    //------------------------------------------------------------
	
    int road_srodek;	//Srodek drogi
    
    /**
     * Base road centre column. recal sets it to 88, and PaintBack shifts it to 8.8 before moving
     * it with the player.
     */
    int road_sroder_org;
    //------------------------------------------------------------
    
    int road_perspektywa[];	//Perspektywa
    
    /**
     * One entry per road line, from the stage file. The sign gives the turn direction and the
     * magnitude minus one indexes Config.road_turn; PaintBack also uses -6..-1 and 1..3 to push
     * the player sideways.
     */
    byte road_leftright[];	//Zakrêty prawo/lewo 
    
    /**
     * Per-line slope. PaintBack sums it to bend the road vertically, and the entry under the
     * player changes the horizon row, speed and energy.
     */
    byte road_updown[];	//Zakrêty góra/dó³ 
    
    /**
     * Object code per road line. Values above 16 hold an attribute in bits 4 and up and a lane (1,
     * 2 or 4) in the low bits, 1..12 are plain scenery, and 15 marks the finish. OR-ing 8 into the
     * low nibble marks an object as handled.
     */
    short road_object[];	//Obiekty drogi
    
    /**
     * Maps player_pos>>8 (0..255) to a screen x, i*screenWidth/256, so index 128 is the screen
     * centre.
     */
    int player_pos_tab[];	//Pozycja gracza z perspektywa
    
    /**
     * Speed added per frame, indexed by player_power>>8 and scaled from bike[1].
     */
    int player_accel[];		//Przyrost rozpêdu
    
    /**
     * Speed figure shown on the HUD, indexed by player_speed>>8.
     */
    int player_speed_tab[];	//Tablica prêdkoœci 
    
    /**
     * Speed limit by [slope row 0..3][player_power>>8]. Row 0 uses bike[0] directly, and rows 1..3
     * scale it by the percentages in bike[8], bike[9] and bike[10].
     */
    int player_speed_max[][];	//Maksymalna prêdkoœæ
    
    /**
     * Maps 0..255 to a 0..39 bar length.
     */
    int player_hud_tab[];	//Tab przekszta³conej mocy na pasek
    
    int tmp_paint_offset[];	//Obiekty do malowania z uwzglêdnieniem perspektywy

    /**
     * Per screen row, the second index into Config.object_tab_Y when objects are drawn on that
     * row.
     */
    int road_zoom[];		//Zoom do obrotu obiektów

    int road_zoom_op[];	//Zoom do obrotu obiektów
    
    /**
     * Counts PaintHero calls while in SInv. SetState zeroes it.
     */
    int inv_time;	//Czas odstêpstwa

    /**
     * Turn value of the farthest road line drawn by the last PaintBack.
     */
    int left_right_save;
	//------------------------------------------------------------
    //Zmienne wyjœciowe klawiatury
    //------------------------------------------------------------
    int after_key=0;
    
    /**
     * Number of crashes, counted in PaintHeroCrash.
     */
    int crash_i=0;
    
    /**
     * Number of energy pickups taken in Run.
     */
    int energy_i=0;
    
    /**
     * Horizon row in 8.8. recal leaves it at 0x6E00 (row 110), and on slopes PaintBack clamps it
     * to 15360..28160 (rows 60..110).
     */
    int start_offset=12800;
    
    /**
     * Distance travelled in 8.8. gameP = game_offset>>8 is the road line under the player and the
     * base index into the road arrays.
     */
    int game_offset=0;
    
    /**
     * Hero animation frame 0..3, an index into Config.hero_tab.
     */
    int hero_offset=0;
    
    int hero_offset_delay=0;
    
    /**
     * Sideways position in 8.8. 32768 is the middle, and Move crashes the player outside 0..64000.
     */
    int player_pos=32768;
    
    int player_pos_last=0;
    
    /**
     * Position used to draw the hero after PaintBack has moved the road centre. 32768 means the
     * hero is drawn mid-screen.
     */
    int player_pos_print=0;
    
    int player_speed=0;
    
    /**
     * Starts at 0xc400. Most paths cap it at 0xff00, and Paint caps it at 64000.
     */
    int player_energy=0;
    
    /**
     * Raised by key 3 and decayed every frame. Its high byte indexes player_accel and
     * player_speed_max.
     */
    int player_power=0;
        
    /**
     * Row of Config.bike used for every handling value.
     */
    int bike=0;
    
    /**
     * Horizontal background scroll in 8.8. It wraps to 0 past screenWidth and to 45056 below 0.
     */
    int image_offset=22528;
    
    int herocrash_frame=0;
    
    long start_time=0;
    
    int player_game_pos=25;
    
    /**
     * Lean frame for Config.hero_leftright: 1 after key 2, 2 after key 1, reset to 0 after each
     * drawing.
     */
    int hero_leftright=0;
    
    int back_offset_0_last=0;
    
    //------------------------------------------------------------
    //Zmienne dla vertex
    //------------------------------------------------------------
    int color=0;
    
    /**
     * Running sum of road_updown inside PaintBack. It is zeroed again at the end of that method.
     */
    int updown=0;
    
    /**
     * Road centre x for each screen row, filled by PaintBack for rows 207 up to the horizon.
     */
    int srodek_ingame[];
    
    int srodek_ingame_lr[];
    
    /**
     * Road half-width for each screen row, including the updown_last tilt. Values below 4 count as
     * beyond the horizon.
     */
    int perspektywa_ingame[];
    //------------------------------------------------------------
    
    int zakret=0;
    
    int zakret_frame=0;
    
    int energy_frame=0;
    
    int krzyz_frame=0;
    
    int flip_frame=0;
    
    /**
     * HUD blink counter for the speed-up icon. It runs 1..30, then returns to 0.
     */
    int speedup_frame=0;
    
    /**
     * While nonzero, game_offset advances by speed>>4 instead of >>5, which doubles progress for
     * about 40 frames.
     */
    int speedup_frame_t=0;
    
    int duch_frame=0;
    
    /**
     * While nonzero, PaintHero skips drawing when the low two bits are 2 or 3, so the hero
     * flickers.
     */
    int duch_frame_t=0;
    
    
    /**
     * The constructor raises it to 1 and each game-over frame adds one, so the sound at value 2
     * plays once, on the first game-over frame.
     */
    int is_fail_frame;
    
    /**
     * When set, Move swaps keys 1 and 2.
     */
    boolean isflip=false;
    
    /**
     * Arrows passed on the wrong side. More than 5 sets is_fail, and the HUD shows the count.
     */
    int flaga_error=0;
    
    /**
     * Countdown frame. start_frame>>1 selects the strip of g_start, so each picture lasts two
     * frames, and the race starts at 18.
     */
    int start_frame=0;
    
    /**
     * Zero until the view nears the end of the road, then incremented by Paint. Above 18 it sets
     * is_finish.
     */
    int end_frame=0;
    
    /**
     * The four colours come from the end of the stage file. The trawa pair alternates ground
     * bands, and rgbtrasaI is set before the horizon clip.
     */
    int rgbtrawaI=0;
    
    int rgbtrawaII=0;
    
    int rgbtrasaI=0;
    
    int rgbtrasaII=0;
    
    int currentstate=SOnroad;
    
    /**
     * Previous state, kept only by setst.
     */
    int prewstate=0;
    
    /**
     * Number of road lines in the stage, read from the file. Every road array has this length.
     */
    int size;
    
    boolean is_finish;
    
    boolean is_fail;
    
    boolean is_jump;
    
    int jumpupframe=0;
    
    int jumpdownframe=0;
    
    /**
     * mox from the last PaintBack. When mox wraps to a smaller value, the band colours shift by
     * one.
     */
    int last_lo_game=0;
    
    /**
     * Seed for getRand. The constructor replaces it with the clock before the road is generated.
     */
    int rand=74565;
    
    /**
     * Slope sum from the previous PaintBack. >>5 of it widens each row's road half-width.
     */
    int updown_last;
    
    /**
     * Slope at the player's line. Paint clamps it at 0 and uses it as the row of player_speed_max.
     */
    int updown_last_go;
    
    //------------------------------------------------------------
    long tick;
    
    /**
     * Wall-clock time of the last timer update. tick grows by the gap since this value.
     */
    public static long tick_last;
    
    //------------------------------------------------------------
    int frame;
    
    int isLowEnergy;
    
    /**
     * Which of the two pause entries is drawn with f_big2.
     */
    public int menu_select=0;
    
    
    //------------------------------------------------------------
    long lasttime;
    
    long fps;
    
    int fps_;
    
    //------------------------------------------------------------
    boolean init_stage=true;
    
    /**
     * Next road texture index to build. It counts down from 56, and init_stage ends once it passes
     * 0.
     */
    int init_faze=56;
    
    /**
     * Step counter for roadInit. 0..7 load resources, and every later call builds a texture.
     */
    int init_frame=0;
    
    /**
     * Width of the next texture. It shrinks by roadTxtWidthStep after each one, so higher indices
     * are wider.
     */
    int init_width;
    
    int init_height;
    
    /**
     * Running estimate of texture memory (width*lines*4), only printed.
     */
    int init_size;

    /**
     * Confirm-icon counters. A nonzero value shows the icon until it passes 10.
     */
    int frame_ok_blue=0;
    
    int frame_ok_red=0;
    
    /**
     * Direction of the last arrow passed, false after an attribute 6 arrow.
     */
    boolean arrow_l;
    
    /**
     * Prescaled road textures. roadDrawLine picks one by the width of the line it draws.
     */
    private ptnImage roadTxt[];
    
    private int temp;
    
    private int atemp;
    
    /**
     * Sample-line count that roadFull was last filled for. The vertical pass is skipped when the
     * next texture needs the same count.
     */
    private int genLastH;
    
    /**
     * Scratch image, roadTxtWidth wide and twice roadTxtHeight tall. It holds the road resampled
     * vertically, with each sampled row doubled.
     */
    private ptnImage roadFull;
    
    private ptnGraphics gf;
    
    private ptnImage road;
    
    Game game;
    
    /**
     * Picks up the selected bike, resets timers and energy, loads the road image, allocates the
     * texture slots and scratch image, then generates the stage road.
     */
    public Plansza(Game game){
            bike=Game.bike_select;
	    this.game=game;
	    
	    fps=0;
	    frame=0;
		is_fail_frame++;
	    is_fail=false;
	    lasttime=System.currentTimeMillis();
	    //------------------------------------------------------------
	    back_add_offset=back_offset.length;
	    tick_last=System.currentTimeMillis();
	    tick=0;
	    start_time=System.currentTimeMillis();
	    player_energy=0xc400;
	    //------------------------------------------------------------
	    is_finish=false;
	    //------------------------------------------------------------
	    //Ladownaie grafik
	    //------------------------------------------------------------
	    road=game.appLoadImage("road");
	    //------------------------------------------------------------
	    //polygon
	    //------------------------------------------------------------
		roadTxt= new ptnImage[roadTxtMax];
		
		init_width=roadTxtWidthMax;
		init_height=roadTxtHeight;
		System.out.println("calc textures: " + roadTxtMax);
		init_size=0;
		genLastH=-1;
		roadFull=game.appCreateImage(roadTxtWidth,roadTxtHeight<<1);
		gf = roadFull.getPtnGraphics();
		// The seed must be set before ReadRoadFile, because the random object placement draws from
		// getRand.
		rand=(int)System.currentTimeMillis();
		ReadRoadFile(1,game);

    }
	
	/**
	 * Unlike SetState, this keeps the previous state and does not reset inv_time, the crash frame
	 * or play a sound.
	 */
	public void setst(int i)
	{
		prewstate=currentstate;
		currentstate=i;
		
	}
	
	
	/**
	 * Builds every lookup table from screenHeight and the bike row. roadInit runs it at step 4,
	 * after the stage road has been read.
	 */
	public void recal()
    {
            road_perspektywa=new int[screenHeight];	
            road_zoom=new int[screenHeight];	
            road_zoom_op=new int[252];	
            player_pos_tab=new int[256];
            player_accel=new int[256];
            player_hud_tab=new int[256];
            player_speed_max=new int[4][256];
            tmp_paint_offset=new int[20];
            arrow_l=true;
            srodek_ingame=new int[209];
            srodek_ingame_lr=new int[209];
            perspektywa_ingame=new int[209];
	    

            //------------------------------------------------------------
            //Tlo offset tab
            //------------------------------------------------------------
            back_offset_add=new int[back_offset.length+1][64];
            // The loop fills only indices below bike[7]>>8, so PaintHudInfo clamps its index to
            // one less than that.
            player_speed_tab=new int[(Config.bike[bike][7]>>8)+1];
            updown_last=0;
            flaga_error=0;
    //------------------------------------------------------------
	    tick_last=System.currentTimeMillis();
	    tick=0;
	    //------------------------------------------------------------
            for(int i=0;i!=Config.bike[bike][7]>>8;i++)
            {
                    // Linear scale to a quarter of bike[3]. For example, with bike[7]>>8 = 40 and
                    // bike[3] = 800, index 20 gives 20*800/160 = 100.
                    player_speed_tab[i]=(i*Config.bike[bike][3])/((Config.bike[bike][7]>>8)*4);
                    System.out.println(player_speed_tab[i]+" speed");
            }
            // Row i, column j is j/64 of the gap to the next band. As mox goes 0..63, each band's
            // depth grows toward the next one's; for example, bands 1024 and 1536 at j = 32 add
            // 256. The last rows stay zero.
            for(int i=0;i!=back_offset.length-1;i++)
            {
                    int tmp;
                    tmp=back_offset[i+1]>>6;
                    for(int j=0;j!=64;j++)
                    {
                            back_offset_add[i][j]=j*(back_offset[i+1]-back_offset[i])/64;
                    }
            }
    //------------------------------------------------------------
            road_sroder_org=88;
            // Temporary horizon used only to pick the first table row: (0x5500-0x1900)>>8 = 60.
            start_offset=0x5500;
    //------------------------------------------------------------
            int dy=10;
            int dy2=0;
            int xp=0;
            int xp2=0;
            // The half-width grows quadratically. Row 60+k uses dy = 10+3k(k+1), so k = 0 gives
            // (512+10)>>8 = 2 and k = 50 gives (512+7660)>>8 = 31.
            for(int i=((start_offset-0x1900)>>8);i!=screenHeight;i++)
            {
                    road_perspektywa[i]=(512+dy)>>8;
                    dy2+=6;
                    dy+=dy2;

                    xp2+=3;
                    xp+=xp2;
                    // xp reaches 3(k+1)(k+2)/2, so the zoom index starts at 8 and falls to 0 once
                    // xp reaches 8192, around k = 73.
                    road_zoom[i]=8-(xp>>10);
                    if(road_zoom[i]<0)road_zoom[i]=0;		


                    is_jump=false;
            }
    //------------------------------------------------------------
            xp=0;
            xp2=0;
            // Same curve with >>12, so it falls to 0 four times more slowly. It covers rows up to
            // 251 whatever screenHeight is.
            for(int i=((start_offset-0x1900)>>8);i!=252;i++)
            {
                    xp2+=3;
                    xp+=xp2;
                    road_zoom_op[i]=8-(xp>>12);
                    if(road_zoom_op[i]<0)road_zoom_op[i]=0;
            }
            frame_ok_blue=0;
            frame_ok_red=0;
    //------------------------------------------------------------
            for(int i=0;i!=256;i++)
            {
                    player_pos_tab[i]=(i*screenWidth)/256;
                    player_accel[i]=(i*Config.bike[bike][1])/256;
                    player_hud_tab[i]=(i*40)/256;
                    player_speed_max[0][i]=(i*Config.bike[bike][0])/256;
                    // Rows 1..3 scale bike[0] by percentages. For example, bike[8] = 75 gives
                    // three quarters of row 0.
                    player_speed_max[1][i]=(i*Config.bike[bike][0]*Config.bike[bike][8])/(256*100);
                    player_speed_max[2][i]=(i*Config.bike[bike][0]*Config.bike[bike][9])/(256*100);
                    player_speed_max[3][i]=(i*Config.bike[bike][0]*Config.bike[bike][10])/(256*100);
            }
	    
    //------------------------------------------------------------
    //Koniec Intro
    //------------------------------------------------------------
	    start_offset=0x6E00;
            currentstate=SStart;
            after_key=0;
    }

	
	// Loads resources step by step, one step per call, then builds the road textures
	public void roadInit(Game game)
	{
		System.out.print(init_stage);
		if (init_stage == false) return;
		System.out.println("calc start");
		//Plik z skoczkiem handlowym
		
		int a,c;
		if(init_frame==0)
		{
			Game.g_background=game.appLoadImage("background1");
			// Reads the whole hero PNG, then the per-skier file "hero<n>.png.plt", which starts
			// with an offset and a length. Those chunk bytes overwrite the PNG bytes at that
			// offset before the image is created, so nr_skier chooses the variant. A chunk that
			// runs past fileSize throws and is caught here.
			try{
				ptnFileReader fr=new ptnFileReader(game,"hero.png",ptnFileReader.MODE_BINARY);
				int fileSize=fr.getFileLenght();
				System.out.println("fileSize "+fileSize);
				byte data[]=new byte[fileSize];
				fr.getBytes(data,fileSize );
				fr=null;
				
				
				String fs = "hero"+ (game.nr_skier+1)+".png"+".plt";
				System.out.println("fs " +fs);
				fr=new ptnFileReader(game,fs,ptnFileReader.MODE_BINARY);
				int offset;
				offset=fr.getInteger();
				int chunkSize=fr.getInteger();
				System.out.println("offset "+offset);
				System.out.println("chunkSize "+chunkSize);
				byte chunkData[]=new byte[chunkSize];
				fr.getBytes(chunkData,chunkSize);
				fr=null;
				for(a=offset;a!=offset+chunkSize;a++)
				data[a]=chunkData[a-offset];
				Game.g_hero=null;
				Game.g_hero=game.appCreateImage(data,0,fileSize,fs);
				fr=null;
				data=null;
				}
				catch(Exception e)
				{ e.printStackTrace(); System.out.println(e.getMessage());}
				// The step advances even after an exception, so loading never stalls on one step.
				init_frame++;

			return;
		}
		
		// Steps run in order 0..7 whatever order the blocks appear in. Step 5 patches the crash
		// image with the same per-skier chunk.
		if(init_frame==5)
		{
			//Plik z skoczkiem handlowym
			try{
			ptnFileReader fr=new ptnFileReader(game,"hero-upadek.png",ptnFileReader.MODE_BINARY);
			int fileSize=fr.getFileLenght();
			System.out.println("fileSize "+fileSize);
			byte data[]=new byte[fileSize];
			fr.getBytes(data,fileSize ); 
			fr=null;
			
			
			String fs = "hero"+ (game.nr_skier+1)+".png"+".plt";
			System.out.println("fs " +fs);
			fr=new ptnFileReader(game,fs,ptnFileReader.MODE_BINARY);
			int offset;
			offset=fr.getInteger();
			int chunkSize=fr.getInteger();
			System.out.println("offset "+offset);
			System.out.println("chunkSize "+chunkSize);
			byte chunkData[]=new byte[chunkSize];
			fr.getBytes(chunkData,chunkSize);
			fr=null;
			for(a=offset;a!=offset+chunkSize;a++)
			data[a]=chunkData[a-offset];
			
			Game.g_herocrash=null;
			Game.g_herocrash=game.appCreateImage(data,0,fileSize,fs+"1");
			fr=null;
			data=null;
			}
			catch(Exception e)
			{ e.printStackTrace(); System.out.println(e.getMessage());}
			init_frame++;
			return;
		}
		
		if(init_frame==1)
		{
			// Slots 3..14 are filled at step 6, which always comes after this allocation.
			Game.g_object=new ptnImage[15];
			Game.g_object[0]=game.appLoadImage("Tree1");
			Game.g_object[1]=game.appLoadImage("Tree2");
			Game.g_object[2]=game.appLoadImage("Tree3");
			init_frame++;
		return;
		}
		if(init_frame==6)
		{
			Game.g_object[3]=game.appLoadImage("Tree1");
			Game.g_object[4]=game.appLoadImage("Tree2");
			Game.g_object[5]=game.appLoadImage("bush");
			Game.g_object[6]=game.appLoadImage("bush");
			Game.g_object[7]=game.appLoadImage("rock1");
			Game.g_object[8]=game.appLoadImage("bear");
			Game.g_object[9]=game.appLoadImage("1speedup");
			Game.g_object[10]=game.appLoadImage("1duch");
			Game.g_object[11]=game.appLoadImage("flag_blue");
			Game.g_object[12]=game.appLoadImage("flag_red");
			Game.g_object[13]=game.appLoadImage("skocznia");
			Game.g_object[14]=game.appLoadImage("extra_time");
			init_frame++;
		return;
		}
		if(init_frame==2)
		{
			Game.g_big2=game.appLoadImage("big2");
			Game.f_big2=new ptnFont(game,Game.g_big2,"big.txt");

			Game.g_ok_blue=game.appLoadImage("ok_blue");
			Game.g_ok_red=game.appLoadImage("ok_red");
			Game.g_shadow=game.appLoadImage("Shadow");
			init_frame++;
		return;
		}
		if(init_frame==7)
		{
			Game.g_hud=game.appLoadImage("panelik");
			Game.g_big1=game.appLoadImage("big1");
			Game.f_big1=new ptnFont(game,Game.g_big1,"big.txt");
			init_frame++;
		return;
		}
		if(init_frame==3)
		{
			Game.g_cyferki=game.appLoadImage("cyferki");
			Game.g_start=game.appLoadImage("start");
			Game.g_end=game.appLoadImage("start");
			Game.g_sponsor2=game.appLoadImage("s_swatch");
			Game.f_cyferki=new ptnFont(game,Game.g_cyferki,"cyferki.txt");
                        
			init_frame++;
		return;
		}
		
		// Step 4 builds the tables, and every call from step 8 on builds one texture.
		if(init_frame==4){recal();init_frame++;return;}
		
		
		
		
		
		int faze = init_faze;
		// Sample lines scale with the index. For example, faze 28 gives half of init_height, with
		// at least 3 lines; the image is twice as tall because each sample takes two rows.
		int ilosc_lini=(((init_height)*faze)/56);
		if(ilosc_lini<=3) ilosc_lini=3;

		System.out.println(faze+") width: "+init_width+"   height: "+(ilosc_lini<<1));
		roadTxt[faze]=game.appCreateImage(init_width,(ilosc_lini<<1));
		init_size+=init_width*(ilosc_lini)*4;
		a=0;

		ptnGraphics g=roadTxt[faze].getPtnGraphics();
		// Source columns per destination column in 16.16. If init_width is half of roadTxtWidth,
		// stepx is 2<<16 and column c copies column 2c.
		int stepx=(roadTxtWidth<<16)/init_width;
		if( genLastH != ilosc_lini)
		{
			int stepy=(roadTxtHeight<<16)/ilosc_lini; 
			for (c=0;c<(ilosc_lini<<1);c+=2)
			{
				// With the clip on one row, drawing at c-(a>>16) shows source row a>>16. Rows c
				// and c+1 both get that row.
				gf.setClip(0,c,roadTxtWidth,1);
				gf.drawImage(road,0,c-(a>>16));
				gf.setClip(0,c+1,roadTxtWidth,1);
				gf.drawImage(road,0,c+1-(a>>16));
				a+=stepy;
			}
			genLastH=ilosc_lini;
		}
		a=0;
		for (c=0;c<init_width;c++)
		{
			// Column-by-column resample of roadFull into the narrower texture, using the same
			// one-pixel-clip trick.
			g.setClip(c,0,1,(ilosc_lini<<1));
			g.drawImage(roadFull,c-(a>>16),0);
			a+=stepx;
		}
		init_width-=roadTxtWidthStep;
		System.out.println("calc size: "+init_size+"  width: "+128+"  height: "+(init_size/128));
		System.out.println("calc stop");
		// After index 0 is built, init_faze becomes -1 and init_stage becomes false, so later
		// calls return at once. That makes 8 loading calls plus 57 texture calls.
		if(init_faze>=0)init_faze--;
		if(init_faze<0)init_stage=false;
		init_frame++;
		System.out.println(init_stage);
        	return;
	}
	
	public boolean IsFinish()
	{
			return is_finish;
	}
	
	// Simple linear congruential generator, result in 0..r-1
	private int getRand(int r) {
		// r of 0 returns 0 without advancing the seed.
		if(r==0)
        return 0;
		
		rand*=12345;
		rand+=1103515245;
		// Masking to 15 bits keeps the value 0..32767 after the multiply wraps, so the remainder
		// is never negative.
		rand&=0x00007fff;
		return rand % r;
        
	}
	public void SetState(int newstate) {
		// A repeated SCrash does not reset herocrash_frame, so the crash animation carries on
		// instead of restarting.
		if(newstate!=SCrash) herocrash_frame=0;
		if(newstate==SCrash && Game.isSound==true)game.sm.sfxPlay(4,1);
		inv_time=0;
		currentstate=newstate;
		
	}
	    
	
	/**
	 * Per-frame game logic: timer, end detection, and reactions to objects 20..39 lines ahead of
	 * the player.
	 */
	public void Run()
	{
		
		// Czêœæ logiki
		int gameP=game_offset>>8;
	    
		// The timer stays at 0 during the countdown.
		if(currentstate==SStart){tick_last=System.currentTimeMillis();tick=0;}
		if(currentstate==SOnroad || currentstate==SCrash)
		{
			// tick_last is not touched in SInv, so the first SOnroad frame after it adds the whole
			// gap. Pause refreshes tick_last, so paused time is dropped.
			long tickv=System.currentTimeMillis();
			tick+=tickv-tick_last;
			tick_last=tickv;		
		}	

		if(currentstate  == SPause)
		{
			tick_last=System.currentTimeMillis();
			return;
		}				
		
		// Fires at the same point where ReadRoadFile put the finish code 15: screenHeight+300
		// lines before the end.
		if(((game_offset>>8)+screenHeight+300)>size&&end_frame==0)end_frame=1;
		if(end_frame>18)is_finish=true;
		


		for(int a=20;a!=40;a++)
		{
            if(road_object[gameP+a]>16)
            {
                int road_atr=road_object[gameP+a]>>4;	//Atrybut
                int road_typ=road_object[gameP+a]&0xf;	//Typ obiektu
                // Lanes as player_pos>>8: type 1 is 10..50, type 2 is 100..150, type 4 is
                // 200..240. Only SOnroad reacts, so a crashing or flickering player passes
                // through.
                if(((road_typ==2&&(player_pos>25600&&player_pos<38400))||(road_typ==1&&(player_pos>2560&&player_pos<12800))||(road_typ==4&&(player_pos>51200&&player_pos<61440)))&&currentstate==SOnroad)
                {
                    if(road_atr==1)
                    {
                        // Energy goes up by 0x4000 and the object is cleared, so it is taken once.
                        // The cap at 0xff00 is applied below.
                        player_energy+=0x4000;
                        road_object[gameP+a]=0;
                        energy_i++;
                        energy_frame=1;
                        krzyz_frame=0;
                        flip_frame=0;
                        speedup_frame=0;
                    }
                    else if(road_atr==2){SetState(SCrash);}
                    else if(road_atr==3){SetState(SCrash);}
                    else if(road_atr==4)
                    {
                        speedup_frame=1;
                        road_object[gameP+a]=0;
                        speedup_frame_t=1;
                        flip_frame=0;
                        energy_frame=0;
                        krzyz_frame=0;
                    }
                    else if(road_atr==5)
                    {
                        duch_frame=1;
                        road_object[gameP+a]=0;
                        duch_frame_t=1;
                        try{
                            if(Game.isSound==true)game.sm.sfxPlay(3,1);
                        }
                        catch(Exception e){}
                    }
                    else if(road_atr==8)
                    {
                        is_jump=true;
                        jumpupframe=0;
                        jumpdownframe=20;
                        // Setting bit 8 makes the type no longer equal 1, 2 or 4, so the jump and
                        // the 500 ms bonus fire once.
                        road_object[gameP+a]|=8;
                        tick-=500;
                        if(tick<0)tick=0;
                    }
                    else if(road_atr==9)
                    {
                        road_object[gameP+a]=0;
                        tick-=500;
                        if(tick<0)tick=0;
                        try{
                            if(Game.isSound==true)game.sm.sfxPlay(3,1);
                        }
                        catch(Exception e){}                        
                    }                    
                }
                // Arrows are checked in any state and lane. Thresholds for player_pos>>8 are 120
                // for type 2, 80 for type 1 and 160 for type 4. road_typ was copied before the
                // |=8, so the first pass sees the clean type and later passes match neither test.
                // For example, type 2 at pos 25600 counts an error and gives no confirm.
                if(road_atr==6)
                {
                    //Strza³ka w prawo
                    road_object[gameP+a]|=8;
                    arrow_l=false;
                    if((road_typ==2&&player_pos<30720)||(road_typ==1&&player_pos<20480)||(road_typ==4&&player_pos<40960))flaga_error++;
                    if((road_typ!=2||player_pos>=30720)&&(road_typ!=1||player_pos>=20480)&&(road_typ!=4||player_pos>=40960)&&((road_typ&8)==0))
                    {
                        try{
                            if(Game.isSound==true)game.sm.sfxPlay(3,1);
                        }
                        catch(Exception e){}
                        frame_ok_blue=1;
                    }
                }
                // Mirror of the right arrow: being right of the threshold counts as an error.
                if(road_atr==7)
                {
                    //Strza³ka w lewo
                    road_object[gameP+a]|=8;
                    arrow_l=true;
                    if((road_typ==2&&player_pos>30720)||(road_typ==1&&player_pos>20480)||(road_typ==4&&player_pos>40960))flaga_error++;
                    if((road_typ!=2||player_pos<=30720)&&(road_typ!=1||player_pos<=20480)&&(road_typ!=4||player_pos<=40960)&&((road_typ&8)==0))
                    {
                        try{
                            if(Game.isSound==true)game.sm.sfxPlay(3,1);
                        }
                        catch(Exception e){}
                        frame_ok_red=1;
                    }
                }
                    if(player_energy>0xff00)player_energy=0xff00;
            }
		}
		// Checked every frame, so the sixth wrong arrow ends the game.
		if(flaga_error>5)is_fail=true;
	}
      
	    
	    
	   
	
	/**
	 * Lane code 1, 2 or 4, each for 50 of getRand(150)'s 150 values.
	 */
	public byte LeftRight()
	{
			int i= getRand(150);
			if(i<50) return 1;
			if(i<100) return 2;
			return 4;
	}
	
	/**
	 * Reads "rd0<stage+1>.txt": a byte segment count and an int line count, then per segment an
	 * int length and turn, slope and object bytes, then four colour ints. Each segment repeats its
	 * turn and slope for its length.
	 */
	public void ReadRoadFile(int a,ptnApp midlet)
	{
			{
				String fs="rd"+"0"+(Game.stage+1)+".txt";
				System.out.println(fs);
				ptnFileReader fr=new ptnFileReader(midlet,fs,ptnFileReader.MODE_BINARY);
				byte i=fr.getByte();
				size=fr.getInteger();
				int r=0;
				int x=100,odd=1;
				System.out.println(" i "+i);
				System.out.println(" s "+size);
				road_leftright=new byte[size];
				road_updown=new byte[size];
				road_object=new short[size];
				for(int j=0;j!=i;j++)
				{
					int b=fr.getInteger();
					byte c=fr.getByte();
					byte e=fr.getByte();
					short f=fr.getByte();
					int g=0;
					System.out.println(b+" "+c);
					int col=80;
					System.out.println("stage "+Game.stage);
					for(int d=0;d!=b;d++)
					{
                    	road_leftright[r]=c;
                   	 	// More than 80 lines after the last special object, each check gives it a
                   	 	// 0.5% chance (2.5% for attribute 8). A later hit on the same line
                   	 	// overwrites an earlier one, and stage 1 gets only attributes 5, 8 and 9.
                   	 	if(col>80)
                    	{
                    		if(((getRand(1000))<5)&&Game.stage!=1) {f=(short)(48+LeftRight()); col=0;}
                        if(((getRand(1000))<5)&&Game.stage!=1) {f=(short)(64+LeftRight()); col=0;}
                        if(((getRand(1000))<5)) {f=(short)(80+LeftRight()); col=0;}
                       	if(((getRand(1000))<5)&&Game.stage!=1) {f=(short)(32+LeftRight());col=0;}
                    		if(((getRand(1000))<25)) {f=(short)(128+LeftRight());col=0;System.out.println(" mulda "+r);}
                    		if(((getRand(1000))<5)) {f=(short)(144+LeftRight());col=0;System.out.println(" extratime "+r);}
                    	}
                    	
                    	// More than 20 lines after the last scenery, there is a 30% chance of
                    	// scenery code 0..11, where 0 means none. A file object of 100 is kept out
                    	// of this.
                    	if((f!=100 && getRand(100)<30&&g>20))
                    	{
                    		f=(short)getRand(12);
                    		g=0;
                    	}
                    	
                   	// File value 100 becomes an energy pickup (attribute 1) in a random lane.
                   	if(f==100)f=(short)(16+LeftRight());
                   	
                   	if(x==0)
                  	{
                   		// Every x lines an arrow replaces whatever was chosen. Arrows alternate
                   		// attribute 6 and 7, and the next gap is 50..89, 100..139 or 40..69 lines
                   		// for stages 0, 1 and 2.
                   		if(odd==1) f=(short)(96+LeftRight()); else f=(short)(112+LeftRight());
                    	odd=(odd==0)?1:0;
                    	if(Game.stage==0)x=getRand(40)+50;
                    	if(Game.stage==1)x=getRand(40)+100;
                    	if(Game.stage==2)x=getRand(30)+40;
                   	}
                   
                   	road_object[r]=f;
                   	road_updown[r++]=e;
                   	// Clearing f means the segment's file object lands only on its first line.
                   	f=0;
                   	x--;
                   	
                   	g++;
                    col++;
					}
				}
				// Needs size above screenHeight+300, or the index is out of range.
				road_object[size-screenHeight-300]=15;
				System.out.println("end"+(size-screenHeight));
				
				rgbtrawaI=fr.getInteger();
				rgbtrawaII=fr.getInteger();
				rgbtrasaI=fr.getInteger();
				rgbtrasaII=fr.getInteger();
				
				
				fr=null;
				
				
			}
			
	}
	
	public void PrintFPS(ptnGraphics g)
	{
			// Every 5 s the counter is turned into frames per second and drawn. The text appears
			// only on that frame.
			if(System.currentTimeMillis()>lasttime+5000)
			{
					fps_=(int)(fps*1000/(System.currentTimeMillis()-lasttime));
				g.setColor(255,255,255);
				g.drawString("FPS "+fps_,0,0);
				lasttime=System.currentTimeMillis();
				fps=0;
				lasttime=System.currentTimeMillis();
			}
	}
	   public void PaintStart(ptnGraphics g)  
	    { 
	    	
	    	// Until a key is pressed, start_time keeps resetting and the sponsor and prompt are
	    	// shown.
	    	if(after_key==0)
	    	{
	    		 	start_time=System.currentTimeMillis();
	    			g.setClip(0,0,screenWidth,screenHeight);
	    			g.setClip(0,0,screenWidth,screenHeight);
	        		g.drawImage(Game.g_sponsor2,7,53);
	        		g.setColor(255,255,255);
	        		Game.f_big1.drawFont((screenWidth-Game.f_big1.getLength("press any key"))>>1,148,"press any key",g);
	    		}
	        g.setClip(start_paint_X,start_paint_Y,start_X,start_Y);
	 		g.drawImage(Game.g_start,start_paint_X,start_paint_Y-start_Y*(start_frame>>1));
	        if(after_key==1)start_frame++;
	        // Switches state directly, not through SetState.
	        if((start_frame>>1)==9)currentstate=SOnroad;
	       
	    }
	   
	   
	   
	   
	/**
	 * Draws ground bands, road lines, background and objects, then applies slope and turn effects
	 * and, once a key has been pressed, advances game_offset.
	 */
	public void PaintBack(ptnGraphics g)  
	{
		int t=15*1024;
		int dl_old=0,last=0;
		int dl=0;
		g.setClip(0,start_offset>>8,screenWidth,screenHeight);
		
		// mox cycles 0..63 each time game_offset gains 4096, which is 16 road lines. It indexes
		// back_offset_add so the bands slide.
		int mox=(game_offset>>6)&0x3f;
		
		// Shifts colours 1..length-3 down by one index and flips entry length-3 between 128 and
		// 255. The last two entries are untouched.
		if(last_lo_game>mox)
		{
			int kk;
			for(kk=1;kk!=back_color.length-2;kk++)
			{
				back_color[kk-1]=back_color[kk];
			}
			if(back_color[kk-1]==128)back_color[kk-1]=255;
			else back_color[kk-1]=128;
		}
		
			
		int a=0,b=start_offset;
		last_lo_game=mox;
		dl=0;
		int updown_backgorund=(updown_last/20)+8;
		if(updown_backgorund<-20)updown_backgorund=-20;
		if(updown_backgorund>20)updown_backgorund=20;
		// Bands run downward from the horizon with depth back_offset+back_offset_add in 8.8. A
		// band that starts below the screen is skipped.
		for(dl=0;dl!=back_offset.length;dl++)
		{
			if(back_color[dl]==128)g.setColor(rgbtrawaI);
			else g.setColor(rgbtrawaII);
			a=b>>8;
			if(a<=screenHeight)
			g.fillRect(0,a,screenWidth,((back_offset[dl]+back_offset_add[dl][mox])>>8)+1);
			b+=back_offset[dl]+back_offset_add[dl][mox];
		}

		// Shift the road centre towards the player
		int pos=player_pos_tab[player_pos>>8]<<8;
		road_srodek=road_sroder_org<<8;
		player_pos_print=player_pos;
		if(road_srodek-player_srodek_widelk<=pos&&road_srodek>pos)
		{
			road_srodek+=(player_pos_tab[128]<<8)-pos;
			player_pos_last=player_pos;
			player_pos_print=32768;
		}
		else if(road_srodek-player_srodek_widelk>pos&&road_srodek>pos)
		{
			road_srodek+=player_srodek_widelk;
			player_pos_print=32768-(player_pos_last-player_pos);
		}
		else if(road_srodek+player_srodek_widelk>=pos&&road_srodek<pos)
		{
			road_srodek+=(player_pos_tab[128]<<8)-pos;
			player_pos_last=player_pos;
			player_pos_print=32768;
		}
		else if(road_srodek+player_srodek_widelk<pos&&road_srodek<pos)
		{
			road_srodek-=player_srodek_widelk;
			player_pos_print=32768-(player_pos_last-player_pos);
		}
		int srodek_save=road_srodek;
		int gameP=game_offset>>8;
		byte lr=0;
		updown=0;
		int offset=game_offset;
		int offset_add=0;
		int finish_y=-1;
		int horizon=-1;
		int step=0;
		// Road lines, from the bottom of the screen up to the horizon
		for(int y=207;y!=(start_offset>>8)-1;y--)
		{
			lr=road_leftright[gameP+step];
			int turn;
			if(lr>0)turn=Config.road_turn[y][lr-1];
			else if(lr<0)turn=-Config.road_turn[y][Math.abs(lr)-1];
			else turn=0;
			road_srodek+=turn;
			updown+=road_updown[gameP+step];
			int srodek=road_srodek>>8;
			srodek_ingame[y]=srodek;
			srodek_ingame_lr[y]=road_srodek>>8;
			perspektywa_ingame[y]=road_perspektywa[y]+(updown_last>>5);
			// The first row whose half-width falls below 4 is treated as the horizon.
			if(perspektywa_ingame[y]<4&&horizon==-1)horizon=y;
			if((step&1)==0)roadDrawLine(g,srodek-perspektywa_ingame[y],y,offset>>9,perspektywa_ingame[y]<<1);
			offset_add+=3;
			offset+=offset_add;
			if(road_object[gameP+step]==15)finish_y=y;
			step++;
		}
		if(horizon!=-1)
		{
			g.setColor(rgbtrasaI);
			g.setClip(0,start_offset>>8,screenWidth,horizon-(start_offset>>8));
		}
		// Slope under the player, read by Paint to choose the speed-limit row.
		updown_last_go=road_updown[gameP];
		// Start line
		if(gameP<=40)
		{
			// While gameP is at most 40, the red start line sits 40-gameP rows above screenHeight
			// and moves down as the player advances.
			int y=screenHeight-(40-gameP);
			g.setClip(0,0,screenWidth,screenHeight);
			g.setColor(255,0,0);
			g.drawLine(srodek_ingame[y]-perspektywa_ingame[y],y,srodek_ingame[y]+perspektywa_ingame[y],y);
		}
		// Finish line
		if(finish_y!=-1)
		{
			g.setClip(0,0,screenWidth,screenHeight);
			g.setColor(255,0,0);
			g.drawLine(srodek_ingame[finish_y]-perspektywa_ingame[finish_y],finish_y,srodek_ingame[finish_y]+perspektywa_ingame[finish_y],finish_y);
		}
		// Drawn after the road, clipped to rows above the horizon.
		PaintBackground(g,horizon);
		left_right_save=lr;
		updown_last=updown;
		road_srodek=srodek_save;
		updown=0;
		// obj_i starts at the number of visible rows plus one and counts down as y moves down, so
		// far road lines land near the horizon. It only counts rows where the road is wide enough.
		int obj_i=screenHeight-(start_offset>>8)+1;
		int obj_dy=0;
		// Roadside objects
		for(int y=start_offset>>8;y<screenHeight;y++)
		{
			short obj=road_object[gameP+obj_i];
			// Objects are pushed down by 3/8 row per row; after 8 rows, obj_dy is 24 and py is
			// y+3.
			int py=y+(obj_dy>>3);
			if(py>=screenHeight)break;
			obj_dy+=3;
			if(perspektywa_ingame[py]>=4)
			{
				if(obj>16)
				{
					// The attribute plus 5 is the image index; for example, attribute 4 gives
					// image 9 and attribute 8 gives image 13. obj&7 drops the handled bit, so
					// marked objects are still drawn.
					int nr=(obj>>4)+5;
					int side=obj&7;
					int dx;
					// Images 11 and 12 sit a half-width>>3 off centre, others a half-width>>1.
					// Lane 1 goes left, lane 4 right and lane 2 centred.
					if(nr!=12&&nr!=11)dx=perspektywa_ingame[py]>>1;
					else dx=perspektywa_ingame[py]>>3;
					if(side==2||side==1||side==4)
					{
						int x=srodek_ingame_lr[py]-(Config.object_X[nr]>>1);
						if(side==1)x-=dx;
						else if(side==4)x+=dx;
						g.setClip(x,py-Config.object_Y[nr],Config.object_X[nr],Config.object_Y[nr]);
						g.drawImage(Game.g_object[nr],x,py-Config.object_Y[nr]-Config.object_tab_Y[nr][road_zoom[y]]);
					}
				}
				else if(obj!=15)
				{
					// Codes 7..12 draw image obj-7 at the right road edge, and codes 1..6 draw
					// image obj-1 twenty pixels outside the left edge.
					if(obj>6)
					{
						short nr=(short)(obj-7);
						int x=srodek_ingame_lr[py]+perspektywa_ingame[py];
						g.setClip(x,py-Config.object_Y[nr],Config.object_X[nr],Config.object_Y[nr]);
						g.drawImage(Game.g_object[nr],x,py-Config.object_Y[nr]-Config.object_tab_Y[nr][road_zoom[y]]);
					}
					else if(obj>0)
					{
						short nr=(short)(obj-1);
						int x=srodek_ingame_lr[py]-perspektywa_ingame[py]-20;
						g.setClip(x,py-Config.object_Y[nr],Config.object_X[nr],Config.object_Y[nr]);
						g.drawImage(Game.g_object[nr],x,py-Config.object_Y[nr]-Config.object_tab_Y[nr][road_zoom[y]]);
					}
				}
				if(obj_i>0)obj_i--;
			}
		}
		if(currentstate!=SPause&&is_fail==false)
		{
			byte ud=road_updown[gameP+obj_i-1];
			byte lr_now=road_leftright[gameP];
			// Turns push the player aside and scroll the background
			if(lr_now<0&&lr_now>=-6)
			{
				// Sharper turns push harder: -1 shifts by speed>>8 and -6 by speed>>3. For
				// example, speed 8192 at -2 moves player_pos by 64. Negative turns push right and
				// positive turns push left.
				int d=player_speed>>(9+lr_now);
				player_pos+=d;
				if(currentstate==SOnroad)
				{
					image_offset+=d;
					if((image_offset>>8)>screenWidth)image_offset=0;
				}
			}
			else if(lr_now>0&&lr_now<=3)
			{
				int d=player_speed>>(9-lr_now);
				player_pos-=d;
				if(currentstate==SOnroad)
				{
					image_offset-=d;
					if(image_offset<0)image_offset=45056;
				}
			}
			if(ud!=0&&currentstate!=SStart)
			{
				// Negative slopes lower the horizon and add speed, while positive ones raise it,
				// cut speed and drain energy. Flat lines let start_offset drift back toward
				// Config.start_offset.
				switch(ud)
				{
					case -6: start_offset+=player_speed>>5; player_speed+=500; break;
					case -5: start_offset+=player_speed>>5; player_speed+=450; break;
					case -4: start_offset+=player_speed>>5; player_speed+=350; break;
					case -3: start_offset+=player_speed>>5; player_speed+=256; break;
					case -2: start_offset+=player_speed>>6; player_speed+=128; break;
					case -1: start_offset+=player_speed>>7; player_speed+=64; break;
					case 1: start_offset-=player_speed>>7; player_speed-=16; player_energy-=32; break;
					case 2: start_offset-=player_speed>>6; player_speed-=32; player_energy-=48; break;
					case 3: start_offset-=player_speed>>5; player_speed-=64; player_energy-=96; break;
					default: break;
				}
				if(player_speed<0)player_speed=0;
				if(player_speed>Config.bike[bike][7])player_speed=Config.bike[bike][7];
				if(15360>start_offset)start_offset=15360;
				if(28160<start_offset)start_offset=28160;
			}
			else if(Config.start_offset>start_offset)start_offset+=player_speed>>6;
			else if(Config.start_offset<start_offset)start_offset-=player_speed>>6;
			if(after_key==1)
			{
				if(player_energy<0)player_energy=0;
				if(player_pos>65280)player_pos=255;
				else if(player_pos<0)player_pos=0;
				if(player_speed<0)player_speed=0;
				if(player_speed>Config.bike[bike][7]-256)player_speed=Config.bike[bike][7]-256;
				// Speed 8192 advances game_offset by 256, one road line per frame, or two while
				// speedup_frame_t runs.
				if(speedup_frame_t==0)game_offset+=player_speed>>5;
				else
				{
					game_offset+=player_speed>>4;
					speedup_frame_t++;
					if(speedup_frame_t>40)speedup_frame_t=0;
				}
			}
		}
	}    

	/**
	 * Draws the background twice, split at image_offset>>8, so the scroll wraps across the screen
	 * width above the horizon.
	 */
	public void PaintBackground(ptnGraphics g,int horizon)
	{
		int top=0;
		int height=start_offset>>8;
		g.setClip(0,top,screenWidth,height);
		g.drawImage(Game.g_background,-(screenWidth-(image_offset>>8)),top);
		g.setClip((image_offset>>8),top,screenWidth,height);
		g.drawImage(Game.g_background,(image_offset>>8),top);
	}
	    
	   
	/**
	 * Same wrap-around drawing for a band backgroundY rows tall ending at the horizon row.
	 */
	public void PaintBackgroundDown(ptnGraphics g)  
	    {
	        int offset=(start_offset>>8)-backgroundY+1;
	        g.setClip(0,offset,screenWidth,backgroundY);
	        g.drawImage(Game.g_background,-(screenWidth-(image_offset>>8)),offset);
	       
	      g.setClip((image_offset>>8),offset,screenWidth,backgroundY);
	        g.drawImage(Game.g_background,(image_offset>>8),offset);
	    }
	    
	public void PaintHero(ptnGraphics g)  
	    { 
                int tmp_offsetY=0;
		if(currentstate==SInv)
		{
			inv_time++;
			if(inv_time>30)SetState(SOnroad);
			// While invulnerable, the hero is hidden when inv_time&3 is 0 or 1, so it shows two
			// frames in four. After 30 frames the state returns to SOnroad.
			if((inv_time&3)==0||(inv_time&3)==1)return;
		}
			if(((duch_frame_t&3)!=2)&&((duch_frame_t&3)!=3))
			{
			
                       	 if(is_jump==true)
                        {
                            // Each counter moves by 2 per frame. The rise gives offsets 0,2..18,
                            // the fall gives 20,18..2, and is_jump clears when jumpdownframe
                            // reaches 0.
                            if(jumpupframe<jumpdownframe)
                            {
                                tmp_offsetY=jumpupframe++;
                                jumpupframe++;
                            }
                            else
                            {
                                tmp_offsetY=jumpdownframe--;
                                jumpdownframe--;
                                if(jumpdownframe<=0)is_jump=false;
                            }
                        }				
				
				g.setClip(player_pos_tab[player_pos_print>>8]-20,158+(updown>>5)-tmp_offsetY,heroX,heroY);	
				g.drawImage(Game.g_hero,player_pos_tab[player_pos_print>>8]-20,(158+(updown>>5)-tmp_offsetY)-(Config.hero_tab[hero_offset])-Config.hero_leftright[hero_leftright]);
				// The shadow moves down by the same offset the hero rises.
				g.setClip(player_pos_tab[player_pos_print>>8]-20,198+(updown>>5)+tmp_offsetY,shadow_X,shadow_Y);	
				g.drawImage(Game.g_shadow,player_pos_tab[player_pos_print>>8]-20,198+(updown>>5)+tmp_offsetY);
				herocrash_frame=0;
				hero_leftright=0;
			}
			
	    }
	   
	public void PaintHeroCrash(ptnGraphics g)  
	{ 
		// Shows one crash picture per four frames and slows the player by player_crash_speed each
		// frame.
		if(herocrash_frame<27)
		{
			g.setClip(player_pos_tab[player_pos_print>>8]-20,168,hero_crash_X,hero_crash_Y);
			g.drawImage(Game.g_herocrash,player_pos_tab[player_pos_print>>8]-20,168-Config.hero_crash_tab[herocrash_frame>>2]);
			player_speed-=player_crash_speed;
			
			if(player_speed<0)player_speed=0;
		}
		// At herocrash_frame 15 the player is recentred, stopped, refilled by 0x4000 and set to
		// SInv. SetState zeroes the counter, and the increment below leaves it at 1.
		if(herocrash_frame>14)
		{
		    player_pos=32768;
		    player_speed=0;
                    player_energy+=0x4000; 
                    if(player_energy>0xff00)player_energy=0xff00;
		    player_power=0;  
		    SetState(SInv);
                    crash_i++;
		}
                    
		herocrash_frame++;
	}    
	       
               public void PaintHudInfo(ptnGraphics g) 
	       {
        	// Milliseconds become mm:ss:cc. For example, tick 83450 gives 1 min, 23 s and
        	// (83450-60000-23000)/10 = 45, shown as "01:23:45".
        	int x=(int)tick;
        	int x2=((x/1000)/60);
        	int min=x2;
        	int sec=(x/1000)-(x2*60);
        	x2=((x-(x2*60000))-(sec*1000))/10;
                String s1=min+"";
                String s2=sec+"";
		String s3=x2+"";
                if(s1.length()<2)s1="0"+s1;
				if(s2.length()<2)s2="0"+s2;
				if(s3.length()<2)s3="0"+s3;
                int speed_to_s=(player_speed>>8);
                if(speed_to_s>(Config.bike[bike][7]>>8)-1)
                {
                    System.out.println(speed_to_s);
                    speed_to_s=(Config.bike[bike][7]>>8)-1;
                }
		Game.f_cyferki.drawFont(129,3,1,player_speed_tab[speed_to_s]+"",g);
		Game.f_cyferki.drawFont(3+10,3,1,(s1+":"+s2+":"+s3),g);
		Game.f_cyferki.drawFont(167,3,1,flaga_error+"",g);
               }
	       
		/**
		 * Draws a two-row road line of width b at x. A texture offset a wraps within the sampled
		 * lines and is doubled because each sample fills two rows.
		 */
		public void roadDrawLine(ptnGraphics g,int x,int y,int a,int b)
		{
			//a=offset
			//b=width
			g.setClip(x,y,b,2);
		
			// Lines narrower than the first width step draw nothing, and wider ones use the last
			// texture.
			int n=(b>>roadTxtWidthStepShift)-1;
			if(n<0)return;
			if(n>=roadTxtMax)n=roadTxtMax-1;
			
			ptnImage rtxt=roadTxt[n];
			a=((a*rtxt.getHeight()/roadTxtHeight)%(rtxt.getHeight()>>1));
			// The texture is centred on the line; the clip cuts it to width b.
			g.drawImage(rtxt,x-( (rtxt.getWidth()-b)>>1 ),y-(a<<1));
		}        
	       
               /**
                * One frame: sky, PaintBack, hero, countdown, HUD and overlays, then speed and
                * energy updates, then the pause, game-over and finish screens.
                */
               public void Paint(ptnGraphics g)  
	    { 
	    	frame++;
	    	
	        g.setClip(0,0,screenWidth,screenHeight);
	        g.setColor(107,130,173);
	    	g.fillRect(0,0,screenWidth,60);
	    	
	    	PaintBack(g);
	    	
	    	
	    	if(player_speed>Config.bike[bike][7]-256)
	    		player_speed=Config.bike[bike][7]-256;
	    	if(currentstate==SOnroad||currentstate==SInv||currentstate==SStart||currentstate==SPause)
	    		PaintHero(g);
	    	else if(currentstate==SCrash)PaintHeroCrash(g);
	    	
	    	if(player_speed>Config.bike[bike][7]-256)
	    		player_speed=Config.bike[bike][7]-256;
		    	if(currentstate==SStart)PaintStart(g);
		    	
    		g.setClip(hud_paint_X,hud_paint_Y,hud_X,hud_Y);
        	g.drawImage(Game.g_hud,hud_paint_X,hud_paint_Y);
        	
        		g.setColor(255,0,0);
        		g.setClip(0,0,screenWidth,screenHeight);
        		// Progress bar: 20 pixels stands for the whole road length size.
        		g.drawLine(16,14,16+(20*(game_offset>>8)/size),14);
    		
        	PaintHudInfo(g);
        	if(frame_ok_blue!=0) 
        	{
	        	g.setClip(zakret_paint_X,zakret_paint_Y,zakret_X,zakret_Y);
	        	g.drawImage(Game.g_ok_blue,zakret_paint_X,zakret_paint_Y);
	        	frame_ok_blue++;
	        	if(frame_ok_blue>10)frame_ok_blue=0;
        	}
        	if(frame_ok_red!=0)
        	{
	        	g.setClip(zakret_paint_X,zakret_paint_Y,zakret_X,zakret_Y);
	        	g.drawImage(Game.g_ok_red,zakret_paint_X,zakret_paint_Y);
	        	frame_ok_red++;
	        	if(frame_ok_red>10)frame_ok_red=0;
        	}
        	
        	if(speedup_frame!=0) 
        	{
	        	g.setClip(zakret_paint_X,zakret_paint_Y,zakret_X,zakret_Y);
	        	// The icon is steady for 14 frames, then blinks on even frames until 30.
	        	if(speedup_frame<15||(speedup_frame&0x01)==0)
	        	g.drawImage(Game.g_object[9],zakret_paint_X,zakret_paint_Y);
	        	speedup_frame++;
	        	if(speedup_frame>30)speedup_frame=0;
        	}
        	if(duch_frame!=0) 
        	{
	        	g.setClip(zakret_paint_X,zakret_paint_Y,zakret_X,zakret_Y);
	        	if(duch_frame<15||(duch_frame&0x01)==0)
	        	g.drawImage(Game.g_object[10],zakret_paint_X,zakret_paint_Y);
	        	duch_frame++;
	        	if(duch_frame>30)duch_frame=0;
        	}
        	
        	
        	
		if(currentstate!=SStart&&currentstate!=SPause&&is_fail==false)
        	{
			if(duch_frame_t!=0)
			{
				duch_frame_t++;
				if(duch_frame_t>40)duch_frame_t=0;
			}
			
			player_speed-=0x20;
			player_energy+=0x80;
			// Power above 40960 drains energy and lower power refills it. For example, power 49152
			// drains 8192>>6 = 128, which cancels the +0x80.
			player_energy-=((player_power-40960)>>6);
			if(player_energy<0)
			{
				// Running out of energy halves power.
				player_power>>=1;
				player_energy=0;
			}
			player_power-=Config.bike[bike][6]>>1;
			if(player_power<0)player_power=0;
			int updown_last_go2=updown_last_go;
			if(updown_last_go2<0)updown_last_go2=0;
			
			
                        if(currentstate!=SCrash&&end_frame==0)
			{
				if(player_energy>0x4000)
				{
					// Acceleration is added only if the new speed stays within the limit for the
					// current slope row. At or below 0x4000 energy, the limit drops to three
					// quarters.
					if((player_speed+player_accel[player_power>>8])<=player_speed_max[updown_last_go2][player_power>>8])player_speed+=player_accel[player_power>>8];
				}
				else
				{
					if((player_speed+player_accel[player_power>>8])<=(player_speed_max[updown_last_go2][player_power>>8]-(player_speed_max[updown_last_go2][player_power>>8]>>2)))player_speed+=player_accel[player_power>>8];
				}
			}
			
			// After the finish point, speed drops by 4096 each frame.
			if(end_frame!=0)player_speed-=4*0x400;
			
			if(player_speed<0)player_speed=0;
			if(player_speed>Config.bike[bike][7]-256)player_speed=Config.bike[bike][7]-256;
			if(player_energy<0)player_energy=0;
			
			if(player_energy>64000)player_energy=64000;
		    	
			
			if(player_speed!=0)
			{	
			if(hero_offset_delay>2)
			{
				hero_offset++;hero_offset&=0x03;

				// A new delay of 0..3 from power. Higher power starts nearer the >2 threshold, so
				// the animation runs faster.
				hero_offset_delay=(player_power>>14);
			}else hero_offset_delay++;
			}
				
        	}	
if(currentstate==SPause)
    	{    
        			    		g.setClip(0,0,screenWidth,screenHeight);
        			    		g.setColor(255,255,255);
        			    		Game.f_big1.drawFont((screenWidth-Game.f_big1.getLength("would you like to"))>>1,120,"would you like to",g);
                                                int tmp_menu_y=140;
                                                // Two entries from menu_txt for the current
                                                // language; the selected one uses the f_big2 font.
                                                for(int tt=0;tt!=2;tt++)
                                                {
                                                    if(tt==menu_select)
                                                    {
                                                        Game.f_big2.drawFont((screenWidth-Game.f_big2.getLength(menu_txt[Game.lang][tt]))>>1,tmp_menu_y,menu_txt[Game.lang][tt],g);
                                                    }
                                                    else
                                                    {
                                                        Game.f_big1.drawFont((screenWidth-Game.f_big2.getLength(menu_txt[Game.lang][tt]))>>1,tmp_menu_y,menu_txt[Game.lang][tt],g);    
                                                    }
                                                    tmp_menu_y+=14;
                                                }
        			    	}
       		if(is_fail==true){
        			    		g.setClip(0,0,screenWidth,screenHeight);
        			    		g.setColor(255,0,0);
        			    		Game.f_big1.drawFont((screenWidth-Game.f_big1.getLength("game over"))>>1,120,"game over",g);
        			    		Game.f_big1.drawFont((screenWidth-Game.f_big1.getLength("press any key to exit"))>>1,138,"press any key to exit",g);
        			    		is_fail_frame++;
        			    	}
       		if(is_fail_frame==2&&Game.isSound==true)game.sm.sfxPlay(1,1);
			if(end_frame!=0)
			{
				g.setClip(start_paint_X,start_paint_Y,start_X,start_Y);
				
				g.drawImage(Game.g_end,start_paint_X,start_paint_Y-start_Y*(end_frame>>1));
				end_frame++;
			}
			if(end_frame==2&&Game.isSound==true)game.sm.sfxPlay(0,1);
	    }
	    
	/**
	 * Any key sets after_key, which starts the countdown in PaintStart and enables movement in
	 * PaintBack. During SStart nothing else happens.
	 */
	public void Move(int key)
	    { 
	    	after_key=1;
	    	if(currentstate==SStart) return;
	    	if(isflip==true&&key==1)key=2;
	    	else if(isflip==true&&key==2)key=1;
		 	// Steering only works while moving, and it scrolls the background the opposite way by
		 	// one pixel.
		 	if(key==1&&player_speed!=0) {hero_leftright=2;player_pos-=Config.bike[bike][2]<<1;image_offset+=256;if((image_offset>>8)>screenWidth)image_offset=0;}
		 	if(key==2&&player_speed!=0) {hero_leftright=1;player_pos+=Config.bike[bike][2]<<1;image_offset-=256;if((image_offset<0))image_offset=45056;}
		 	// Power goes up only while energy is at least bike[1].
		 	if(key==3&&player_energy>=Config.bike[bike][1]) {player_power+=Config.bike[bike][6]<<1;}
			if(key==4) 
			{
				player_power-=Config.bike[bike][6];
				player_speed-=Config.bike[bike][6]>>1;
				// Braking with power already at or below 0 costs extra speed.
				if(player_power<=0)player_speed-=Config.bike[bike][6];
				
			}
			// Steering off either edge crashes and clamps the position to the edge.
			if(player_pos>64000)
			{
				SetState(SCrash);
				player_pos=64000;
			}
			else if(player_pos<0)
			{
				SetState(SCrash);
				player_pos=0;
			}
		 	if(player_power>0xff00)	player_power=0xff00;
		 	else if(player_power<0)	player_power=0;
		 	if(player_speed<0)player_speed=0;
		 	
		 	if(player_energy<0) player_energy=0;
		 	if(player_energy>0xff00)player_energy=0xff00;
	       
	    }

	

}
