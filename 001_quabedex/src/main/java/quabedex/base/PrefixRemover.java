/*
 * Drops the first count characters; a shorter text makes substring throw.
 */
package quabedex.base;

final class PrefixRemover extends StringTransform {
	PrefixRemover(int count) {
		this.count = count;
	}
	@Override
	public final String apply(String text) {
		return text.substring(count);
	}
}
