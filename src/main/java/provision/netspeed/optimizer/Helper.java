/*
 * Gives the app two ways to see device properties. Live values come through reflection. The text
 * of build.prop is scanned line by line. Every write to build.prop is a single su shell command
 * built by runAsRoot. Reads need no root, and the remount of /system happens only inside that one
 * command.
 */
package provision.netspeed.optimizer;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads system properties and reads or edits /system/build.prop. Edits run as root through su,
 * with busybox remounting /system writable for the change and read-only after it.
 */
public class Helper {
	static final String BUILD_PROP = "/system/build.prop";

	/**
	 * The live value of a system property, "" when it is unset. SystemProperties is hidden from
	 * apps, so it is called by reflection.
	 */
	public static String getSystemProp(String key) {
		try {
			return (String) Class.forName("android.os.SystemProperties")
					.getMethod("get", String.class).invoke(null, key);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * A line matches only when it starts with the key followed directly by "=". So "ro.ril.hsxpa"
	 * does not match "ro.ril.hsxpa.x=1", and a line such as "#ro.ril.hsxpa=1" does not match
	 * either.
	 */
	public static boolean isBuildPropertyAvaliable(Context context, String key) {
		try (BufferedReader reader = new BufferedReader(new FileReader(BUILD_PROP))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith(key + "="))
					return true;
			}
		} catch (IOException e) {
			// No readable build.prop holds no property.
		}
		return false;
	}

	public static void storeBuildProperty(Context context, String key, String value) {
		String line = key + "=" + value;
		// When grep finds a line for the key, sed rewrites that line in place; otherwise the line
		// is appended. Storing "ro.ril.hsxpa=2" twice therefore leaves one line.
		runAsRoot("busybox grep -q '^" + key + "=' " + BUILD_PROP
				+ " && busybox sed -i 's|^" + key + "=.*|" + line + "|' " + BUILD_PROP
				+ " || echo '" + line + "' >> " + BUILD_PROP);
	}

	public static void deleteBuildProperty(Context context, String key) {
		// Removes every line that starts with key plus "=". Longer keys that share the prefix
		// stay, because "=" must follow the key.
		runAsRoot("busybox sed -i '/^" + key + "=/d' " + BUILD_PROP);
	}

	/** Runs the edit between remounting /system read-write and read-only again. */
	private static void runAsRoot(String edit) {
		String command = "busybox mount -o remount,rw /system; " + edit
				+ "; busybox mount -o remount,ro /system";
		try {
			// waitFor blocks until su exits, so a read that follows sees the edit. The exit status
			// is not looked at.
			Runtime.getRuntime().exec(new String[] { "su", "-c", command }).waitFor();
		} catch (IOException e) {
			// Without su nothing is written.
		} catch (InterruptedException e) {
			// Sets the interrupt flag again so callers further up still see the interrupt.
			Thread.currentThread().interrupt();
		}
	}
}
