/*
 * Scrolls and animates a tile map by keeping an off-screen image one tile wider and taller than
 * the view and using it as a wrapping ring buffer. init sizes the per-cell tables, whose row
 * stride is a power of two so that a cell's offset is column + (row << levelShift), creates the
 * buffer and draws it in full through setPosition. The move methods change the tile and sub-tile
 * scroll position and redraw only the one column or row that came into view, at the buffer slot
 * that just left it. Each paint call redraws and steps the animation of flagged cells, then
 * stitches the wrapped buffer onto the target with four drawImage calls. On an axis where the
 * level is no larger than the screen, scrolling stops and the level is centred.
 */
package engine.midlet.nokia7650;

/**
 * Subclasses supply updateTile, which paint calls when a cell's animation runs past its last
 * frame; init must run before any other method, because it sizes every table and creates the
 * buffer.
 */
public abstract class ptnTileScreen {
    
    
    //================
    // Private fields
    //================
    private ptnImage     tile;
     
    /**
     * Each cell is drawn by clipping to this size and drawing the whole tile image shifted up by
     * the cell's frame offset.
     */
    private int   tileWidth;       // Tile width
    private int   tileHeight;      // Tile height
           
    /**
     * Each is one more than the screen size passed to init, so that a partly scrolled tile at the
     * edge still has room in the buffer.
     */
    private int   renderWidth;       // Screen size in tiles
    private int   renderHeight;
    /**
     * Pixel size of the render window, spare column and row included; buffer positions wrap modulo
     * these values.
     */
    private int   renderWidthNormal; // Screen size in pixels
    private int   renderHeightNormal;
    /**
     * Pixel offsets that centre a level smaller than the screen; they stay 0 on an axis that
     * scrolls.
     */
    private int   screenAddX;
    private int   screenAddY;
                
    /**
     * Set only in init; offsets use levelShift instead.
     */
    private int   levelWidthTable; // Real row width of level table
    private int   levelShift;      // Row stride as power of two
    /**
     * Length of every per-cell table: the stride times the table row count; getOffset clamps
     * offsets into 0..levelTabSize-1.
     */
    private int   levelTabSize;
    
    /**
     * Tile counts of the level as passed to init; they bound scrolling and the loops that fill the
     * tables.
     */
    private int   levelWidth;      // Pseudo visible level sizes
    private int   levelHeight;
    
    private int   levelWidthNormal;  // Level size in pixels
    private int   levelHeightNormal;
    
    /**
     * Scroll position is positionX * tileWidth + positionXLow; the Low parts are sub-tile pixels,
     * kept between 0 and the tile size by the move methods.
     */
    private int   positionX;         // Position of rendered image
    private int   positionY;         // in tiles
    private int   positionXLow;
    private int   positionYLow;
    
    /**
     * Pixels added to or taken from the sub-tile offset per move call.
     */
    private int   speedX;
    private int   speedY;
           
    /**
     * Set by the alloc methods and read through isError.
     */
    private boolean error;
    /**
     * Per-cell flag; paint redraws and animates only the flagged cells in the visible window.
     */
    public boolean  levelUpdate[];
    
    public int      levelType[];
    public int      levelMinFrame[];
    /**
     * Pixel offset of a cell's last animation frame in the tile image; stepping past it hands the
     * cell to updateTile.
     */
    public int      levelMaxFrame[];
    /**
     * Current vertical pixel offset into the tile image for each cell; paint advances it by
     * tileHeight per call.
     */
    public int      levelActualFrame[];
    
    /**
     * True when the screen is at least as large as the level on that axis; the move methods for
     * that axis then return at once and the level is centred instead.
     */
    private boolean lessX;
    private boolean lessY;
    private boolean lessAny;
        
    /**
     * Ring buffer of renderWidth x renderHeight tiles (or the level's pixel size on a small axis)
     * that holds the map around the view.
     */
    private ptnImage       renderScreen;
    private ptnApp      myApp;
    private ptnGraphics renderGraphics;
         
