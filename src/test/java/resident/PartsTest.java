/*
 * Tests each demo part alone by calling its draw method once per frame on a 176x208 image,
 * clearing the image to black before every call, then sampling single pixels or whole-screen
 * snapshots at chosen frames. The frame counter is kept between drawUpTo calls, so each call
 * carries on from where the previous one stopped, and each test must ask for increasing last
 * frames. count checks colours under a bit mask, and ALL with count(..., 0, RGB) checks for an
 * all-black screen.
 */
package resident;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.function.Consumer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Each part drawn through its frame window, on a screen cleared before each frame as DemoEngine does. */
public class PartsTest {
	/**
	 * Host.screen starts the emulator before creating the image, so image calls work without a
	 * running MIDlet.
	 */
	private final Image screen = Host.screen();
	/**
	 * Next frame to draw, starting at 0 for each test instance; drawUpTo advances it past the last
	 * frame drawn.
	 */
	private int frame;

	/**
	 * Draws frames from the current counter through last inclusive; a last below the counter draws
	 * nothing. For example drawUpTo(p, 0) then drawUpTo(p, 40) draws frames 0 to 40, 41 calls in
	 * all.
	 */
	private void drawUpTo(Consumer<Graphics> part, int last) {
		Graphics g = screen.getGraphics();
		for (; frame <= last; frame++) {
			// Clearing first means a snapshot shows only what the part drew in that one frame, not
			// anything left over from earlier frames.
			g.setColor(0);
			g.fillRect(0, 0, 176, 208);
			part.accept(g);
		}
	}

	private int at(int x, int y) {
		return Host.pixel(screen, x, y);
	}

	/**
	 * Row-major ARGB copy of the whole screen with a stride of 176; the alpha byte is kept, so
	 * Arrays.equals compares it too.
	 */
	private int[] shot() {
		int[] rgb = new int[176 * 208];
		screen.getRGB(rgb, 0, 176, 0, 0, 176, 208);
		return rgb;
	}

	/** How many pixels match rgb in the bits of mask. */
	private static int count(int[] shot, int rgb, int mask) {
		// Each pixel is masked before comparing, so rgb should have no bits outside mask: with
		// mask 0xFF0000 and rgb 235 << 16, any pixel whose red byte is 235 counts, whatever its
		// green and blue.
		int n = 0;
		for (int pixel : shot)
			if ((pixel & mask) == rgb)
				n++;
		return n;
	}

	/**
	 * ALL is 176 * 208 = 36608 pixels.
	 */
	private static final int ALL = 176 * 208, RGB = 0xFFFFFF;

	@Test
	public void loaderFlickersBandsThenSunlightEditsTheSharedBuffer() {
		int[] buffer = new int[176 * 208];
		LoaderPart loader = new LoaderPart(176, 208, buffer);
		// After frame 0, the centre of each of the 8 bands, at y = band * 26 + 13, is still black.
		drawUpTo(loader::draw, 0);
		for (int band = 0; band < 8; band++)
			assertEquals(0, at(88, band * 26 + 13));
		// The first band waits 40 frames, the second 45.
		drawUpTo(loader::draw, 40);
		assertEquals(Host.LOADER, at(88, 13));
		assertEquals(0, at(88, 39));

		// 20 passes bring 0xC08040 to red and green 200, blue clamped to 0.
		drawUpTo(loader::draw, 569);
		// Checks both the array passed to the constructor and the image from getRGBimage, so the
		// sunlight pass must write into the shared buffer.
		assertEquals(0xC8C800, buffer[0] & 0xFFFFFF);
		assertEquals(0xC8C800, Host.pixel(loader.getRGBimage(), 100, 100));
	}

	@Test
	public void plasmaOpensFromTheMiddleScrollsTextAndNarrowsToDream() throws Exception {
		PlasmaPart plasma = new PlasmaPart(176, 208, new int[176 * 208], new int[176 * 208]);
		plasma.setRGBImage(Image.createImage("/loader.png"));
		// After frames 0 to 10, the open strip runs from y 94 to 113, with the loader image still
		// showing just above and below it.
		drawUpTo(plasma::draw, 10);
		assertEquals(Host.LOADER, at(88, 93));
		assertNotEquals(Host.LOADER, at(88, 94));
		assertNotEquals(0, at(88, 113));
		assertEquals(Host.LOADER, at(88, 114));

		drawUpTo(plasma::draw, 300);
		int[] full = shot();
		assertEquals(0, count(full, Host.LOADER, RGB));
		assertTrue(count(full, 0x00FF00, RGB) > 0);

		drawUpTo(plasma::draw, 520);
		// At frame 520 the dream image covers x 49 but not yet x 50 on row 10.
		assertEquals(Host.DREAM, at(49, 10));
		assertNotEquals(Host.DREAM, at(50, 10));
		drawUpTo(plasma::draw, 578);
		assertEquals(Host.DREAM, at(88, 10));
	}

