/*
 * Robolectric tests run MainActivity against a real /system folder on the host machine. Each test
 * moves any existing /system aside. It lays out xbin links for su and busybox and writes a
 * build.prop, then starts the activity. The tests check dialogs, toasts, started intents and the
 * exact lines left in the file. Helper's edits run the linked host binaries, so build.prop really
 * changes and can be read back. The @Before and @After pair brackets every test, so the host's
 * /system comes back even after a failure.
 */
package provision.netspeed.optimizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

/** Starts MainActivity on a /system folder that each test lays out, as a phone would have it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static final Path SYSTEM = Paths.get("/system");
	static final Path SAVED = Paths.get("/system.saved-by-test");
	static final Path BUILD_PROP = Paths.get(Helper.BUILD_PROP);
	static final List<String> OTHER_LINES = Arrays.asList("ro.build.id=TEST", "ro.product.model=robolectric");

	/**
	 * Moves the folder rather than deleting it, so restoreSystem can put the host's original back.
	 * With NOFOLLOW_LINKS, a /system that is itself a symlink counts as present and is moved.
	 */
	@Before
	public void saveSystem() throws IOException {
		if (Files.exists(SYSTEM, LinkOption.NOFOLLOW_LINKS))
			Files.move(SYSTEM, SAVED);
	}

	@After
	public void restoreSystem() throws Exception {
		// rm -rf removes the whole test tree, symlinks included, in one call. Files.delete would
		// refuse a non-empty folder.
		new ProcessBuilder("rm", "-rf", SYSTEM.toString()).start().waitFor();
		if (Files.exists(SAVED, LinkOption.NOFOLLOW_LINKS))
			Files.move(SAVED, SYSTEM);
	}

	/**
	 * Links /system/xbin/<name> to the host's /bin/<name>. Which of these links exist decides
	 * which dialog the activity shows: none, su only, or both.
	 */
	static void link(String name) throws IOException {
		Files.createDirectories(SYSTEM.resolve("xbin"));
		Files.createSymbolicLink(SYSTEM.resolve("xbin/" + name), Paths.get("/bin/" + name));
	}

	/**
	 * The links are made first because link creates /system. Files.write needs that folder to
	 * exist before it can write build.prop.
	 */
	static void rootedPhone(List<String> buildProp) throws IOException {
		link("su");
		link("busybox");
		Files.write(BUILD_PROP, buildProp);
	}

	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message() {
		return shadowOf(dialog()).getMessage().toString();
	}

	static void click(int button) {
		dialog().getButton(button).performClick();
		// Idling the main looper runs the click handler and any dismiss work posted by the dialog
		// before the asserts run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void cancel() {
		dialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void apply(MainActivity activity) {
		activity.findViewById(R.id.applyButton).performClick();
	}

	static long count(String line) throws IOException {
		return Files.readAllLines(BUILD_PROP).stream().filter(line::equals).count();
	}

	@Test
	public void withoutRootTheDialogNamesTheModelAndOkOrCancelCloses() {
		MainActivity activity = start();
		// With no links there is no root. The dialog is expected to name the model that
		// Robolectric reports.
		assertTrue(message().contains("robolectric"));
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());

		// A second activity is needed because the first one is already finishing. Cancelling the
		// dialog must finish this one as well.
		activity = start();
		cancel();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutBusyboxOkSearchesTheMarketAndCancelCloses() throws IOException {
		link("su");
		MainActivity activity = start();
		assertEquals(activity.getString(R.string.busybox), message());
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://search?q=busybox",
				shadowOf(activity).getNextStartedActivity().getDataString());
		// In the no-root case OK closes the activity; here OK opens the market search and the
		// activity stays open.
		assertFalse(activity.isFinishing());

		activity = start();
		cancel();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void statusIsOffWithoutTheKeysAndOnWithTheCurrentValues() throws IOException {
		rootedPhone(OTHER_LINES);
		MainActivity activity = start();
		assertEquals(activity.getString(R.string.tweak_off),
				((TextView) activity.findViewById(R.id.tweakStatus)).getText().toString());

		// The second start finds ro.ril.enable.dtm in the file and reads the four overridden live
		// values. The expected text turns 12, 28 and 7 into "12/28/7", and hsxpa 3 into "Upload
		// First".
		Files.write(BUILD_PROP, Arrays.asList("ro.ril.enable.dtm=1"));
		ShadowSystemProperties.override("ro.ril.gprsclass", "12");
		ShadowSystemProperties.override("ro.ril.hsdpa.category", "28");
		ShadowSystemProperties.override("ro.ril.hsupa.category", "7");
		ShadowSystemProperties.override("ro.ril.hsxpa", "3");
		activity = start();
		assertEquals(activity.getString(R.string.tweak_on),
				((TextView) activity.findViewById(R.id.tweakStatus)).getText().toString());
		assertEquals(activity.getString(R.string.tweak_cur) + "12/28/7, Upload First",
				((TextView) activity.findViewById(R.id.tweakCurrent)).getText().toString());
	}

	@Test
	public void priorityRadiosAskAndOnlyYesKeepsTheChoice() throws IOException {
		rootedPhone(OTHER_LINES);
		MainActivity activity = start();
		RadioGroup radios = activity.findViewById(R.id.radioGroup);

		radios.check(R.id.downloadRadio);
		assertEquals(activity.getString(R.string.gwarning), message());
		click(AlertDialog.BUTTON_NEGATIVE); // labelled "yes"
		apply(activity);
		// A count of exactly one shows that Apply wrote the hsxpa line once.
		assertEquals(1, count("ro.ril.hsxpa=1"));

		radios.check(R.id.uploadRadio);
		click(AlertDialog.BUTTON_NEGATIVE);
		apply(activity);
		// The same key now holds 3. Only one hsxpa=3 line exists, so the value was replaced rather
		// than added as a second line.
		assertEquals(1, count("ro.ril.hsxpa=3"));

		radios.check(R.id.downloadRadio);
		click(AlertDialog.BUTTON_POSITIVE); // labelled "no"
		// Answering "no" puts the group back on the default radio. Cancelling does the same, and a
		// later Apply then writes hsxpa=2.
		assertEquals(R.id.defaultRadio, radios.getCheckedRadioButtonId());
		radios.check(R.id.uploadRadio);
		cancel();
		assertEquals(R.id.defaultRadio, radios.getCheckedRadioButtonId());
		apply(activity);
		assertEquals(1, count("ro.ril.hsxpa=2"));
	}

	@Test
	public void premiumPresetShowsTheToastAndGoesBack() throws IOException {
		rootedPhone(OTHER_LINES);
		MainActivity activity = start();
		Spinner spin = activity.findViewById(R.id.speedSpin);
		// Position 3 is selected and settled first. When position 7 is refused with the premium
		// toast, the spinner returns to 3.
		spin.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		spin.setSelection(7);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.premium), ShadowToast.getTextOfLatestToast());
		assertEquals(3, spin.getSelectedItemPosition());
	}

	@Test
	public void applyWritesThePresetOnceEvenWhenAppliedTwice() throws IOException {
		rootedPhone(OTHER_LINES);
		MainActivity activity = start();
		Spinner spin = activity.findViewById(R.id.speedSpin);
		// Preset 4 writes eight keys after the two existing lines, in a fixed order. Applying
		// twice still leaves ten lines with each key once, as the expected list shows.
		spin.setSelection(4);
		shadowOf(Looper.getMainLooper()).idle();
		apply(activity);
		apply(activity);
		assertEquals(activity.getString(R.string.reboot), ShadowToast.getTextOfLatestToast());
		List<String> expected = Arrays.asList("ro.build.id=TEST", "ro.product.model=robolectric",
				"ro.ril.hsxpa=2", "ro.ril.gprsclass=10", "ro.ril.hep=1", "ro.ril.enable.dtm=1",
				"ro.ril.hsdpa.category=28", "ro.ril.hsupa.category=7", "ro.ril.enable.a53=1",
				"ro.ril.enable.3g.prefix=1");
		assertEquals(expected, Files.readAllLines(BUILD_PROP));
	}

	@Test
	public void moreTweaksOffersThePremiumVersionInTheMarket() throws IOException {
		rootedPhone(OTHER_LINES);
		MainActivity activity = start();
		activity.findViewById(R.id.moretwk).performClick();
		assertEquals(activity.getString(R.string.premium), message());
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=provision.netspeed.optimizer.pro",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void uninstallRemovesTheEightKeysAndNothingElse() throws IOException {
		rootedPhone(Arrays.asList("ro.build.id=TEST", "ro.ril.hsxpa=1", "ro.ril.gprsclass=12",
				"ro.ril.hep=1", "ro.ril.enable.dtm=1", "ro.ril.hsdpa.category=28",
				"ro.ril.hsupa.category=7", "ro.ril.enable.a53=1", "ro.ril.enable.3g.prefix=1",
				"ro.product.model=robolectric"));
		MainActivity activity = start();
		// clickMenuItem returns true only when the activity handled the item.
		assertTrue(shadowOf(activity).clickMenuItem(MainActivity.MENU_ID_UNINSTALL));
		// Only the two non-ril lines remain, which were first and last, still in their original
		// order.
		assertEquals(OTHER_LINES, Files.readAllLines(BUILD_PROP));
		assertEquals(activity.getString(R.string.reboot), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void helpShowsTheHelpText() throws IOException {
		rootedPhone(OTHER_LINES);
		MainActivity activity = start();
		assertTrue(shadowOf(activity).clickMenuItem(MainActivity.MENU_ID_HELP));
		assertEquals(activity.getString(R.string.helptext), message());
	}
}