    /**
     * Pixel position in the buffer of the view's top-left tile; it moves one tile per tile
     * scrolled and wraps at the buffer size.
     */
    private int     renderDrawX;
    private int     renderDrawY;
                  
    //=====================================
    // Standard class implementation items
    //=====================================
    protected ptnTileScreen(){
    
    }
    
    /**
     * Derives every size from tile, screen and level counts, for example screenW = 10, levelW = 40
     * and tileW = 16 give renderWidth = 11, renderWidthNormal = 176 and levelWidthNormal = 640,
     * then builds the tables and buffer and draws the start view.
     */
    public void init( ptnApp       app,
                      ptnImage     img,
                      int          tileW,
                      int          tileH,
                           
                      int          screenW,
                      int          screenH,
    
                      int          levelW,
                      int          levelH,
                           
                      int          x,
                      int          y,
                      int          speedXX,
                      int          speedYY ){
    
        myApp = app;
        
        // These widened sizes set only the table stride and row count, so that the table covers
        // the whole render window even when the level is smaller.
        int levelW2 = levelW;
        int levelH2 = levelH;
        
        tile   = img;
        tileWidth  = tileW;
        tileHeight = tileH;
        
        speedX = speedXX;
        speedY = speedYY;
        
        error = false;
        
        lessX = false;
        lessY = false;
        lessAny = false;
                    
        // The comparison includes equality, so a level exactly as wide as the screen does not
        // scroll horizontally.
        if( screenW >= levelW ){
            
            lessX = true;
            levelW2 = screenW;
            
        }
        
        if( screenH >= levelH ){
        
            lessY = true;
            levelH2 = screenH;
            // The table then gets screenH + 1 rows, the same as renderHeight.
            levelH2++;
            
        }
        
        if( lessX || lessY ) {
        
            lessAny = true;
            
        }
                       
        // The extra column and row absorb sub-tile scrolling; in the normal case paint clips them
        // off.
        renderWidth   = screenW + 1;  
        renderHeight  = screenH + 1;
        
        levelWidth    = levelW;
        levelHeight   = levelH;
        
        renderWidthNormal  = renderWidth * tileWidth;
        renderHeightNormal = renderHeight * tileHeight;
            
        levelWidthNormal  = levelWidth * tileWidth;
        levelHeightNormal = levelHeight * tileHeight;
                                       
        // Smallest power of two not below the table width
           
        int i = 1;
        
        // Finds the smallest power of two, from 2 upward, that is at least levelW2: for levelW2 =
        // 20, i runs 1 to 5 and stops at 32 >= 20, so levelShift = 5; the search stops when i
        // reaches 16.
        while( i < 16 ){
        
           levelWidthTable = 1 << i;
           
           if( levelWidthTable >= levelW2 ){
               break;
           }
           
           i++;
           
        }
               
        levelShift = i;
        
        // For example, a stride of 32 and levelH2 = 12 give 384 entries.
        levelTabSize = (1 << levelShift) * levelH2; 
        
        // Render image size
        
        int wImg = renderWidthNormal;
        int hImg = renderHeightNormal;
        
        // On a small axis the buffer only needs to hold the level's own pixels.
        if( lessX ){
        
            wImg = levelWidthNormal;
            
        }
        
        if( lessY ){
        
            hImg = levelHeightNormal;
            
        }
         
        // Must come after levelTabSize is set, since every table has that length.
        levelUpdate = allocBooleanTab();
        levelType   = allocIntTab();
        levelMinFrame = allocIntTab();
        levelMaxFrame = allocIntTab();
        levelActualFrame = allocIntTab();
        
        renderScreen   = myApp.appCreateImage( wImg,
                                            hImg,
                                            "tileScreen" );
      
        renderGraphics = renderScreen.getPtnGraphics();
        
         
        // Level creation 
        
        for( int offY = 0;
             offY < getYOffset(levelHeight);
             offY += getYOffset(1) ){
                   
             // Rows advance by getYOffset(1), one stride, so each iteration reaches the start of
             // the next level row.
             for( int offX = 0;
                  offX < levelWidth;
                  offX ++ ){
                       
                  // Offsets in the stride padding past levelWidth are left untouched.
                  int offTotal = offX + offY;
                  
                  levelUpdate[offTotal] = false;
                  levelType[offTotal]   = 0;
                  
                  levelMinFrame[offTotal] = 0;
                  levelMaxFrame[offTotal] = 0;
                  
                  levelActualFrame[offTotal] = 0;
                  
             } 
        }
        
        // The tables are still all zero here, so every cell is drawn at frame offset 0; to show
        // frames set later, call setPosition again.
        setPosition( x, y  ); // Initial draw of screen
        
        
    }
    public boolean isError(){
     
        return error;
       
    }
       
