/*
 * Drives the edit-profile screen: it loads the stored user by the saved uid and shows it with any
 * cached profile picture, then handles the choice of picture source, the profile save, the photo
 * upload and the photo download. Each request runs on the io scheduler, and its result is handled
 * on the main thread. When a picture path is given, a successful save leads into a compressed
 * multipart upload, and the progress indicator stays up across both calls. attachView must run
 * before onCreate, because onCreate reads the view's context.
 */
package com.valbelix.lcon.component.editProfile

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils

import com.google.firebase.analytics.FirebaseAnalytics
import com.valbelix.datamodellib.model.Status
import com.valbelix.datamodellib.model.User
import com.valbelix.datamodellib.tables.UserTable
import com.valbelix.lcon.R
import com.valbelix.lcon.batten.base.Presenter
import com.valbelix.lcon.component.common.bottomsheet.Option
import com.valbelix.lcon.usecase.UserUseCase
import com.valbelix.lcon.utils.ApplicationUtils
import com.valbelix.lcon.utils.FileUtil
import com.valbelix.lcon.utils.FileUtils
import com.valbelix.projectlevellib.util.FileLogUtil
import com.valbelix.projectlevellib.util.PrefUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

class EditProfilePresenter @Inject constructor(private val userUseCase: UserUseCase, var firebaseAnalytics: FirebaseAnalytics) : Presenter<EditProfileView> {
    /**
     * Loaded in onCreate; after a successful save only its first name is updated.
     */
    private var user: User? = null
    /**
     * Created in onCreate and disposed in onStop; a disposed CompositeDisposable disposes anything
     * added to it at once, so requests made after onStop without a new onCreate are cancelled
     * immediately.
     */
    private lateinit var compositeDisposable: CompositeDisposable
    private lateinit var view: EditProfileView
    private lateinit var prefUtils: PrefUtils
    private var fileLogUtil: FileLogUtil? = null

    override fun onCreate() {
        compositeDisposable = CompositeDisposable()
        prefUtils = PrefUtils(view.getContext())
        fileLogUtil = FileLogUtil(view.getContext())
        user = UserTable.findByUuid(prefUtils.userUid)
        view.setUI(user)
        val bitmap: Bitmap? = FileUtils.getProfilePicAsBitmap(view.getContext())
        bitmap?.let {
            view.setProfilePhotoBitMap(it)
        }
    }

    override fun onStart() {

    }

