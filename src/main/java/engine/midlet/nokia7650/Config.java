/*
 * Holds the game's fixed numbers and texts as interface constants: bike parameter rows, tables of
 * stepped Y values, screen, HUD and menu coordinates, menu, stage and name strings, and road
 * texture sizes. Every field of an interface is implicitly public, static and final, so
 * implementing or naming Config gives direct access, and with no methods there is no call order to
 * keep. The array fields are final references only; their elements can still be written, and any
 * such write is seen by every reader. Several tables are tied to one another by length or by step
 * size, as noted at each one.
 */
package engine.midlet.nokia7650;

public interface Config
{
	/**
	 * Four distinct nonzero codes, 1 to 4, so each can be told apart from the others and from an
	 * int left at its default of 0.
	 */
	static int Left = 1;
	static int Right = 2;
	static int Accel = 3;
	static int Break = 4;
	
	/**
	 * Five rows of eleven ints each. Index 6 is 768 in every row. The last three values fall
	 * within each row, as in 50, 40, 30 for the first row and 98, 94, 92 for the second. Many
	 * entries are multiples of 256 (20480 = 80 × 256, 768 = 3 × 256), but others such as 25497 and
	 * 46745 are not, so no column can be assumed to divide evenly.
	 */
	static int [][] bike = { 
											{ 20480, 768, 1536 , 96 , 128 , 256 , 768 , 35840, 50, 40, 30 },
											{ 40960, 1536, 512 , 256 , 256 , 64 , 768 , 33996, 98, 94, 92 },
											{ 30720, 1536, 1024 , 128 , 256 , 128 , 768 , 46745, 70, 55, 45 },
											{ 25497, 1024, 1024 , 100 , 4 , 4 , 768 , 42496, 75, 65, 55 },
											{ 	25497, 768, 768 , 90 , 3 , 4 , 768 , 38246, 80, 70, 60 }
											};
	/**
	 * Both values are multiples of 256 (21760 = 85 × 256, 6400 = 25 × 256), so the offset plus any
	 * whole number of deltas stays a multiple of 256; for example, 21760 + 2 × 6400 = 34560 = 135
	 * × 256.
	 */
	static int start_offset = 21760;
	static int start_offset_delta = 6400;
	/**
	 * The screen is 176 by 208; hud_X further down is also 176, the full screen width.
	 */
	static int screenWidth = 176;
	static int screenHeight = 208;
	static int backgroundY = 133;
	static int heroX = 40;
	static int heroY = 40;
	static int hero_crash_X = 40;
	static int hero_crash_Y = 40;
	/**
	 * The entries step by 40, the same as heroY. Each hero_crash_tab value is k × 40, and it ends
	 * with 240 three times, so indices 6 to 8 all give the same value.
	 */
	static int [] hero_tab = { 0, 40, 80, 120 };
	static int [] hero_crash_tab = { 0, 40,80, 120, 160, 200, 240, 240, 240 }; 
	/**
	 * The entries step by 160, which is four times heroX (4 × 40).
	 */
	static int [] hero_leftright = { 0, 160, 320 };
	static int opponenetX = 18;
	static int opponenet_upadekX = 29; 
	static int opponenetY = 44;
	/**
	 * Nine entries that step by 38, ending with 228 three times. This is the same shape as
	 * hero_crash_tab, so the same index range from 0 to 8 is valid for both.
	 */
	static int opponenet_upadekY[] = { 0, 38, 76, 114, 152, 190, 228, 228, 228 }; 
	static int player_crash_speed = 2560;
	static int background_offset = 30;
	/**
	 * Seven entries that never decrease and run from 1 to 3; valid indices are 0 to 6.
	 */
	static int road_to_back[] = { 1,1,2,2,2,3,3 }; 
	static int player_srodek_widelk = 5120;
	/**
	 * Each of object_X and object_Y has fifteen entries, and they pair by index. The same fifteen
	 * indices select the rows of object_tab_Y.
	 */
	static int object_X[] = { 30, 30, 30, 30  , 30, 20 , 20, 16, 32, 24, 24, 16, 16, 64, 24 };
	static int object_Y[] = { 60, 59, 55, 60, 59, 20, 20, 16, 32, 24, 24, 48, 48, 16, 24 };		
	static int game_logo_paint_X = 27;
	static int game_logo_paint_Y = 0;
	static int game_logo_X = 119;
	static int game_logo_Y = 58;	
	static int logo_paint_X = 35;
	static int logo_paint_Y = 62;
	static int _stage_complete_paint_X = 30;
	static int _stage_complete_paint_Y = 48;
	static int _stage_complete_X = 117;
	static int _stage_complete_Y = 128;
	//kierunki
	static int arrow_X = 28;
	static int arrow_Y = 9;
	static int arrow_left_X = 41;
	static int arrow_left_Y = 17;	
	static int arrow_right_X = 113;
	static int arrow_right_Y = 17;	
	static int arrow_s_X = 13;
	static int arrow_s_Y = 7; 	
	static int arrow_up_X = 156;
	static int arrow_up_Y = 51;
	static int arrow_down_X = 156;
	static int arrow_down_Y = 164;
	static int bike_paint_X = 48;
	static int bike_paint_Y = 60;
	static int skier_X = 56;
	static int skier_Y = 68;
	static int skier_paint_X = 59;
	static int skier_paint_Y = 75;
	static int skies_X = 65;
	static int skies_Y = 80;
	static int skies_paint_X = 17;
	static int skies_paint_Y = 83;
	static int cykle_selection_paint_X = 40;
	static int cykle_selection_paint_Y = 0;
	static int cykle_selection_X = 98;
	static int cykle_selection_Y = 34;
	static int cykle_selection_tlo_paint_X = 24;
	static int cykle_selection_tlo_paint_Y = 45;
	static int cykle_selection_tlo_X = 130;
	static int cykle_selection_tlo_Y = 79;
	static int stage_selection_tlo_paint_X = 24;
	static int stage_selection_tlo_paint_Y = 45;
	static int stage_selection_tlo_X = 130;
	static int stage_selection_tlo_Y = 103;
	static int stage_selection_paint_X = 40;
	static int stage_selection_paint_Y = 0;
	static int stage_selection_X = 98;
	static int stage_selection_Y = 34;
	static int stage_complete_paint_X = 39;
	static int stage_complete_paint_Y = 0;
	static int pan_X = 32;
	static int pan_Y = 64;
	static int bike_X = 81;
	static int bike_Y = 48;
	