    /**
     * Every table from these methods has levelTabSize entries, so any offset from getOffset
     * indexes it.
     */
    public int[] allocIntTab(){
    
      int i[] = new int[ levelTabSize ];
      if( i == null ){
      
         error = true;
         
      }
      
      return i;
       
   }
   
   public byte[] allocByteTab(){
            
        byte b[] = new byte[ levelTabSize ];
        if( b == null ){
        
           error = true;
           
        }
        
        return b;
       
   }
   public boolean[] allocBooleanTab(){
            
        boolean b[] = new boolean[ levelTabSize ];
        if( b == null ){
        
           error = true;
           
        }
        
        return b;
       
   }
   
   
   /**
    * Packs a column and row into a table offset and clamps it to the table: with levelShift = 5,
    * (3, 2) gives 3 + 64 = 67.
    */
   public int getOffset( int offX, int offY ){
      
      int off = offX + (offY << levelShift);
      
      if( off < 0 ){
         
          off = 0;
          
      }
      if( off >= levelTabSize ){
      
          off = levelTabSize - 1;
          
      }
      
      return off;
      
   }
    /**
     * Turns a row into its starting offset; rows at or past levelHeight give levelHeight <<
     * levelShift, one past the last row, which loops use as an end bound.
     */
    public int getYOffset( int offY ){
      
      int off = 0;
      
      if( offY < 0 ){
         
          off = 0;
          
      }
      else if( offY >= levelHeight ){
      
          off = levelHeight << levelShift;
          
      }
      else {
      
          off = offY << levelShift;
          
      }
      
      return off;
      
   }
   
    
    // Public methods
    public void setPosition( int x, int y ) {
        
        // Rebuilds the whole buffer for the tile position (x, y) and resets the ring origin and
        // sub-tile offsets, so the buffer origin again matches the view's top-left tile; x and y
        // are not clamped here.
        int renderW = renderWidth;
        int renderH = renderHeight;
       
        screenAddX = 0;
        screenAddY = 0;
        
        if( lessX ){
        
            // One more column than the level has, matching the cells that moveUp and moveDown
            // redraw on this axis.
            renderW = levelWidth + 1;
            
            // Equal to screenW - levelW tiles; half of it in pixels centres the level, for example
            // 3 tiles of 16 px give screenAddX = 24.
            int xxx = renderWidth - levelWidth - 1;
    
            if( xxx < 0 ){
            
                xxx = 0;
                
            }
            
            screenAddX = (xxx * tileWidth) >> 1;
             
        }
        if( lessY ){
        
            // Only the level's rows are drawn, since the buffer is only levelHeightNormal high on
            // this axis.
            renderH = levelHeight;
            
            int yyy = renderHeight - levelHeight - 1;
            
            if( yyy < 0 ){
            
                yyy = 0;
                
            }
            
            screenAddY = (yyy * tileHeight) >> 1;
            
        }
             
        
        positionX = x;
        positionY = y;
        
        positionXLow = 0;
        positionYLow = 0;
        
        
               
        // The buffer's top-left slot now holds tile (positionX, positionY), the state that the
        // move methods and paint build on.
        renderDrawX = 0; // Start position
        renderDrawY = 0;
           
        
        for( int yLoop = 0;
             yLoop < renderH;
             yLoop++ ){
                 
            for( int xLoop = 0;
                 xLoop < renderW;
                 xLoop++ ){
    
                     
                int xx = xLoop * tileWidth;
                int yy = yLoop * tileHeight;
                  
                
                // Clipping to one cell lets the full tile image be drawn, with only the frame at
                // the cell's offset showing.
                renderGraphics.setClip( xx,
                                        yy,
                                        tileWidth,
                                        tileHeight );   // Area to max size
                
                // Cells past the level edge are skipped and keep whatever the buffer held before.
                if( (xLoop + positionX) < levelWidth &&
                    (yLoop + positionY) < levelHeight ){
                    
                    int offTotal = getOffset( xLoop + positionX,
                                              yLoop + positionY );
                    
                    renderGraphics.drawImage( tile,
                                              xx,
                                              yy - levelActualFrame[offTotal] );
                        
                }  
             } 
        }
     
    }
   
