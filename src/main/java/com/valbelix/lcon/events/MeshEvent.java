/*
 * Abstract base class whose subclasses carry their payload in a public, mutable Bundle.
 */
package com.valbelix.lcon.events;

import android.os.Bundle;

public abstract class MeshEvent {

    public Bundle data;

}
