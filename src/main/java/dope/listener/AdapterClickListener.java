/*
 * Reports a tap on a list cell by its adapter position.
 */
package dope.listener;

public interface AdapterClickListener {
    void onClick(int position);
}
