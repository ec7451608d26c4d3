package resident;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/** MicroEmulator's J2SE device, set up as its Headless launcher does, with no window. */
final class Host {
	static final int LOADER = 0xC08040, DREAM = 0x4060C0, DESERT = 0xD0A060, CHIP = 0x40A040,
			GREETS = 0xC04080, CUBE = 0xE0E040;
	private static Common emulator;

	/** The host with its launcher showing, as it is before and after a MIDlet runs. */
	static synchronized Common emulator() {
		if (emulator == null) {
			EmulatorContext context = new EmulatorContext() {
				private final DisplayComponent displayComponent = new NoUiDisplayComponent();
				private final InputMethod inputMethod = new J2SEInputMethod();
				private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
				private final FontManager fontManager = new J2SEFontManager();

				public DisplayComponent getDisplayComponent() { return displayComponent; }
				public InputMethod getDeviceInputMethod() { return inputMethod; }
				public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
				public FontManager getDeviceFontManager() { return fontManager; }
				public InputStream getResourceAsStream(String name) { return Host.class.getResourceAsStream(name); }
				public boolean platformRequest(String url) { return false; }
			};
			emulator = new Common(context);
			start();
		}
		return emulator;
	}

	/** Starts the named MIDlet, or with none the launcher, as the Headless launcher does. */
	static void start(String... midlet) {
		ArrayList<String> params = new ArrayList<String>(Arrays.asList("--rms", "memory", "--appclassloader", "system"));
		params.addAll(Arrays.asList(midlet));
		emulator.initParams(params, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml",
				true, false), J2SEDevice.class);
		emulator.initMIDlet(true);
	}

	/** A 176x208 screen to draw a part on. */
	static Image screen() {
		emulator();
		return Image.createImage(176, 208);
	}

	static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}
}
