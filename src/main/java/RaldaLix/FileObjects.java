package RaldaLix;

/**
 * FileObjects - There is 1 file object per oswg.conf entry. 
 * This object is stored in a Map. A file object 
 * stores/holds pointers to output dirs, begin/end time, etc.
 *
 */
public class FileObjects {

	// define contents of the object
	String ioutputDir = null;
	String profileName = null;
	/**
	 * Null unless set by -B or -E, in which case it holds the next four tokens joined with single
	 * spaces.
	 */
	String beginTime = null;
	String endTime = null;
	int length = 0;
	String pMode = null;
	boolean processProfile = false;
	boolean processCpuGifs = false;
	boolean processMemoryGifs = false;
	boolean processIoGifs = false;
	boolean firstDirPass = true;
}
