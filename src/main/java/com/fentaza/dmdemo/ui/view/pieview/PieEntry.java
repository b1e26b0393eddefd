/*
 * Immutable pie slice holding a value, weighed against the other slices' total, and a colour; the
 * label argument is not kept.
 */
package com.fentaza.dmdemo.ui.view.pieview;

/**
 * 饼图的一块：数值、颜色（名称不画出）
 */
public class PieEntry {

    private double value;
    private int color;

    public PieEntry(double value, String label, int color) {
        this.value = value;
        this.color = color;
    }

    public double getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
