/*
 * Both fields are package-private; validDate starts false and date starts null.
 */
package RaldaLix;

import java.util.Date;

/*
 * TimeObject - result of OSWParser.isValidDate: whether a typed
 * timestamp parsed, and the date it parsed to.
 *
 */
public class TimeObject {
    boolean validDate = false;
    Date date;
}
