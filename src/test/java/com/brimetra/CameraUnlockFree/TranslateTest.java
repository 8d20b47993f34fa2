/*
 * Checks translate under several device locales. Every tagged view of main and a01 must show its
 * tag's value from the matching language asset, and _gettranslation must return the file's values.
 * It also covers toggle, check box and radio keys, an unknown key and a missing file.
 */
package com.brimetra.CameraUnlockFree;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStreamReader;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
	/** Each tagged view shows the text of its tag. */
	static void check(View v, Properties text) {
		// Only leaves are compared, so a tagged ViewGroup is never checked. A tagged leaf must be
		// a TextView. A tag absent from the file expects null, so that view fails, and the failure
		// message names the tag.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				check(((ViewGroup) v).getChildAt(i), text);
		else if (v.getTag() != null)
			assertEquals(v.getTag().toString(), text.getProperty(v.getTag().toString()), ((TextView) v).getText().toString());
	}

	@Test
	public void screensShowTheTextsOfTheDeviceLanguage() throws Exception {
		// Each row holds the qualifiers, the asset suffix and the help text. A German device is
		// expected to show the English file.
		String[][] devices = { { "fr-rFR", "fr", "Aide" }, { "es-rES", "es", "Ayuda" }, { "de-rDE", "en", "Help" } };
		for (String[] d : devices) {
			RuntimeEnvironment.setQualifiers(d[0]);
			Device.newProcess();
			Properties text = new Properties();
			// Read as UTF-8, because Properties.load on a raw stream assumes ISO-8859-1 and would
			// garble accented texts.
			text.load(new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open("language." + d[1]), "UTF-8"));
			main settings = Device.launch(main.class).get();
			check(settings.layout, text);
			assertEquals(d[2], ((TextView) settings.layout.findViewWithTag("helpbtn")).getText());
			ActivityController<a01> camera = Device.launch(a01.class);
			check(camera.get().layout, text);
			camera.pause();
			for (String key : "err1 err4 rate adfree pro res help".split(" "))
				assertEquals(text.getProperty(key), translate._gettranslation(null, key));
		}
	}

	@Test
	public void toggleTakesTagPlus1And0CheckBoxAndRadioTheirTag() throws Exception {
		Device.newProcess();
		main screen = Device.launch(main.class).get();
		ToggleButton toggle = new ToggleButton(screen);
		CheckBox box = new CheckBox(screen);
		RadioButton radio = new RadioButton(screen);
		String[] tags = { "t", "cb", "rb" };
		View[] views = { toggle, box, radio };
		for (int i = 0; i < 3; i++) {
			views[i].setTag(tags[i]);
			screen.layout.addView(views[i]);
		}
		String[] keys = { "t1", "On", "t0", "Off", "cb", "Box", "rb", "Radio" };
		// Pairs of key and value go straight into the language map, with no file. Toggle keys are
		// the tag plus 1 for the on text and the tag plus 0 for the off text.
		for (int i = 0; i < keys.length; i += 2)
			translate.languageMap.getObject().put(keys[i], keys[i + 1]);
		translate._translateactivity(null, screen._activity);
		assertEquals("On", toggle.getTextOn());
		// An unchecked ToggleButton shows its off text.
		assertEquals("Off", toggle.getText());
		assertEquals("Box", box.getText());
		assertEquals("Radio", radio.getText());
	}

	@Test
	public void unknownKeyIsEmptyAndMissingFileKeepsTheTexts() throws Exception {
		Device.newProcess();
		main screen = Device.launch(main.class).get();
		assertEquals("", translate._gettranslation(null, "nosuchkey"));
		String before = Device.describe(screen.layout, "");
		translate._file_init(null, "language.xx");
		assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.equals("Language file : language.xx missing.")));
		// After the failed load the map is empty: a key that existed before now gives an empty
		// string, and translating the screen changes no text.
		assertEquals("", translate._gettranslation(null, "help"));
		translate._translateactivity(null, screen._activity);
		assertEquals(before, Device.describe(screen.layout, ""));
	}
}
