// Stand-in for the phone, which is not rebuilt: MicroEmulator's resizable device with the
// game's 352x416 screen, and a vibrator that prints each pulse and reports that it vibrates.
import org.microemu.EmulatorContext;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;

public class PhoneDevice extends J2SEDevice {
	/**
	 * The length of the last pulse, in milliseconds.
	 */
	public static int lastPulse = -1;

	public void init(EmulatorContext context) {
		super.init(context, RESIZABLE_LOCATION);
		((J2SEDeviceDisplay) getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, 352, 416));
	}

	public boolean vibrate(int duration) {
		System.out.println("vibrate " + duration + " ms");
		lastPulse = duration;
		return true;
	}
}