	static int pan_paint_X = 40;
	static int pan_paint_Y = 50;
	static int bike_max_speed_X = 25;
	static int bike_max_speed_Y = 130;
	static int bike_acce_X = 25;
	static int bike_acce_Y = 145;
	static int bike_skretnosc_X = 25;
	static int bike_skretnosc_Y = 160;
	
	static int selector_lewo_paint_X = 10;
	static int selector_lewo_paint_Y = 190;
	static int selector_prawo_paint_X = 133;
	static int selector_prawo_paint_Y = 190;
	static int selector_X = 35;
	static int selector_Y = 14;
	static int start_paint_X = 67;
	static int start_paint_Y = 100;
	static int start_X = 44;
	static int start_Y = 94;
	static int zakret_paint_X = 79;
	static int zakret_paint_Y = 1;
	static int zakret_X = 24;
	static int zakret_Y = 24;

	static int skies_name_Y = 70;
	static int skies_name_X = 61;

	static int over_name_Y = 110;
	static int over_name_X = 61;
	static int name_X = 55;
	static int name_Y = 140;
	static int name_delta_X = 15;
	
	/**
	 * Six X values and six Y values that pair by index.
	 */
	static int small_X[] = { 52, 118, 71 , 40 , 5, 80 }; 
	static int small_Y[] = { 53, 53, 47 , 50 , 50, 50 };
	/**
	 * Energy and power share the Y value 13 and paint X 2. Their paint Y values, 19 and 5, are 14
	 * apart.
	 */
	static int energy_Y = 13;
	static int energy_paint_X = 2;
	static int energy_paint_Y = 19;
	static int power_Y = 13;
	static int power_paint_X = 2;
	static int power_paint_Y = 5;	

