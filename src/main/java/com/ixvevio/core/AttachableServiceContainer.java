/*
 * Looks up services locally first and, once attached, falls back to a parent container; detach
 * drops the parent and ends the fallback.
 */
package com.ixvevio.core;

import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.utility.Guard;

public final class AttachableServiceContainer extends ServiceContainer implements IAttachable {

	private boolean attached;

	private IServiceContainer parent;

	@Override
	public void attachTo(IServiceContainer container) {
		Guard.notNull(container, "IServiceContainer should be not null");
		this.parent = container;
		attached = true;
	}

	@Override
	public <T> T getService(Class<T> serviceClass) {
		T service = super.getService(serviceClass);
		if (service == null) {
			if (attached) {
				service = parent.getService(serviceClass);
			}
		}
		return service;
	}

	@Override
	public <T> boolean hasService(Class<T> serviceClass) {
		// && binds tighter than ||, so the parent is asked only when attached and the local lookup
		// fails.
		return super.hasService(serviceClass) || attached && parent.hasService(serviceClass);
	}
	
	@Override
	public void detach() {
		parent = null;
		attached = false;
	}
	
	@Override
	public boolean isAttached() {
		return attached;
	}	
}
