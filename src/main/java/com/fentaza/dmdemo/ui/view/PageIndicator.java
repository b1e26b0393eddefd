/*
 * Contract for a pager indicator that binds to a ViewPager, follows its page changes as a
 * listener, and can forward them to another listener.
 */
package com.fentaza.dmdemo.ui.view;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
	public void setViewPager(ViewPager view);

	public void setViewPager(ViewPager view, int initialPosition);

	public void setCurrentItem(int item);

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	public void notifyDataSetChanged();
}
