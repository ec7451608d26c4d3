package resident;

/**
 * Stand-in for the fixed-point maths library the demo was written against: 12 fractional bits,
 * so 1.0 is 4096. Angles are in radians, in fixed point.
 */
public class MathFP {
	private static final int ONE = 4096;

	public static int toFP(int i) {
		return i * ONE;
	}

	public static int toFP(String s) {
		return (int) Math.floor(Double.parseDouble(s) * ONE + 0.5);
	}

	public static int toInt(int x) {
		return x >> 12;
	}

	public static int add(int a, int b) {
		return a + b;
	}

	public static int mul(int a, int b) {
		return (int) (((long) a * b) >> 12);
	}

	public static int div(int a, int b) {
		return (int) (((long) a << 12) / b);
	}

	public static int sin(int x) {
		return (int) Math.floor(Math.sin((double) x / ONE) * ONE + 0.5);
	}

	public static int cos(int x) {
		return (int) Math.floor(Math.cos((double) x / ONE) * ONE + 0.5);
	}

	public static int sqrt(int x) {
		return (int) Math.sqrt((double) x * ONE);
	}
}
