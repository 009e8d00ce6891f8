/*
 * Holds the entries of one named list for one survey and filters them by a case-insensitive
 * substring or prefix match on the label, the text or a named variable, while findByNumber matches
 * labels exactly. Each list records when it was last touched, and isExpired reports whether more
 * than an hour has passed since then, so an owning collection can drop idle lists.
 */
package quabedex.html.server;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import quabedex.base.json.model.ListData;
import quabedex.base.misc.JsonParser;

/**
 * List containing ListData objects. Contains several methods for searching for list
 * entries.
 */
public class Datalist extends LinkedList<ListData> {
	private static final long serialVersionUID = 3271525235359403414L;
	private Date latestAccess;
	private String name;
	private String survey;
	/**
	 * When true, search keeps only entries whose field starts with the searched value; when false,
	 * any occurrence counts. For example, with value "2", label 12 matches only when this is
	 * false, while label 25 matches either way.
	 */
	private boolean matchFromLineStart;

	public Datalist(String survey, String name) {
		super();
		this.survey = survey;
		this.name = name;
		latestAccess = new Date();
	}

	public final List<ListData> search(String key, String value) {
		List<ListData> found = new LinkedList<ListData>();
		// An empty key or value returns an empty list rather than matching every entry.
		if (JsonParser.isAnyEmpty(key) || JsonParser.isAnyEmpty(value)) return found;
		// Both sides are lowercased, so the key "Label" still selects the label branch and the
		// match ignores case.
		key = key.toLowerCase();
		value = value.toLowerCase();
		if (key.equals("label")) {
			Iterator<ListData> it = iterator();
			while (it.hasNext()) {
				ListData ld = it.next();
				String label = ld.getLabel() + "";
				label = label.toLowerCase();
				if (matchFromLineStart && label.startsWith(value) || !matchFromLineStart && label.contains(value)) {
					found.add(ld);
				}
			}
		}
		else if (key.equals("text")) {
			Iterator<ListData> it = iterator();
			while (it.hasNext()) {
				ListData ld = it.next();
				String text = ld.getText();
				text = text.toLowerCase();
				if (matchFromLineStart && text.startsWith(value) || !matchFromLineStart && text.contains(value)) {
					found.add(ld);
				}
			}
		}
		else { // search variables
			// For any other key, a single value from getValue takes precedence, and the list from
			// getValues is searched only when it is null. The labelled continue adds an entry at
			// most once, even when several of its items match.
			OUTER: for (ListData ld : this) {
				String cvf = ld.getValue(key);
				if (cvf != null) {
					cvf = cvf.toLowerCase();
					if (matchFromLineStart && cvf.startsWith(value) || !matchFromLineStart && cvf.contains(value)) found.add(ld);
				}
				else {
					List<String> list = ld.getValues(key);
					if (list == null) continue;
					for (String item : list) {
						item = item.toLowerCase();
						if (matchFromLineStart && item.startsWith(value) || !matchFromLineStart && item.contains(value)) {
							found.add(ld);
							continue OUTER;
						}
					}
				}
			}
		}
		return found;
	}

	public final List<ListData> findByNumber(Integer number) {
		List<ListData> found = new LinkedList<ListData>();
		if (number == null) return found;
		Iterator<ListData> it = this.iterator();
		while (it.hasNext()) {
			ListData ld = it.next();
			if (ld.getLabel() == number.intValue()) found.add(ld);
		}
		return found;
	}

	public final String getSurvey() {
		return survey;
	}

	public final String getName() {
		return name;
	}

	public final void touch() {
		latestAccess = new Date();
	}

	public final void setMatchFromLineStart(boolean matchFromLineStart) {
		this.matchFromLineStart = matchFromLineStart;
	}

	public final boolean isExpired() {
		// check if not accessed for more than an hour
		Date now = new Date();
		// 3600 * 1000 ms is one hour, counted from construction or from the last touch.
		long diff = now.getTime() - latestAccess.getTime();
		if (diff > (3600 * 1000)) return true;
		return false;
	}
}
