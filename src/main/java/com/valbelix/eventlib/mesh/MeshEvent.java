/*
 * Abstract base for mesh events, holding an optional Bundle payload that subclasses may set.
 */
package com.valbelix.eventlib.mesh;

import android.os.Bundle;

public abstract class MeshEvent {

    public Bundle data;
}
