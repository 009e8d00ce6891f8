/*
 * Cuts the last count characters, giving empty text when count exceeds the length.
 */
package quabedex.base;

final class SuffixRemover extends StringTransform {
	SuffixRemover(int count) {
		this.count = count;
	}
	@Override
	public final String apply(String text) {
		int end = text.length() - count;
		if (end < 0)
			end = 0;
		return text.substring(0, end);
	}
}
