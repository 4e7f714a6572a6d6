/*
 * Declares the one callback the FAQ presenter needs from its view: a Context.
 */
package com.valbelix.lcon.component.faqs;

import android.content.Context;

import com.valbelix.lcon.batten.base.Presenter;

public interface FaqView extends Presenter.View {
    Context getContext();
}