	@Test
	public void waverFlashesAndSwapsItsAxesInTheSecondWindow() {
		WaverPart waver = new WaverPart(176, 208);
		drawUpTo(waver::draw, 0);
		assertEquals(Host.DREAM, at(88, 104));
		drawUpTo(waver::draw, 75);
		assertEquals(0xFFFFFF, at(88, 104));
		drawUpTo(waver::draw, 94);
		assertEquals(0x414141, at(88, 104));

		drawUpTo(waver::draw, 200);
		// Kept to compare with frame 845 of the second window.
		int[] firstWaver = shot();
		assertTrue(count(firstWaver, Host.DREAM, RGB) > 0 && count(firstWaver, 0x50214E, RGB) > 0);
		// The second flash starts white again.
		drawUpTo(waver::draw, 720);
		assertEquals(0xFFFFFF, at(88, 104));
		// The same step of the second window, with x and y offsets swapped.
		drawUpTo(waver::draw, 845);
		assertFalse(Arrays.equals(firstWaver, shot()));
		drawUpTo(waver::draw, 1342);
		assertEquals(Host.DREAM, at(88, 104));
	}

	@Test
	public void treesGrowBarsThenSwayOnTheDesertUntilTheDiscCloses() throws Exception {
		RecTrees trees = new RecTrees();
		trees.setImage(Image.createImage("/dream.png"));
		drawUpTo(trees::draw, 100);
		assertEquals(Host.DREAM, at(0, 0));
		assertNotEquals(Host.DREAM, at(0, 104));

		drawUpTo(trees::draw, 310);
		assertEquals(Host.DESERT, at(0, 100));
		assertEquals(0, at(72, 180));
		int[] swayed = shot();
		assertTrue(count(swayed, 235 << 16, 0xFF0000) > 0);
		drawUpTo(trees::draw, 360);
		assertFalse(Arrays.equals(swayed, shot()));

		drawUpTo(trees::draw, 449);
		assertEquals(ALL, count(shot(), 0, RGB));
	}

	@Test
	public void wormholeArcsThenChipSlidesUp() {
		WormHole worm = new WormHole(176, 208);
		drawUpTo(worm::draw, 100);
		int[] arcs = shot();
		// At least one pixel is not black, and none is the chip colour yet.
		assertTrue(count(arcs, 0, RGB) < ALL);
		assertEquals(0, count(arcs, Host.CHIP, RGB));
		drawUpTo(worm::draw, 110);
		assertEquals(Host.CHIP, at(88, 200));
		assertNotEquals(Host.CHIP, at(88, 100));
		drawUpTo(worm::draw, 159);
		assertEquals(Host.CHIP, at(88, 0));
	}

	@Test
	public void creditsScrollOverChipRestartAndCloseInBlack() throws Exception {
		Credits credits = new Credits(176, 208);
		credits.setImage(Image.createImage("/chip.png"));
		drawUpTo(credits::draw, 0);
		int[] start = shot();
		drawUpTo(credits::draw, 50);
		assertEquals(Host.CHIP, at(0, 0));
		assertTrue(count(shot(), 0xFF0000, 0xFF0000) > 0);
		// The scroll restarts after 440 frames.
		drawUpTo(credits::draw, 441);
		// The frame 441 snapshot must equal the frame 0 one pixel for pixel.
		assertArrayEquals(start, shot());
		drawUpTo(credits::draw, 669);
		assertEquals(ALL, count(shot(), 0, RGB));
	}

	@Test
	public void greetsFlashBetweenNamesThenTurnTheCubes() {
		Greets greets = new Greets(176, 208);
		drawUpTo(greets::draw, 50);
		assertEquals(0, at(88, 104));
		drawUpTo(greets::draw, 51);
		assertEquals(0xFFFFFF, at(88, 104));
		drawUpTo(greets::draw, 101);
		assertEquals(Host.GREETS, at(88, 100));
		assertEquals(0, at(88, 50));
		// The second flash opens dim, then wraps to white.
		drawUpTo(greets::draw, 151);
		assertEquals(0x3B3B3B, at(88, 104));
		drawUpTo(greets::draw, 152);
		assertEquals(0xFFFFFF, at(88, 104));

		drawUpTo(greets::draw, 801);
		assertEquals(Host.GREETS, at(88, 100));
		assertEquals(Host.CUBE, at(20, 100));
		assertEquals(Host.CUBE, at(140, 100));
		drawUpTo(greets::draw, 960);
		assertEquals(ALL, count(shot(), 0, RGB));
	}
}