    public void setSpeedX( int spX ){
    
        speedX = spX;
       
    }
    public void setSpeedY( int spY ){
    
        speedY = spY;;
       
    }
    
    public int getScreenAddX(){
    
        return screenAddX;
       
    }
    public int getScreenAddY(){
    
        return screenAddY;
       
    }
    public int getX(){
    
        return positionX;
       
    }
    public int getY(){
    
        return positionY;
        
    }
    
    public int getPositonX(){
    
        return (positionX * tileWidth) + positionXLow;
       
    }
    public int getPositonY(){
    
        return (positionY * tileHeight) + positionYLow;
        
    }
    
    public int getSpeedX(){
    
        return speedX;
        
    }
    public int getSpeedY(){
    
        return speedY;
        
    }
    public int getTileWidth(){
    
        return tileWidth;
        
    }
    public int getTileHeight(){
    
        return tileHeight;
        
    }
    public int getRenderWidth(){
    
        return renderWidth;
        
    }
    public int getRenderHeight(){
    
        return renderHeight;
        
    }
    public int getLevelWidth(){
    
        return levelWidth;
        
    }
    public int getLevelHeight(){
    
        return levelHeight;
        
    }
             
    /**
     * Scrolls left by speedX pixels; only one whole-tile step is taken per call, so positionXLow
     * stays within 0..tileWidth only while speedX does not exceed tileWidth.
     */
    public void moveLeft(){
    
        if( lessX ){
        
            return;
            
        }
        
        int prevX = positionX;
        
        positionXLow -= speedX;
                
        // For example, tileWidth 16, positionXLow 4 and speedX 6 give -2, which wraps to 14 with
        // positionX one tile lower.
        if( positionXLow < 0 ){
       
            positionXLow += tileWidth;
                        
            positionX--;
            
            // At the left edge the position is pinned to exactly 0, which is the state canMoveLeft
            // reports as blocked.
            if( positionX < 0 ){
            
                positionX = 0;
                positionXLow = 0;
                
            }  
        }
        
        // Only a whole-tile change exposes a new column; sub-tile moves are handled by the paint
        // offsets alone.
        if( prevX != positionX ) { // Creating new column
        
            // The slot left of the old origin, wrapping to the last buffer column, becomes the new
            // leftmost column.
            renderDrawX -= tileWidth;
            
            if( renderDrawX < 0 ){
            
                renderDrawX = renderWidthNormal - tileWidth;
                
            }
            
            int yIndex = renderDrawX;
            int yy = renderDrawY;
            
            // The new column is level column positionX, drawn row by row from the view's top row.
            int offXX = getOffset( positionX, 
                                   positionY );    
            int offMax = offXX + getYOffset( renderHeight );
            
            if( lessY ){
           
                offMax = offXX + getYOffset( levelHeight );
                
            } 
            
            // Stepping by the stride walks down one level column; yy wraps at the buffer height,
            // following the ring.
            for( int j = offXX; j < offMax; j += (1 << levelShift) ){
            
                renderGraphics.setClip( yIndex,
                                        yy,
                                        tileWidth,
                                        tileHeight );    // Drawing in new column
                
                                
                int drawYY = yy - levelActualFrame[j];
                            
                renderGraphics.drawImage( tile,
                                          yIndex,
                                          drawYY );  
                                       
                yy += tileHeight;
                  
                if( yy >= renderHeightNormal ){
                   
                    yy = 0;
                        
                } 
            }
            
          
        }
    }
    /**
     * Mirror of moveLeft; positionXLow may reach exactly tileWidth because the step only fires
     * when it exceeds it.
     */
    public void moveRight(){
    
        if( lessX ){
        
            return;
            
        }
                       
        int prevX = positionX;   
        
        positionXLow += speedX;
        
        if( positionXLow > tileWidth ){
       
            positionXLow -= tileWidth;
                       
            positionX++;
            
            // The far limit is levelWidth - renderWidth with positionXLow = tileWidth: for example
            // levelWidth 40, screenW 10 and tileWidth 16 give (29 * 16) + 16 = 496 px = (40 - 10)
            // * 16, so the view's right edge meets the level's.
            if( positionX > (levelWidth - renderWidth ) ){
            
                positionX = levelWidth - renderWidth;
                positionXLow = tileWidth;
                
            }
            
        }
        
        if( prevX != positionX ) { // Creating new column
        
            // The slot of the column that just scrolled off the left is reused for the new
            // rightmost column.
            int yIndex = renderDrawX;
            int yy = renderDrawY;
            
            // Level column positionX + renderWidth - 1 is the rightmost column of the render
            // window; the offset is built without getOffset's clamp.
            int offXX = positionX + renderWidth - 1 + getYOffset( positionY );
              
            int offMax = offXX + getYOffset( renderHeight );
            
            if( lessY ){
           
                offMax = offXX + getYOffset( levelHeight );
                
            } 
            
            for( int j = offXX; j < offMax; j += ( 1 << levelShift ) ){
            
                renderGraphics.setClip( yIndex,
                                        yy,
                                        tileWidth,
                                        tileHeight );    // Drawing in new column
                                
                int drawYY = yy - levelActualFrame[j];
                 
                renderGraphics.drawImage( tile,
                                          yIndex,
                                          drawYY  );  
                                      
                yy += tileHeight;
                  
                if( yy >= renderHeightNormal ){
                   
                    yy = 0;
                        
                } 
            }
                  
            // Advancing the origin one tile makes the slot just drawn the last column of the ring.
            renderDrawX += tileWidth; 
        
            if( renderDrawX >= renderWidthNormal ){
            
                renderDrawX = 0;
                
            } 
        }
    }
    
    
    /**
     * Vertical counterpart of moveLeft, with the same one-step-per-call rule for speedY against
     * tileHeight.
     */
    public void moveUp(){
    
        if( lessY ){
        
            return;
            
        }
        
        int prevY = positionY;
        
        positionYLow -= speedY;
        
        if( positionYLow < 0 ){
        
            positionYLow += tileHeight;
            
            positionY--;
            
            if( positionY < 0 ){
                
                positionY = 0;
                positionYLow = 0;
                
            }
        }
        
        if( prevY != positionY ) {
            
            // The row above the old origin, wrapping to the bottom of the buffer, becomes the new
            // top row.
            renderDrawY -= tileHeight;
                
            if( renderDrawY < 0 ){
                
                renderDrawY = renderHeightNormal - tileHeight;
                    
            }
            
            int xx = renderDrawX;
            int yIndex = renderDrawY;
                
            int offXX = getOffset( positionX, positionY);
                
            // A row has renderWidth cells, or levelWidth + 1 when the level is narrower, the same
            // count setPosition draws.
            int offMax = offXX + renderWidth;  
            
            if( lessX ){
           
                offMax = offXX + levelWidth + 1;
                
            } 
             
            // Offsets rise by one per column; xx wraps at the buffer width, following the ring.
            for( int i = offXX; i < offMax; i++ ) {
            
                renderGraphics.setClip( xx,
                                        yIndex,
                                        tileWidth,
                                        tileHeight );    // Drawing in new row
               
                int drawYY = yIndex - levelActualFrame[i];
                            
                renderGraphics.drawImage( tile,
                                          xx,
                                          drawYY );
                               
                xx += tileWidth;
                    
                if( xx >= renderWidthNormal ){
                    
                    xx = 0;
                        
                }   
             }
           
        }  
    }
    
