/*
 * Builds a popup from the publish layout that fills its parent window, takes focus, and closes
 * when touched outside or when back is pressed. It keeps the edit activity for code that works
 * with the popup.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.gl.wsss.gamestrategy.R;

public class EditPublishPopupWindow extends PopupWindow{

	/**
	 * Final and set once in the constructor, so the popup always refers to the activity it was
	 * built for.
	 */
	final EditArticleActivity activity;

	/**
	 * Suppresses deprecation warnings for FILL_PARENT and the no-argument BitmapDrawable
	 * constructor.
	 */
	@SuppressWarnings("deprecation")
	public EditPublishPopupWindow(EditArticleActivity activity, Context context, View parent) {
		super(context);
		this.activity = activity;
		
		// 加载弹出窗口的布局
        View view = View.inflate(context, R.layout.publish_popup_view,null);

		// 设置弹出窗口可获取焦点
		this.setFocusable(true);
		
        // 设置弹出窗体的宽和高为填满父窗口
        this.setWidth(LayoutParams.FILL_PARENT);
        // Both width and height fill the parent, so the popup covers the whole window it is shown
        // over.
        this.setHeight(LayoutParams.FILL_PARENT);
        
        // 设置点击窗体外部区域可触发
		this.setOutsideTouchable(true);

	    // A non-null background lets outside touches and the back key dismiss the popup.
	    this.setBackgroundDrawable(new BitmapDrawable());


        //设置弹出窗体的布局
		this.setContentView(view);
	}  
}
