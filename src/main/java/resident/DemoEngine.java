/*
 * Runs the demo as a frame loop: a timer calls refresh every 10 ms, and refresh picks one part by
 * the frame count demoTime, builds it on first use and calls its draw. Parts take work from
 * earlier parts: the loader's image and shared buffer go to the plasma, the waver's image to the
 * trees and the wormhole's image to the credits. Reordering the ranges would leave those objects
 * null. After 6000 frames, or when fire is pressed, the task ends the MIDlet.
 */
package resident;

import java.io.InputStream;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class DemoEngine extends GameCanvas {
	private int demoTime = 0;
	private boolean isPlasmaLoaded,isWaverLoaded,isLoaderPartLoaded,isTreeLoaded;
	boolean isDemoFinished;
	private boolean isGreetsLoaded;
	private boolean isWormHoleLoaded;
	private boolean isCreditsLoaded;
	private Player music1;

	private final int WIDTH,HEIGHT;
	private int[] bufferArray1,bufferArray2;
	private LoaderPart loaderPart;
	private PlasmaPart plasma;
	private WaverPart waverPart;
	private RecTrees tree;
	private Greets greet;
	private WormHole wormPart;

	private Credits creditPart;

	public DemoEngine() {
		super(true);
		setFullScreenMode(true);
		setPlayerAndMusic();
		WIDTH = 176;
		HEIGHT = 208;
		bufferArray1 = new int[WIDTH * HEIGHT];
		bufferArray2 = new int[WIDTH * HEIGHT];
		isPlasmaLoaded = false;
		isWaverLoaded = false;
		isLoaderPartLoaded = false;
		isTreeLoaded = false;
		isDemoFinished = false;
		isGreetsLoaded = false;

	}

	/**
	 * schedule with a start Date and a period repeats with a fixed 10 ms delay after each run, so
	 * a slow frame pushes the next one back. After every frame the task checks fire or the end
	 * flag, then shuts the MIDlet down and cancels itself.
	 */
	public void startAnimation(final WastedMain midlet) {
		TimerTask task = new TimerTask() {
			public void run() {
				refresh();

				if (((getKeyStates() & GameCanvas.FIRE_PRESSED) != 0) || isDemoFinished) {
					midlet.destroyApp(false);
					midlet.notifyDestroyed();
					cancel();

				}

			}
		};
		Timer timer = new Timer();
		timer.schedule(task, new Date(), 10);

	}

	final void refresh() {
		Graphics g = getGraphics();
		clear(g);

		// Part lengths in frames: loader 571, plasma 579, waver 1400, trees 450, wormhole 160,
		// credits 670 and greets 2170.
		if (demoTime < 571) {
			// The loader's first frame only builds it and leaves the screen black, while every
			// later part also draws on its first frame.
			if (!isLoaderPartLoaded) {
				loaderPart = new LoaderPart(WIDTH, HEIGHT, bufferArray1);
				isLoaderPartLoaded = true;
			} else {
				loaderPart.draw(g);
			}
		} else if (demoTime < 1150) {
			if (!isPlasmaLoaded) {
				plasma = new PlasmaPart(WIDTH, HEIGHT, bufferArray1, bufferArray2);
				plasma.setRGBImage(loaderPart.getRGBimage());
				isPlasmaLoaded = true;
				// Music begins with the second part, not at launch, and setLoopCount makes it play
				// six times.
				startMusic();
				plasma.draw(g);
				
				
			} else {
				
				plasma.draw(g);
			}
		} else if (demoTime < 2550) {
			if (!isWaverLoaded) {
				waverPart = new WaverPart(WIDTH, HEIGHT);
				isWaverLoaded = true;
				waverPart.draw(g);
			} else {
				waverPart.draw(g);
			}
		} else if (demoTime < 3000) {
			if (!isTreeLoaded) {
				tree =  new RecTrees();
				tree.setImage(waverPart.getImage());
				isTreeLoaded = true;
				tree.draw(g);
			} else {

				tree.draw(g);
			}
		} else if (demoTime < 3160) {
			if (!isWormHoleLoaded) {
				wormPart =  new WormHole(WIDTH,HEIGHT);
				isWormHoleLoaded = true;
				wormPart.draw(g);
			} else {

				wormPart.draw(g);
			}			
		} else if (demoTime < 3830) {
				if (!isCreditsLoaded) {
					creditPart =  new Credits(WIDTH,HEIGHT);
					creditPart.setImage(wormPart.getImage());
					isCreditsLoaded = true;
					creditPart.draw(g);


				} else {
					creditPart.draw(g);
					
				}
		} else if (demoTime < 6000) {
			if (!isGreetsLoaded) {
				greet = new Greets(WIDTH,HEIGHT);
				isGreetsLoaded = true;
				greet.draw(g);

			} else {
				greet.draw(g);
				
			}
		} else {
			isDemoFinished = true;

		}

		// Blanks the area to the right of and below the fixed 176 x 208 region, so nothing drawn
		// past it shows on a larger canvas.
		g.setColor(0);
		g.fillRect(WIDTH, 0, WIDTH, HEIGHT);
		g.fillRect(0, HEIGHT, WIDTH * 2, HEIGHT);
		flushGraphics();
		demoTime++;

	}

	private void clear(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, WIDTH, HEIGHT);
	}

	private void setPlayerAndMusic() {
		try {
			InputStream in = getClass().getResourceAsStream("/bart.mid");
			music1 = Manager.createPlayer(in, "audio/midi");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void startMusic() {
		// No player could be made, so the demo runs without music.
		if (music1 == null) {
			return;
		}
		music1.setLoopCount(6);
		try {
			music1.start();
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}

}
