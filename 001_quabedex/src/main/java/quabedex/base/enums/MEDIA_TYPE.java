package quabedex.base.enums;

/**
 * Kinds of media captured during an interview. Each kind but all has a folder of that name below
 * the survey's captured media; all stands for every kind.
 */
public enum MEDIA_TYPE {
	/**
	 * A new kind other than all also needs a folder of the same name.
	 */
	audio, photo, video, misc, all;
}
