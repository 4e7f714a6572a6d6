/*
 * Screen contract the presenter calls to show toasts, toggle progress, display the last save date
 * and leave after deleting.
 */
package com.valbelix.lcon.component.config

import android.content.Context
import com.valbelix.lcon.base.Presenter

interface ConfigurationView : Presenter.View {

    val context: Context

    fun showToast(message: String)

    fun showProgress()

    fun hideProgress()

    fun updateLastSaved(modifiedOn: String)

    fun deleteConfigAndNavigateToHomeScreen()
}
