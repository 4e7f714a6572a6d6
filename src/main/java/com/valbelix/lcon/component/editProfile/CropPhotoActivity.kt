/*
 * Lets the user crop a photo and hands the result back. The image at the FilePath extra is loaded
 * into the crop view. Done writes the cropped bitmap to a ProfilePic.jpg file and returns that
 * path under the same FilePath key with RESULT_OK. Cancel just closes the screen.
 */
package com.valbelix.lcon.component.editProfile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.widget.TextView
import com.fenrozo.android.krop.KropView
import com.valbelix.lcon.R
import com.valbelix.lcon.base.BaseActivity
import com.valbelix.lcon.utils.FileUtil
import com.valbelix.lcon.utils.FileUtils

class CropPhotoActivity : BaseActivity() {

    override fun initPresenter() {
        //Check intent
        val filePath = intent.getStringExtra("FilePath")
        if (!TextUtils.isEmpty(filePath)) {

            val bitmap = FileUtils.getBitmapFromFilePath(filePath!!)
            // If the file can't be turned into a bitmap, the crop view is left without an image.
            if (bitmap != null) {
                findViewById<KropView>(R.id.cropView).setBitmap(bitmap)
            }
        }

        findViewById<TextView>(R.id.cancelTV).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.doneTV).setOnClickListener {

            val croppedPhoto: Bitmap? = findViewById<KropView>(R.id.cropView).getCroppedBitmap()

            // A null crop keeps the screen open and sets no result.
            if (croppedPhoto != null) {

                val filePath = FileUtil.getFilePathFromBitmap(this, croppedPhoto, "ProfilePic.jpg")

                val intent = Intent()
                intent.putExtra("FilePath", filePath)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

    }

    override fun initDagger() {
        mApplicationComponent.inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_crop_photo
    }

    override fun canDisplayBackButton(): Boolean {
        return true
    }

}
