// Stands in for B4A's runtime: written for this project from its callers, not B4A's own code.
package anywheresoftware.b4a.objects;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.ToggleButton;

public class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
	public boolean getChecked() {
		return getObject().isChecked();
	}

	public void setChecked(boolean checked) {
		getObject().setChecked(checked);
	}

	public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
	}

	public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
	}

	/** Setting the checked state again shows the new text of that state. */
	public static class ToggleButtonWrapper extends CompoundButtonWrapper<ToggleButton> {
		public void setTextOn(String text) {
			getObject().setTextOn(text);
			setChecked(getChecked());
		}

		public void setTextOff(String text) {
			getObject().setTextOff(text);
			setChecked(getChecked());
		}
	}
}
