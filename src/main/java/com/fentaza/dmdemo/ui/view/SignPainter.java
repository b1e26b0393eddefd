/*
 * Calendar painter that marks signed-in days. It reads the signed-days string from SpUtils once,
 * at construction. Each date's yyyy-MM-dd text is then tested by substring containment in that
 * string. Today gets a circular bitmap background with white bold digits, plus a crown when
 * signed. Signed days elsewhere get a red ring and red bold digits. Two shared Paint objects carry
 * their color, size and style settings from one draw call to the next.
 */
package com.fentaza.dmdemo.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;

import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.utils.DisplayUtils;
import com.necer.painter.CalendarPainter;

import java.util.List;

import org.joda.time.LocalDate;

public class SignPainter implements CalendarPainter {

    protected Paint mTextPaint; //用来画文字
    protected Paint mBgPaint; //用来画背景
    /**
     * Ring radius for signed days. 20 dp becomes 60 px on a 3x density screen.
     */
    private float mCircleRadius; //圆圈的半径
    private Context mContext;
    int colorSelect;
    private Bitmap todayBg;
    private Bitmap todayCrown;
    /**
     * Snapshot taken in the constructor. Later sign-ins show only after a new painter is built.
     */
    String signDays;

    public SignPainter(Context context) {
        mContext = context;
        mTextPaint = getPaint();
        mBgPaint = getPaint();
        mCircleRadius = DisplayUtils.dp2px(context, 20); //半径20dp
        mBgPaint.setColor(Color.parseColor("#0C3CBD"));

        colorSelect = mContext.getResources().getColor(R.color.mj_red) ;

        // Both mipmaps must decode to BitmapDrawable, or these casts throw.
        todayBg = ((BitmapDrawable)context.getDrawable(R.mipmap.ic_calendar_circle_bg)).getBitmap();

        todayCrown = ((BitmapDrawable)context.getDrawable(R.mipmap.ic_sing_crown_mini)).getBitmap();

        signDays = SpUtils.getInstance().getSign() ;

    }


    /**
     * Builds a paint with antialiasing and dithering on. Its CENTER alignment makes drawText's x
     * the horizontal midpoint of the text.
     */
    private Paint getPaint() {
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        return textPaint;

    }

    @Override
    public void onDrawToday(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList) {
        mBgPaint.setAlpha(255);


        // Today's background is a 40 dp square. It is inset 3 dp from the cell's left and 10 dp
        // from its top. The bitmap is scaled into it because the source rectangle is null.
        float cricleWidth = DisplayUtils.dp2px(mContext, 40);
        float cricleLeft = DisplayUtils.dp2px(mContext, 3);
        float cricleTop = DisplayUtils.dp2px(mContext, 10);
        canvas.drawBitmap(todayBg, null, new RectF(rectF.left + cricleLeft, rectF.top + cricleTop, rectF.left + cricleLeft + cricleWidth, rectF.top + cricleTop + cricleWidth), null);




        mTextPaint.setTextSize(DisplayUtils.dp2px(mContext, 16));
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        //白色加粗
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setAlpha(255);

        // The baseline sits 6 dp below the cell's center, so the 16 dp digits appear vertically
        // centered.
        canvas.drawText("" + localDate.getDayOfMonth() + "", rectF.centerX(), rectF.centerY() + DisplayUtils.dp2px(mContext, 6), mTextPaint);


        if(signDays.contains(localDate.toString()))
        {
            float crownWith = DisplayUtils.dp2px(mContext, 14);
            float crownHight = DisplayUtils.dp2px(mContext, 12);
            float crownLeft = DisplayUtils.dp2px(mContext, 1);
            //画皇冠
            canvas.drawBitmap(todayCrown, null, new RectF(rectF.right - crownLeft - crownWith , rectF.bottom - cricleTop- crownHight, rectF.right - crownLeft, rectF.bottom - cricleTop), null);
        }



    }

