package quabedex.html.server;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

import quabedex.base.misc.JsonParser;
import quabedex.html.qview.HtmlSurveyPage;

/**
 * Thread-safe registry for views (qview object instances).
 * Wrap around all access.
 *
 */
public final class ViewRegistry {
	private LinkedList<HtmlSurveyPage> views;
	private int addedCount;

	/**
	 * The view is listed before startPage(datakey) runs. addedCount only grows; getViewCount()
	 * gives the current size.
	 */
	public final synchronized void addView(HtmlSurveyPage view, String datakey) {
		views.add(view);
		view.startPage(datakey);
		addedCount++;
	}
	
	/**
	 * Get the first view that has this name and this script name and renames it
	 * if necessary.
	 * 
	 * Do synchronized access!
	 *  
	 * @param scriptName
	 * @param datakey
	 * @param newName if this value is not empty, the view will be renamed
	 * @return the view or null if no match was found
	 */
	public final synchronized HtmlSurveyPage findViewAndRename(String scriptName, String datakey, String newName) {
		Iterator<HtmlSurveyPage> it = views.iterator();
		while (it.hasNext()) {
			HtmlSurveyPage hv = it.next();
			// Matches on the page id, where findView matches on the data key.
			if (datakey.equals(hv.getPageId()) && scriptName.equals(hv.getScriptName())) {
				if (!JsonParser.isAnyEmpty(newName)) hv.startPage(newName);
				return hv;
			}
		}
		return null;
	}
	
	/**
	 * Get the first view that has this name and this script name.
	 * 
	 * Do synchronized access!
	 *  
	 * @param scriptName
	 * @param datakey
	 * @return the view or null if no match was found
	 */
	public final synchronized HtmlSurveyPage findView(String scriptName, String datakey) {
		Iterator<HtmlSurveyPage> it = views.iterator();
		while (it.hasNext()) {
			HtmlSurveyPage hv = it.next();
			if (datakey.equals(hv.getDataKey()) && scriptName.equals(hv.getScriptName())) {
				return hv;
			}
		}
		return null;
	}
	
	/**
	 * Returns a copy, so callers can iterate without holding the lock while views are added or
	 * removed.
	 */
	public final synchronized LinkedList<HtmlSurveyPage> listViews(){
		LinkedList<HtmlSurveyPage> returnList = new LinkedList<>();
		for (HtmlSurveyPage hv : views) {
			returnList.add(hv);
		}
		return returnList;
	}
	
  /**
   * A set, so views sharing a data key give one name.
   */
  public final synchronized Set<String> getViewNames() {
  	Set<String> names = new HashSet<>();
  	for (HtmlSurveyPage hv : views) {
  		names.add(hv.getDataKey());
  	}
  	return names;
  }
  
  /**
   * Unlike findViewAndRename, restarts every matching view with the new data key, not only the
   * first.
   */
  public final synchronized LinkedList<HtmlSurveyPage> renameViews(String scriptName, String dataKey, String newDataKey) {
  	LinkedList<HtmlSurveyPage> returnList = new LinkedList<>();
  	for (HtmlSurveyPage hv : views) {
  		if (scriptName.equals(hv.getScriptName()) && dataKey.equals(hv.getDataKey())) {
  			hv.startPage(newDataKey);
  			returnList.add(hv);
  		}
  	}
  	return returnList;
  }

	public final synchronized LinkedList<HtmlSurveyPage> findViewsBySurvey(String scriptName) {
  	LinkedList<HtmlSurveyPage> returnList = new LinkedList<>();
  	for (HtmlSurveyPage hv : views) {
  		if (scriptName.equals(hv.getScriptName())) {
  			returnList.add(hv);
  		}
  	}
  	return returnList;
	}
	
	public final synchronized void removeView(HtmlSurveyPage view) {
		views.remove(view);
	}
	
	/**
	 * Remove and return all views that have been idle for more than seconds parameter seconds.
	 * @param seconds
	 * @return the removed views
	 */
	public final synchronized LinkedList<HtmlSurveyPage> removeIdleViews(int seconds) {
		// timeout interval
		LinkedList<HtmlSurveyPage> idle = new LinkedList<>();
		// Idle time counts from getStartTime(); e.g. 600 seconds gives 600,000 ms. Views are
		// collected first and removed afterwards to avoid ConcurrentModificationException.
		long intervalMillis = seconds * 1000;
		long now = System.currentTimeMillis();
		Iterator<HtmlSurveyPage> it = views.iterator();
		while (it.hasNext()) {
			HtmlSurveyPage hv = it.next();
			long diff = now - hv.getStartTime();
			if (diff > intervalMillis) idle.add(hv);
		}
		it = idle.iterator();
		while (it.hasNext()) {
			HtmlSurveyPage hv = it.next();
			removeView(hv);
		}
		return idle;
	}

	public final synchronized int getAddedCount() {
		return addedCount;
	}

	public final synchronized int getViewCount() {
		return views.size();
	}

	public ViewRegistry() {
		super();
		views = new LinkedList<HtmlSurveyPage>();
		addedCount = 0;
	}
}