    override fun onStop() {
        // Cancels any pending save, upload or download, so their callbacks don't run afterwards.
        compositeDisposable.dispose()

    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun attachView(view: EditProfileView) {
        this.view = view
    }

    /**
     * The ids 1 and 2 must match the branches in onOptionSelected.
     */
    fun getBottomSheetOptions(): List<Option> {
        val options = ArrayList<Option>()
        options.add(Option(1, "Photo Library"))
        options.add(Option(2, "Take Photo"))
        return options
    }

    fun onOptionSelected(option: Option) {
        // Any other id is ignored.
        when (option.id) {
            1 -> {
                view.openGalleryIntent()
            }
            2 -> {
                view.openCameraIntent()
            }
        }
    }

    /**
     * When offline it only shows a toast: no request is sent and no progress is shown.
     */
    fun updateProfile(user: User?, profilePicPath: String?) {
        if (!ApplicationUtils.isNetworkAvailable(view.getContext())) {
            view.showToast("Internet disabled please enable to proceed")
            return
        }
        view.showProgress()
        compositeDisposable.add(
                userUseCase.saveProfileDetails(user)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(Consumer<Status> {
                            // The code is compared as the string "200"; any other value, including
                            // null, takes the error branch.
                            if(it.code == "200") {
                                // Only firstName is copied to the stored user before update()
                                // persists it; if onCreate found no user, nothing is saved.
                                this@EditProfilePresenter.user?.firstName = user?.firstName
                                this@EditProfilePresenter.user?.update()
                                when {
                                    // With no picture path the flow ends here; otherwise the
                                    // upload takes over and hides the progress itself.
                                    TextUtils.isEmpty(profilePicPath) -> {
                                        view.showToast(it.message ?: "Profile updated successfully")
                                        ApplicationUtils.logFirebaseEvent(view.getContext() as Activity, firebaseAnalytics, "update_profile")
                                    } 
                                    else -> this@EditProfilePresenter.uploadProfilePhoto(profilePicPath!!)
                                }
                            } else {
                                fileLogUtil?.logError("EditProfilePresenter", "Error in uploading the profile pic ${it.message}")
                                view.showToast(view.getContext().getString(R.string.error_something_went_wrong))
                            }
                            // Hides progress unless an upload was just started; for example, code
                            // "200" with path "/x.jpg" leaves it shown for uploadProfilePhoto.
                            if (it.code != "200" || TextUtils.isEmpty(profilePicPath)) view.hideProgress()
                            
                        }, Consumer<Throwable> {
                                    // A network or stream failure hides progress and shows the
                                    // generic error.
                                    view.hideProgress()
                                    fileLogUtil?.logError("EditProfilePresenter", "Error in uploading the profile pic ${it.message}")
                                    view.showToast(view.getContext().getString(R.string.error_something_went_wrong))
                                }))
    }

    /**
     * Called only after a successful save; when offline it just hides the progress left over from
     * the save.
     */
    private fun uploadProfilePhoto(profilePicPath: String) {
        if (!ApplicationUtils.isNetworkAvailable(view.getContext())) {
            view.hideProgress()
            return
        }
        view.showProgress()
        // The compressed copy is uploaded, while the original path is still used for the cached
        // bitmap below.
        val filePath = FileUtil.compressImage(view.getContext(), profilePicPath)
        val multiPart = createMultipartBody(filePath)
        compositeDisposable.add(
                userUseCase.uploadImage(multiPart)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(Consumer<Status> {
                            if(it.code == "200") {
                                view.hideProgress()
                                view.showToast(it.message ?: "Profile updated successfully")

                                // If no bitmap can be read from the original path, the success
                                // toast has already shown, but caching and the analytics event are
                                // skipped.
                                val bitmap:Bitmap? = FileUtils.getBitmapFromFilePath(profilePicPath) ?: return@Consumer

                                FileUtils.savePicInSharedPref(bitmap!!, view.getContext())
                                ApplicationUtils.logFirebaseEvent(view.getContext() as Activity, firebaseAnalytics, "update_profile")
                            } else {
                                view.hideProgress()
                                fileLogUtil?.logError("EditProfilePresenter", "Error in uploading the profile pic ${it.message}")
                                view.showToast(it.message ?: view.getContext().getString(R.string.error_something_went_wrong_upload_file))
                            }

                        }, Consumer<Throwable> {
                                    view.hideProgress()
                                    fileLogUtil?.logError("EditProfilePresenter", "Error in uploading the profile pic ${it.message}")
                                    view.showToast(view.getContext().getString(R.string.error_something_went_wrong))
                                }))
    }

    private fun createMultipartBody(profilePicPath: String): MultipartBody.Part {
        val imageFile = File(profilePicPath)
        // Sent as the form part "file", with the file's own name and a multipart/form-data type.
        val requestFile = imageFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        return MultipartBody.Part.createFormData("file", imageFile.name, requestFile)
    }

    /**
     * Does nothing when offline, and failures are only logged, never shown to the user.
     */
    fun getProfilePhoto() {
        if (!ApplicationUtils.isNetworkAvailable(view.getContext())) {
            return
        }
        compositeDisposable.add(
                userUseCase.profilePhoto
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(Consumer<ResponseBody> { response: ResponseBody? ->
                            try {
                                if(response == null) return@Consumer
                                // A stream that doesn't decode to an image leaves the current
                                // photo unchanged.
                                val bitmap = BitmapFactory.decodeStream(response.byteStream())
                                        ?: return@Consumer

                                // The view gets the bitmap only when
                                // FileUtils.canUpdateTheProfilePic returns true.
                                val canUpdated = FileUtils.canUpdateTheProfilePic(bitmap, view.getContext())
                                if(canUpdated) {
                                    view.setProfilePhotoBitMap(bitmap)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // fileLogUtil is set in onCreate, so this assumes onCreate has
                                // run.
                                fileLogUtil!!.logError("EditProfilePresenter", "Error getProfilePhoto ${e.message}")
                            }
                        }, Consumer<Throwable> { throwable -> fileLogUtil!!.logError("EditProfilePresenter", "Error getProfilePhoto " + throwable.message)})
        )
    }

    companion object {
        private const val TAG = "EditProfilePresenter"
    }
}