    /**
     * 画当前月或者周的
     *
     * @param canvas            画布
     * @param rectF             日期的矩形
     * @param localDate         日期
     * @param selectedDateList  选中的日期
     */
    @Override
    public void onDrawCurrentMonthOrWeek(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList) {

         // The ring is drawn first, then the digits, so the number stays on top of the circle.
         drawSelectBg(canvas, rectF, localDate, true, selectedDateList);
         drawSolar(canvas, rectF, localDate, signDays.contains(localDate.toString()), true);

    }

    @Override
    public void onDrawLastOrNextMonth(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList) {
        drawSelectBg(canvas, rectF, localDate, false, selectedDateList);
        drawSolarPreOrNext(canvas, rectF, localDate, signDays.contains(localDate.toString()), false);
    }

    /**
     * Disabled dates are left blank.
     */
    @Override
    public void onDrawDisableDate(Canvas canvas, RectF rect, LocalDate localDate) {

    }

    /**
     * @param canvas                画布
     * @param rectF                 日期的矩形
     * @param localDate             日期
     * @param isCurrectMonthOrWeek  是否是本月
     * @param selectedDateList      选中的日期
     */
    private void drawSelectBg(Canvas canvas, RectF rectF, LocalDate localDate, boolean isCurrectMonthOrWeek, List<LocalDate> selectedDateList) {

        mBgPaint.setAlpha(255);

        localDate.minusDays(1);
        localDate.plusDays(1);

        // Only signed dates get a ring. Unsigned dates draw nothing here.
        if (signDays.contains(localDate.toString())) {
            mBgPaint.setAntiAlias(true);
            // These settings stay on the shared mBgPaint. After the first signed day it keeps the
            // red color and STROKE style for later draws.
            mBgPaint.setColor(colorSelect);

            mBgPaint.setAntiAlias(true);
            // Stroke width is in raw pixels, 6 px, not dp.
            mBgPaint.setStrokeWidth(6);
            mBgPaint.setStyle(Paint.Style.STROKE);

            canvas.drawCircle(rectF.centerX(), rectF.centerY(), mCircleRadius, mBgPaint);
        }

    }

    /**
     * 画日期的字体
     *
     * @param canvas                画布
     * @param rectF                 日期的矩形
     * @param date                  具体日期
     * @param isSelected            当前的日期是否已签到
     * @param isCurrectMonthOrWeek  当前是否是本月
     */
    private void drawSolar(Canvas canvas, RectF rectF, LocalDate date, boolean isSelected, boolean isCurrectMonthOrWeek) {

        // Signed days in the shown month are red and bold. The rest are black in the default
        // typeface.
        mTextPaint.setTextSize(DisplayUtils.dp2px(mContext, 16));
        //黑色  选中红色
        mTextPaint.setColor(isSelected ? colorSelect : Color.BLACK);
        mTextPaint.setAlpha(255);
        //选中时加粗
        mTextPaint.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        canvas.drawText("" + date.getDayOfMonth() + "", rectF.centerX(), rectF.centerY() + DisplayUtils.dp2px(mContext, 6), mTextPaint);
    }

    /**
     * Same as drawSolar, but unsigned days from the neighboring months are grey so they read as
     * outside the page.
     */
    private void drawSolarPreOrNext(Canvas canvas, RectF rectF, LocalDate date, boolean isSelected, boolean isCurrectMonthOrWeek) {

        mTextPaint.setTextSize(DisplayUtils.dp2px(mContext, 16));
        //灰色  选中红色
        mTextPaint.setColor(isSelected ? colorSelect : Color.GRAY);
        mTextPaint.setAlpha(255);
        //选中时加粗
        mTextPaint.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        canvas.drawText("" + date.getDayOfMonth() + "", rectF.centerX(), rectF.centerY() + DisplayUtils.dp2px(mContext, 6), mTextPaint);
    }
}
