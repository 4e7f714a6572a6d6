/*
 * The contract the presenter uses to reach the added-to-care screen, which exposes only its
 * Context.
 */
package com.valbelix.lcon.component.care.addedtocare;

import android.content.Context;

import com.valbelix.lcon.base.Presenter;

public interface AddedToCareView extends Presenter.View {


    Context getContext();
}