    /**
     * Vertical counterpart of moveRight; the limit is positionY = levelHeight - renderHeight with
     * positionYLow = tileHeight.
     */
    public void moveDown(){
        
        if( lessY ){
        
            return;
            
        }
        
        int prevY = positionY;
         
        positionYLow += speedY;
           
        if( positionYLow > tileHeight ){
        
            positionYLow -= tileHeight;
                
            positionY++;
                
            if( positionY > (levelHeight - renderHeight) ){
                    
                positionY = levelHeight - renderHeight;
                positionYLow = tileHeight;
                
            }
        }
            
        if( prevY != positionY ) {    // Creating new row
    
            int xx = renderDrawX;
            int yIndex = renderDrawY;
                
            // Level row positionY + renderHeight - 1 is the bottom row of the render window, drawn
            // into the slot of the row that scrolled off the top.
            int offXX = positionX + getYOffset( positionY + 
                                       renderHeight - 1);
                
            int offMax = offXX + renderWidth;  
            
            if( lessX ){
            
                offMax = offXX + levelWidth + 1;
                
            }
             
            for( int j = offXX; j < offMax; j++ ){
            
                renderGraphics.setClip( xx,
                                        yIndex,
                                        tileWidth,
                                        tileHeight );    // Drawing in new row
               
                int drawYY = yIndex - levelActualFrame[j];
                    
                renderGraphics.drawImage( tile,
                                          xx,
                                          drawYY );  
                                            
                xx += tileWidth;
                    
                if( xx >= renderWidthNormal ){ 
                    
                    xx = 0;
                   
                }  
            }
              
            // Advancing the origin one tile makes the row just drawn the last row of the ring.
            renderDrawY += tileHeight;
                
            if( renderDrawY >= renderHeightNormal ){
                    
                renderDrawY = 0;
                   
            } 
        }
    }
    
