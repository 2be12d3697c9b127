/*
 * Builds the app's loading dialog: a frameless window with an animated image and a message.
 * Touches outside cannot close it, but the back key can through a shared key listener.
 */
package com.teltenex.couldwifi.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.couldwifi.R;

/**
 * 封装好的加载界面使用的Dialog
 * 
 */
public class MyDialog {

	
	// dialog相应屏幕物理按键
		private static DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:// 返回键
					// Dismissing only on ACTION_DOWN keeps the matching key-up from acting again.
					// Returning false lets the event continue to default handling.
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						dialog.dismiss();
					}
					break;
				case KeyEvent.KEYCODE_SEARCH:// 搜索键
					break;
				default:
					break;
				}
				return false;
			}
		};
		
		public static Dialog creatDialog(Context con,String showinfo){
			Dialog dialog = new Dialog(con, R.style.resources_dialog);// 数据加载Dialog
			dialog.getWindow().setWindowAnimations(R.style.dialogAnimationStyle);
			dialog.getWindow().setContentView(R.layout.mydialog);// 自定义载入框
			ImageView image=(ImageView) dialog.findViewById(R.id.iv);
			image.setBackgroundResource(R.drawable.anim_loading);
			AnimationDrawable animationDrawable = (AnimationDrawable)image.getBackground();
			// Stopping before starting makes the frame animation begin again from its first frame.
			animationDrawable.stop(); // 停止动画
			animationDrawable.start(); // 启动动画
			image.setVisibility(View.VISIBLE);
			TextView tv=(TextView) dialog.findViewById(R.id.text);
			tv.setText(showinfo);
			dialog.setCancelable(false);// 不允许在数据未加载成功前，点屏幕空白处取消载入框
			dialog.setOnKeyListener(onKeyListener);
			return dialog;
		}
	
	

}
