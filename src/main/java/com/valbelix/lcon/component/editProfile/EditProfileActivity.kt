/*
 * Lets the user change their first name and profile picture, then hands the edits to the injected
 * presenter, which loads the current user and photo and pushes them back through setUI and
 * setProfilePhoto. The name is re-checked on every keystroke, and Save is enabled only while it
 * has at least four characters. Bottom-sheet choices go to the presenter, and the view callbacks
 * openCameraIntent and openGalleryIntent start the camera or gallery. onActivityResult turns the
 * returned image into a file path, sends it through CropPhotoActivity, and keeps the cropped path
 * in profilePicPath. Save checks the network first, then sends a new User carrying only the uuid
 * and trimmed name, together with any pending picture path.
 */
package com.valbelix.lcon.component.editProfile

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.valbelix.datamodellib.model.User
import com.valbelix.lcon.R
import com.valbelix.lcon.base.BaseActivity
import com.valbelix.lcon.component.common.bottomsheet.BottomSheetListFragment
import com.valbelix.lcon.component.common.bottomsheet.BottomSheetListener
import com.valbelix.lcon.component.common.bottomsheet.Option
import com.valbelix.lcon.component.forgotpassword.ForgotPasswordActivity
import com.valbelix.lcon.utils.ApplicationUtils
import com.valbelix.lcon.utils.FileUtil
import com.valbelix.lcon.utils.FileUtils
import com.valbelix.lcon.utils.PermissionUtils
import com.valbelix.lcon.utils.TextChangerUtils
import com.valbelix.lcon.utils.Utils
import com.valbelix.projectlevellib.util.FileLogUtil
import java.io.File
import javax.inject.Inject

class EditProfileActivity : BaseActivity(), EditProfileView, BottomSheetListener {

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    @Inject
    lateinit var presenter: EditProfilePresenter

    private var bottomSheetListFragment: BottomSheetListFragment? = null
    /**
     * Path of the picture that will be uploaded on save; null until one is picked. It is set to
     * the uncropped path before cropping starts, so if the crop screen returns without RESULT_OK,
     * that earlier path stays here.
     */
    private var profilePicPath: String? = null
    private var fileLogUtil : FileLogUtil? = null

    /**
     * Kept from setUI only so its uuid can be copied into the update request.
     */
    private var user : User? = null

    companion object{
        /**
         * Request codes are kept distinct so onActivityResult can route results;
         * REQUEST_CAMERA_PERMISSION is also used for the permission dialog and the app-settings
         * screen.
         */
        private const val IMAGE_REQUEST = 1
        private const val REQUEST_CAMERA_PERMISSION = 2
        private const val REQUEST_CROP_IMAGE = 3
        private const val TAG = "EditProfileActivity"
    }

    override fun canDisplayBackButton(): Boolean = true

    /**
     * The view is attached before onCreate so any callbacks the presenter makes during setup reach
     * this activity.
     */
    override fun initPresenter() {
        presenter.attachView(this)
        presenter.onCreate()
        // Called from the main thread, runOnUiThread runs the block straight away rather than
        // posting it.
        runOnUiThread {
            presenter.getProfilePhoto()
        }
        fileLogUtil = FileLogUtil(getContext())
        listenToOnTextChange()
        validateOnFocusChange()
        onClicks()
    }

    private fun onClicks() {
        val backBtn  = findViewById<ImageView>(com.valbelix.lcon.batten.R.id.ivBackArrow)
        backBtn.setOnClickListener(View.OnClickListener { view: View? -> finish() }
        )
        findViewById<Button>(R.id.btnSave).setOnClickListener { validateAndUpdateProfile() }
        findViewById<TextView>(R.id.tvChangeProfilePicture).setOnClickListener {
            // A new sheet is built on each tap with the presenter's current options; a tapped
            // option comes back through onOptionItemClick.
            bottomSheetListFragment = BottomSheetListFragment(listener = this@EditProfileActivity, options = presenter.getBottomSheetOptions())
            bottomSheetListFragment?.show(supportFragmentManager.beginTransaction(), bottomSheetListFragment?.tag)
        }

        // The FROM_SCREEN extra tells ForgotPasswordActivity which screen opened it.
        findViewById<TextView>(R.id.resetPasswordTV).setOnClickListener(View.OnClickListener {
            startActivity(Intent(this, ForgotPasswordActivity::class.java).also {
                it.putExtra("FROM_SCREEN", "EditProfile")
            })
        })
    }

