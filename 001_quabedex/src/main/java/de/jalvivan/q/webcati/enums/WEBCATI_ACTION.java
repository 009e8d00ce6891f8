/*
 * Names the request actions a WebCATI call can carry.
 */
package de.jalvivan.q.webcati.enums;

public enum WEBCATI_ACTION
{
	changequota, getcurrentinterviews, getquota, getscreen, getscreenlist, getfinishcodes, getsurveylist, postedit
}
