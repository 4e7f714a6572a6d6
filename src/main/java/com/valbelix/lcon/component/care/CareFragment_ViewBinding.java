/*
 * Finds the care fragment's pager and its rooms and devices labels under the given root and stores
 * them in the fragment's fields; unbind nulls them again. Each lookup checks that the id exists
 * and that the view has the expected type, and throws IllegalStateException otherwise.
 */
package com.valbelix.lcon.component.care;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class CareFragment_ViewBinding implements Unbinder {
  private CareFragment target;

  @UiThread
  public CareFragment_ViewBinding(final CareFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tvRooms = Utils.findRequiredViewAsType(source, R.id.tvRooms, "field 'tvRooms'", TextView.class);
    target.tvDevices = Utils.findRequiredViewAsType(source, R.id.tvDevices, "field 'tvDevices'", TextView.class);
  }

  @Override
  public void unbind() {
    CareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any second call fails at the check above.
    this.target = null;

    target.viewPager = null;
    target.tvRooms = null;
    target.tvDevices = null;
  }
}
