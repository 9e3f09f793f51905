/*
 * Lays out and draws the in-game HUD around the map. layout() loads the images, paints the tiled
 * background, the corners, the map border and the command labels once, and stores every position
 * and scaled image in fields. The paint methods, the hit tests and getDirection all depend on
 * those fields, so layout must run first. In landscape the level, lives, score and panel rows
 * stack in a right-hand column panelWidth wide. In portrait they sit in rows of rowHeight above
 * and below the map, and the compact 3-row variant shares rows.
 */
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class LevelPanel {
	// loaded components
	private Image levelImage; // background of level banner
	private int levelX,levelY;
	private Font font; // font for level string rendering
	private Image livesImage;
	private int livesX,livesY;
	private Image scoreImage;
	private int scoreX, scoreY;
	private Image panelImage; // main panel image
	private Image rightPanelImage; // mirrored panel image
	private int panelX, panelY;
	private int rightPanelX, rightPanelY;
	private Font smallFont; // font for text rendering
	private int rowCount = 4;
	private boolean landscape = false;
	private int panelWidth = 0;

	/**
	 * Hit boxes for the back and exit labels, set in layout and tested by isBackHit and isExitHit.
	 */
	private int backX,backY;
	private int backWidth,backHeight;
	private int exitX, exitY;
	private int exitWidth, exitHeight;
	
	private Sprite cursorSprite;
	private Sprite fireSprite;
	/**
	 * Stays 1, so the map keeps its Metrics size in computeRects.
	 */
	private static double scale = 1;
	private int cursorX,cursorY;
	private int fireX,fireY;
	/**
	 * Default touch radii, replaced by half the sprite width when touch sprites load; getDirection
	 * uses them even without sprites.
	 */
	private int cursorRadius = 50;
	private int fireRadius = 40;
	
	// panel colors and row height
	private final int borderColor = 0x808788;
	private int textColor = 0xffffff;
	private int rowHeight;
	
	public LevelPanel() {
		font = Styles.font;
		smallFont = Styles.font;
	}
	
	public final void layout(Graphics g,int width,int height,String back, String exit, boolean touch) {
		Image bgImage = null;
		Image cornerImage = null;
		
		try {
			bgImage = Image.createImage("/images/gamebg.png");
			cornerImage = Image.createImage("/images/gameconer.png");
			levelImage = Image.createImage("/images/gamelevel.png");
			livesImage = Image.createImage("/images/gamelives.png");
			scoreImage = Image.createImage("/images/gamescore.png");
			panelImage = Image.createImage("/images/gamepanel.png");
			if(touch) {
				cursorSprite = new Sprite(Image.createImage("/images/touchCursor.png"));
				fireSprite = new Sprite(Image.createImage("/images/touchFire.png"));
				// The radius serves both to centre the sprite on cursorX/cursorY and as the radius
				// of the circular touch target.
				cursorRadius = cursorSprite.getWidth() >> 1;
				fireRadius = fireSprite.getWidth() >> 1;
			}
			else {
				cursorSprite = null;
				fireSprite = null;
			}
		} catch (IOException e) {
		}
		
		// tile background image
		landscape = width>height;
		int fullHeight = bgImage.getHeight();
		int bgWidth = bgImage.getWidth(); 
		// The background is stretched only horizontally, and only when narrower than the screen;
		// the loop then tiles it downward at its own height.
		if(width>bgWidth) bgImage = ImageScaler.scale(bgImage, width, fullHeight);
		int offset = 0;
		while(offset<height) {
			g.drawImage(bgImage, 0, offset, Graphics.TOP|Graphics.LEFT);
			offset += fullHeight;
		}
		if(landscape) {
			// The right column must fit the widest of a sample level label, the back label and the
			// lives image. It is set before computeRects, which subtracts it from the map width.
			panelWidth = Math.max(font.stringWidth("Bosqich 00"),smallFont.stringWidth("ORQAGA"));
			panelWidth = Math.max(panelWidth,livesImage.getWidth());
		}
		
		// compute screen rectangle and row height
		int[] rect = computeRects(width,height);
		// draw corner images
		Sprite cornerSprite = new Sprite(cornerImage);
		// In portrait all four corners are drawn; in landscape the two left corners are skipped.
		if(!landscape) {
			g.drawImage(cornerImage,0,0,Graphics.TOP|Graphics.LEFT);
			cornerSprite.setTransform(Sprite.TRANS_MIRROR_ROT180);
			cornerSprite.setPosition(0,height-cornerImage.getHeight()); 
			cornerSprite.paint(g);
		}
		cornerSprite.setTransform(Sprite.TRANS_MIRROR);
		cornerSprite.setPosition(width-cornerImage.getWidth(),0);
		cornerSprite.paint(g);
		cornerSprite.setTransform(Sprite.TRANS_ROT180);
		cornerSprite.setPosition(width-cornerImage.getWidth(),height-cornerImage.getHeight());
		cornerSprite.paint(g);

		// paint border of map
		g.setColor(borderColor);
		// The rectangle sits one pixel outside the map: drawRect with width w+1 spans x from
		// rect[0]-1 to rect[0]+rect[2].
		g.drawRect(rect[0]-1, rect[1]-1, rect[2]+1, rect[3]+1);
		
		// draw BACK command string 
		if(null!=back) {
			offset = 0;
			g.setColor(textColor);
			g.setFont(smallFont);
			backWidth = smallFont.stringWidth(back);
			backHeight = smallFont.getHeight();
			// Clamped so the back hit box never exceeds one row. rowHeight is already valid
			// because computeRects ran above.
			if(backHeight+1>rowHeight) backHeight = rowHeight - 1;
			if(landscape) {
				// Converts the bottom-right anchored text into a top-left hit box. For example,
				// width 240 and a label 40 wide give backX 195.
				backX = width-5-backWidth;
				backY = height-1-backHeight;
				g.drawString(back,width-5,height-1,Graphics.BOTTOM|Graphics.RIGHT);
			}
			else {
				backX = 5;
				backY = height-1-backHeight;
				g.drawString(back,5,height-1,Graphics.BOTTOM|Graphics.LEFT);
			}
		}
		// draw exit command string 
		if(null!=exit) {
			g.setColor(textColor);
			g.setFont(smallFont);
			exitWidth = smallFont.stringWidth(exit);
			// The exit hit box reuses the height computed for the back label.
			exitHeight = backHeight;
			if(landscape) {
				exitX = width-5-exitWidth;
				exitY = 1;
				g.drawString(exit,width-5,1,Graphics.TOP|Graphics.RIGHT);
			}
			else {
				exitX = width-5-exitWidth;
				exitY = height-1-exitHeight;
				g.drawString(exit,width-5,height-1,Graphics.BOTTOM|Graphics.RIGHT);
			}
		}
				
		// determine coords for background images
		if(landscape) {
			// Landscape: the banner is narrowed to the column and placed at its right edge, one
			// row down.
			if(levelImage.getWidth()>panelWidth) {
				levelImage = ImageScaler.scale(levelImage, panelWidth,levelImage.getHeight());		
			}
			levelX = width-levelImage.getWidth();
			levelY = rowHeight;
		}
		else {
			if(levelImage.getHeight()>rowHeight) {
				levelImage = ImageScaler.scale(levelImage, levelImage.getWidth(),rowHeight);		
			}
			levelX = (width-levelImage.getWidth())>>1;
			levelY = 0;
		}
		// LIVES scale image if need
		int maxWidth = 0;
		int textWidth;
		if(landscape) {
			livesX = levelX;
			livesY = levelY + rowHeight;
			livesImage = ImageScaler.scale(livesImage, panelWidth,rowHeight);
			cursorX = 10 + cursorRadius;
			cursorY = height - 10 - cursorRadius;
			fireX = width - 10 - fireRadius;
			fireY = height>>1;
		}
		else {			
			livesX = 0;
			// Portrait lives row: with 4 rows it sits two rows above the back-label row, and with
			// 3 rows one row above.
			livesY = backY - (rowCount-2)*rowHeight;
			cursorX = livesX + 10 + cursorRadius; 
			cursorY = livesY - 2 - cursorRadius;
			fireX = width-10 - fireRadius;
			fireY = cursorY;
			// Compact width is a life icon plus three digits, otherwise half the screen.
			maxWidth = isCompact() ? ImageBank.getLifeIcons()[0].getWidth() + smallFont.stringWidth("000"): width>>1;
			livesImage = fitImage(livesImage, maxWidth,rowHeight, Graphics.LEFT); 
		}
		// SCORE scale image if need
		if(landscape) {
			scoreX = levelX;
			scoreY = livesY + rowHeight;
			scoreImage = ImageScaler.scale(scoreImage, panelWidth ,rowHeight);
		}
		else {
			// Compact portrait puts the score on the lives row, just right of the lives image,
			// sized for eight digits; otherwise it takes the next row below the lives.
			if(isCompact()) {
				scoreX = livesImage.getWidth()+1;
				scoreY = livesY;
				textWidth = smallFont.stringWidth("00000000");
			}
			else {
				scoreX = 0; scoreY = livesY + rowHeight;
				textWidth = maxWidth;
			}
			scoreImage = fitImage(scoreImage, textWidth,rowHeight, Graphics.HCENTER);
		}
		// PANEL scale image if need
		if(landscape) {
			maxWidth = 0;
			panelImage = ImageScaler.scale(panelImage, panelWidth,rowHeight);
			offset = panelImage.getWidth();
			// The second panel is the same image flipped vertically by TRANS_MIRROR_ROT180.
			rightPanelImage = Image.createImage(panelImage,0,0,offset,panelImage.getHeight(), Sprite.TRANS_MIRROR_ROT180);		
			panelX = levelX; rightPanelX = levelX;
			panelY = scoreY + rowHeight;
			rightPanelY = panelY + rowHeight;
		}
		else {
			// Portrait panels take the width left beside the score (and lives, when compact) and
			// are drawn flush with the right edge.
			int freeWidth = width - scoreImage.getWidth();
			if(isCompact()) freeWidth -= livesImage.getWidth() + 1;
			panelImage = fitImage(panelImage, freeWidth,rowHeight, Graphics.RIGHT);
			offset = panelImage.getWidth();
			rightPanelImage = Image.createImage(panelImage,0,0,offset,panelImage.getHeight(), Sprite.TRANS_MIRROR_ROT180);		
			panelX = width - offset; rightPanelX = width - offset;
			// The two portrait panels sit on the lives and score rows; in compact mode these are
			// the same row, and paintPanel then draws only the first.
			panelY = livesY; rightPanelY = scoreY;
		}
	}
	
	public final void paintLevel(Graphics g,int level) {
		paintLevelLabel(g,levelX,levelY,level);
	}
	private void paintLevelLabel(Graphics g,int x,int y,int level) {
		g.setFont(font);
		g.setColor(textColor);
		g.drawImage(levelImage,x,y,Graphics.TOP|Graphics.LEFT);
		g.drawString("Bosqich "+level,x + (levelImage.getWidth()>>1),y + ((levelImage.getHeight()-font.getHeight())>>1) - 1,Graphics.TOP|Graphics.HCENTER);
	}
	
	public final void paintLives(Graphics g,int lives, int spirit) {
		// Shows one fewer than the lives passed in, never below 0.
		if(lives>0) lives --; else lives = 0;
		paintLivesIcon(g,livesX,livesY,lives,spirit);
	}
	private void paintLivesIcon(Graphics g,int x,int y,int lives,int spirit) {
		g.drawImage(livesImage,x,y,Graphics.TOP|Graphics.LEFT);
		int xOff = 2;
		// Centres the life icon vertically as if it were 16 pixels tall; spirit picks which life
		// icon is drawn.
		int yOff = (livesImage.getHeight()-16)>>1;
		g.drawImage(ImageBank.getLifeIcons()[spirit],x + xOff,y + yOff,Graphics.TOP|Graphics.LEFT);

		// The count is centred right of the icon. For an 80-pixel lives image, (80-16)>>1 = 32, so
		// the text is centred at livesX+48.
		xOff = livesX + livesImage.getWidth() - ((livesImage.getWidth()-16)>>1);
		yOff = (livesImage.getHeight() - smallFont.getHeight())>>1;
		g.setColor(textColor);
		g.setFont(smallFont);
		g.drawString(String.valueOf(lives),xOff,y + yOff,Graphics.TOP|Graphics.HCENTER);
	}
	
	public final void paintScore(Graphics g,int score) {
		paintScoreIcon(g,scoreX,scoreY,score);
	}
	private void paintScoreIcon(Graphics g,int x,int y,int score) {
		g.drawImage(scoreImage,x,y,Graphics.TOP|Graphics.LEFT);

		int yOff = (scoreImage.getHeight() - smallFont.getHeight())>>1;
		g.setColor(textColor);
		g.setFont(smallFont);
		// The score is right-aligned 4 pixels inside the image and centred vertically.
		g.drawString(String.valueOf(score),x+scoreImage.getWidth()-4,y + yOff,Graphics.TOP|Graphics.RIGHT);
	}
	
	/**
	 * Draws the last count entries of bits as mark icons: first across the main panel, then across
	 * the second panel, except in compact portrait.
	 */
	public final void paintPanel(Graphics g,byte[] bits, int count) {
		g.drawImage(panelImage, panelX, panelY, Graphics.TOP|Graphics.LEFT);
		if(!isCompact()||landscape) g.drawImage(rightPanelImage,rightPanelX,rightPanelY,Graphics.TOP|Graphics.LEFT);
		if(null==bits) return;
		Image[] icons = ImageBank.getMarkIcons();
		int y = (panelImage.getHeight()-icons[0].getHeight())>>1;
		int xOff = 10, yOff = 0;
		int iconWidth = icons[0].getWidth();
		int panelWidth = panelImage.getWidth();
		// Starts at bits.length-count, so the newest count entries are shown, in order.
		int i = bits.length-count;
		// Icons start 10 pixels in, step iconWidth+2, and stop once the next icon would not fit
		// inside the panel image's width.
		for(;xOff+iconWidth<panelWidth&&count>0;i++,count--) {
			// Maps values 1 to 4 onto icons 0 to 3; a value of 0 becomes -1, and -1 & 3 selects
			// icon 3.
			int icon = bits[i]-1;
			icon &= 3;
			g.drawImage(icons[icon],panelX+xOff,panelY+y+yOff,Graphics.TOP|Graphics.LEFT);
			xOff += iconWidth + 2;
		}
		if(isCompact()&&!landscape) return;
		xOff = 10; yOff = 0;
		for(;xOff+iconWidth<panelWidth&&count>0;i++,count--) {
			int icon = bits[i]-1;
			icon &= 3;
			g.drawImage(icons[icon],rightPanelX+xOff,rightPanelY+y+yOff,Graphics.TOP|Graphics.LEFT);
			xOff += iconWidth + 2;
		}
	}
	
	private static double getScale() {
		return scale;
	}

	/**
	 * Returns the map rectangle as {x, y, width, height} and sets rowHeight as a side effect.
	 * Landscape centres the map in the space left of the column, clipping it when too big, with
	 * rows fixed at 24.
	 */
	public final int[] computeRects(int width,int height) {
		// scale map dimensions
		int[] rect = new int[4];
		double scale = getScale();
		int fullWidth = (int)(Metrics.getWidth()*scale);
		int fullHeight = (int)(Metrics.getHeight()*scale);
		// compute map rectangle
		if(landscape) {
			if(height>=fullHeight) {
				rect[1] = (height-fullHeight)>>1;
				rect[3] = fullHeight;
			}
			else {
				rect[1] = 0;
				rect[3] = height;
			}
			int sideWidth = width - panelWidth;
			if(sideWidth<fullWidth) {
				rect[0] = 0;
				rect[2] = sideWidth;
			}
			else {
				rect[0] = (sideWidth-fullWidth)>>1;
				rect[2] = fullWidth;
			}
			rowHeight = 24;
		}
		else {
			computeRows(height);
	
			// Each row needs at least 20 pixels, and the map gets the rest up to its full height.
			// For height 320, map height 200 and 4 rows, panelSize is min(240, 200) = 200 and
			// rowHeight is 120/4 = 30, capped at 24.
			int panelSize = height - rowCount * 20;
			panelSize = Math.min(panelSize,fullHeight);
			rowHeight = (height-panelSize)/rowCount;
			if(rowHeight>24) rowHeight = 24;
			
			// check map width
			if(width>=fullWidth) {
				rect[0] = (width-fullWidth)>>1;
				rect[2] = fullWidth;
			}
			else {
				rect[0] = 0;
				rect[2] = width;
			}
			// check map height
			rect[1] = rowHeight;
			if(panelSize>=fullHeight) {
				rect[3] = fullHeight;
			}
			else {
				rect[3] = panelSize;
			}
		}		
		return rect;
	}
	
	// scales the image down to maxHeight (and to maxWidth for HCENTER), then crops it to maxWidth
	private static final Image fitImage(Image img,int maxWidth,int maxHeight, int anchor) {
		int width = img.getWidth();
		int height = img.getHeight();
		int newWidth = width;
		int newHeight = height;
		if(height > maxHeight) newHeight = maxHeight; 
		if(width > maxWidth&&anchor==Graphics.HCENTER) newWidth = maxWidth;
		if(newHeight!=height||newWidth!=width) {
			img = ImageScaler.scale(img,newWidth,newHeight);
			height = newHeight;
			width = newWidth;
		}
		if(width>maxWidth) {
			int offset = width - maxWidth;
			if(Graphics.RIGHT==anchor) offset = 0;
			img = Image.createImage(img,offset,0,maxWidth,height,Sprite.TRANS_NONE);
		}
		return img;
	}
	
	private void computeRows(int height) {
		int minMapHeight = Metrics.getHeight();
		int preferredHeight = minMapHeight + 4 * 20;
		// Four rows are used only when the screen fits the map plus four 20-pixel rows. For a map
		// height of 200, any height below 280 gives the compact 3-row layout.
		if(height<preferredHeight) {
			rowCount = 3;
		}
		else {
			rowCount = 4;
		}
	}
	
	private boolean isCompact() {
		return rowCount<4;			
	}
	
	public final boolean isBackHit(int x,int y) {
		// Bounds are inclusive on every edge.
		if(x>=backX && x<=backX+backWidth && y>=backY && y<=backY+backHeight) {
			return true;
		}
		return false;
	}
	public final boolean isExitHit(int x,int y) {
		if(x>=exitX && x<=exitX+exitWidth && y>=exitY && y<=exitY+exitHeight) {
			return true;
		}
		return false;
	}	

	public final void paintCursors(Graphics g) {
		if(null!=cursorSprite) {
			cursorSprite.setPosition(cursorX-cursorRadius,cursorY-cursorRadius);
			cursorSprite.paint(g);
		}
		if(null!=fireSprite) {
			fireSprite.setPosition(fireX-fireRadius,fireY-fireRadius);
			fireSprite.paint(g);
		}
	}
	
	/**
	 * Returns 0 when the touch misses both circles. Inside the cursor circle, the larger axis
	 * offset wins, and ties go to the vertical axis. For a cursor at (60,200) with radius 50, a
	 * touch at (90,190) gives 900+100 < 2500, and 900 > 100, so the result is RIGHT.
	 */
	public final byte getDirection(int x,int y) {
		byte direction = 0;
		int dx = x - cursorX;
		int dy = y - cursorY;
		int dx2 = dx*dx, dy2 = dy*dy;
		if(cursorRadius*cursorRadius>dx2+dy2) {
			if(dx2>dy2) {
				if(dx>0) direction = Direction.RIGHT; else direction = Direction.LEFT;
			}
			else {
				// Screen y grows downward, so a positive dy means DOWN; a touch exactly at the
				// centre yields UP.
				if(dy>0) direction = Direction.DOWN; else direction = Direction.UP;
			}
		}
		else {
			// The fire circle is checked only when the cursor circle misses, so the cursor wins
			// where the two overlap.
			dx = x - fireX;
			dy = y - fireY;
			dx2 = dx*dx; dy2 = dy*dy;
			if(fireRadius*fireRadius>dx2+dy2) {
				 direction = Direction.FIRE;
			}			
		}
		return direction;
	}
	
}
