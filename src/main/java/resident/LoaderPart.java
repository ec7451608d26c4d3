/*
 * Shows the loader image behind black bands that flicker open for 550 frames, then draws the image
 * from its pixel buffer and reshapes its colours for 20 more frames. The buffer is the caller's
 * array, so the changed pixels stay there for whoever reads it next.
 */
package resident;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class LoaderPart extends GameCanvas {
	private Image standby;
	private int timer;
	private int WIDTH;
	private int HEIGHT;
	private int[] imageBuffer;

	protected LoaderPart(int WIDTH, int HEIGHT,int[] img) {
		super(true);
		this.WIDTH = WIDTH;
		this.HEIGHT = HEIGHT;
		timer = 0;
		try {
			standby = Image.createImage("/loader.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
		imageBuffer = img;
		// Copies the image row by row with scan length WIDTH, so loader.png must be at least WIDTH
		// x HEIGHT.
		standby.getRGB(imageBuffer,0,WIDTH,0,0,WIDTH,HEIGHT);
	}
	public Image getRGBimage(){

		return Image.createRGBImage(imageBuffer,WIDTH,HEIGHT,  false);
	}
	
	private int convertRGB(int r,int g,int b){
		return ( ((r) << 16) | ((g) << 8) | (b) );
	}
	
	private int contrast = 0;
	private void sunLight(Graphics g){
		int ARGB,red,green,blue,con;
		for(int p=0;p < WIDTH * HEIGHT ;p++){
			ARGB = imageBuffer[p];
			red = (ARGB & 0x00ff0000 ) >> 16 ;
			green = (ARGB & 0x0000ff00 ) >> 8 ;
			blue = (ARGB & 0x000000ff ) ;
			// The threshold falls 20 per pass, from 500 to 120, so dimmer pixels join. Each
			// component c becomes 200 - (200 - c)^2 / 128, so 255 gives 177 and 100 gives 122.
			// Anything under 40 goes negative and is clamped to 0 below.
			if((red + green + blue ) > 500 - (contrast * 20) ){
				con = 200;
				red = con-(((con-red) * (con-red)) >> 7) ;
				green = con-(((con-green) * (con-green)) >> 7);
				blue = con-(((con-blue) * (con-blue)) >> 7);
				
				
			}
			
			red  = (red < 0) ? 0:red;
			green  = (green < 0) ? 0:green;
			blue  = (blue < 0) ? 0:blue;
			// Alpha is dropped here, but the buffer is drawn and turned into an image with
			// processAlpha false, so it still shows opaque.
			imageBuffer[p] = convertRGB(red,green,blue);
		}
		contrast++;
		
	}
	
	private int[] tim = new int[8];
	private int[] wait = { 40, 45, 35, 50, 45, 35, 58, 40 };
	private int[] stand = new int[8]; 

	/**
	 * Each of 8 bands of 26 rows stays black for wait frames, then open for 5, and each round cuts
	 * wait by 5. The 58 band is covered 58, 53 … 3 frames and stays open from frame 426.
	 */
	private void flickerBands(Graphics g) {
		g.drawImage(standby, 0, 0, 0);
		g.setColor(0, 0, 0);
		for (int i = 0; i < 8; i++) {
			if (tim[i] < wait[i]) {
				g.fillRect(0, i *26, WIDTH, 26);
				tim[i]++;
				stand[i] = 0;
			} else {
				if (stand[i] > 3) {
					tim[i] = 0;
					wait[i] -= 5;
				}else{
					stand[i]++;
				}

			}
		}
	}

	public void draw(Graphics g) {
		if (timer < 550) {
			flickerBands(g);
		} else {

			g.drawRGB(imageBuffer,0,WIDTH,0,0,WIDTH,HEIGHT,false);
			if (timer < 570) {
				sunLight(g);
			}

		}

		timer++;
	}
}
