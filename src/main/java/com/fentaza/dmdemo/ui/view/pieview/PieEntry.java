package com.fentaza.dmdemo.ui.view.pieview;

/**
 * 饼图的一块：数值、名称、颜色
 */
public class PieEntry {

    private double value;
    private String label;
    private int color;

    public PieEntry(double value, String label, int color) {
        this.value = value;
        this.label = label;
        this.color = color;
    }

    public double getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
