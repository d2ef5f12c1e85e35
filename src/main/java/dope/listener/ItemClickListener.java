/*
 * Receives a click by its position and the name of its list.
 */
package dope.listener;

public interface ItemClickListener {
    /** from names the list the position belongs to, "" where there is one list. */
    void onItemClick(int position, String from);
}
