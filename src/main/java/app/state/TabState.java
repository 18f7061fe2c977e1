/*
 * Holds a current tab number set at construction; the field is public, and there is no setter.
 */
package app.state;

public class TabState {
    public int currentTab;

    public TabState(int currentTab) {
        this.currentTab = currentTab;
    }

    public int getCurrentTab() {
        return currentTab;
    }
}
