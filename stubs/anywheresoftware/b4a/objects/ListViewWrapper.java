// Stands in for B4A's runtime: written for this project from its callers, not B4A's own code.
package anywheresoftware.b4a.objects;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.util.ArrayList;

/** A list of single lines; a click raises <event>_itemclick(position, value). */
public class ListViewWrapper extends ViewWrapper<ListView> {
	private final ArrayList<Object> items = new ArrayList<Object>();
	private final SingleLineLayout singleLine = new SingleLineLayout();
	private final BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			TextView template = singleLine.Label.getObject(), tv = new TextView(parent.getContext());
			tv.setText(String.valueOf(items.get(position)));
			// Only the template label's text size and color are copied to each line, while in B4A
			// other label settings, such as Gravity, also show on the lines.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, template.getTextSize());
			tv.setTextColor(template.getTextColors());
			tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, singleLine.itemHeight));
			return tv;
		}
	};

	/** The look of each line: its height and the label that its text copies. */
	public static class SingleLineLayout {
		public final LabelWrapper Label = new LabelWrapper();
		int itemHeight = Common.DipToCurrent(50);

		public void setItemHeight(int height) {
			itemHeight = height;
		}
	}

	public void Initialize(final BA ba, String eventName) {
		final String event = eventName.toLowerCase(BA.cul) + "_itemclick";
		ListView lv = new ListView(ba.context);
		TextView label = new TextView(ba.context);
		label.setTextColor(Common.Colors.White);
		singleLine.Label.setObject(label);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ba.raiseEvent(ListViewWrapper.this, event, position, items.get(position));
			}
		});
		setObject(lv);
	}

	public SingleLineLayout getSingleLineLayout() {
		return singleLine;
	}

	public void AddSingleLine(CharSequence text) {
		items.add(text);
		adapter.notifyDataSetChanged();
	}

	public Object GetItem(int index) {
		return items.get(index);
	}

	public void Clear() {
		items.clear();
		adapter.notifyDataSetChanged();
	}
}