    /**
     * Blocked only in the exact state moveLeft pins at the left edge; any sub-tile offset still
     * permits a move.
     */
    public boolean canMoveLeft(){
    
        if (  positionXLow <= 0 && positionX <= 0 ){
        
            return false;
           
        }
        
        else {
        
            return true;
            
        }
    }
    
    /**
     * Blocked only in the state moveRight pins at the far edge, with positionXLow at tileWidth.
     */
    public boolean canMoveRight(){
    
        if( positionXLow >= tileWidth && 
            positionX >= ( levelWidth  - renderWidth) ){
        
            return false;
            
        }
        else {
        
            return true;

        }
    }
    public boolean canMoveUp(){
    
        if( positionYLow <= 0 && positionY <= 0 ) {
        
            return false;
            
        }
        else {
        
            return true;
           
        }
    }
    
    public boolean canMoveDown(){
    
        if( positionYLow >= tileHeight &&
            positionY >= (levelHeight - renderHeight ) ) { 
        
            return false;
            
        }
        else {
        
            return true;
            
        }
    }
    
    /**
     * Same as paintNormal, but on a small axis the loops cover only the level's cells.
     */
    private void paintLess(){
    
        int offXX = getOffset( positionX, positionY );
        
        int offRender = offXX + getYOffset( renderHeight );
        
        int xRend = renderWidth;
        
        if( lessX ){
        
            xRend = levelWidth;
            
        }
        if( lessY ){
        
            offRender = offXX + getYOffset( levelHeight );
            
        }
        
        // Each outer step moves one stride, one level row, starting from the view's top-left cell.
        for( int offY = offXX; offY < offRender; offY += getYOffset( 1 )  ){
            
            for( int off = offY; off < offY + xRend; off++ ){ 
        
                if( levelUpdate[off] ){
                
                    // Column index times tileWidth, shifted by the ring origin; a single wrap is
                    // enough because both parts are below the buffer width.
                    int xx = renderDrawX + ((off - offY) * tileWidth ); // Position on pixel screen
                            
                    if( xx >= renderWidthNormal ) {
            
                        xx = xx - renderWidthNormal;
                                    
                    }
                    
                    // Because offY - offXX is a whole number of strides, shifting it right by
                    // levelShift gives the row index within the view.
                    int yy = renderDrawY + (((offY - offXX) >> levelShift) * tileHeight );
                                    
                    if( yy >= renderHeightNormal ) {
            
                        yy = yy - renderHeightNormal;
                                
                    }
                    
                    renderGraphics.setClip( xx,
                                            yy,
                                            tileWidth,
                                            tileHeight );    // Local drawing
                    
                    int yyy = levelActualFrame[off];    
                   
                    renderGraphics.drawImage(  tile,
                                               xx,
                                               yy - yyy );
                    
                    // Frames sit tileHeight apart in the tile image: with tileHeight 16 and max
                    // 48, offset 32 is drawn and 48 stored, then at the next call 48 is drawn and
                    // updateTile takes over.
                    yyy += tileHeight;
                    
                    if( yyy > levelMaxFrame[off] ){
                            
                        updateTile( off );
                          
                    }  
                    else {
                    
                        levelActualFrame[off] = yyy;
                        
                    }           
              }
           }
        }
    }
    /**
     * For each flagged cell of the renderWidth x renderHeight window, redraws it in its ring slot
     * and steps its frame, the same way as paintLess.
     */
    private void paintNormal(){
    
        int offXX = getOffset( positionX, positionY );
        
        int offRender = offXX + getYOffset( renderHeight );
        
        for( int offY = offXX; offY < offRender; offY += getYOffset( 1 )  ){
            
            for( int off = offY; off < offY + renderWidth; off++ ){ 
        
                if( levelUpdate[off] ){
                
                    int xx = renderDrawX + ((off - offY) * tileWidth ); // Position on pixel screen
                          
                    if( xx >= renderWidthNormal ) {
            
                        xx = xx - renderWidthNormal;
                                   
                    }
                    
                    int yy = renderDrawY + (((offY - offXX) >> levelShift) * tileHeight );
                                    
                    if( yy >= renderHeightNormal ) {
            
                        yy = yy - renderHeightNormal;
                                 
                    }
                    
                    renderGraphics.setClip( xx,
                                            yy,
                                            tileWidth,
                                            tileHeight );    // Local drawing
                    
                    int yyy = levelActualFrame[off];    
                   
                    renderGraphics.drawImage( tile,
                                              xx,
                                              yy - yyy );
                    
                    yyy += tileHeight;
                            
                    if( yyy > levelMaxFrame[off] ){
                            
                        updateTile( off );
                          
                    }  
                    else {
                    
                        levelActualFrame[off] = yyy;
                        
                    }        
              } 
           }
        }
    }
    
    
    /**
     * Draws the view at the target's origin; paint(g, offX, offY) does the same shifted by an
     * offset.
     */
    public void paint( ptnGraphics g ){
    
        if( lessAny ){
        
            paintLess();  
            
            // The clip is the level's pixel size at the centring offset, so nothing outside the
            // level shows.
            g.setClip( screenAddX, 
                       screenAddY,
                       levelWidthNormal, 
                       levelHeightNormal );
           
            // The buffer is drawn so that its origin slot, less the sub-tile scroll, lands at the
            // view's top-left corner: renderDrawX 32 and positionXLow 5 give posX1 = -37.
            int posX1 = -(renderDrawX + positionXLow) + screenAddX;
            // A second copy one buffer width to the right supplies the part of the ring that has
            // wrapped to the buffer's left side.
            int posX2 = posX1 + renderWidthNormal; 
            
            int posY1 = -(renderDrawY + positionYLow) + screenAddY;
            int posY2 = posY1 + renderHeightNormal;  
                
            // Together the four copies cover every combination of horizontal and vertical wrap.
            g.drawImage( renderScreen, posX1, posY1 );    // 1 part
            g.drawImage( renderScreen, posX2, posY1 );    // 2 part
            g.drawImage( renderScreen, posX1, posY2 );    // 3 part
            g.drawImage( renderScreen, posX2, posY2 );    // 4 part
    
        } 
        else { 
    
            paintNormal();
            
            // The clip is screenW x screenH tiles in pixels.
            g.setClip( 0, 
                       0,
                       renderWidthNormal - tileWidth, 
                       renderHeightNormal - tileHeight ); // Clip off the extra column and row
            
                    
            int posX1 = -(renderDrawX + positionXLow);
            int posX2 = posX1 + renderWidthNormal; 
            
            int posY1 = -(renderDrawY + positionYLow);
            int posY2 = posY1 + renderHeightNormal;  
                
            g.drawImage( renderScreen, posX1, posY1 );    // 1 part
            g.drawImage( renderScreen, posX2, posY1 );    // 2 part
            g.drawImage( renderScreen, posX1, posY2 );    // 3 part
            g.drawImage( renderScreen, posX2, posY2 );    // 4 part
               
                
        }
    }
     
