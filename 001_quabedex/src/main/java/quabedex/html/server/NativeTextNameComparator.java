package quabedex.html.server;

import java.util.Comparator;

import de.jalvivan.q.translation.model.NativeText;

/**
 * Orders the native texts of a project by their names, so pages and language files list the
 * texts in a stable order.
 */
final class NativeTextNameComparator implements Comparator<NativeText> {

	@Override
	public final int compare(NativeText t1, NativeText t2) {
		// Case-sensitive String order; a null name throws a NullPointerException.
		return t1.getName().compareTo(t2.getName());
	}
}