    override fun initDagger() {
        /**
        Call inject dependencies
         **/
        mApplicationComponent.inject(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_edit_profile

    override fun getContext(): EditProfileActivity = this

    override fun showToast(message : String){
        ApplicationUtils.toast(this,message)
    }

    /**
     * Shows the loading indicator and blocks touches; hideProgress undoes both, so the two calls
     * must stay paired.
     */
    override fun showProgress() {
        Utils.getInstance().showLoading(getContext())
        ApplicationUtils.disableUserInteraction(this)
    }

    override fun hideProgress() {
        Utils.getInstance().hideLoading()
        ApplicationUtils.enableUserInteraction(this)
    }
    /**
     * Clears the pending picture path before closing, so the picked file is not reused after the
     * update finishes.
     */
    override fun finishView() {
        hideProgress()
        profilePicPath = null
        finish()
    }
    override fun onDestroy() {
        super.onDestroy()
        presenter.onStop()
    }

    /**
     * A null user leaves the name and phone fields empty; only the name field is read back on
     * save.
     */
    override fun setUI(user: User?) {
        this.user = user
        findViewById<TextView>(R.id.tvHeader).setText(R.string.edit_profile)
        findViewById<TextInputEditText>(R.id.etName).setText(user?.getFirstName())
        findViewById<TextInputEditText>(R.id.etPhoneNumber).setText(user?.getContactNumber())
    }


    /**
     * Null or empty paths are ignored, so the current picture stays. Disk and memory caching are
     * off so a file rewritten at the same path is loaded fresh.
     */
    override fun setProfilePhoto(photoPath:String?) {
        if (!TextUtils.isEmpty(photoPath)) {
            Glide.with(this)
                .load(File(photoPath!!))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .circleCrop()
                .into( findViewById<ImageView>(R.id.ivProfilePicture))
        }
    }

    /**
     * Loads an in-memory bitmap directly, with no file path involved.
     */
    override fun setProfilePhotoBitMap(bitmap: Bitmap) {
        Glide.with(this)
            .load(bitmap)
            .circleCrop()
            .into( findViewById<ImageView>(R.id.ivProfilePicture))
    }

    /**
     * Text Change Listeners
     */

    private fun listenToOnTextChange() {
        findViewById<TextInputEditText>(R.id.etName).addTextChangedListener(object : TextChangerUtils() {
            // Each edit re-runs validation, so the Save button follows the name as it is typed.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { checkAllInputsValidated()}})
    }

    private fun checkAllInputsValidated(){
        // Only the name controls the Save button; the phone number and picture never enable or
        // disable it.
        enableOrDisableButton(isNameValid())
    }

    private fun validateOnFocusChange() {

        // Losing focus only refreshes the helper text; it does not change the Save button.
        findViewById<TextInputEditText>(R.id.etName).onFocusChangeListener = View.OnFocusChangeListener { view: View?, hasFocus: Boolean -> if (!hasFocus) isNameValid() }
    }

    /**
     * Sets the helper text and returns whether the name is acceptable. Examples: "" shows
     * enter_name and returns false, "Ann" (3 chars) shows error_name and returns false, and "Anna"
     * clears the text and returns true.
     */
    private fun isNameValid(): Boolean {
        val name = findViewById<TextInputEditText>(R.id.etName).text.toString()
        if (TextUtils.isEmpty(name)) {
            findViewById<TextInputLayout>(R.id.nameLayout).helperText = getString(R.string.enter_name)
        } else {
            if (name.length >= 4) {
                findViewById<TextInputLayout>(R.id.nameLayout).helperText = null
                return true
            } else
                findViewById<TextInputLayout>(R.id.nameLayout).helperText = getString(R.string.error_name)
        }
        return false
    }

    private fun enableOrDisableButton(enable: Boolean) {
        findViewById<Button>(R.id.btnSave).isEnabled = enable
        // The background is swapped along with isEnabled so a disabled button also looks disabled.
        val bgDrawable = if(enable) R.drawable.bg_button_blue else R.drawable.bg_button_disable
        findViewById<Button>(R.id.btnSave).background = ContextCompat.getDrawable(this, bgDrawable)
    }

    /**
     * On no network, shows a blocking alert and returns false so the caller stops.
     */
    private fun checkInternet() : Boolean{
        if (!ApplicationUtils.isNetworkAvailable(getContext())) {
            ApplicationUtils.alert(getString(R.string.error_network), this,false)
            return false
        }
        return true
    }

    private fun validateAndUpdateProfile(){
        hideKeyboard()
        if(!checkInternet()){
            return
        }

        // A fresh User is sent, so every field except the uuid and first name keeps its default
        // value.
        var updateProfile  =   User()
        updateProfile.uuid  = user?.uuid
        updateProfile.setFirstName(findViewById<TextInputEditText>(R.id.etName).text.toString().trim())
        presenter.updateProfile(updateProfile, profilePicPath)
    }

    /**
     * Profile Pic Change Listeners and Functions
     */

    override fun onOptionItemClick(option: Option) { presenter.onOptionSelected(option) }

    /**
     * Without camera permission, the permission is requested and the result arrives in
     * onRequestPermissionsResult. On Android Q and above, the capture intent starts only if some
     * app can handle it; otherwise nothing happens.
     */
    override fun openCameraIntent() {
        val permissionCamera = PermissionUtils.isPermissionGranted(this, Manifest.permission.CAMERA)
        if (permissionCamera) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    if (takePictureIntent.resolveActivity(this.packageManager) != null) {
                        startActivityForResult(takePictureIntent, IMAGE_REQUEST)
                    }
                } else {
                    startCameraIntent()
                }
            } else {
                startCameraIntent()
            }
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
        }
    }

    private fun startCameraIntent() {
        // No EXTRA_OUTPUT is given, so the camera app returns a small thumbnail bitmap in the
        // "data" extra, which onActivityResult reads.
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        startActivityForResult(cameraIntent, IMAGE_REQUEST)
    }
    override fun openGalleryIntent() {
        // Gallery results come back under the same IMAGE_REQUEST code with a content URI in the
        // result data.
        val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(galleryIntent, IMAGE_REQUEST)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty grantResults (request interrupted) is ignored.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.size > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCameraIntent()
            } else {
                var showRationale = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // False when the user has chosen not to be asked again; in that case, only the
                    // settings screen can grant the permission.
                    showRationale = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                }
                if (!showRationale) {
                    showPermissionSettingsAlert()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun showPermissionSettingsAlert() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.instructions_to_enable_permissions_camera)
            .setTitle(R.string.permission_denied)
            .setPositiveButton(getString(R.string.settings)
            ) { dialog: DialogInterface?, id: Int ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package",
                    packageName, null)
                intent.data = uri
                // Uses the permission request code so the return from settings reaches
                // onActivityResult and retries the camera.
                startActivityForResult(intent, REQUEST_CAMERA_PERMISSION)
            }
            .setNegativeButton(getString(R.string.close)
            ) { dialog: DialogInterface?, id: Int ->
            }
        val alert = builder.create()
        alert.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Results without RESULT_OK are dropped, except the return from app settings, which is let
        // through whatever its result code.
        if (resultCode != RESULT_OK && requestCode != REQUEST_CAMERA_PERMISSION) {
            return
        }
        when (requestCode) {
            // REQUEST_CAMERA_PERMISSION is also the code used when opening the app settings
            // screen, so any result from there retries the camera once the permission is granted.
            IMAGE_REQUEST, REQUEST_CAMERA_PERMISSION, REQUEST_CROP_IMAGE -> {}
            else -> return
        }
        try {
            when (requestCode) {
                IMAGE_REQUEST -> {
                    if (intent != null) {
                        // A null URI becomes the text "null" here. For example, a camera thumbnail
                        // result has no data URI, so it takes the bitmap branch, while a gallery
                        // pick takes the URI branch.
                        val fileUri = intent.data?.toString() + ""
                        if (fileUri == "null") {
                            val extras = intent.extras
                            // If the "data" extra is missing, the cast throws, and the catch below
                            // shows the generic error toast.
                            val imageBitmap = extras?.get("data") as Bitmap
                            profilePicPath = FileUtil.getFilePathFromBitmap(this, imageBitmap, "ProfilePic.jpg")
                        }else{
                            profilePicPath = FileUtils.getRealPathFromUri(getContext(), Uri.parse(fileUri))
                        }

                        // An empty path shows an error and skips cropping, so profilePicPath stays
                        // empty.
                        if(TextUtils.isEmpty(profilePicPath)){
                            this.showToast(getString(R.string.error_something_went_wrong))
                            fileLogUtil?.logError(TAG,"Error while choosing the pic, profilePicPath is null")
                        }else {
                            // crop the chosen picture before using it
                            startCropActivity(profilePicPath!!)
                        }
                    }
                }
                REQUEST_CAMERA_PERMISSION -> {
                    // The camera is retried only if the permission was actually granted while the
                    // user was in settings.
                    if (PermissionUtils.isPermissionGranted(this, Manifest.permission.CAMERA)) {
                        openCameraIntent()
                    }
                }
                REQUEST_CROP_IMAGE -> {
                    if(intent!= null) {
                        // The cropped path replaces the picked one. If the extra is missing, the
                        // path becomes null and the picture shown is left unchanged.
                        profilePicPath = intent.getStringExtra("FilePath")
                        setProfilePhoto(profilePicPath)
                    }
                }
            }
        }catch (er : Exception){
            fileLogUtil?.logError(TAG,"Error while choosing the profile pic ${er.message}")
            this.showToast(getString(R.string.error_something_went_wrong))
        }
    }

    private fun startCropActivity(profilePicPath : String) {
        // The path goes under the same "FilePath" key that the REQUEST_CROP_IMAGE branch reads
        // back.
        startActivityForResult(Intent(this,
            CropPhotoActivity::class.java).putExtra("FilePath",profilePicPath),REQUEST_CROP_IMAGE)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the camera, gallery, crop and settings
        // screens, so the event can be logged several times per visit.
        ApplicationUtils.logFirebaseEvent(this,firebaseAnalytics,"Edit_Profile_Screen")
    }
}
