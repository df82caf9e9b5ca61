/*
 * Abstract type over UpdateManager.OnUpdateListener that callers extend to receive update
 * callbacks.
 */
package com.evnero.updatelib.listener;

import com.selvovel.updatelib.UpdateManager;

public abstract class UpdateListenerWrapper extends UpdateManager.OnUpdateListener {
}
