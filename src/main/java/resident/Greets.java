/*
 * Plays the greetings over 950 frames. It alternates darkening white flashes with showings of
 * successive 176 x 18 frames from greets.png, then holds the last frame for 150 frames between two
 * spinning cubes. Each draw is one frame and advances timer. Frames at exact multiples of 50 draw
 * nothing, and from 950 on nothing is drawn.
 */
package resident;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class Greets extends GameCanvas {

	private int timer;
	private Image greets, b_cube;
	private int WIDTH, HEIGHT;
	private Sprite greetsSprite, b_cubeSprite, b_cubeSprite2;

	private String bText, bText2;

	private Font bFont, bFont2;

	protected Greets(int WIDTH, int HEIGHT) {
		super(true);
		// A load or frame error jumps to the catch and skips the rest, including the WIDTH and
		// HEIGHT assignments, which then stay 0.
		try {
			greets = Image.createImage("/greets.png");
			greetsSprite = new Sprite(greets, 176, 18);
			greetsSprite.setPosition(0, 95);
			b_cube = Image.createImage("/cube.png");

			b_cubeSprite = new Sprite(b_cube, 32, 32);
			b_cubeSprite2 = new Sprite(b_cube, 32, 32);
			// The second cube starts at frame 32, so cube.png must hold at least 33 frames of 32 x
			// 32 or setFrame throws.
			b_cubeSprite2.setFrame(32);

			bText = "BRONX, LOUDER THAN A BOMB!  ";
			bText2 = "BUT WE'RE LOUDER THAN BRONX!";
			bFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
			bFont2 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
			b_cubeSprite.setPosition(16, 89);
			b_cubeSprite2.setPosition(128, 89);

			this.WIDTH = WIDTH;
			this.HEIGHT = HEIGHT;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private int fade = 0;

	/**
	 * Each call fills the screen one shade darker, and down is the step per frame. At step 4 a
	 * full 49-call flash goes from 255 to 63.
	 */
	private void flash(Graphics g, int down) {
		g.setColor(255 - fade, 255 - fade, 255 - fade);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		fade += down;
		// fade is shared by all flashes. The first flash ends at 196, so the second opens dim and
		// wraps to 0 after one frame.
		if (fade >= 200) {
			fade = 0;
		}
	}

	private int cTimer = 0;

	public void draw(Graphics g) {

		if (timer > 50 && timer < 100) {
			flash(g, 4);
		}
		if (timer > 100 && timer < 150) {
			greetsSprite.paint(g);

		}
		if (timer > 150 && timer < 200) {
			flash(g, 4);
		}
		if (timer > 200 && timer < 250) {
			greetsSprite.setFrame(1);
			greetsSprite.paint(g);

		}
		if (timer > 250 && timer < 300) {
			flash(g, 4);
		}
		if (timer > 300 && timer < 350) {
			greetsSprite.setFrame(2);
			greetsSprite.paint(g);

		}
		if (timer > 350 && timer < 400) {
			flash(g, 4);
		}
		if (timer > 400 && timer < 450) {
			greetsSprite.setFrame(3);
			greetsSprite.paint(g);

		}
		if (timer > 450 && timer < 500) {
			flash(g, 4);
		}
		if (timer > 500 && timer < 550) {
			greetsSprite.setFrame(4);
			greetsSprite.paint(g);

		}
		if (timer > 550 && timer < 600) {
			flash(g, 4);
		}
		if (timer > 600 && timer < 650) {
			greetsSprite.setFrame(5);
			greetsSprite.paint(g);

		}
		if (timer > 650 && timer < 700) {
			flash(g, 4);
		}
		if (timer > 700 && timer < 750) {
			greetsSprite.setFrame(6);
			greetsSprite.paint(g);

		}
		if (timer > 750 && timer < 800) {
			flash(g, 5);
		}
		if (timer > 800 && timer < 950) {
			greetsSprite.setFrame(7);
			greetsSprite.paint(g);

			b_cubeSprite.paint(g);
			b_cubeSprite2.paint(g);
			// The cubes advance every second frame, at 801, 803, 805 and so on. nextFrame and
			// prevFrame wrap around, so the two cubes turn in opposite directions.
			if (timer - cTimer > 1) {
				b_cubeSprite.nextFrame();
				b_cubeSprite2.prevFrame();
				cTimer = timer;
			}

		}

		timer++;

	}

}
