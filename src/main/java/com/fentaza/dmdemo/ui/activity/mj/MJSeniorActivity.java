/*
 * Replaces only the title and the three resource arrays, so the senior arrays must also be
 * parallel with at least four entries; the layout, rows and clicks come from MJAdvancedActivity.
 */
package com.fentaza.dmdemo.ui.activity.mj;

import com.fentaza.dmdemo.R;

/**
 * 高阶实战: the same four-article screen as MJAdvancedActivity with the senior course; bound by
 * MJSeniorActivity$$ViewBinder.
 */
public class MJSeniorActivity extends MJAdvancedActivity {

    @Override
    String getCourseTitle() {
        return "高阶实战";
    }

    @Override
    int[] getArticleArrays() {
        return new int[]{R.array.mj_senior_titles, R.array.mj_senior_cn, R.array.mj_senior_en};
    }
}
