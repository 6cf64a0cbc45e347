/*
 * Checks at startup for su and busybox binaries in system paths, and sets up its controls only
 * when that check passes and a busybox binary is found. The radio group sets the hsxpa field, and
 * the spinner keeps its last accepted position in recentPosition. The apply button maps that
 * position to gprsClass, hsdpa and hsupa, then stores eight radio build properties through Helper
 * using the shared context field. On creation the current property values are read back to show
 * whether the tweak is on. The options menu either deletes the same eight properties or shows
 * help, and a reboot toast follows both apply and delete.
 */
package provision.netspeed.optimizer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class MainActivity extends Activity {
	/**
	 * Menu ids are offset from Menu.FIRST, giving 2 for uninstall and 3 for help;
	 * onOptionsItemSelected switches on these two values.
	 */
	public static final int MENU_ID_UNINSTALL = Menu.FIRST + 1;
	public static final int MENU_ID_HELP = Menu.FIRST + 2;
	/**
	 * Kept so the anonymous listeners below can pass the activity as a Context without qualifying
	 * this.
	 */
	Context context = this;
	/**
	 * Last spinner position the user was allowed to keep; the spinner listener restores it when
	 * position 7 is picked, and the apply button maps it to property values.
	 */
	int recentPosition = 0;
	Spinner spin;
	/**
	 * Defaults match case 0 of the apply switch; every apply overwrites them except in the
	 * switch's default branch, which keeps the previous values.
	 */
	int gprsClass = 10;
	/**
	 * Written as ro.ril.hsxpa: 2 for the default radio, and 1 or 3 only after the user confirms
	 * the download or upload warning.
	 */
	int hsxpa = 2;
	int hsdpa = 10;
	int hsupa = 6;
	RadioGroup radioGroup;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, MENU_ID_UNINSTALL, Menu.NONE,
				getString(R.string.uninstall));
		menu.add(Menu.NONE, MENU_ID_HELP, Menu.NONE, getString(R.string.help));
		// Returning true lets the menu with both items be shown.
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		final TextView tweakStatus = (TextView) findViewById(R.id.tweakStatus);
		final TextView tweakCurrent = (TextView) findViewById(R.id.tweakCurrent);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		spin = (Spinner) findViewById(R.id.speedSpin);
		final Button apply = (Button) findViewById(R.id.applyButton);
		final Button moretwk = (Button) findViewById(R.id.moretwk);
		// Checked before the change listener is attached further down, so this first selection
		// opens no warning dialog and hsxpa keeps its default of 2.
		radioGroup.check(R.id.defaultRadio);
		// If both su paths and this busybox path are all missing, the no-root dialog is shown and
		// both of its exits finish the activity.
		File su1 = new File("/system/bin/su");
		File su2 = new File("/system/xbin/su");
		File busybox1 = new File("/system/bin/busybox");
		if (!su1.exists() && !su2.exists() && !busybox1.exists()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
			// The no-root message is a format string filled with the device model from the
			// ro.product.model property.
			builder.setMessage(String.format(getString(R.string.noroot),
					Helper.getSystemProp("ro.product.model")));
			builder.create().show();
		} else {
			// When neither busybox location exists, no listeners are attached below.
			File busybox2 = new File("/system/xbin/busybox");
			if (!busybox1.exists() && !busybox2.exists()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// OK opens a market search for busybox but leaves the activity open with no
				// controls wired; only cancelling finishes it.
				builder.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Go to market
								Intent marketIntent = new Intent(
										Intent.ACTION_VIEW);
								marketIntent.setData(Uri
										.parse("market://search?q=busybox"));
								startActivity(marketIntent);
							}
						});
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				});
				builder.setMessage(R.string.busybox);
				builder.create().show();
			} else {
				radioGroup
						.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(RadioGroup group,
									int checkedId) {
								RadioButton radioButton = (RadioButton) MainActivity.this
										.findViewById(checkedId);
								// checkedId is View.NO_ID when the group is cleared.
								if ((checkedId != View.NO_ID) && (radioButton != null)) {
									// A download or upload choice takes effect only when the user
									// answers the warning with the yes label, which sits on the
									// negative button; until then hsxpa keeps its previous value.
									switch (checkedId) {
									case R.id.downloadRadio:
										AlertDialog.Builder downloadWarning = new AlertDialog.Builder(
												MainActivity.this);
										downloadWarning.setNegativeButton(
												android.R.string.yes,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// Download first is stored as hsxpa 1.
														hsxpa = 1;
													}
												});
										// Answering no, or cancelling, re-checks the default
										// radio; that fires this listener again with defaultRadio,
										// which resets hsxpa to 2.
										downloadWarning.setPositiveButton(
												android.R.string.no,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														((RadioButton) MainActivity.this
																.findViewById(R.id.defaultRadio))
																.setChecked(true);
													}
												});
										downloadWarning.setOnCancelListener(new DialogInterface.OnCancelListener() {
											@Override
											public void onCancel(
													DialogInterface dialog) {
												((RadioButton) MainActivity.this
														.findViewById(R.id.defaultRadio))
														.setChecked(true);
											}
										});
										downloadWarning.setMessage(R.string.gwarning);
										downloadWarning.create().show();
										break;
									case R.id.uploadRadio:
										AlertDialog.Builder uploadWarning = new AlertDialog.Builder(
												MainActivity.this);
										uploadWarning.setNegativeButton(
												android.R.string.yes,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// Upload first is stored as hsxpa 3.
														hsxpa = 3;
													}
												});
										uploadWarning.setPositiveButton(
												android.R.string.no,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														((RadioButton) MainActivity.this
																.findViewById(R.id.defaultRadio))
																.setChecked(true);
													}
												});
										uploadWarning.setOnCancelListener(new DialogInterface.OnCancelListener() {
											@Override
											public void onCancel(
													DialogInterface dialog) {
												((RadioButton) MainActivity.this
														.findViewById(R.id.defaultRadio))
														.setChecked(true);
											}
										});
										uploadWarning.setMessage(R.string.gwarning);
										uploadWarning.create().show();
										break;
									case R.id.defaultRadio:
										hsxpa = 2;
										break;
									default:
										break;
									}
								}
							}
						});
				// The tweak counts as off only when none of these five keys is reported present;
				// the hsupa category, a53 and 3g prefix keys written on apply are not checked
				// here.
				if (!Helper.isBuildPropertyAvaliable(context, "ro.ril.hsxpa")
						&& !Helper.isBuildPropertyAvaliable(context,
								"ro.ril.gprsclass")
						&& !Helper.isBuildPropertyAvaliable(context,
								"ro.ril.hsdpa.category")
						&& !Helper.isBuildPropertyAvaliable(context,
								"ro.ril.hep")
						&& !Helper.isBuildPropertyAvaliable(context,
								"ro.ril.enable.dtm")) {
					// Tweak is off
					tweakStatus.setText(R.string.tweak_off);
				} else {
					// Tweak is on, check current values
					tweakStatus.setText(R.string.tweak_on);
					// The hsxpa value is tested for "1" before "3", so a value holding both digits
					// reads as download first, and any other value, such as 2, stays Normal.
					String mode = "Normal";
					if (Helper.getSystemProp("ro.ril.hsxpa").contains("1"))
						mode = "Download First";
					else if (Helper.getSystemProp("ro.ril.hsxpa").contains("3"))
						mode = "Upload First";
					// For example, after applying spinner position 3 with the default radio, the
					// text is the tweak_cur string followed by "12/15/7, Normal".
					tweakCurrent
							.setText(String.format("%s%s/%s/%s, %s",
									getString(R.string.tweak_cur),
									Helper.getSystemProp("ro.ril.gprsclass"),
									Helper.getSystemProp("ro.ril.hsdpa.category"),
									Helper.getSystemProp("ro.ril.hsupa.category"),
									mode));
				}

				spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// The last entry is only available in the premium version
						if (position == 7) {
							Toast.makeText(context,
									getString(R.string.premium),
									Toast.LENGTH_SHORT).show();
							// Resetting the selection undoes the rejected pick, so recentPosition
							// never holds 7; picking 7 after position 2 shows the toast and
							// returns the spinner to 2.
							spin.setSelection(recentPosition);
						} else
							recentPosition = position;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
				apply.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// recentPosition selects one of seven presets of GPRS class, HSDPA
						// category and HSUPA category; for example 4 gives 10, 28 and 7.
						switch (recentPosition) {
						case 0:
							gprsClass = 10;
							hsdpa = 10;
							hsupa = 6;
							break;
						case 1:
							gprsClass = 10;
							hsdpa = 9;
							hsupa = 6;
							break;
						case 2:
							gprsClass = 10;
							hsdpa = 15;
							hsupa = 6;
							break;
						case 3:
							gprsClass = 12;
							hsdpa = 15;
							hsupa = 7;
							break;
						case 4:
							gprsClass = 10;
							hsdpa = 28;
							hsupa = 7;
							break;
						case 5:
							gprsClass = 10;
							hsdpa = 25;
							hsupa = 7;
							break;
						case 6:
							gprsClass = 12;
							hsdpa = 28;
							hsupa = 7;
							break;
						// Any other position keeps the values from the previous apply or the field
						// defaults.
						default:
							break;
						}
						// Eight keys are written on every apply: hsxpa from the radio group, three
						// from the preset, and four fixed at 1. The change shows only after a
						// reboot, as the toast tells the user.
						Helper.storeBuildProperty(context, "ro.ril.hsxpa",
								String.valueOf(hsxpa));
						Helper.storeBuildProperty(context,
								"ro.ril.gprsclass", String.valueOf(gprsClass));
						Helper.storeBuildProperty(context, "ro.ril.hep", "1");
						Helper.storeBuildProperty(context, "ro.ril.enable.dtm",
								"1");
						Helper.storeBuildProperty(context,
								"ro.ril.hsdpa.category", String.valueOf(hsdpa));
						Helper.storeBuildProperty(context,
									"ro.ril.hsupa.category", String.valueOf(hsupa));
						Helper.storeBuildProperty(context,
								"ro.ril.enable.a53", "1");
						Helper.storeBuildProperty(context,
								"ro.ril.enable.3g.prefix", "1");
						Toast.makeText(context, getString(R.string.reboot),
								Toast.LENGTH_SHORT).show();
					}
				});
				// Only promotes the paid version; no property is changed here.
				moretwk.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								context);
						alertDialogBuilder.setMessage(R.string.premium);
						alertDialogBuilder.setPositiveButton(R.string.gomarket,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										// Opens the market listing of the pro package, then closes
										// the dialog.
										Uri uri = Uri
												.parse("market://details?id=provision.netspeed.optimizer.pro");
										Intent intent = new Intent(
												Intent.ACTION_VIEW, uri);
										startActivity(intent);
										dialog.cancel();
									}
								});
						alertDialogBuilder.setNegativeButton(R.string.okay,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
						alertDialogBuilder.show();
					}
				});
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_ID_UNINSTALL:
			// Removes the same eight keys the apply button writes; the radio group and spinner
			// keep their current state.
			Helper.deleteBuildProperty(context, "ro.ril.hsxpa");
			Helper.deleteBuildProperty(context, "ro.ril.gprsclass");
			Helper.deleteBuildProperty(context, "ro.ril.hep");
			Helper.deleteBuildProperty(context, "ro.ril.enable.dtm");
			Helper.deleteBuildProperty(context, "ro.ril.hsdpa.category");
			Helper.deleteBuildProperty(context, "ro.ril.hsupa.category");
			Helper.deleteBuildProperty(context, "ro.ril.enable.a53");
			Helper.deleteBuildProperty(context, "ro.ril.enable.3g.prefix");
			Toast.makeText(context, getString(R.string.reboot),
					Toast.LENGTH_SHORT).show();
			return true;
		// Help shows a text dialog whose single neutral button closes it.
		case MENU_ID_HELP:
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					context);
			alertDialogBuilder.setMessage(R.string.helptext);
			alertDialogBuilder.setNeutralButton(R.string.okay,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			alertDialogBuilder.show();
			return true;
		}
		// Item ids other than the two added in onCreateOptionsMenu go to the default handling.
		return super.onOptionsItemSelected(item);
	}
}
