/*
 * Full-screen popup built from publish_popup_view, which PublishArticleActivity shows over its
 * root view when an upload starts. It takes focus and accepts outside touches. The empty
 * BitmapDrawable background is needed because PopupWindow dismisses on outside touch or Back only
 * when it has a background on older platforms.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.gl.wsss.gamestrategy.R;

public class PublishPopupWindow extends PopupWindow {

	final PublishArticleActivity activity;
	
	@SuppressWarnings("deprecation")
	public PublishPopupWindow(PublishArticleActivity a, Context context, final View parent) {
		super(context);
		activity = a;
		View view = View.inflate(context, R.layout.publish_popup_view, null);
		/* 设置弹出窗口特征 */
        //设置弹出窗体的宽和高
        setFocusable(true);
        setWidth(LayoutParams.FILL_PARENT);
        setHeight(LayoutParams.FILL_PARENT);
    
        //设置窗体外可点击
        this.setOutsideTouchable(true);

        //设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        
        //设置弹出窗体的布局
        this.setContentView(view);
	}
}
