package RaldaLix;

import java.util.ArrayList;

/*
 * SortObject - container object used for sorting lists. 
 *
 */
public class SortObject {
    /**
     * The fields are package-private, so only classes in RaldaLix can reach them.
     */
    String name1;
    String name2;
    String name3;
    ArrayList d1 = new ArrayList();
    ArrayList d2 = new ArrayList();
    ArrayList d3 = new ArrayList();
    int counter = 0;
}
