// Stands in for B4A's runtime: written for this project from its callers, not B4A's own code.
package anywheresoftware.b4a;

/** An activity module that collects the menu items its code adds. */
public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
