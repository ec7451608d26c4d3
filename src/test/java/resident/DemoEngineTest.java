package resident;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class DemoEngineTest {

	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private static int shownAt(DemoEngine demo, int x, int y) {
		Image shot = Image.createImage(176, 208);
		demo.paint(shot.getGraphics());
		return Host.pixel(shot, x, y);
	}

	@Test(timeout = 30000)
	public void hostStartsTheMidletFullScreenAndFireEndsIt() throws Exception {
		Host.emulator();
		Host.start(WastedMain.class.getName());
		while (!(MIDletBridge.getCurrentMIDlet() instanceof WastedMain))
			Thread.sleep(10);
		WastedMain midlet = (WastedMain) MIDletBridge.getCurrentMIDlet();
		while (Display.getDisplay(midlet).getCurrent() == null)
			Thread.sleep(10);
		DemoEngine demo = (DemoEngine) Display.getDisplay(midlet).getCurrent();
		assertSame(midlet.canvas, demo);
		assertTrue(MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().isFullScreenMode());
		while ((Integer) field(demo, "demoTime") < 50)
			Thread.sleep(10);

		MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(demo.getKeyCode(Canvas.FIRE));
		while (MIDletBridge.getCurrentMIDlet() == midlet)
			Thread.sleep(10);
		int stopped = (Integer) field(demo, "demoTime");
		Thread.sleep(100);
		assertEquals(stopped, field(demo, "demoTime"));
	}

	@Test
	public void musicStartsWithThePlasmaPart() throws Exception {
		Host.emulator();
		DemoEngine demo = new DemoEngine();
		Player music = (Player) field(demo, "music1");
		for (int frame = 0; frame < 571; frame++)
			demo.refresh();
		assertNotEquals(Player.STARTED, music.getState());
		demo.refresh();
		assertEquals(Player.STARTED, music.getState());
		music.close();

		// With no player made, the demo goes on into the plasma part without music.
		DemoEngine silent = new DemoEngine();
		Field player = DemoEngine.class.getDeclaredField("music1");
		player.setAccessible(true);
		((Player) player.get(silent)).close();
		player.set(silent, null);
		for (int frame = 0; frame < 600; frame++)
			silent.refresh();
		assertEquals(600, field(silent, "demoTime"));
	}

	@Test
	public void partsFollowInOrderAndTheDemoFinishesAtFrame6000() throws Exception {
		Host.emulator();
		DemoEngine demo = new DemoEngine();
		for (int frame = 0; frame <= 6000; frame++) {
			demo.refresh();
			assertEquals(frame == 6000, demo.isDemoFinished);
			switch (frame) {
			case 45: // loader: the first band has opened, the second is still black
				assertEquals(Host.LOADER, shownAt(demo, 88, 0));
				assertEquals(0, shownAt(demo, 88, 30));
				break;
			case 1000: // plasma over the whole screen
				assertNotEquals(Host.LOADER, shownAt(demo, 0, 0));
				assertNotEquals(Host.DREAM, shownAt(demo, 0, 0));
				assertNotEquals(0, shownAt(demo, 0, 0));
				break;
			case 1149: // plasma has narrowed away to reveal dream.png
			case 2551: // trees: the waver's image behind the colour bars
				assertEquals(Host.DREAM, shownAt(demo, 0, 0));
				break;
			case 1230: // waver: the flash, five frames into its fade
				assertEquals(0xCDCDCD, shownAt(demo, 0, 0));
				break;
			case 2850: // trees on desert.png
				assertEquals(Host.DESERT, shownAt(demo, 0, 100));
				assertEquals(0, shownAt(demo, 72, 180));
				break;
			case 3159: // wormhole: chip.png has slid up to the top
			case 3200: // credits over the wormhole's image
				assertEquals(Host.CHIP, shownAt(demo, 0, 0));
				break;
			case 3829: // credits: the black bands have closed
				assertEquals(0, shownAt(demo, 0, 0));
				assertEquals(0, shownAt(demo, 175, 30));
				break;
			case 3940: // greets: the first name frame
				assertEquals(Host.GREETS, shownAt(demo, 88, 100));
				break;
			}
		}
	}
}
