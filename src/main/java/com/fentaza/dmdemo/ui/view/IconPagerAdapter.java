/*
 * Declares what a pager adapter must supply to draw page icons: how many pages there are, and the
 * drawable resource id for the page at a given index.
 */
package com.fentaza.dmdemo.ui.view;

public interface IconPagerAdapter {
    int getIconResId(int index);
    int getCount();
}
