/*
 * A single callback that receives any looked-up device record, whatever its type.
 */
package com.valbelix.lcon.batten.control

import com.valbelix.lcon.batten.base.Presenter

interface ControlView : Presenter.View {
    fun setSmartDevice(smartDevice: Any?)
}