	static int hud_paint_X = 0;
	static int hud_paint_Y = 0;
	static int hud_X = 176;
	static int hud_Y = 25;
	static int hud_speed_X = 42;
	static int hud_speed_Y = 1;
	static int hud_time_X = 42;
	static int hud_time_Y = 13;
	static int hud_pos_X = 42;
	static int hud_pos_Y = 25;

	static int updown_paint_X = 16;
	static int updown_paint_Y = 14;
	static int wait_X = 13;
	static int wait_Y = 162;
	static int updown_delta = 15;
	
	static int sponsor_paint_X = 8;
	static int sponsor_paint_Y = 180;
	static int sponsor_X = 161;
	static int sponsor_Y = 21;
	static int shadow_X = 28;
	static int shadow_Y = 14;

	/**
	 * The two X columns are 65 apart, 40 and 105, on a shared Y of 80.
	 */
	static int high_score_Y = 80;
	static int high_score_X1 = 40;
	static int high_score_X2 = 105;
	/**
	 * Fifteen rows of nine values each. Every value in row k is a multiple of object_Y[k]: row 2
	 * steps by 55, and row 8 reads 0, 32, 32, 32, 64, 64, 64, 96, 128 with object_Y[8] = 32.
	 * Repeated values make neighbouring indices give the same result.
	 */
	static int [][] object_tab_Y = { 
											{ 0, 60, 120, 120, 120, 180, 180, 240,  300 },
											{ 0, 59, 59, 118, 118, 177, 177, 236,  295 },
											{ 0, 55, 55, 110, 110, 165, 165, 220,  275 },
											{ 0, 60, 120, 120, 120, 180, 180, 240,  300 },
											{ 0, 59, 59, 118, 118, 177, 177, 236,  295 },
											{ 0, 20, 40, 60, 60, 80, 80, 100,  100 },
											{ 0, 20, 40, 60, 60, 80, 80, 100,  100 },
											{ 0, 16, 32, 32, 32, 48, 48, 64,  80 },
											{ 0, 32, 32, 32, 64, 64, 64, 96, 128 },
											{ 0, 24, 48, 72, 72, 96, 96, 120, 144 },
											{ 0, 24, 48, 72, 72, 96, 96, 120, 144 },
											{ 0, 48, 96, 144, 144, 144, 192, 192, 240 },
											{ 0, 48, 96, 144, 144, 144, 192, 192, 240 },
											{ 0, 16, 32, 48, 48, 48, 64, 80, 80 },
											{ 0, 24, 48, 72, 72, 72, 96, 96, 120 },
											}; 
	/**
	 * Twelve rows of four values each. Inside each row the values step by 44, the same as
	 * opponenetY. For k from 1 to 7, row k starts at 176 × k (row 2 starts at 352). Row 0
	 * duplicates row 1, and rows 7 to 11 are identical, so every index above 7 returns the values
	 * of row 7.
	 */
	static int [][] opponenet_tab_Y = { 
			{ 176, 220, 264, 308 },
			{ 176, 220, 264, 308 },
			{ 352, 396, 440, 484 },
			{ 528, 572, 616, 660 },
			{ 704, 748, 792, 836 },
			{ 880, 924, 968, 1012 },
			{ 1056, 1100, 1144, 1188 },
			{ 1232, 1276, 1320, 1364 },
			{ 1232, 1276, 1320, 1364 },
			{ 1232, 1276, 1320, 1364 },
			{ 1232, 1276, 1320, 1364 },
			{ 1232, 1276, 1320, 1364 },
			}; 
	/**
	 * Rows of three values in which the middle value is about twice the first and the last is
	 * about twice the middle, as in 109, 218, 437. Going down the rows, the first column drops by
	 * 0 or 1 each time and the second by 1 or 2, ending at 0, 0, 1. A row index must stay within
	 * the table's length.
	 */
	static int [] road_turn[] = { 
																	{ 109, 218, 437 },
																	{ 108, 217, 434 },
																	{ 108, 216, 432 },
																	{ 107, 215, 430 },
																	{ 107, 214, 428 },
																	{ 106, 213, 426 },
																	{ 106, 212, 424 },
																	{ 105, 211, 422 },
																	{ 105, 210, 420 },
																	{ 104, 209, 418 },
																	{ 104, 208, 416 },
																	{ 103, 206, 413 },
																	{ 102, 205, 411 },
																	{ 102, 204, 409 },
																	{ 101, 203, 407 },
																	{ 101, 202, 405 },
																	{ 100, 201, 403 },
																	{ 100, 200, 401 },
																	{ 99, 199, 399 },
																	{ 99, 198, 397 },
																	{ 98, 197, 394 },
																	{ 98, 196, 392 },
																	{ 97, 195, 390 },
																	{ 97, 194, 388 },
																	{ 96, 193, 386 },
																	{ 96, 192, 384 },
																	{ 95, 191, 382 },
																	{ 95, 190, 380 },
																	{ 94, 189, 378 },
																	{ 94, 188, 376 },
																	{ 93, 186, 373 },
																	{ 92, 185, 371 },
																	{ 92, 184, 369 },
																	{ 91, 183, 367 },
																	{ 91, 182, 365 },
																	{ 90, 181, 363 },
																	{ 90, 180, 361 },
																	{ 89, 179, 359 },
																	{ 89, 178, 357 },
																	{ 88, 177, 354 },
																	{ 88, 176, 352 },
																	{ 87, 175, 350 },
																	{ 87, 174, 348 },
																	{ 86, 173, 346 },
																	{ 86, 172, 344 },
																	{ 85, 171, 342 },
																	{ 85, 170, 340 },
																	{ 84, 169, 338 },
																	{ 83, 167, 335 },
																	{ 83, 166, 333 },
																	{ 82, 165, 331 },
																	{ 82, 164, 329 },
																	{ 81, 163, 327 },
																	{ 81, 162, 325 },
																	{ 80, 161, 323 },
																	{ 80, 160, 321 },
																	{ 79, 159, 319 },
																	{ 79, 158, 317 },
																	{ 78, 157, 314 },
																	{ 78, 156, 312 },
																	{ 77, 155, 310 },
																	{ 77, 154, 308 },
																	{ 76, 153, 306 },
																	{ 76, 152, 304 },
																	{ 75, 151, 302 },
																	{ 75, 150, 300 },
																	{ 74, 149, 298 },
																	{ 73, 147, 295 },
																	{ 73, 146, 293 },
																	{ 72, 145, 291 },
																	{ 72, 144, 289 },
																	{ 71, 143, 287 },
																	{ 71, 142, 285 },
																	{ 70, 141, 283 }, 
																	{ 70, 140, 281 },
																	{ 69, 139, 279 },
																	{ 69, 138, 277 },
																	{ 68, 137, 274 },
																	{ 68, 136, 272 },
																	{ 67, 135, 270 },
																	{ 67, 134, 268 },
																	{ 66, 133, 266 },
																	{ 66, 132, 264 },
																	{ 65, 131, 262 },
																	{ 65, 130, 260 },
																	{ 64, 129, 258 },
																	{ 63, 127, 255 },
																	{ 63, 126, 253 },
																	{ 62, 125, 251 },
																	{ 62, 124, 249 },
																	{ 61, 123, 247 },
																	{ 61, 122, 245 },
																	{ 60, 121, 243 },
																	{ 60, 120, 241 },
																	{ 59, 119, 239 },
																	{ 59, 118, 236 },
																	{ 58, 117, 234 },
																	{ 58, 116, 232 },
																	{ 57, 115, 230 },
																	{ 57, 114, 228 },
																	{ 56, 113, 226 },
																	{ 56, 112, 224 },
																	{ 55, 111, 222 },
																	{ 55, 110, 220 },
																	{ 54, 109, 218 },
																	{ 53, 107, 215 },
																	{ 53, 106, 213 },
																	{ 52, 105, 211 },
																	{ 52, 104, 209 },
																	{ 51, 103, 207 },
																	{ 51, 102, 205 },
																	{ 50, 101, 203 },
																	{ 50, 100, 201 },
																	{ 49, 99, 199 },
																	{ 49, 98, 196 },
																	{ 48, 97, 194 },
																	{ 48, 96, 192 },
																	{ 47, 95, 190 },
																	{ 47, 94, 188 },
																	{ 46, 93, 186 },
																	{ 46, 92, 184 },
																	{ 45, 91, 182 },
																	{ 45, 90, 180 },
																	{ 44, 89, 178 },
																	{ 43, 87, 175 },
																	{ 43, 86, 173 },
																	{ 42, 85, 171 },
																	{ 42, 84, 169 },
																	{ 41, 83, 167 },
																	{ 41, 82, 165 },
																	{ 40, 81, 163 },
																	{ 40, 80, 161 },
																	{ 39, 79, 159 },
																	{ 39, 78, 156 },
																	{ 38, 77, 154 },
																	{ 38, 76, 152 },
																	{ 37, 75, 150 },
																	{ 37, 74, 148 },
																	{ 36, 73, 146 },
																	{ 36, 72, 144 },
																	{ 35, 71, 142 },
																	{ 35, 70, 140 },
																	{ 34, 68, 137 },
																	{ 33, 67, 135 },
																	{ 33, 66, 133 },
																	{ 32, 65, 131 },
																	{ 32, 64, 129 },
																	{ 31, 63, 127 },
																	{ 31, 62, 125 },
																	{ 30, 61, 123 },
																	{ 30, 60, 121 },
																	{ 29, 59, 119 },
																	{ 29, 58, 116 },
																	{ 28, 57, 114 },
																	{ 28, 56, 112 },
																	{ 27, 55, 110 },
																	{ 27, 54, 108 },
																	{ 26, 53, 106 },
																	{ 26, 52, 104 },
																	{ 25, 51, 102 },
																	{ 25, 50, 100 },
																	{ 24, 48, 97 },
																	{ 23, 47, 95 },
																	{ 23, 46, 93 },
																	{ 22, 45, 91 },
																	{ 22, 44, 89 },
																	{ 21, 43, 87 },
																	{ 21, 42, 85 },
																	{ 20, 41, 83 },
																	{ 20, 40, 81 },
																	{ 19, 39, 78 },
																	{ 19, 38, 76 },
																	{ 18, 37, 74 },
																	{ 18, 36, 72 },
																	{ 17, 35, 70 },
																	{ 17, 34, 68 },
																	{ 16, 33, 66 },
																	{ 16, 32, 64 },
																	{ 15, 31, 62 },
																	{ 15, 30, 60 },
																	{ 14, 28, 57 },
																	{ 13, 27, 55 },
																	{ 13, 26, 53 },
																	{ 12, 25, 51 },
																	{ 12, 24, 49 },
																	{ 11, 23, 47 },
																	{ 11, 22, 45 },
																	{ 10, 21, 43 },
																	{ 10, 20, 41 },
																	{ 9, 19, 38 },
																	{ 9, 18, 36 },
																	{ 8, 17, 34 },
																	{ 8, 16, 32 },
																	{ 7, 15, 30 },
																	{ 7, 14, 28 },
																	{ 6, 13, 26 },
																	{ 6, 12, 24 },
																	{ 5, 11, 22 },
																	{ 5, 10, 20 },
																	{ 4, 8, 17 },
																	{ 3, 7, 15 },
																	{ 3, 6, 13 },
																	{ 2, 5, 11 },
																	{ 2, 4, 9 },
																	{ 1, 3, 7 },
																	{ 1, 2, 5 },
																	{ 0, 1, 3 },
																	{ 0, 0, 1 }
																	
																	}; 
        /**
         * Interface fields are already implicitly public, so the explicit modifier gives this
         * field the same access as the rest. Its value of 64 equals roadTxtWidth.
         */
        static public int back_offset_delta = 64;
		static int txt_menu_Y = 80;
		static int txt_menu_Y_ = 100;
		static int font_Y = 10;
		static int font_Y_ = 14;
		/**
		 * Each text here is a one-element array paired with a Y value. The _1 parts sit at Y 5 and
		 * the _2 parts at Y 20, which puts them 15 apart.
		 */
		static String [] txt_stage_complete_1 = { "stage" };
		static int stage_complete_1_Y = 5;
		static String [] txt_stage_complete_2 = { "results" };
		static int stage_complete_2_Y = 20;
		static String [] txt_race_complete_1 = { "race" };
		static int race_complete_1_Y = 5;
		static String [] txt_race_complete_2 = { "standings" };
		static int race_complete_2_Y = 20;
		static String [] txt_stage_selection_1 = { "stage" };
		static String [] txt_stage_selection_1r = { "race " };
		static int stage_selection_1_Y = 5;
		static String [] txt_stage_selection_2 = { "selection" };
		static int stage_selection_2_Y = 20;
		/**
		 * Both o1 and p1 hold a single row of seven names, the same count as road_to_back, so
		 * indices 0 to 6 are valid across all three. Because each has only one row, the only valid
		 * first index is 0.
		 */
		static String [][] txt_stage_selection_o1 = {  
		{ "PRE STAGE A1", "PRE STAGE A2", "PRE STAGE A3", "PRE STAGE A4", "PRE STAGE A5", "PRE STAGE A6", "PRE STAGE A7" } ,
		};
		static int stage_selection_o1_Y = 50;
		static int stage_selection_o1_X = 50;
		static String [][] txt_stage_selection_p1 = {  
		{ "CITY 1", "CITY 2", "MOUNTAINS 1", "MOUNTAINS 2", "MOUNTAINS 3", "FOREST 1", "FOREST 2" } ,
		};
		static int stage_selection_p1_Y = 145;
		static int stage_selection_p1_X = 30;

