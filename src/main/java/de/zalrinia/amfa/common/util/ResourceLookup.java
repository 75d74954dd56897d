/*
 * Resolves a resource id by name and type within the app's package; Android returns 0 when nothing
 * matches.
 */
package de.zalrinia.amfa.common.util;

import android.content.Context;

class ResourceLookup {

	static int getResourceId(Context context, String resourceName, String resourceType) {
		return context.getResources().getIdentifier(resourceName, resourceType, context.getPackageName());
	}
}
