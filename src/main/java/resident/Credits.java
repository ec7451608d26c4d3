/*
 * Draws one frame of the credits on each call: the image from setImage as backdrop, three
 * colour-cycling lines that wave as they scroll left, and, late in the run, black bands closing
 * over it. Its counters advance only in draw, so setImage must come before the first draw.
 */
package resident;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Scrolls three credit lines over the chip image: Credits gets 670 frames in DemoEngine, and only
 * the last 39 go to the black bands.
 */
public class Credits extends GameCanvas {
	private int timer;
	private int WIDTH;
	private int HEIGHT;
	private Image chip;
	private Font textFont;
	
	private String credit1 = "CODERS : ---- NOVAK ---- QUANTO" ;
	private String credit2 = "GFX : ---- PIXELOR ----" ;
	private String credit3 = "MUSIC: --- SORRY! :( ----" ;

	
	protected Credits(int WIDTH,int HEIGHT) {
		super(true);
		textFont = Font.getFont(Font.FACE_SYSTEM  ,Font.STYLE_BOLD ,Font.SIZE_LARGE);	
		this.WIDTH = WIDTH;
		this.HEIGHT = HEIGHT;		

		
	}
	
	public void setImage(Image img) {
		chip = img;
		
	}
	private int scr1 = 0;
	private int scTimer = 0;
	
	/**
	 * With a 176-wide screen the lines start at x = 176, 452 and 678 and move 2 px left per frame.
	 * Their characters sit 8 px apart, and each is shifted by a MathFP.sin term that changes with
	 * its index and the frame.
	 */
	private void scrollText(Graphics g){
		g.setFont(textFont);
		int colorChange = (MathFP.sin((scTimer)*700)/75 + 100 ) % 255;
		g.setColor(255,colorChange,colorChange);	
		for(int i =0 ; i < credit1.length();i++){
			scr1 = MathFP.sin((scTimer)*100+i*500)/75;				
			g.drawString(""+credit1.charAt(i),WIDTH-(scTimer*2) + i*8 + scr1/2, scr1 + 50, 0);			
		}
		g.setColor(230,230,colorChange);
		for(int i =0 ; i < credit2.length();i++){
			scr1 = MathFP.sin((scTimer)*100+i*500)/75;				
			g.drawString(""+credit2.charAt(i),WIDTH*2+100-(scTimer*2) + i*8 + scr1/2, scr1 + 100, 0);			
		}
		g.setColor(colorChange,colorChange,255);
		for(int i =0 ; i < credit3.length();i++){
			scr1 = MathFP.sin((scTimer)*100+i*500)/75;				
			g.drawString(""+credit3.charAt(i),WIDTH*3+150-(scTimer*2) + i*8 + scr1/2, scr1 + 130, 0);			
		}


		scTimer++;
		// The scroll restarts after 441 frames, when the third line's last character is near x =
		// -10 and off screen.
		if(scTimer > 440){
			scTimer=0;
		}		
	}
	private int bandWidth = 0;
	/**
	 * Left bands grow from x = 0 and right bands from the right edge, in alternate 26-row stripes.
	 * The widest rectangle drawn is bandWidth - 1, so with 5 more per call it spans 176 px on the
	 * 37th call.
	 */
	private void closeBands(Graphics g){
	
		g.setColor(0);		
		for(int j = 0 ;j < 9; j+=2){
			for(int i =0;i < bandWidth;i++){
					g.fillRect(0, (j * 26),i, 26);
					g.fillRect(WIDTH - i, (j * 26) + 26,i, 26);
			}
		}
		bandWidth+=5;
		
	}
	
	
	public void draw(Graphics g) {
		g.drawImage(chip, 0, 0, 0);	
		scrollText(g);
		if(timer > 630){
			closeBands(g);
		}
		timer++;
		
	}

}
