package com.mivavik.framework.async;

import java.util.Collection;

/**
 * Gets task results, always as a collection, along with the task's request code.
 */
public interface Callback<T> {
	/**
	 * @param result the task's result, wrapped in a collection if it is not one already.
	 * @param requestCode the request code the task was created with.
	 */
	void onResult(Collection<?> result, int requestCode);
}
