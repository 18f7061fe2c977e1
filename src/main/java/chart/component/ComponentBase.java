/*
 * Shared component state: an enabled flag and x/y offsets of 4 dp converted to pixels.
 */
package chart.component;

import app.chart.transform.CoordinateMapper;

public class ComponentBase {

    public boolean enabled = true;

    public float xOffset = CoordinateMapper.dpToPx(4f);

    public float yOffset = CoordinateMapper.dpToPx(4f);

    public boolean isEnabled() {
        return enabled;
    }

}
