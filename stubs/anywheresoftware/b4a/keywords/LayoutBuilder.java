// Stands in for B4A's runtime: written for this project from its callers, not B4A's own code.
package anywheresoftware.b4a.keywords;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.TextViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;

/**
 * Loads a layout file of the assets. Each line that is not a comment is one view:
 * type|name|parent|event|tag|text|image|left|top|width|height, sizes in dip, parent "activity" or a
 * panel named above. Types: Panel, Button, Label, CheckBox, ListView.
 */
public class LayoutBuilder {
	static double scaleRate;

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	/**
	 * Creates the views inside parent, puts each wrapper into the module's field _name, wires the events
	 * that the module has subs for, then runs designerscripts.LS_name.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void LoadLayout(String file, final BA ba, ViewGroup parent) throws Exception {
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		Class<?> module = Class.forName(ba.className);
		// B4A's own layout files are binary designer files, so real layouts cannot be read by this
		// loader, only the text lines described above.
		for (String line : Common.File.ReadString(Common.File.getDirAssets(), file).split("\n")) {
			if (line.trim().isEmpty() || line.startsWith("#"))
				continue;
			String[] f = line.trim().split("\\|", -1);
			String type = f[0], name = f[1].toLowerCase(BA.cul), event = f[3].toLowerCase(BA.cul);
			ViewWrapper<?> w;
			View v;
			if (type.equals("ListView")) {
				ListViewWrapper lv = new ListViewWrapper();
				lv.Initialize(ba, event);
				w = lv;
				v = lv.getObject();
			} else if (type.equals("Panel")) {
				PanelWrapper panel = new PanelWrapper();
				panel.setObject(new BALayout(ba.context));
				w = panel;
				v = panel.getObject();
				if (ba.subExists(event + "_touch"))
					v.setOnTouchListener(touch(ba, event + "_touch"));
			} else {
				TextView tv = type.equals("Button") ? new Button(ba.context) : type.equals("CheckBox") ? new CheckBox(ba.context) : new TextView(ba.context);
				TextViewWrapper tw = type.equals("Button") ? new ButtonWrapper() : type.equals("CheckBox") ? new CompoundButtonWrapper.CheckBoxWrapper() : new LabelWrapper();
				tw.setObject(tv);
				w = tw;
				v = tv;
				tv.setText(f[5]);
				if (ba.subExists(event + "_click"))
					tv.setOnClickListener(click(ba, event + "_click"));
			}
			v.setId(++ViewWrapper.lastId);
			if (!f[4].isEmpty())
				v.setTag(f[4]);
			if (!f[6].isEmpty())
				w.SetBackgroundImage(Common.LoadBitmap(Common.File.getDirAssets(), f[6]).getObject());
			ViewGroup p = f[2].equals("activity") ? parent : (ViewGroup) views.get(f[2].toLowerCase(BA.cul)).vw.getObject();
			p.addView(v, new BALayout.LayoutParams(dip(f[7]), dip(f[8]), dip(f[9]), dip(f[10])));
			views.put(name, new ViewWrapperAndAnchor(w));
			try {
				Field field = module.getField("_" + name);
				if (field.getType().isInstance(w))
					field.set(Modifier.isStatic(field.getModifiers()) ? null : ba.activity, w);
			} catch (NoSuchFieldException e) {
				// the module keeps no reference to this view
			}
		}
		Class.forName(ba.packageName + ".designerscripts.LS_" + file).getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
				.invoke(null, views, parent.getWidth(), parent.getHeight(), Common.Density);
	}

	private static int dip(String value) {
		return Common.DipToCurrent(Integer.parseInt(value.trim()));
	}

	private static View.OnClickListener click(final BA ba, final String sub) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				ba.raiseEvent(v, sub);
			}
		};
	}

	/** <event>_touch(action, x, y); its result says whether the touch was used. */
	private static View.OnTouchListener touch(final BA ba, final String sub) {
		return new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				Object used = ba.raiseEvent(v, sub, e.getAction(), e.getX(), e.getY());
				return used == null || (Boolean) used;
			}
		};
	}
}