    /**
     * Same as paint(g), with every clip and draw position shifted by (offX, offY).
     */
    public void paint( ptnGraphics g, int offX, int offY ){
    
        if( lessAny ){
        
            paintLess();  
            
            g.setClip( offX + screenAddX, 
                       offY + screenAddY,
                       levelWidthNormal, 
                       levelHeightNormal );
           
            int posX1 = -(renderDrawX + positionXLow) + screenAddX + offX;
            int posX2 = posX1 + renderWidthNormal; 
            
            int posY1 = -(renderDrawY + positionYLow) + screenAddY + offY;
            int posY2 = posY1 + renderHeightNormal;  
                
            g.drawImage( renderScreen, posX1, posY1 );    // 1 part
            g.drawImage( renderScreen, posX2, posY1 );    // 2 part
            g.drawImage( renderScreen, posX1, posY2 );    // 3 part
            g.drawImage( renderScreen, posX2, posY2 );    // 4 part
    
        }
        else { 
    
            paintNormal();
            
              
            g.setClip( offX, 
                       offY,
                       renderWidthNormal - tileWidth, 
                       renderHeightNormal - tileHeight ); // Clip off the extra column and row
            
                    
            int posX1 = -(renderDrawX + positionXLow) + offX;
            int posX2 = posX1 + renderWidthNormal; 
            
            int posY1 = -(renderDrawY + positionYLow) + offY;
            int posY2 = posY1 + renderHeightNormal;  
                
            g.drawImage( renderScreen, posX1, posY1 );    // 1 part
            g.drawImage( renderScreen, posX2, posY1 );    // 2 part
            g.drawImage( renderScreen, posX1, posY2 );    // 3 part
            g.drawImage( renderScreen, posX2, posY2 );    // 4 part
                       
        }
    }    
           
    /**
     * Called from paint with a cell's table offset once its frame offset would pass levelMaxFrame;
     * the subclass sets the cell's next state, since paint does not store the overflowing offset.
     */
    public abstract void updateTile( int off );

    public abstract void createTiles();
}