		static String [] txt_cykle_selection_1 = { "cycle" };
		static int cykle_selection_1_Y = 5;
		static String [] txt_cykle_selection_2 = { "selection" };
		static int cykle_selection_2_Y = 20;
//MENU MAIN		
		static String [][][] txt_menu = {
		{ { "new game", "" },
		{ "high scores", "" },
		{ "options", "" },
		{ "about", "" },
		{ "exit", "" }
			},
		}; 
		/**
		 * There are six pairs here, all 70, 0. menu_delta_ has five pairs, one for each main menu
		 * item in order, and only the first two of them are nonzero (−7 and 20).
		 */
		static int [][] menu_delta = { { 70,0 } , { 70,0 } , { 70,0 } , { 70,0 } , { 70,0 }  , { 70,0 } };
		static int [][] menu_delta_ = { { -7,0 } , { 20,0 } , { 0,0 } , { 0,0 } , { 0,0 } };
		/**
		 * Like txt_menu, the arrays txt_menu_r, txt_menu_ and menu_txt each wrap their items in a
		 * single outer group, so 0 is the only valid first index. In the three-level arrays each
		 * item is a label paired with an empty string.
		 */
		static String txt_menu_r[][][] = {
		{ 
		{ "kitzb>hel", ""  },
		{ "bormio", ""  },
		{ "garmisch", ""  }
		},
		};
		static String txt_menu_[][][] = {
		{ { "about", "" },
		{ "turn sound", "" },
		{ "back", "" }
			},
		}; 
		static String menu_txt[][] = { {
		"resume",
		"quit" }
		};
		/**
		 * skier_name has four entries, skies_name three and over_name two. Each one indexes only
		 * its own array.
		 */
		static int skier_name_Y = 145;
		static String skier_name[] = {
		"markus wasmeier", 
		"kalle pallander", 
		"antoine deneriaz",
		"felix neureuther"
		};
		static String skies_name[] = {
		"sl11m", 
		"gs11", 
		"sxb5"
		};
		static String over_name[] = { "race again", "exit" };
	/**
	 * Since 1 << 3 = 8 = roadTxtWidthStep, x >> 3 equals x / 8 for x ≥ 0, and roadTxtWidth of 64
	 * is eight such steps. The second shift of 4 gives 16 instead of 8.
	 */
	static int roadTxtWidth = 64;
	static int roadTxtHeight = 6;
	static int roadTxtWidthStepShift = 3; //bit
	static int roadTxtWidthMax = 460;
	static int roadTxtWidthStepShift1 = 4;  //4bit
	static int roadTxtWidthStep = 8;
	/**
	 * The value 5 is binary 101, not of the form 2^n − 1, so x & 5 keeps only bits 0 and 2: 7 & 5
	 * = 5, while 6 & 5 = 4.
	 */
	static int roadTxtHeightAnd = 5;
	static int roadTxtMax = 57;
}
