// Stand-in for MPAndroidChart (com.github.mikephil.charting), not the real library: a small pie chart written from
// this app's calls (Statistics_main) — only the types and members it uses.
package com.github.mikephil.charting.components;

/** What the chart's description and legend share: on/off and a vertical offset (dp). */
public abstract class ComponentBase {
    protected boolean enabled = true;
    protected float yOffset = 3f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setYOffset(float yOffsetDp) {
        this.yOffset = yOffsetDp;
    }

    public float getYOffset() {
        return yOffset;
    }
}
