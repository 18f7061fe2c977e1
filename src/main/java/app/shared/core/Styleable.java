package app.shared.core;

import com.evtanix.usstock.R;

/**
 * The styleable attribute sets read under this name; they are linked into the app's R.
 */
public class Styleable {
    public static final int[] CustomTitleBar = R.styleable.CustomTitleBar;
}
