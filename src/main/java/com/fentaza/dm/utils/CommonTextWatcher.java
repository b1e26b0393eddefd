/*
 * Ties an EditText to a clear-button ImageView found under the same root view. The button shows
 * only while the field has focus and holds non-blank text, and tapping it empties the field. The
 * constructor looks both views up and installs focus and click listeners. The static bind methods
 * also register the object as the field's TextWatcher, so visibility follows each edit. An
 * optional Handler receives empty messages with the COMMON_TEXT_* codes for focus, unfocus, change
 * and clear events; with a null Handler nothing is sent.
 */
package com.fentaza.dm.utils;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class CommonTextWatcher implements TextWatcher {

    public  static final int COMMON_TEXT_CLEANED    = 100301;
    public  static final int COMMON_TEXT_CHANGED    = 100302;
    public  static final int COMMON_TEXT_FOCUSED    = 100303;
    public  static final int COMMON_TEXT_UNFOCUSED  = 100304;
    public  static final int COMMON_TEXT_NOCONTENT  = 100305;

    private ImageView   textCleaner         = null;
    private EditText    mText               = null;
    private Handler     mHandler            = null;
    private View        mRootView           = null;

    /**
     * 构造函数
     * @param rootView          Layout - 布局的跟View
     * @param textLayoutID      int - EditText View的ID
     * @param cleanerLayoutID   int - ImageView的ID
     * @param handle            Handler - 消息Handler, 传播处理结果消息
     */
    public CommonTextWatcher(final View rootView, int textLayoutID, int cleanerLayoutID, Handler handle)
    {
        // The handler and root view must be stored before initTextWatcher runs, since it reads
        // both fields.
        mHandler    = handle;
        mRootView   = rootView;

        initTextWatcher(textLayoutID, cleanerLayoutID);
    }

    /**
     * 绑定EditText与ImageView,相当于EditText.addTextChangedListener(this);
     * @param rootView          Layout - 布局的跟View
     * @param textLayoutID      int - EditText View的ID
     * @param cleanerLayoutID   int - ImageView的ID
     * @return                  CommonTextWatcher - 对象
     */
    public static CommonTextWatcher bind(View rootView, int textLayoutID, int cleanerLayoutID)
    {
        return bind(rootView, textLayoutID, cleanerLayoutID, null);
    }

    /**
     * 绑定EditText与ImageView,相当于EditText.addTextChangedListener(this);
     * @param rootView          Layout - 布局的跟View
     * @param textLayoutID      int - EditText View的ID
     * @param cleanerLayoutID   int - ImageView的ID
     * @param handle            Handler - 消息Handler, 传播处理结果消息
     * @return                  CommonTextWatcher - 对象
     */
    public static CommonTextWatcher bind(View rootView, int textLayoutID, int cleanerLayoutID, Handler handle)
    {
        // The watcher is registered only when the EditText was found; otherwise the returned
        // object never reacts to edits.
        CommonTextWatcher outClass  = new CommonTextWatcher(rootView, textLayoutID, cleanerLayoutID, handle);
        if( outClass.mText != null ){
            outClass.mText.addTextChangedListener(outClass);
        }

        return outClass;
    }

    /**
     * 绑定EditText与EditText兄弟的ImageView
     * @param editor            EditText - EditText对象
     * @param cleanerLayoutID   int - ImageView的ID
     * @return                  CommonTextWatcher - 对象
     */
    public static CommonTextWatcher bind(EditText editor, int cleanerLayoutID)
    {
        return bind(editor, cleanerLayoutID, null);
    }

    /**
     * 绑定EditText与EditText兄弟的ImageView
     * @param editor            EditText - EditText对象
     * @param cleanerLayoutID   int - ImageView的ID
     * @param handle            Handler - 消息Handler, 传播处理结果消息
     * @return                  CommonTextWatcher - 对象
     */
    public static CommonTextWatcher bind(EditText editor, int cleanerLayoutID, Handler handle)
    {
        // The parent is used as the search root, so the cleaner ImageView must be a descendant of
        // the field's direct parent. With no editor or no parent, null is returned.
        if( (editor == null) || (editor.getParent() == null) ){
            return null;
        }

        CommonTextWatcher outClass  = new CommonTextWatcher((View)editor.getParent(), editor.getId(), cleanerLayoutID, handle);
        if( outClass.mText != null ){
            outClass.mText.addTextChangedListener(outClass);
        }

        return outClass;
    }

    /**
     * 在此初始化TextWatcher Listener
     */
    private void  initTextWatcher(int textLayoutID, int cleanerLayoutID)
    {
        if( mRootView == null ){
            return ;
        }

        mText   = (EditText)mRootView.findViewById(textLayoutID);
        if( mText == null ){
            return ;
        }

        if( !(mText instanceof EditText) ){
            return ;
        }

        // This replaces any focus listener already set on the field, since a View holds only one.
        mText.setOnFocusChangeListener( new View.OnFocusChangeListener() {
            /**
             * 监听焦点变更时间，输入有内容时，显示清除符号
             */
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if( v == mText ){
                    // Trimming means a field holding only spaces counts as empty and keeps the
                    // button hidden.
                    if( hasFocus && (mText.getText().toString().trim().length()>0) ){
                        textCleaner.setVisibility(View.VISIBLE);
                    }else{
                        textCleaner.setVisibility(View.GONE);
                    }

                    if( mHandler != null ){
                        mHandler.sendEmptyMessage( hasFocus?COMMON_TEXT_FOCUSED:COMMON_TEXT_UNFOCUSED );
                    }
                }
            }
        } );

        // The cleaner is looked up after the focus listener is installed. It starts hidden until
        // focus and text make it visible.
        textCleaner = (ImageView)mRootView.findViewById(cleanerLayoutID);
        if( textCleaner == null ){
            return ;
        }
        textCleaner.setVisibility(View.GONE);

        textCleaner.setOnClickListener(new View.OnClickListener() {
            /**
             * 监听清除事件，清除输入框内容
             */
            @Override
            public void onClick(View v) {
                if( textCleaner == v ){
                    // Setting empty text runs afterTextChanged synchronously, so the handler
                    // receives COMMON_TEXT_CHANGED before COMMON_TEXT_CLEANED.
                    mText.setText("");

                    if( mHandler != null ){
                        mHandler.sendEmptyMessage(COMMON_TEXT_CLEANED);
                    }
                }
            }
        });
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Applies the focus listener's visibility rule after every edit, so typing the first
        // non-blank character shows the button and deleting the last one hides it.
        if( mText.hasFocus() && (mText.getText().toString().trim().length()>0) ){
            textCleaner.setVisibility(View.VISIBLE);
        }else{
            textCleaner.setVisibility(View.GONE);
        }

        if( mHandler != null ){
            mHandler.sendEmptyMessage(COMMON_TEXT_CHANGED);
        }
    }

    /**
     * 监听文本改变前的事件
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }
}
