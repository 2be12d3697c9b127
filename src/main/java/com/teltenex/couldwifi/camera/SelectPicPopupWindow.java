/*
 * Shows a bottom sheet with camera, gallery and cancel buttons; camera or gallery starts the
 * matching picker for a result, and whatever that picker returns is handed to the activity that
 * opened this one before it finishes. Cancel, a failed pick and a null Intent all come back as
 * RESULT_CANCELED, so the caller only reads data on RESULT_OK.
 */
package com.teltenex.couldwifi.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.teltenex.couldwifi.R;

/**
 * 底部弹出的选择框: camera or gallery; the picture's Intent goes back to the caller with RESULT_OK.
 */
public class SelectPicPopupWindow extends Activity implements View.OnClickListener {
	private static final int TAKE_PHOTO = 1;
	private static final int PICK_PHOTO = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_pic);
		// BOTTOM gravity with full width and wrapped height makes the activity window sit as a
		// sheet along the screen's lower edge.
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		findViewById(R.id.btn_take_photo).setOnClickListener(this);
		findViewById(R.id.btn_pick_photo).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_take_photo:// 拍照
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
				break;
			case R.id.btn_pick_photo:// 从相册选择
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, PICK_PHOTO);
				break;
			case R.id.btn_cancel:// 取消
				setResult(RESULT_CANCELED);
				finish();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 相机的缩略图在extras里，相册的图片在data的Uri里
		if (resultCode == RESULT_OK && data != null) {
			// The request code is not checked, so both pickers take this path and the caller gets
			// the picker's own Intent unchanged.
			setResult(RESULT_OK, data);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
