/*
 * Handles drawer menu selections, and every known item closes the drawer first. It then opens an
 * in-app screen with a slide transition, opens an external page, shows the rating dialog, shares
 * the store link, or starts a support or contact e-mail through a chooser. Every path returns true
 * so the item counts as handled, including an id that has no case.
 */
package ee.veltefen.uniquevpn.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

import ee.veltefen.uniquevpn.R;
import ee.veltefen.uniquevpn.helpers.AppPreferences;
import ee.veltefen.uniquevpn.helpers.AppState;
import ee.veltefen.uniquevpn.helpers.AppUtils;
import ee.veltefen.uniquevpn.helpers.DeviceInfo;
import ee.veltefen.uniquevpn.views.rating.Rating;

class NavMenuListener
		implements NavigationView.OnNavigationItemSelectedListener {

	private final GhostMain ghostMain;


	NavMenuListener(GhostMain ghostMain) {
		this.ghostMain = ghostMain;
	}


	@Override
	public boolean onNavigationItemSelected(MenuItem menuItem) {
		// Handle navigation view item clicks here.
		int id = menuItem.getItemId();

		// Declared once and shared by the branches; each case builds and fires its own intent.
		Intent intent;
		Intent chooser;

		switch (id) {

			// In-app screens apply the left_to_right and right_to_left transition right after
			// startActivity.
			case R.id.about:
				GhostMain.getDrawerLayout(ghostMain).closeDrawer(Gravity.START);
				intent = new Intent(ghostMain, AboutUsActivity.class);
				ghostMain.startActivity(intent);
				ghostMain.overridePendingTransition(R.anim.left_to_right,
						R.anim.right_to_left);
				return true;

			case R.id.subscriptions:
				GhostMain.getDrawerLayout(ghostMain).closeDrawer(Gravity.START);
				intent = new Intent(ghostMain, SubscriptionsActivity.class);
				// Marks this launch as coming from the menu through the FROM_MENU extra.
				intent.putExtra("FROM_MENU", true);
				ghostMain.startActivity(intent);
				ghostMain.overridePendingTransition(R.anim.left_to_right,
						R.anim.right_to_left);
				return true;

			case R.id.ads_settings:
				GhostMain.getDrawerLayout(ghostMain).closeDrawer(Gravity.START);
				intent = new Intent(ghostMain, AdsSettingsActivity.class);
				ghostMain.startActivity(intent);
				ghostMain.overridePendingTransition(R.anim.left_to_right,
						R.anim.right_to_left);
				return true;

			case R.id.settings:
				GhostMain.getDrawerLayout(ghostMain).closeDrawer(Gravity.START);
				intent = new Intent(ghostMain, SettingsActivity.class);
				ghostMain.startActivity(intent);
				ghostMain.overridePendingTransition(R.anim.left_to_right,
						R.anim.right_to_left);
				return true;

			// External pages use ACTION_VIEW with no transition, and the system picks the handling
			// app.
			case R.id.instagram:
				GhostMain.getDrawerLayout(ghostMain).closeDrawer(Gravity.START);
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://www.instagram.com/exampleapp/"));
				ghostMain.startActivity(intent);
				return true;

			case R.id.facebook:
				GhostMain.getDrawerLayout(ghostMain).closeDrawer(Gravity.START);
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://www.facebook.com/exampleapp/"));
				ghostMain.startActivity(intent);
				return true;

			case R.id.twitter:
				GhostMain.getDrawerLayout(ghostMain).closeDrawer(Gravity.START);
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://twitter.com/exampleapp"));
				ghostMain.startActivity(intent);
				return true;

			case R.id.telegram:
				GhostMain.getDrawerLayout(ghostMain).closeDrawer(Gravity.START);
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://t.me/exampleapp"));
				ghostMain.startActivity(intent);
				return true;

			case R.id.privacy_policy:
				GhostMain.getDrawerLayout(ghostMain).closeDrawer(Gravity.START);
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://docs.google.com/document/d/EXAMPLE_DOCUMENT_ID/"));
				ghostMain.startActivity(intent);
				return true;

			case R.id.rate:
				GhostMain.getDrawerLayout(ghostMain).closeDrawer(Gravity.START);
				// The prompt flag and the voted preference are set before the dialog appears, so
				// picking this item counts as having voted whatever the user then does in the
				// dialog.
				AppState.showRatePrompt = false;
				AppPreferences.setVoted(ghostMain.getApplicationContext(), true);
				Rating.show(ghostMain, "");
				return true;

			case R.id.share:
				GhostMain.getDrawerLayout(ghostMain).closeDrawer(Gravity.START);
				// Shares a plain-text message made of the share string, a newline and a store
				// details link that ends with the running app's package name.
				intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT,
						ghostMain.getString(R.string.share_uniquevpn));
				intent.putExtra(Intent.EXTRA_TEXT,
						ghostMain.getString(R.string.share_uniquevpn) + "\n" +
								"https://play.google.com/store/apps/details?id=" +
								ghostMain.getApplicationContext().getPackageName());
				chooser = Intent.createChooser(intent,
						ghostMain.getResources().getString(R.string.account));
				ghostMain.startActivity(chooser);
				return true;

			case R.id.support:
				GhostMain.getDrawerLayout(ghostMain).closeDrawer(Gravity.START);
				// ACTION_SENDTO with a mailto URI limits the chooser to e-mail apps.
				intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
						"mailto", "support@app.example", null));
				// The support mail carries diagnostics: carrier name, app language, network type,
				// app version, SDK level, and device manufacturer and model.
				TelephonyManager manager =
						(TelephonyManager) ghostMain.getApplicationContext().
								getSystemService(Context.TELEPHONY_SERVICE);
				String carrier = "Carrier: " + manager.getNetworkOperatorName() + "\n";
				String language = "Language: " + AppUtils.getLocale(ghostMain.
						getApplicationContext()).getLanguage() + "\n";
				String type = "Network Type: " + DeviceInfo.
						getNetworkType(ghostMain.getApplicationContext()) + "\n";
				String version = "App Version: " + "1.5.1" + "\n";
				String os = "OS: " + android.os.Build.VERSION.SDK_INT + "\n";
				String manufacturer = "" + android.os.Build.MANUFACTURER;
				String model = "" + android.os.Build.MODEL;
				String deviceDetails = "Device: " + manufacturer + " " + model + "\n";
				String dontEditBelow = "--- Don't edit below ---";
				String dontEditAbove = "--- Don't edit above ---";
				intent.putExtra(Intent.EXTRA_SUBJECT, "Inner App Support : ");
				// Blank lines come first so the user writes above the marked diagnostics block.
				intent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n\n\n\n\n\n\n\n" +
						dontEditBelow + "\n" + carrier + language + type + version + os +
						deviceDetails + dontEditAbove);
				chooser = Intent.createChooser(intent, "Get Help From Example App");
				ghostMain.startActivity(chooser);
				return true;

			case R.id.contact:
				GhostMain.getDrawerLayout(ghostMain).closeDrawer(Gravity.START);
				// Uses the same address as support, but with only a subject and no diagnostics.
				intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
						"mailto", "support@app.example", null));
				intent.putExtra(Intent.EXTRA_SUBJECT, "Inner Contact From App : ");
				chooser = Intent.createChooser(intent, "Contact With Example App");
				ghostMain.startActivity(chooser);
				return true;
		}

		return true;
	}
}
