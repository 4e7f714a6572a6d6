/*
 * Callbacks through which the presenter drives the edit-profile screen: toasts, progress, user
 * fields, camera and gallery launching, the profile photo, and the Context it uses for resources,
 * preferences and network checks.
 */
package com.valbelix.lcon.component.editProfile

import android.content.Context
import android.graphics.Bitmap

import com.valbelix.datamodellib.model.User
import com.valbelix.lcon.batten.base.Presenter

interface EditProfileView : Presenter.View {
    fun showToast(message: String)
    fun setUI(user: User?)
    fun openCameraIntent()
    fun openGalleryIntent()
    fun hideProgress()
    fun showProgress()
    fun setProfilePhoto(photoPath: String?)
    fun setProfilePhotoBitMap(bitmap: Bitmap)
    fun finishView()
    fun getContext(): Context
}
